package com.talnotix.liaoliaoba.ui.user.adater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotix.liaoliaoba.R;

/**
 * 兑换历史记录: one row per stored record. A record holds its three parts joined by ','
 * (账号,姓名,类型); a tap hands the three parts back.
 */
public class ExchargeHistoryAdapter extends RecyclerView.Adapter<ExchargeHistoryAdapter.ViewHolder> {

    private String[] records;
    private OnItemClickListener listener;

    public ExchargeHistoryAdapter(String[] records) {
        this.records = records;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_excharge_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 不足三段的记录补空串
        String[] parts = records[position].split(",", -1);
        final String account = parts[0];
        final String name = parts.length > 1 ? parts[1] : "";
        final String type = parts.length > 2 ? parts[2] : "";
        holder.tvAccount.setText(account);
        holder.tvName.setText(name + "  " + type);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(account, name, type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.length;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void click(String account, String name, String type);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAccount;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvAccount = (TextView) itemView.findViewById(R.id.tv_account);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
