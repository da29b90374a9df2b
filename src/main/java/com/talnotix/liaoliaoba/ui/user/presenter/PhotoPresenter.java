package com.talnotix.liaoliaoba.ui.user.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.user.bean.PicBean;
import com.talnotix.liaoliaoba.ui.user.view.photo.IphotoView;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.tormeria.ApiPaths;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册: loads a user's photos, or the ones of the private album, and hands them to the view.
 */
public class PhotoPresenter {

    private final IphotoView view;
    private final Context context;

    public PhotoPresenter(IphotoView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void getPhotoList(String userid) {
        getList(ApiPaths.PHOTO_LIST, userid);
    }

    public void getPhotoListForPrivate(String userid) {
        getList(ApiPaths.PRIVATE_PHOTO_LIST, userid);
    }

    private void getList(String path, String userid) {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", userid);
        } catch (JSONException e) {
            return;
        }
        view.showLoadDialog();
        ApiClient.getInstance().postJson(context, path, json, new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                view.dismissLoadDialog();
                List<PicBean> list = new ArrayList<>();
                if (!AppUtils.isNullOrEmpty(response)) {
                    list = new Gson().fromJson(response, new TypeToken<List<PicBean>>() {
                    }.getType());
                }
                view.showPhotoList(list);
            }

            @Override
            protected void onError(String message) {
                view.dismissLoadDialog();
                view.showPhotoError(message);
            }
        });
    }
}
