// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry here.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown below the content while pulling up / loading more. */
public interface RefreshFooter {
    View getView();
    /** Pull progress; percent reaches 1 at the release threshold (height). */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
    /** Loading has started. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);
    /** Loading has ended; returns how long (ms) to keep showing before sliding away. */
    int onFinish(RefreshLayout layout, boolean success);
    /** Shows or clears the "no more data" state; returns true when handled. */
    boolean setNoMoreData(boolean noMoreData);
}
