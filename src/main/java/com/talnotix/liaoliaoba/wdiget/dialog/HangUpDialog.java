/*
 * Offers two canned reply messages as a bottom sheet. Choosing one passes its fixed text to
 * ClickItemListener.send and closes the dialog; cancel closes without a callback. Only the
 * single-argument constructor styles the window as a full-width, untitled bottom sheet; the others
 * keep the theme's window and only inflate the layout.
 */
package com.talnotix.liaoliaoba.wdiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnotix.liaoliaoba.R;

public class HangUpDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private TextView tv1;
    private TextView tv2;
    private TextView tvCancel;

    private ClickItemListener listener;

    public HangUpDialog(@NonNull Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(R.drawable.dialog_custom_bg);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setAttributes(wl);
        if (wl != null) {
            // Removing the decor view padding lets the full width reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            // Full width at its own height, with the sheet anchored to the bottom.
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.gravity = Gravity.BOTTOM;
        }

        this.initView(context);
    }

    public HangUpDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.initView(context);
    }

    protected HangUpDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.initView(context);
    }

    private void initView(Context context) {
        this.rootView = LayoutInflater.from(context).inflate(R.layout.dialog_hangup, null);
        this.setContentView(this.rootView);
        this.tv1 = (TextView) this.rootView.findViewById(R.id.tv1);
        this.tv2 = (TextView) this.rootView.findViewById(R.id.tv2);
        this.tvCancel = (TextView) this.rootView.findViewById(R.id.tv_cancel);
        this.tv1.setOnClickListener(this);
        this.tv2.setOnClickListener(this);
        this.tvCancel.setOnClickListener(this);
    }

    /**
     * Both reply buttons dismiss the dialog whether or not a listener is set. The reply texts are
     * fixed here, so changing a reply means editing these strings.
     */
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.tv1:
                if (this.listener != null) {
                    this.listener.send("请稍等，一会儿给你打过去");
                }

                this.dismiss();
                break;
            case R.id.tv2:
                if (this.listener != null) {
                    this.listener.send("我现在有事，不方便开始聊天");
                }

                this.dismiss();
                break;
            // Cancel never calls the listener.
            case R.id.tv_cancel:
                this.dismiss();
            default:
                break;
        }

    }

    /**
     * Can be called at any point before a tap, because the field is read on click.
     */
    public void setClickItemListener(HangUpDialog.ClickItemListener listener) {
        this.listener = listener;
    }

    public interface ClickItemListener {
        void send(String str);
    }
}
