package com.talnotix.liaoliaoba.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.discover.bean.Giftwall;

import java.util.List;

/**
 * 礼物墙跑马灯: one row a gift. The rows repeat without end, so the marquee can keep scrolling
 * to the next position.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ViewHolder> {

    private Context mContext;
    private List<Giftwall> mList;
    private SetGiftOnClick giftOnClick;

    public BannerAdapter(Context context, List<Giftwall> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setGiftOnClick(SetGiftOnClick giftOnClick) {
        this.giftOnClick = giftOnClick;
    }

    public void updateData(List<Giftwall> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gift_wall, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Giftwall giftwall = mList.get(position % mList.size());
        holder.tvContent.setText(giftwall.getNickname() + " 收到 " + giftwall.getGiftname() + " ×" + giftwall.getCount());
        Glide.with(mContext).load(giftwall.getGifturl()).into(holder.ivGift);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftOnClick != null) {
                    giftOnClick.showGiftDialog(giftwall);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // 无限循环
        return mList == null || mList.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivGift;
        private TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivGift = itemView.findViewById(R.id.iv_gift);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    public interface SetGiftOnClick {
        void showGiftDialog(Giftwall giftwall);
    }
}
