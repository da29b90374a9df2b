// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry here.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** A one-line text header: pull hint, release hint, "正在刷新...", then "刷新完成". */
public class ClassicsHeader extends TextView implements RefreshHeader {
    public static final String TEXT_PULLING = "下拉可以刷新";
    public static final String TEXT_RELEASE = "释放立即刷新";
    public static final String TEXT_REFRESHING = "正在刷新...";
    public static final String TEXT_FINISH = "刷新完成";
    public static final String TEXT_FAILED = "刷新失败";

    private boolean refreshing;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (60 * getResources().getDisplayMetrics().density + 0.5f));
        setTextColor(0xFF666666);
        setText(TEXT_PULLING);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (refreshing) {
            return;
        }
        if (isDragging) {
            show(percent >= 1f ? TEXT_RELEASE : TEXT_PULLING);
        } else if (offset == 0) {
            show(TEXT_PULLING);
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        refreshing = true;
        show(TEXT_REFRESHING);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        refreshing = false;
        show(success ? TEXT_FINISH : TEXT_FAILED);
        return 300;
    }

    private void show(String text) {
        if (!text.contentEquals(getText())) {
            setText(text);
        }
    }
}
