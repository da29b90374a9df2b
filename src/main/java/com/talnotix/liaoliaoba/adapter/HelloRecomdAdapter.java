/*
 * Binds a list of UserInfo into grid cells that show an avatar, a nickname, a background chosen by
 * sex and a selection icon, while a parallel Boolean array holds one selection flag per list
 * position. Every flag starts true, so all users count as selected until a cell is tapped; a tap
 * flips that cell's flag and rebinds only that item. setUserList swaps the list and resets all
 * flags to true but does not notify, so the caller must refresh the view. getSelectedFlags hands
 * out the live array, whose indices match the caller's list.
 */
package com.talnotix.liaoliaoba.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.b.UserManager;
import com.talnotix.liaoliaoba.bean.UserInfo;
import com.talnotix.liaoliaoba.wdiget.RoudImagView.RoundedImageView;

import java.util.List;

public class HelloRecomdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<UserInfo> userList;
    //定义一个标志位，如果为ture则是选中状态
    private Boolean[] selectedFlags;

    public HelloRecomdAdapter(Context context, List<UserInfo> userList) {
        this.context = context;
        this.userList = userList;

        // The flags array must have the same length as userList, because bindViewHolder indexes it
        // by position; a null list throws here on size().
        selectedFlags = new Boolean[this.userList.size()];
        for (int i = 0; i < this.userList.size(); i++) {
            selectedFlags[i] = true;
        }
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hello_recomd, parent, false);
        return new RecomdViewHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RecomdViewHolder) holder, position);
    }

    @Override public int getItemCount() {
        return userList.size();
    }

    class RecomdViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout itemLayout;
        private RoundedImageView avatarView;
        private ImageView selectIcon;
        private ImageView provingIcon;
        private TextView nickName;

        public RecomdViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.rl_img);
            avatarView = (RoundedImageView) itemView.findViewById(R.id.img_user);
            selectIcon = (ImageView) itemView.findViewById(R.id.select);
            provingIcon = (ImageView) itemView.findViewById(R.id.proving);
            nickName = (TextView) itemView.findViewById(R.id.nick_name);
        }
    }

    /**
     * The click listener captures the position this cell was bound with and toggles that slot,
     * then rebinds the item so the select icon redraws.
     */
    public void bindViewHolder(RecomdViewHolder holder, final int position) {
        UserInfo userinfo = userList.get(position);
        // A null entry gets no avatar, name, background or click listener, but its select icon
        // below is still set from its flag.
        if (userinfo != null){
            // 设置图片圆角角度
            holder.avatarView.setCornerRadius(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(55.0F));
            holder.avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
            String avatar = UserManager.getInstance().getIcon(userinfo.getIcon());
            ImageLoader.getInstance().displayImage(avatar, holder.avatarView);
            holder.nickName.setText(userinfo.getNickname());
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    selectedFlags[position] = !selectedFlags[position];
                    notifyItemChanged(position);
                }
            });
            holder.provingIcon.setVisibility( View.GONE);
            // Sex "1" gives the pink oval; any other value, including null, gives the blue one.
            if ("1".equals(userinfo.getSex())) {
                holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.abc_oval_gg_pink));
            } else {
                holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.abc_oval_gg_blue));
            }
        }

        // Unboxing is fine here because both the constructor and setUserList fill every slot with
        // true.
        if(selectedFlags[position]){
            holder.selectIcon.setImageResource(R.drawable.index_select);
        }else{
            holder.selectIcon.setImageResource(R.drawable.index_noselect);
        }
    }

    /**
     * Rebuilds the flags to the new size, so earlier selections are lost; for example, three
     * selected users followed by a list of five gives five true flags.
     */
    public void setUserList(List<UserInfo> userList) {
        this.userList = userList;
        selectedFlags = new Boolean[this.userList.size()];
        for (int i = 0; i < this.userList.size(); i++) {
            selectedFlags[i] = true;
        }
    }

    /**
     * Returns the adapter's own array, not a copy, so changes made by later taps show up in it.
     */
    public Boolean[] getSelectedFlags() {
        return selectedFlags;
    }

}
