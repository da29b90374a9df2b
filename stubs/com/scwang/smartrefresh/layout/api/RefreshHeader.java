// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry here.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown above the content while pulling down / refreshing. */
public interface RefreshHeader {
    View getView();
    /** Pull progress; percent reaches 1 at the release threshold (height). */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
    /** Refreshing has started. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);
    /** Refreshing has ended; returns how long (ms) to keep showing before sliding away. */
    int onFinish(RefreshLayout layout, boolean success);
}
