package com.talnotix.liaoliaoba.ui.user.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.talnotix.liaoliaoba.b.CacheKeys;
import com.talnotix.liaoliaoba.bean.PersonInfo;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.user.view.info.IUserInfoView;
import com.tormeria.ApiPaths;
import com.tormeria.CacheStore;

import org.json.JSONObject;

/**
 * Loads a user's profile page. The server counts the call as a visit of that user.
 */
public class InfoPresenter {
    private IUserInfoView mView;
    private Activity mActivity;

    public InfoPresenter(IUserInfoView view, Activity activity) {
        this.mView = view;
        this.mActivity = activity;
    }

    /**
     * part: "all", or one part of the page ("devote", "gift", "comment") besides the user.
     * The whole page is kept in the cache under the user's id.
     */
    public void getOtherPersonInfo(final String userId, final String part) {
        try {
            JSONObject json = new JSONObject();
            json.put("touserid", userId);
            json.put("part", part);
            mView.showLoadDialog();
            ApiClient.getInstance().postJson(mActivity, ApiPaths.OTHER_USER_INFO, json, new ResponseCallback() {
                @Override
                protected void onSuccess(String response) {
                    mView.dismissLoadDialog();
                    PersonInfo info = new Gson().fromJson(response, PersonInfo.class);
                    if (info == null || info.getUserinfo() == null) {
                        mView.showInfoError("获取资料失败");
                        return;
                    }
                    if ("all".equals(part)) {
                        CacheStore.getInstance(mActivity).putObject(CacheKeys.PERSON_INFO_CACHE_KEY + userId, info);
                    }
                    mView.showPersonInfo(info);
                }

                @Override
                protected void onError(String message) {
                    mView.dismissLoadDialog();
                    mView.showInfoError(message);
                }

                @Override
                public void onNetError() {
                    mView.dismissLoadDialog();
                    mView.showInfoError("网络异常");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
