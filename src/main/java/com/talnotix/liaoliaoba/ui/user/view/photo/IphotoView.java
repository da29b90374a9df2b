/*
 * Contract a photo-list screen implements so its presenter can hand back photos or an error
 * message and toggle a loading indicator.
 */
package com.talnotix.liaoliaoba.ui.user.view.photo;

import com.talnotix.liaoliaoba.ui.user.bean.PicBean;

import java.util.List;

public interface IphotoView {
    void showPhotoList(List<PicBean> picList);

    void showPhotoError(String errorMsg);

    void showLoadDialog();

    void dismissLoadDialog();
}
