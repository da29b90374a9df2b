/*
 * A toast-like dialog with no title and no dimming behind it, whose layout's progress bar is
 * hidden so only a text label shows. init caches the label once, so either setText overload can be
 * called any time after construction.
 */
package com.talnotix.liaoliaoba.wdiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotix.liaoliaoba.R;

/**
 * Toast样式的dialog
 *
 */

public class ToastDialog extends Dialog {
    private LinearLayout container_layout;
    private TextView load_lable;

    public ToastDialog(Context context) {
        super(context);
        init();
    }

    public ToastDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog at full brightness, as a
        // toast would.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.toast_dialog);
        findViewById(R.id.load_progressbar).setVisibility(View.GONE);
        load_lable = (TextView) findViewById(R.id.load_lable);
        container_layout = (LinearLayout) findViewById(R.id.container_layout);
    }

    public void setText(String str) {
        load_lable.setText(str);
        // The size is in scaled pixels, so it follows the user's font scale, and each call resets
        // it to 12 over whatever the layout set.
        load_lable.setTextSize(12);
    }

    public void setText(int id) {
        load_lable.setText(id);
        load_lable.setTextSize(12);
    }
}
