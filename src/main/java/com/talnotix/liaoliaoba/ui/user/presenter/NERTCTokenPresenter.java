package com.talnotix.liaoliaoba.ui.user.presenter;

import com.google.gson.Gson;
import com.talnotix.liaoliaoba.bean.response.NERTCTokenBean;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.user.view.info.NERTCTokenView;
import com.tormeria.ApiPaths;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音视频通话: the call token of a video id, and the room check (安全局) of a channel.
 */
public class NERTCTokenPresenter {

    public void getToken(String uid, final NERTCTokenView view) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
        } catch (JSONException e) {
            return;
        }
        ApiClient.getInstance().postJson(this, ApiPaths.NERTC_TOKEN, json, new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                NERTCTokenBean bean = new Gson().fromJson(response, NERTCTokenBean.class);
                if (bean != null) {
                    view.onSuccess(bean);
                }
            }

            @Override
            protected void onError(String message) {
            }
        });
    }

    /** 进入黑名单: the call of this video id in this channel is put on the list */
    public void addSecurityBureau(String videoId, String channelName) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", videoId);
            json.put("channelName", channelName);
        } catch (JSONException e) {
            return;
        }
        ApiClient.getInstance().postJson(this, ApiPaths.SECURITY_BUREAU_ADD, json, new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
            }

            @Override
            protected void onError(String message) {
            }
        });
    }

    /** 合法进入房间: the channel is taken off the list */
    public void exitSecurityBureau(String channelName) {
        JSONObject json = new JSONObject();
        try {
            json.put("channelName", channelName);
        } catch (JSONException e) {
            return;
        }
        ApiClient.getInstance().postJson(this, ApiPaths.SECURITY_BUREAU_EXIT, json, new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
            }

            @Override
            protected void onError(String message) {
            }
        });
    }
}
