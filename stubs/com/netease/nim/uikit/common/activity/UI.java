// Stand-in for the NIM UIKit base activity com.netease.nim.uikit.common.activity.UI, as forked by this app (not served here).
package com.netease.nim.uikit.common.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. The back key calls back(); the tool-bar hooks (left, right,
 * search, msg) do nothing unless a screen overrides them.
 */
public class UI extends AppCompatActivity {
    private Handler handler;

    @Override
    public void onBackPressed() {
        back();
    }

    /** Leaves the screen (finish). */
    public void back() {
        finish();
    }

    public void left() {
    }

    public void right() {
    }

    public void search() {
    }

    public void msg() {
    }

    public View getViewById(int id) {
        return findViewById(id);
    }

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /**
     * The stand-in has no tool bar of its own: it sets the screen title from resTitle (when not
     * 0); the left and search icons are not shown.
     */
    public void setToolBar(int resLeft, int resTitle, int resSearch) {
        if (resTitle != 0) {
            setTitle(resTitle);
        }
    }

    /** A main-thread Handler whose pending posts are dropped when the screen is destroyed. */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
