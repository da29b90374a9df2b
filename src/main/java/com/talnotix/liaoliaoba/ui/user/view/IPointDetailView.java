package com.talnotix.liaoliaoba.ui.user.view;

import com.talnotix.liaoliaoba.bean.response.PointDetailResponse;

/**
 * 积分明细界面
 */
public interface IPointDetailView {

    void loadListData(int page, PointDetailResponse response);

    void showError(String msg);
}
