package com.talnotix.liaoliaoba.ui.user.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.talnotix.liaoliaoba.bean.response.PointDetailResponse;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.user.view.IPointDetailView;
import com.tormeria.ApiPaths;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分明细: loads the user's point records page by page, of one month or ("" date) of all.
 */
public class PointDetailPresenter {

    private Context context;
    private IPointDetailView view;

    public PointDetailPresenter(Context context, IPointDetailView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * @param page 页码，从0开始
     * @param date 月份的第一天 "yyyy-M-1"，空为全部
     */
    public void loadDate(final int page, String date) {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tagged with the screen, which cancels its requests in onDestroy
        ApiClient.getInstance().postJson(context, ApiPaths.POINT_DETAIL, json, new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                PointDetailResponse detail = new Gson().fromJson(response, PointDetailResponse.class);
                if (detail == null) {
                    detail = new PointDetailResponse();
                }
                view.loadListData(page, detail);
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        });
    }
}
