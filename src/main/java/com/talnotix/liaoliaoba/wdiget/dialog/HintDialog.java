/*
 * A general confirm dialog with a title, a message and one or two buttons, configured by chained
 * setters that each return the dialog. Every constructor inflates the views first, so the setters
 * work right after construction. Both buttons call the ClickItemListener, if one is set, and then
 * dismiss.
 */
package com.talnotix.liaoliaoba.wdiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnotix.liaoliaoba.R;

public class HintDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvOk;
    private TextView tvCancel;

    private ClickItemListener listener;
    private View line;

    public HintDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.initView(context);
    }

    public HintDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.initView(context);
    }

    protected HintDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.initView(context);
    }

    private void initView(Context context) {
        this.rootView = LayoutInflater.from(context).inflate(R.layout.dialog_hint, null);
        this.setContentView(this.rootView);
        this.tvTitle = (TextView) this.rootView.findViewById(R.id.tv_title);
        this.tvContent = (TextView) this.rootView.findViewById(R.id.tv_content);
        this.tvOk = (TextView) this.rootView.findViewById(R.id.tv_ok);
        this.line = this.rootView.findViewById(R.id.line);
        this.tvCancel = (TextView) this.rootView.findViewById(R.id.tv_cancel);
        this.tvOk.setOnClickListener(this);
        this.tvCancel.setOnClickListener(this);
    }

    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.tv_cancel:
                if (this.listener != null) {
                    this.listener.cancel();
                }

                this.dismiss();
                break;
            case R.id.tv_ok:
                if (this.listener != null) {
                    this.listener.ok();
                }

                this.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * This String overload writes into the layout's title view rather than the window title. It
     * returns this for chaining.
     */
    public HintDialog setTitle(String title) {
        this.tvTitle.setText(title);
        return this;
    }

    public HintDialog setContent(String content) {
        this.tvContent.setText(content);
        return this;
    }

    /**
     * Always makes the dialog non-cancelable, so back presses no longer close it. With one label,
     * e.g. setButton("OK"), the cancel button and divider are hidden and OK gets the label. With
     * two labels, e.g. ("No", "Yes"), cancel gets the first and OK the second. Zero, three or more
     * labels change only cancelability.
     */
    public HintDialog setButton(String... title) {
        this.setCancelable(false);
        if (title.length == 1) {
            this.tvCancel.setVisibility(View.GONE);
            this.line.setVisibility(View.GONE);
            this.tvOk.setText(title[0]);
        } else if (title.length == 2) {
            this.tvCancel.setText(title[0]);
            this.tvOk.setText(title[1]);
        }

        return this;
    }

    public HintDialog setClickItemListener(HintDialog.ClickItemListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ClickItemListener {
        void cancel();

        void ok();
    }
}
