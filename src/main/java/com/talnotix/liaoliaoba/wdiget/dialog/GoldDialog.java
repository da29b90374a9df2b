/*
 * Shows a dialog with two image buttons. OK opens OpenSpecialRightAct with the fixed arguments "2"
 * and "3" and then closes; cancel just closes. There is no listener, so the dialog starts the
 * screen itself.
 */
package com.talnotix.liaoliaoba.wdiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.pay.view.OpenSpecialRightAct;

public class GoldDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private ImageView ivOk;
    private ImageView ivCancel;
    /**
     * Kept by initView because the click handler needs a context to start OpenSpecialRightAct.
     */
    private Context mContext;

    public GoldDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.initView(context);
    }

    public GoldDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.initView(context);
    }

    protected GoldDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.dialog_gold, null);
        this.setContentView(this.rootView);
        this.ivOk = (ImageView) this.rootView.findViewById(R.id.iv_ok);
        this.ivCancel = (ImageView) this.rootView.findViewById(R.id.iv_cancel);
        this.ivOk.setOnClickListener(this);
        this.ivCancel.setOnClickListener(this);
    }

    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.iv_ok:
                // The screen is started before dismiss, while the stored context is still in hand.
                OpenSpecialRightAct.start(mContext, "2", "3");
                this.dismiss();
                break;
            case R.id.iv_cancel:
                this.dismiss();
                break;
            default:
                break;
        }

    }
}
