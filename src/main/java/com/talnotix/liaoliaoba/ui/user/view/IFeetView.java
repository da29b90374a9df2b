package com.talnotix.liaoliaoba.ui.user.view;

import com.talnotix.liaoliaoba.net.Pager;
import com.talnotix.liaoliaoba.ui.user.bean.FeetBean;

/**
 * A footprint list, called back by OnFeetPresenter with each page and its size.
 */
public interface IFeetView {
    void listData(Pager<FeetBean> pager, int size);

    void pullListData(Pager<FeetBean> pager, int size);

    void loadListData(Pager<FeetBean> pager, int size);

    void netError();

    void pullNetError();

    void loadNetError();
}
