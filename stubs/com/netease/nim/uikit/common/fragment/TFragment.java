// Stand-in for the NIM UIKit base fragment com.netease.nim.uikit.common.fragment.TFragment, as forked by this app (not served here).
package com.netease.nim.uikit.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.common.activity.UI;

/**
 * Base of the app's tab pages. The host calls onBaseRefresh when a hidden page is shown again,
 * forwards its tool-bar hooks (left, right, search, msg) and tab clicks; all do nothing here.
 */
public class TFragment extends Fragment {
    private int containerId;
    private Handler handler;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /** A main-thread Handler whose pending posts are dropped when the fragment is destroyed. */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    protected void showKeyboard(boolean show) {
        Activity activity = getActivity();
        View focus = activity != null ? activity.getCurrentFocus() : null;
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            imm.showSoftInput(focus, 0);
        } else {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    protected void hideKeyboard(View view) {
        Activity activity = getActivity();
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A view of this fragment's layout, or null before it has one. */
    protected <T extends View> T findView(int id) {
        View root = getView();
        return root == null ? null : root.<T>findViewById(id);
    }

    /** Forwarded to the host when it is a UI. */
    protected void setToolBar(int resLeft, int resTitle, int resSearch) {
        if (getActivity() instanceof UI) {
            ((UI) getActivity()).setToolBar(resLeft, resTitle, resSearch);
        }
    }

    protected void setTitle(int resTitle) {
        if (getActivity() != null) {
            getActivity().setTitle(resTitle);
        }
    }

    /** Goes back as the host does (UI.back), or finishes a host that is not a UI. */
    public void back() {
        Activity activity = getActivity();
        if (activity instanceof UI) {
            ((UI) activity).back();
        } else if (activity != null) {
            activity.finish();
        }
    }

    /** Called by the host when this hidden page is shown again. */
    public void onBaseRefresh() {
    }

    public void left() {
    }

    public void right() {
    }

    public void search() {
    }

    public void msg() {
    }

    /** A tab of the host was clicked; true when this page handled it. */
    public boolean clickTab(int position) {
        return false;
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
