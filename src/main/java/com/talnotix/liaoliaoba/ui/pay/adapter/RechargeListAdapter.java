package com.talnotix.liaoliaoba.ui.pay.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.pay.bean.RechargeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值商品列表: name, price and a 秒杀 tag; the checked row is highlighted. A tap on a row hands
 * its position to the TextCallback.
 */
public class RechargeListAdapter extends BaseAdapter {

    public interface TextCallback {
        void onListen(int pos, boolean isCheck);
    }

    private Context context;
    private List<RechargeBean> list;
    private TextCallback textCallback;

    /**
     * The flag and the handler the screen passes are not needed to draw the rows.
     */
    public RechargeListAdapter(Context context, List<RechargeBean> list, boolean isCheck, Handler handler) {
        this.context = context;
        this.list = list == null ? new ArrayList<RechargeBean>() : list;
    }

    public void setTextCallback(TextCallback textCallback) {
        this.textCallback = textCallback;
    }

    public void setList(List<RechargeBean> list) {
        this.list = list == null ? new ArrayList<RechargeBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RechargeBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_list, parent, false);
            holder = new ViewHolder();
            holder.recharge_name = (TextView) convertView.findViewById(R.id.recharge_name);
            holder.recharge_price = (TextView) convertView.findViewById(R.id.recharge_price);
            holder.recharge_seckill = (TextView) convertView.findViewById(R.id.recharge_seckill);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RechargeBean bean = list.get(position);
        holder.recharge_name.setText(bean.getProname());
        holder.recharge_price.setText("¥" + bean.getMoney());
        holder.recharge_seckill.setVisibility("1".equals(bean.getSeckill()) ? View.VISIBLE : View.GONE);
        convertView.setBackgroundColor(context.getResources().getColor(bean.isChecked()
                ? R.color.recharge_checked : R.color.recharge_normal));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textCallback != null) {
                    textCallback.onListen(position, true);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView recharge_name, recharge_price, recharge_seckill;
    }
}
