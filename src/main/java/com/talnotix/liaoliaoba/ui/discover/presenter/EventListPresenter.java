package com.talnotix.liaoliaoba.ui.discover.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.Pager;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.discover.bean.DiscoverBean;
import com.talnotix.liaoliaoba.ui.discover.view.IEventView;
import com.tormeria.ApiPaths;

import org.json.JSONObject;

/**
 * Pages through posts of a type ("1" picture, "2" video, "" both): one user's when a touserid is
 * set, otherwise everyone's.
 */
public class EventListPresenter {
    private static final int FIRST = 0, PULL = 1, LOAD = 2;

    private Activity mActivity;
    private IEventView mView;
    private String type;
    private String touserid;
    private int limit = 10;

    public EventListPresenter(Activity activity, IEventView view, String type) {
        this.mActivity = activity;
        this.mView = view;
        this.type = type;
    }

    public void setTouserid(String touserid) {
        this.touserid = touserid;
    }

    /** the first page, limit posts a page */
    public void asyncGetList(int limit) {
        this.limit = limit;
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
            json.put("offset", (page - 1) * limit);
            json.put("limit", limit);
            if (touserid != null) {
                json.put("touserid", touserid);
            }
            ApiClient.getInstance().postJson(mActivity, ApiPaths.EVENT_LIST, json, new ResponseCallback() {
                @Override
                protected void onSuccess(String response) {
                    Pager<DiscoverBean> pager = new Gson().fromJson(response, new TypeToken<Pager<DiscoverBean>>() {
                    }.getType());
                    if (mode == FIRST) {
                        mView.listData(pager, limit);
                    } else if (mode == PULL) {
                        mView.pullListData(pager, limit);
                    } else {
                        mView.loadListData(pager, limit);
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

    /** a failed first page or refresh falls back to what the view has kept; a failed further page changes nothing */
    private void failed(int mode) {
        if (mode != LOAD) {
            mView.netError();
        }
    }
}
