package com.talnotix.liaoliaoba.wdiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener where it scrolled to and when a touch starts and ends.
 */
public class MyScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrollchanged(int y, int oldy);

        void onOverScroll(int move);

        void onTouchUp();

        void onTouchDown();
    }

    private OnScrollListener onScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollchanged(t, oldt);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (onScrollListener != null && clampedY) {
            onScrollListener.onOverScroll(scrollY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                onScrollListener.onTouchDown();
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                onScrollListener.onTouchUp();
            }
        }
        return super.onTouchEvent(ev);
    }
}
