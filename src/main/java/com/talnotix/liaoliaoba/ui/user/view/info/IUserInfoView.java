package com.talnotix.liaoliaoba.ui.user.view.info;

import com.talnotix.liaoliaoba.bean.PersonInfo;

/**
 * A screen showing a user's profile page, called back by InfoPresenter.
 */
public interface IUserInfoView {
    void showLoadDialog();

    void dismissLoadDialog();

    void showInfoError(String msg);

    void showPersonInfo(PersonInfo info);
}
