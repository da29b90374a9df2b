package com.talnotix.liaoliaoba.ui.message.view;

import com.talnotix.liaoliaoba.ui.message.bean.AccidBean;

/**
 * The chat list, called back by MessagePresenter off the main thread.
 */
public interface IMessageView {
    void loadListData(AccidBean bean);

    void netError();
}
