package com.talnotix.liaoliaoba.ui.user.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.Pager;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.user.bean.FeetBean;
import com.talnotix.liaoliaoba.ui.user.view.IFeetView;
import com.tormeria.ApiPaths;
import com.tormeria.AppSettings;

import org.json.JSONObject;

/**
 * Pages through footprints of one type (Constants.ME_SEE_WHO_TYPE / WHO_SEE_ME_TYPE). The answer
 * also tells how many people visited, which is kept for UserManager.getWhoSeeMeCount().
 */
public class OnFeetPresenter {
    private static final int FIRST = 0, PULL = 1, LOAD = 2;

    private Activity mActivity;
    private IFeetView mView;
    private String type;
    private String userId = "";
    private int size = 10;

    public OnFeetPresenter(Activity activity, IFeetView view, String type) {
        this.mActivity = activity;
        this.mView = view;
        this.type = type;
    }

    /** the first page, size rows a page */
    public void asyncGetList(int size, String userId) {
        this.size = size;
        this.userId = userId;
        getList(1, FIRST);
    }

    public void pullRefreshProducts() {
        getList(1, PULL);
    }

    /** page counts from 1 */
    public void loadProducts(int page) {
        getList(page, LOAD);
    }

    private void getList(int page, final int mode) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("offset", (page - 1) * size);
            json.put("limit", size);
            json.put("userid", userId);
            ApiClient.getInstance().postJson(mActivity, ApiPaths.FOOTPRINT_LIST, json, new ResponseCallback() {
                @Override
                protected void onSuccess(String response) {
                    Pager<FeetBean> pager = null;
                    try {
                        JSONObject values = new JSONObject(response);
                        AppSettings.putString("who_see_me_count", values.optString("Count", "0"));
                        pager = new Gson().fromJson(response, new TypeToken<Pager<FeetBean>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mode == FIRST) {
                        mView.listData(pager, size);
                    } else if (mode == PULL) {
                        mView.pullListData(pager, size);
                    } else {
                        mView.loadListData(pager, size);
                    }
                }

                @Override
                protected void onError(String message) {
                    failed(mode);
                }

                @Override
                public void onNetError() {
                    failed(mode);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void failed(int mode) {
        if (mode == FIRST) {
            mView.netError();
        } else if (mode == PULL) {
            mView.pullNetError();
        } else {
            mView.loadNetError();
        }
    }
}
