// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry here.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** A one-line text footer: pull hint, release hint, "正在加载...", "加载完成" or "没有更多数据了". */
public class ClassicsFooter extends TextView implements RefreshFooter {
    public static final String TEXT_PULLING = "上拉加载更多";
    public static final String TEXT_RELEASE = "释放立即加载";
    public static final String TEXT_LOADING = "正在加载...";
    public static final String TEXT_FINISH = "加载完成";
    public static final String TEXT_FAILED = "加载失败";
    public static final String TEXT_NOTHING = "没有更多数据了";

    private boolean loading;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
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
        if (loading || noMoreData) {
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
        loading = true;
        show(TEXT_LOADING);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        loading = false;
        if (noMoreData) {
            show(TEXT_NOTHING);
        } else {
            show(success ? TEXT_FINISH : TEXT_FAILED);
        }
        return 300;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (!loading) {
            show(noMoreData ? TEXT_NOTHING : TEXT_PULLING);
        }
        return true;
    }

    private void show(String text) {
        if (!text.contentEquals(getText())) {
            setText(text);
        }
    }
}
