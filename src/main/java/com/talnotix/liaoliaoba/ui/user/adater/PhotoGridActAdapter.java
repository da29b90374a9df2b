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
 * 相册格子. from "1": the album, position 0 is the add tile; from "2": editing, every photo
 * shows its tick.
 */
public class PhotoGridActAdapter extends BaseAdapter {

    private final Context context;
    private List<PicBean> list;
    private final String from;
    private OnViewClickListener photoClickListener;

    public PhotoGridActAdapter(Context context, List<PicBean> list, String from) {
        this.context = context;
        this.list = list;
        this.from = from;
    }

    public void setPhotoClickListener(OnViewClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    public void setList(List<PicBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_grid, parent, false);
        }
        ImageView img_photo = convertView.findViewById(R.id.img_photo);
        ImageView img_mark = convertView.findViewById(R.id.img_mark);
        TextView txt_private = convertView.findViewById(R.id.txt_private);
        PicBean picBean = list.get(position);
        if ("1".equals(from) && position == 0) {
            // 添加照片
            img_photo.setImageResource(R.drawable.photo_add);
            img_mark.setVisibility(View.GONE);
            txt_private.setVisibility(View.GONE);
        } else {
            new ImageLoader(context).load(picBean.getUrl(), img_photo);
            txt_private.setVisibility("1".equals(picBean.getPrivate()) ? View.VISIBLE : View.GONE);
            if ("2".equals(from)) {
                img_mark.setVisibility(View.VISIBLE);
                img_mark.setImageResource(picBean.isSelected() ? R.drawable.photo_ticked : R.drawable.photo_unticked);
            } else {
                img_mark.setVisibility(View.GONE);
            }
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoClickListener != null) {
                    photoClickListener.onClick(v, position);
                }
            }
        });
        return convertView;
    }
}
