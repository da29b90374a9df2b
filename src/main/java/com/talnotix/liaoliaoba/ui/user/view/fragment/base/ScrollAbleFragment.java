/*
 * Base fragment that scrollable-layout pages extend, built on TFragment and ScrollableHelper's
 * container contract. It logs lifecycle steps and keeps a destroyed flag that is cleared in
 * onActivityCreated and set in onDestroy. It empties the image loader's memory cache on every
 * pause. Keyboard, toolbar, title and msg calls go to the host activity and its input method
 * service. Most toolbar callbacks only log, and clickTab reports every tab click as handled.
 */
package com.talnotix.liaoliaoba.ui.user.view.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnotix.liaoliaoba.ui.user.view.scrollablelayoutlib.ScrollableHelper;
import com.tormeria.Logger;

/**
 * Fragment基类
 */
public abstract class ScrollAbleFragment extends TFragment implements ScrollableHelper.ScrollableContainer {

    private static final Handler handler = new Handler();

    /**
     * Cleared each time the activity is created and set in onDestroy, so it is true only between
     * onDestroy and a later onActivityCreated.
     */
    private boolean destroyed;
    /**
     * Only stored and returned through the getter and setter below.
     */
    private int containerId;

    @Override
    public int getContainerId() {
        return containerId;
    }

    @Override
    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.getInstance().log("fragment: " + getClass().getSimpleName() + " onActivityCreated()");
        destroyed = false;
    }

    @Override
    public void onPause() {
        // Every pause drops the image loader's in-memory bitmaps, so images shown before the pause
        // must load again from its other caches or the network on resume; System.gc() only asks
        // the VM to collect.
        super.onPause();
        // 清除内存缓存
        ImageLoader.getInstance().clearMemoryCache();
        // 触发一次gc
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.getInstance().log("fragment: " + getClass().getSimpleName() + " onDestroy()");

        destroyed = true;
    }

    @Override
    protected void showKeyboard(boolean show) {
        final Activity activity = getActivity();
        if (activity != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                if (show) {
                    if (activity.getCurrentFocus() == null) {
                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    } else {
                        inputMethodManager.showSoftInput(activity.getCurrentFocus(), 0);
                    }
                } else {
                    if (activity.getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }
    }

    @Override
    protected void hideKeyboard(View v) {
        final Activity activity = getActivity();
        if (activity != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected <T extends View> T findView(int id) {
        // Unchecked cast to the caller's type, so a wrong T fails with ClassCastException at the
        // assignment; getView() is only non-null after the view has been created.
        return (T) getView().findViewById(id);
    }

    @Override
    protected void setToolBar(int resLeft, int resTitle, int resSearch) {
        // The instanceof test also excludes null, so a host that is not a UI turns this into a
        // no-op.
        if (getActivity() != null && getActivity() instanceof UI) {
            ((UI) getActivity()).setToolBar(resLeft, resTitle, resSearch);
        }
    }

    @Override
    protected void setTitle(int resTitle) {
        if (getActivity() != null && getActivity() instanceof UI) {
            // Goes through the plain Activity.setTitle, but only when the host is a UI.
            getActivity().setTitle(resTitle);
        }
    }


    @Override
    public void back() {
        // Closes the whole host activity rather than popping this fragment.
        getActivity().finish();
    }

    @Override
    public void onBaseRefresh() {

    }

    @Override
    public void left() {
        Logger.getInstance().log("left~~~~~~~~~~~");
    }

    @Override
    public void right() {
        Logger.getInstance().log("right~~~~~~~~~~~");
    }

    @Override
    public void msg() {
        Logger.getInstance().log("search~~~~~~~~~~~");

        // Unlike left, right and search, this also forwards to the host's msg() when the host is a
        // UI.
        if (getActivity() instanceof UI) {
            ((UI) getActivity()).msg();
        }
    }

    @Override
    public void search() {
        Logger.getInstance().log("search~~~~~~~~~~~");

    }

    /**
     * tab点击时的回调
     * @param position 被点击的tab位置
     * @return 是否完成tab点击动作
     */
    @Override
    public boolean clickTab(int position) {
        Logger.getInstance().log("clickTab~~~~~~~~~~~position:"+position);
        return true;
    }

}
