package com.talnotix.liaoliaoba.ui.user.view.scrollablelayoutlib;

import android.view.View;

/**
 * Ties a scrolling page to the layout that holds it.
 */
public class ScrollableHelper {

    /** A page that tells which of its views scrolls */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
