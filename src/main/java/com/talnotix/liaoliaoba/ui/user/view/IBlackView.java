package com.talnotix.liaoliaoba.ui.user.view;

import com.talnotix.liaoliaoba.net.d;
import com.talnotix.liaoliaoba.ui.user.bean.BlackListBean;

public interface IBlackView {
    void pullListData(d<BlackListBean> data, int lastId);

    void loadListData(d<BlackListBean> data, int lastId);

    void listData(d<BlackListBean> data, int lastId);

    void pullNetError();

    void loadNetError();

    void netError();
}
