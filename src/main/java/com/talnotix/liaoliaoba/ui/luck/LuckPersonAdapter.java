/*
 * Binds a list of people to item_luck_person rows, each showing a rounded avatar, a nickname, a
 * sex badge, an age and an optional signature. The list is held by reference, so the owner changes
 * it and calls notifyDataSetChanged to show new rows. Tapping a row opens that user's profile, and
 * tapping the like icon opens a one-to-one chat. A single RequestOptions built in the constructor
 * is reused for every avatar load.
 */
package com.talnotix.liaoliaoba.ui.luck;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tormeria.UserPrefs;
import com.tormeria.SizeUtil;
import com.netease.nim.demo.session.SessionHelper;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.bean.response.DisPersonResponse;
import com.talnotix.liaoliaoba.ui.user.view.fragment.PersonActivity;

import java.util.List;

public class LuckPersonAdapter extends RecyclerView.Adapter<LuckPersonAdapter.ViewHolder> {

    private List<DisPersonResponse.PersonBean> mList;
    private Context mContext;
    private RequestOptions options;

    public LuckPersonAdapter(List<DisPersonResponse.PersonBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        // Corners are rounded at 6 dp and images are decoded at 200 by 200 pixels; use_head is
        // shown while loading and when a load fails.
        options = RequestOptions.bitmapTransform(new RoundedCorners((int) SizeUtil.dp(6.0F)))
                .override(200, 200);
        // 设置加载图片
        options.placeholder(R.drawable.use_head);
        // 设置加载失败图片
        options.error(R.drawable.use_head);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_luck_person, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DisPersonResponse.PersonBean bean = mList.get(position);
        // The icon field is decoded with the login key, and the decoded value is what Glide loads.
        String tx = UserPrefs.getInstance().decodeWithLoginKey(bean.getIcon());
        Glide.with(mContext).load(tx).apply(options).into(holder.ivHeader);
        holder.tvName.setText(bean.getNickname());

        // Only "1" picks the women badge. Any other value, including null, picks the men badge,
        // because equals is called on the literal.
        if ("1".equals(bean.getSex())) {
            //女生
            holder.llSex.setBackgroundResource(R.drawable.woman_age_bg);
            holder.ivSex.setImageResource(R.drawable.icon_gender_women);
        } else {
            //男生
            holder.llSex.setBackgroundResource(R.drawable.man_age_bg);
            holder.ivSex.setImageResource(R.drawable.icon_gender_men);
        }
        holder.tvAge.setText(bean.getAge());

        // 签名
        if (TextUtils.isEmpty(bean.getTxtsign())) {
            holder.txtSign.setVisibility(View.INVISIBLE);
        } else {
            holder.txtSign.setVisibility(View.VISIBLE);
            holder.txtSign.setText(bean.getTxtsign());
        }

        // New listeners are set on every bind, replacing the ones from the row's previous item, so
        // a recycled holder opens the user now shown in it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonActivity.startPersonInfoAct(mContext, bean.getUserid());
            }
        });

        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat account is "bingo" followed by the user id; for example, id 1024 gives
                // "bingo1024".
                SessionHelper.startP2PSession(mContext, "bingo" + bean.getUserid());
            }
        });
    }

    @Override
    public int getItemCount() {
        // mList must not be null, since its size is read directly.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivHeader;
        private TextView tvName;
        private LinearLayout llSex;
        private ImageView ivSex;
        private TextView tvAge;
        private TextView txtSign;
        private ImageView ivLike;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHeader = itemView.findViewById(R.id.iv_header);
            tvName = itemView.findViewById(R.id.tv_name);
            llSex = itemView.findViewById(R.id.ll_sex);
            ivSex = itemView.findViewById(R.id.iv_sex);
            tvAge = itemView.findViewById(R.id.tv_age);
            txtSign = itemView.findViewById(R.id.txt_sign);
            ivLike = itemView.findViewById(R.id.iv_like);
        }
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void takecare(String userId);
    }
}
