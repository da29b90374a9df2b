/*
 * Shows a logout prompt with a logout text and a close icon. Close dismisses the dialog. Logout
 * only calls OnItemClick.logout and leaves the dialog open, so closing it is up to the listener.
 * Only the single-argument constructor inflates the layout and wires the clicks.
 */
package com.talnotix.liaoliaoba.wdiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnotix.liaoliaoba.R;

public class LogoutDialog extends Dialog implements View.OnClickListener {
    protected Context mContext;
    protected WindowManager.LayoutParams mLayoutParams;
    private View rootView;
    private TextView tvLogout;
    private ImageView btnClose;
    private LogoutDialog.OnItemClick listener;

    public LogoutDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.initView(context);
    }

    public LogoutDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public LogoutDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return this.mLayoutParams;
    }

    /**
     * Stores the context in mContext before inflating, then registers this dialog as the click
     * handler for both views.
     */
    private void initView(Context context) {
        this.mContext = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.dialog_logout, null);
        this.setContentView(this.rootView);
        this.tvLogout = (TextView) this.rootView.findViewById(R.id.tv_logout);
        this.btnClose = (ImageView) this.rootView.findViewById(R.id.btn_close);
        this.tvLogout.setOnClickListener(this);
        this.btnClose.setOnClickListener(this);
    }

    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_close:
                this.dismiss();
                break;
            // The dialog is not dismissed here; it stays open after the callback.
            case R.id.tv_logout:
                if (this.listener != null) {
                    this.listener.logout();
                }
                break;
            default:
                break;
        }

    }

    /**
     * The field is read on each tap, so the listener can be set after construction.
     */
    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    public interface OnItemClick {
        void logout();
    }
}
