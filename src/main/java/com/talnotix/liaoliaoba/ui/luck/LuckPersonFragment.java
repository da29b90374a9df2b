/*
 * Shows a paged, pull-to-refresh list of recommended people through LuckPersonAdapter. Creating
 * the view sets up the list and sends the first request. Pulling down resets currentPage to 0 and
 * pulling up increments it; both then call loadData, whose response replaces the list for page 0
 * and appends to it for later pages. mList is the same list the adapter reads, so rows update by
 * changing it and notifying the adapter. Follow requests go through takeCare, and list requests
 * still pending are cancelled when the fragment is destroyed.
 */
package com.talnotix.liaoliaoba.ui.luck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.tormeria.AppSettings;
import com.tormeria.ApiPaths;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.bean.response.DisPersonResponse;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckPersonFragment extends TFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycler;

    private List<DisPersonResponse.PersonBean> mList;
    private LuckPersonAdapter adapter;
    /**
     * Page index sent as the offset. It starts at 0 by default, so the first request asks for page
     * 0.
     */
    private int currentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_luck_person, container, false);
        initView(view);
        loadData();
        return view;
    }

    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The offset is the page index, not an item count: page 2 sends "2" together with
            // limit "20".
            jsonObject.put("offset", currentPage+"");
            jsonObject.put("limit", "20");
            // Asks for the other sex value: an own sex of "1" sends "2", and anything else sends
            // "1". The stored sex must be non-null.
            if (AppSettings.get("sex").equals("1")) {
                jsonObject.put("sex", "2");
            } else {
                jsonObject.put("sex", "1");
            }

            jsonObject.put("search", "recommend");
        } catch (JSONException e) {
            // A JSONException is only printed, and the request still goes out with whatever fields
            // were put before it.
            e.printStackTrace();
        }
        // ApiPaths.RECOMMEND_LIST serves as both URL and request tag, so onDestroy can cancel these requests by that
        // tag.
        ApiClient.getInstance().postJson(ApiPaths.RECOMMEND_LIST, ApiPaths.RECOMMEND_LIST, jsonObject,
                new ResponseCallback() {
                    @Override
                    protected void onCache(String response) {

                    }

                    @Override
                    protected void onSuccess(String response) {
                        // Both indicators stop before parsing, so neither keeps spinning when the
                        // body is null or the page is empty.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        DisPersonResponse personResponse = new Gson().fromJson(response, DisPersonResponse.class);
                        if (personResponse == null) {
                            return;
                        }
                        List<DisPersonResponse.PersonBean> persons = personResponse.getList();
                        // An empty page marks that there is no more data but keeps the rows
                        // already shown; a null body returns above without touching them.
                        if (persons == null || persons.size() <= 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        // Page 0 replaces the rows and any later page is appended. For example, a
                        // refresh followed by two load-mores leaves pages 0, 1 and 2 in the list.
                        if (currentPage == 0) {
                            mList.clear();
                        }
                        mList.addAll(persons);
                        // mList is the adapter's own list, so this redraws every row from the new
                        // contents.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(String error) {
                        // A failure only stops the indicators. currentPage is not rolled back, so
                        // the next load-more asks for the page after the one that failed.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onNetError() {

                    }
                });
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        mList = new ArrayList<>();
        // The adapter keeps this exact list object, which loadData fills later.
        adapter = new LuckPersonAdapter(mList, getContext());
        recycler.setAdapter(adapter);


        adapter.setOnItemClickListener(new LuckPersonAdapter.OnItemClickListener() {
            @Override
            public void takecare(String userId) {
                LuckPersonFragment.this.takeCare(userId);
            }
        });


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so loadData sends the next page index.
                currentPage++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset to 0 so the response clears the old rows before adding the new ones.
                currentPage = 0;
                loadData();
            }
        });
    }

    /** 关注 */
    private void takeCare(final String followedid) {
        try {
            JSONObject object = new JSONObject();
            object.put("followedid", followedid);
            // Tagged with the fragment rather than ApiPaths.RECOMMEND_LIST, so onDestroy does not cancel follow
            // requests.
            ApiClient.getInstance().postJson(this, ApiPaths.FOLLOW, object,
                    new ResponseCallback() {
                        @Override
                        protected void onCache(String response) {

                        }

                        @Override
                        protected void onSuccess(String response) {
                            ToastUtil.getInstance().showSuccess(getContext(), "关注成功！");
                        }

                        @Override
                        protected void onError(String error) {
                            // Every error is reported as already followed, whatever its cause.
                            ToastUtil.getInstance().showWarning(getContext(), "已经关注过啦");
                        }
                    });
        } catch (Exception e) {
            // Exceptions from building the JSON or sending the request are only printed, and no
            // message is shown to the user.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels list requests still pending under the ApiPaths.RECOMMEND_LIST tag before the fragment is torn down.
        OkGo.getInstance().cancelTag(ApiPaths.RECOMMEND_LIST);
        super.onDestroy();
    }
}
