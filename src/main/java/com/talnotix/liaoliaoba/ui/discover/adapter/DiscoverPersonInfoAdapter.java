package com.talnotix.liaoliaoba.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.discover.bean.DiscoverBean;
import com.tormeria.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a user's posts: time, topic, text, and the picture or the video.
 */
public class DiscoverPersonInfoAdapter extends BaseAdapter {

    public interface ClickImageListener {
        /** a picture of a post was tapped */
        void clickImage(ArrayList<String> list, int position);

        /** a link (a post's video) was tapped */
        void clickUrl(String url);

        /** the last row is on screen */
        void loadData();
    }

    private Context context;
    private List<DiscoverBean> list;
    private ClickImageListener listener;

    public DiscoverPersonInfoAdapter(Context context, List<DiscoverBean> list, ClickImageListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public void setList(List<DiscoverBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_person_event, parent, false);
        }
        TextView tvTime = convertView.findViewById(R.id.tv_time);
        TextView tvTopic = convertView.findViewById(R.id.tv_topic);
        TextView tvContent = convertView.findViewById(R.id.tv_content);
        ImageView imgPic = convertView.findViewById(R.id.img_pic);
        TextView tvVideo = convertView.findViewById(R.id.tv_video);

        final DiscoverBean bean = list.get(position);
        tvTime.setText(bean.getTime());
        if (bean.getTopic() == null || bean.getTopic().length() == 0) {
            tvTopic.setVisibility(View.GONE);
        } else {
            tvTopic.setVisibility(View.VISIBLE);
            tvTopic.setText("#" + bean.getTopic() + "#");
        }
        tvContent.setText(bean.getContent());

        // 图片动态
        if (bean.getPics() != null && bean.getPics().size() > 0) {
            imgPic.setVisibility(View.VISIBLE);
            new ImageLoader(context).load(bean.getPics().get(0), imgPic);
            imgPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.clickImage(new ArrayList<>(bean.getPics()), 0);
                }
            });
        } else {
            imgPic.setVisibility(View.GONE);
        }
        // 视频动态
        if (bean.getVideo() != null && bean.getVideo().length() > 0) {
            tvVideo.setVisibility(View.VISIBLE);
            tvVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.clickUrl(bean.getVideo());
                }
            });
        } else {
            tvVideo.setVisibility(View.GONE);
        }

        if (position == getCount() - 1) {
            listener.loadData();
        }
        return convertView;
    }
}
