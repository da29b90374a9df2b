/*
 * A loading dialog with no title bar and a label whose text can be set from a string or a string
 * resource.
 */
package com.talnotix.liaoliaoba.wdiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Window;
import android.widget.TextView;

import com.talnotix.liaoliaoba.R;

/**
 * 带进度的dialog
 */

public class LoadDialog extends Dialog {
    public LoadDialog(Context context) {
        super(context);
        init();
    }

    public LoadDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        Window window = getWindow();
        // requestFeature must run before setContentView, because Android throws if a window
        // feature is requested after content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.load_dialog);
    }

    public void setText(String text) {
        ((TextView) findViewById(R.id.load_lable)).setText(text);
    }

    /**
     * This overload takes a string resource id, not a number to display.
     */
    public void setText(int id) {
        ((TextView) findViewById(R.id.load_lable)).setText(id);
    }
}
