package com.talnotix.liaoliaoba.ui.user.view.info;

import com.talnotix.liaoliaoba.bean.response.NERTCTokenBean;

/**
 * The call token, called back by NERTCTokenPresenter.
 */
public interface NERTCTokenView {
    void onSuccess(NERTCTokenBean data);
}
