package com.talnotix.liaoliaoba.wdiget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载中: one progress dialog per screen, shown and dismissed by the screen.
 */
public class LoadingDialog {

    private static final Map<Context, Dialog> dialogs = new HashMap<>();

    public static void show(Context context) {
        if (dialogs.containsKey(context) || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(d -> dialogs.remove(context));
        dialogs.put(context, dialog);
        dialog.show();
    }

    public static void dismiss(Context context) {
        Dialog dialog = dialogs.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
