// Stand-in for the NIM UIKit class com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper (not served here).
package com.netease.nim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class EasyAlertDialogHelper {
    private EasyAlertDialogHelper() {
    }

    /**
     * Shows an alert with one button ("Diolag" is the library's own spelling). The button calls
     * listener (may be null) with the button view, and the alert closes.
     */
    public static AlertDialog showOneButtonDiolag(Context context, CharSequence title, CharSequence message,
                                                  CharSequence okText, boolean cancelable,
                                                  final View.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, (d, which) -> {
                    if (listener != null) {
                        listener.onClick(((AlertDialog) d).getButton(which));
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
