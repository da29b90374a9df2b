package com.talnotix.liaoliaoba.wdiget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.talnotix.liaoliaoba.R;

/**
 * 选择图片来源: camera or gallery; the listener gets the chosen item's text.
 */
public class CustomDialog {

    public interface DialogItemClickListener {
        void confirm(String operate);
    }

    public static Dialog ShowDialogCamera(Activity activity, DialogItemClickListener listener) {
        final String[] items = {activity.getString(R.string.take_pictuire), activity.getString(R.string.choose_album)};
        Dialog dialog = new AlertDialog.Builder(activity)
                .setItems(items, (d, which) -> listener.confirm(items[which]))
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }

    public static Dialog ShowDialogCamera2(Activity activity, DialogItemClickListener listener) {
        return ShowDialogCamera(activity, listener);
    }
}
