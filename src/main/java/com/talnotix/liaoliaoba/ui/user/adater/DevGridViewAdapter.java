package com.talnotix.liaoliaoba.ui.user.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.b.UserManager;
import com.talnotix.liaoliaoba.bean.DevoteBean;
import com.tormeria.ImageLoader;

import java.util.List;

/**
 * The top givers of a profile, one row: four on one's own profile (贡献榜), three on another's (守护榜).
 */
public class DevGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<DevoteBean> list;
    private String from; // 1：个人中心 2：他人资料

    // userId: the profile the list belongs to
    public DevGridViewAdapter(Context context, List<DevoteBean> list, String from, String userId) {
        this.context = context;
        this.list = list;
        this.from = from;
    }

    public void setList(List<DevoteBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return Math.min(list.size(), "1".equals(from) ? 4 : 3);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dev_grid, parent, false);
        }
        ImageView imgHead = convertView.findViewById(R.id.img_head);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        DevoteBean bean = list.get(position);
        new ImageLoader(context).load(UserManager.getInstance().getIcon(bean.getIcon()), imgHead);
        tvName.setText(bean.getNickname());
        return convertView;
    }
}
