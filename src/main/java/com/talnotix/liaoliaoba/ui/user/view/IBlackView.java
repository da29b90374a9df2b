/*
 * Callbacks for a paged BlackListBean list: pull, load and plain delivery each receive a page with
 * lastId, and each has a matching network-error call.
 */
package com.talnotix.liaoliaoba.ui.user.view;

import com.talnotix.liaoliaoba.net.Pager;
import com.talnotix.liaoliaoba.ui.user.bean.BlackListBean;

public interface IBlackView {
    void pullListData(Pager<BlackListBean> data, int lastId);

    void loadListData(Pager<BlackListBean> data, int lastId);

    void listData(Pager<BlackListBean> data, int lastId);

    void pullNetError();

    void loadNetError();

    void netError();
}
