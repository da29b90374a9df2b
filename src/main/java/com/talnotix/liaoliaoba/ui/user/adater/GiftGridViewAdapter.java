package com.talnotix.liaoliaoba.ui.user.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.bean.GiftBean;
import com.tormeria.ImageLoader;

import java.util.List;

/**
 * The gifts a user got: picture, name and number.
 */
public class GiftGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<GiftBean> list;

    public GiftGridViewAdapter(Context context, List<GiftBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<GiftBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_grid, parent, false);
        }
        ImageView imgGift = convertView.findViewById(R.id.img_gift);
        TextView tvName = convertView.findViewById(R.id.tv_gift_name);
        TextView tvCount = convertView.findViewById(R.id.tv_gift_count);
        GiftBean bean = list.get(position);
        new ImageLoader(context).load(bean.getIcon(), imgGift);
        tvName.setText(bean.getName());
        tvCount.setText("x" + bean.getCount());
        return convertView;
    }
}
