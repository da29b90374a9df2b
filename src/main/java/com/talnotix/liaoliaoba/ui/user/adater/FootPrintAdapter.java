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
import com.talnotix.liaoliaoba.ui.user.bean.FeetBean;
import com.talnotix.liaoliaoba.ui.user.view.fragment.PersonActivity;
import com.tormeria.ImageLoader;

import java.util.List;

/**
 * Footprint rows; a row opens that user's profile.
 */
public class FootPrintAdapter extends BaseAdapter {
    private Context context;
    private List<FeetBean> list;

    public FootPrintAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<FeetBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_foot_print, parent, false);
        }
        ImageView imgHead = convertView.findViewById(R.id.img_head);
        TextView tvNickname = convertView.findViewById(R.id.tv_nickname);
        TextView tvInfo = convertView.findViewById(R.id.tv_info);
        TextView tvTime = convertView.findViewById(R.id.tv_time);

        final FeetBean bean = list.get(position);
        new ImageLoader(context).load(UserManager.getInstance().getIcon(bean.getIcon()), imgHead);
        tvNickname.setText(bean.getNickname());
        tvInfo.setText(bean.getAge() + "岁  " + (bean.getCity() == null ? "" : bean.getCity()));
        tvTime.setText(bean.getTime());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonActivity.startPersonInfoAct(context, bean.getUserid());
            }
        });
        return convertView;
    }
}
