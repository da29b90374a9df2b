/*
 * Shows a match card that pairs the current user's avatar with another user's avatar and nickname,
 * with send and cancel actions. Send passes the stored user id to OnItemClick.send and leaves the
 * dialog open; cancel only dismisses. The other two constructors neither store user data nor
 * inflate the layout.
 */
package com.talnotix.liaoliaoba.wdiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.tormeria.AppSettings;
import com.tormeria.UserPrefs;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.talnotix.liaoliaoba.R;

public class LuckShakeDialog extends Dialog implements View.OnClickListener {
    protected Context mContext;
    protected WindowManager.LayoutParams mLayoutParams;
    private View rootView;
    private CircleImageView avater1;
    private CircleImageView avater2;
    private TextView tvTips;
    private TextView tvSend;
    private TextView tvCancel;
    private LuckShakeDialog.OnItemClick listener;
    private String userid;
    private String nickname;
    private String avater;

    /**
     * The fields are assigned before initView because initView loads avater and puts nickname into
     * the tip text.
     */
    public LuckShakeDialog(@NonNull Context context, String userid, String nickname, String avater) {
        super(context, R.style.MyDialog);
        this.userid = userid;
        this.nickname = nickname;
        this.avater = avater;
        this.initView(context);
    }

    public LuckShakeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public LuckShakeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return this.mLayoutParams;
    }

    private void initView(Context context) {
        this.mContext = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.dialog_luck_shake, null);
        this.setContentView(this.rootView);
        this.avater1 = (CircleImageView) this.rootView.findViewById(R.id.avater1);
        this.avater2 = (CircleImageView) this.rootView.findViewById(R.id.avater2);
        this.tvTips = (TextView) this.rootView.findViewById(R.id.tv_tips);
        this.tvSend = (TextView) this.rootView.findViewById(R.id.tv_send);
        this.tvCancel = (TextView) this.rootView.findViewById(R.id.tv_cancel);
        this.tvSend.setOnClickListener(this);
        this.tvCancel.setOnClickListener(this);
        // The current user's avatar comes from the "login_icon" config value after decoding with
        // UserPrefs' login key and goes into the first circle. The other user's avatar goes into
        // the second circle.
        String myIcon = UserPrefs.getInstance().decodeWithLoginKey(AppSettings.getConfig("login_icon"));
        Glide.with(this.mContext).load(myIcon).into(this.avater1);
        Glide.with(this.mContext).load(this.avater).into(this.avater2);
        // For a nickname X the tip reads 你和X在人群中相遇.
        this.tvTips.setText("你和" + this.nickname + "在人群中相遇");
    }

    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_cancel:
                this.dismiss();
                break;
            // Sends the id given at construction, not anything read from the views.
            case R.id.tv_send:
                if (this.listener != null) {
                    this.listener.send(this.userid);
                }
                break;
            default:
                break;
        }

    }

    /**
     * The field is read at click time, so the listener only needs to be set before send is tapped.
     */
    public void setOnItemClick(LuckShakeDialog.OnItemClick listener) {
        this.listener = listener;
    }

    public interface OnItemClick {
        void send(String str);
    }
}
