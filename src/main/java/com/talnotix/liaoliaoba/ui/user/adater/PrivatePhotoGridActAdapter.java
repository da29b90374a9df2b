package com.talnotix.liaoliaoba.ui.user.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.user.bean.PicBean;
import com.tormeria.ImageLoader;
import com.tormeria.OnViewClickListener;

import java.util.List;

/**
 * 私密照格子: position 0 is the add tile; a private photo shows its mark, any other photo a tick
 * that is set and cleared by tapping it. The number ticked goes to the TextCallback.
 */
public class PrivatePhotoGridActAdapter extends BaseAdapter {

    public interface TextCallback {
        void onListen(int count);
    }

    private final Context context;
    private List<PicBean> list;
    private OnViewClickListener photoClickListener;
    private TextCallback textCallback;

    public PrivatePhotoGridActAdapter(Context context, List<PicBean> list, String from) {
        this.context = context;
        this.list = list;
    }

    public void setPhotoClickListener(OnViewClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    public void setTextCallback(TextCallback textCallback) {
        this.textCallback = textCallback;
    }

    /** A new list brings its own ticks, so the count is told again */
    public void setList(List<PicBean> list) {
        this.list = list;
        notifyDataSetChanged();
        countSelected();
    }

    private void countSelected() {
        int count = 0;
        for (int i = 1; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                count++;
            }
        }
        if (textCallback != null) {
            textCallback.onListen(count);
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_grid, parent, false);
        }
        ImageView img_photo = convertView.findViewById(R.id.img_photo);
        ImageView img_mark = convertView.findViewById(R.id.img_mark);
        TextView txt_private = convertView.findViewById(R.id.txt_private);
        final PicBean picBean = list.get(position);
        img_mark.setOnClickListener(null);
        if (position == 0) {
            // 添加照片
            img_photo.setImageResource(R.drawable.photo_add);
            img_mark.setVisibility(View.GONE);
            txt_private.setVisibility(View.GONE);
        } else {
            new ImageLoader(context).load(picBean.getUrl(), img_photo);
            if ("1".equals(picBean.getPrivate())) {
                txt_private.setVisibility(View.VISIBLE);
                img_mark.setVisibility(View.GONE);
            } else {
                txt_private.setVisibility(View.GONE);
                img_mark.setVisibility(View.VISIBLE);
                img_mark.setImageResource(picBean.isSelected() ? R.drawable.photo_ticked : R.drawable.photo_unticked);
                img_mark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        picBean.setSelected(!picBean.isSelected());
                        notifyDataSetChanged();
                        countSelected();
                    }
                });
            }
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only the add tile is handed on: the screen opens the picker for it
                if (photoClickListener != null && position == 0) {
                    photoClickListener.onClick(v, position);
                }
            }
        });
        return convertView;
    }
}
