package com.talnotix.liaoliaoba.wdiget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.talnotix.liaoliaoba.R;

/**
 * Message dialogs; the one shown last can be dismissed from anywhere.
 */
public class DialogHelper {

    public interface DialogClickListener {
        void confirm(int position, Object obj);
    }

    private static Dialog current;

    public static void showDialog(Context context, String message, int iconRes) {
        dismissDialog();
        current = new AlertDialog.Builder(context).setIcon(iconRes).setMessage(message)
                .setPositiveButton(R.string.ok, null).show();
    }

    /** Asks before an action that costs gold; OK reaches the listener with the price */
    public static void showDialogSendGoldOther(Activity activity, String tip, String gold, DialogClickListener listener) {
        dismissDialog();
        current = new AlertDialog.Builder(activity).setMessage(tip)
                .setPositiveButton(activity.getString(R.string.send_gold, gold), (d, which) -> listener.confirm(0, gold))
                .setNegativeButton(R.string.cancel, null).show();
    }

    public static void dismissDialog() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = null;
    }
}
