// Stand-in for the NIM UIKit class com.netease.nim.uikit.common.ui.dialog.DialogMaker (not served here).
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** One progress dialog at a time: a spinner and a message, built in code. */
public class DialogMaker {
    private static Dialog progressDialog;

    private DialogMaker() {
    }

    /** Shows (and returns) a progress dialog with the message; an earlier one is dismissed first. */
    public static Dialog showProgressDialog(Context context, String message) {
        dismissProgressDialog();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(pad, 0, 0, 0);
        row.addView(text);

        Dialog dialog = new Dialog(context);
        dialog.setContentView(row);
        dialog.setCancelable(true);
        dialog.show();
        progressDialog = dialog;
        return dialog;
    }

    public static void dismissProgressDialog() {
        Dialog dialog = progressDialog;
        progressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // its window is already gone with its activity
            }
        }
    }
}
