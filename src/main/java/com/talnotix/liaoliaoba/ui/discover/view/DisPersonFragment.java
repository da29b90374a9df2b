package com.talnotix.liaoliaoba.ui.discover.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.bean.response.DisPersonResponse;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.luck.LuckPersonAdapter;
import com.tormeria.ApiPaths;
import com.tormeria.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场: everyone, a page of 20 at a time from the recommend list. Subclasses ask for other users.
 */
public class DisPersonFragment extends SmartFragment {

    // MainActivity sets it while the discover tab is on screen
    public boolean isPageOnScreen;

    private RecyclerView recycler;
    private List<DisPersonResponse.PersonBean> mList = new ArrayList<>();
    private LuckPersonAdapter adapter;
    private int currentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dis_person, container, false);
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new LuckPersonAdapter(mList, getContext());
        recycler.setAdapter(adapter);
        currentPage = 0;
        loadData(null);
        return view;
    }

    /** sex asked for: "" for both */
    protected String getSex() {
        return "";
    }

    protected String getSearch() {
        return "";
    }

    /** the other sex than the stored one: a stored "1" asks for "2" */
    protected static String otherSex() {
        return AppSettings.get("sex").equals("1") ? "2" : "1";
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 0;
        loadData(refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        currentPage++;
        loadData(refreshLayout);
    }

    private void loadData(final RefreshLayout refreshLayout) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("offset", currentPage + "");
            jsonObject.put("limit", "20");
            jsonObject.put("sex", getSex());
            jsonObject.put("search", getSearch());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().postJson(this, ApiPaths.RECOMMEND_LIST, jsonObject, new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                DisPersonResponse persons = new Gson().fromJson(response, DisPersonResponse.class);
                if (persons == null || persons.getList() == null) {
                    return;
                }
                // 第一页替换, 之后追加
                if (currentPage == 0) {
                    mList.clear();
                }
                mList.addAll(persons.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onError(String message) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onNetError() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
