/*
 * Shows a bottom sheet that lists past exchange entries stored in app config and hands the tapped
 * entry back to the caller. initView reads the "excharge_history" config string, splits it on "#"
 * and gives the pieces to ExchargeHistoryAdapter. A tap on a row is passed to the OnDialogListener
 * set through setOnDialogListener, and the dialog then closes. The listener field is read at tap
 * time, so it can be set after construction as long as that happens before a row is tapped.
 */
package com.talnotix.liaoliaoba.wdiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.AppSettings;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.user.adater.ExchargeHistoryAdapter;
import com.talnotix.liaoliaoba.utils.ToastUtil;

public class ExchargeHistoryDialog extends Dialog {
    private View rootView;
    private TextView tvCancel;
    private RecyclerView recycler;

    private ExchargeHistoryDialog.OnDialogListener listener;

    /**
     * Only this constructor turns the window into a full-width, bottom-anchored sheet with no
     * title. The other two constructors only inflate the content into the theme's window.
     */
    public ExchargeHistoryDialog(@NonNull Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(R.drawable.dialog_custom_bg);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setAttributes(wl);
        if (wl != null) {
            // Removing the decor view padding lets the MATCH_PARENT width reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            // The content is meant to span the full width at its own height, anchored to the
            // bottom.
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.gravity = Gravity.BOTTOM;
        }

        this.initView(context);
    }

    public ExchargeHistoryDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.initView(context);
    }

    public ExchargeHistoryDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.initView(context);
    }

    private void initView(Context context) {
        this.rootView = LayoutInflater.from(context).inflate(R.layout.dialog_excharge_history, null);
        this.tvCancel = (TextView) this.rootView.findViewById(R.id.tv_cancel);
        this.recycler = (RecyclerView) this.rootView.findViewById(R.id.recycler);
        this.setContentView(this.rootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayout.VERTICAL, false);
        this.recycler.setLayoutManager(layoutManager);
        this.tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ExchargeHistoryDialog.this.dismiss();
            }
        });

        // Entries are separated by "#". For example, "a#b" yields the two items "a" and "b".
        String str = AppSettings.getConfig("excharge_history");
        String[] arr = str.split("#");


        // Splitting an empty string still gives one empty element, so the check is made on the raw
        // string instead. With an empty config the list gets no adapter and a toast is shown.
        if (str.length() > 0) {
            ExchargeHistoryAdapter historyAdapter = new ExchargeHistoryAdapter(arr);
            this.recycler.setAdapter(historyAdapter);

            historyAdapter.setOnItemClickListener(new ExchargeHistoryAdapter.OnItemClickListener() {
                @Override
                public void click(String account, String name, String type) {
                    if (listener != null) {
                        listener.onClick(account, name, type);
                    }
                    // The dialog closes even when no listener is set.
                    dismiss();
                }
            });
        } else {
            ToastUtil.showToast(context, "暂无记录");
        }
    }

    public void setOnDialogListener(ExchargeHistoryDialog.OnDialogListener listener) {
        this.listener = listener;
    }

    public interface OnDialogListener {
        void onClick(String account, String name, String type);
    }
}
