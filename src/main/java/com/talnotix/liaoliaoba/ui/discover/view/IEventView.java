package com.talnotix.liaoliaoba.ui.discover.view;

import com.talnotix.liaoliaoba.net.Pager;
import com.talnotix.liaoliaoba.ui.discover.bean.DiscoverBean;

/**
 * A list of posts, called back by EventListPresenter with each page and its size.
 */
public interface IEventView {
    /** the first page */
    void listData(Pager<DiscoverBean> pager, int limit);

    /** the first page again, after a pull to refresh */
    void pullListData(Pager<DiscoverBean> pager, int limit);

    /** a further page */
    void loadListData(Pager<DiscoverBean> pager, int limit);

    /** the first page or a refresh failed */
    void netError();
}
