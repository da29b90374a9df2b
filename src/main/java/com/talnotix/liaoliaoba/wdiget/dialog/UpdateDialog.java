package com.talnotix.liaoliaoba.wdiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talnotix.liaoliaoba.R;

/**
 * 版本更新: the notice's message with 立即更新 and, unless the update is forced, 以后再说.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    private TextView tvMessage;
    private TextView tvCancel;
    private View line;

    private ClickItemListener listener;

    public UpdateDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        setContentView(rootView);
        tvMessage = rootView.findViewById(R.id.tv_message);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
        line = rootView.findViewById(R.id.line);
        rootView.findViewById(R.id.tv_ok).setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /** force "1": no way out but the update */
    public void setCanCancel(String force) {
        boolean canCancel = !"1".equals(force);
        setCancelable(canCancel);
        tvCancel.setVisibility(canCancel ? View.VISIBLE : View.GONE);
        line.setVisibility(canCancel ? View.VISIBLE : View.GONE);
    }

    public void setTvMessage(String message) {
        tvMessage.setText(message);
    }

    public void setClickItemListener(ClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            if (listener != null) {
                listener.ok();
            }
        } else {
            dismiss();
        }
    }

    public interface ClickItemListener {
        void ok();
    }
}
