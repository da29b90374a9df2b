package com.talnotix.liaoliaoba.ui.discover.view;

import com.netease.nim.uikit.common.fragment.TFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * A page of the discover tab. The tab's refresh layout hands its pull and load-more to the page on
 * screen, which finishes the layout when its data is in.
 */
public abstract class SmartFragment extends TFragment {

    public abstract void onRefresh(RefreshLayout refreshLayout);

    public abstract void onLoadMore(RefreshLayout refreshLayout);
}
