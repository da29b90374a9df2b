package com.talnotix.liaoliaoba.ui.user.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.user.bean.PointDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细列表: one row a record (说明, 时间, 积分). Keeps its own copy of the rows it is given.
 */
public class PointDetailAdapter extends BaseAdapter {

    private Context context;
    private List<PointDetailBean> list = new ArrayList<>();

    public PointDetailAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<PointDetailBean> list) {
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PointDetailBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_point_detail, parent, false);
            holder = new ViewHolder();
            holder.point_content = (TextView) convertView.findViewById(R.id.point_content);
            holder.point_time = (TextView) convertView.findViewById(R.id.point_time);
            holder.point_num = (TextView) convertView.findViewById(R.id.point_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PointDetailBean bean = list.get(position);
        holder.point_content.setText(bean.getContent());
        holder.point_time.setText(bean.getAddtime());
        holder.point_num.setText(bean.getPoint());
        return convertView;
    }

    static class ViewHolder {
        TextView point_content, point_time, point_num;
    }
}
