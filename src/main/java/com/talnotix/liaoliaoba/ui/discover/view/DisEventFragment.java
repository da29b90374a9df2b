package com.talnotix.liaoliaoba.ui.discover.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.net.Pager;
import com.talnotix.liaoliaoba.ui.SinglePreviewActivity;
import com.talnotix.liaoliaoba.ui.discover.adapter.DiscoverPersonInfoAdapter;
import com.talnotix.liaoliaoba.ui.discover.bean.DiscoverBean;
import com.talnotix.liaoliaoba.ui.discover.presenter.EventListPresenter;
import com.talnotix.liaoliaoba.ui.user.view.HelpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态: everyone's posts, newest first, 10 a page. Pull refreshes, load-more asks for the next page.
 */
public class DisEventFragment extends SmartFragment implements IEventView, DiscoverPersonInfoAdapter.ClickImageListener {

    private static final int LIMIT = 10;

    private ListView listView;
    private TextView tvEmpty;
    private List<DiscoverBean> mList = new ArrayList<>();
    private DiscoverPersonInfoAdapter adapter;
    private EventListPresenter mPresenter;
    private RefreshLayout refreshLayout;
    private int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dis_event, container, false);
        listView = view.findViewById(R.id.listview);
        tvEmpty = view.findViewById(R.id.tv_empty);
        adapter = new DiscoverPersonInfoAdapter(getContext(), mList, this);
        listView.setAdapter(adapter);
        mPresenter = new EventListPresenter(getActivity(), this, getType());
        mPresenter.asyncGetList(LIMIT);
        return view;
    }

    /** the kind of posts listed: "" for all */
    protected String getType() {
        return "";
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        currentPage = 1;
        mPresenter.pullRefreshProducts();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        mPresenter.loadProducts(currentPage + 1);
    }

    @Override
    public void listData(Pager<DiscoverBean> pager, int limit) {
        setList(pager);
    }

    @Override
    public void pullListData(Pager<DiscoverBean> pager, int limit) {
        finishRefresh();
        setList(pager);
    }

    @Override
    public void loadListData(Pager<DiscoverBean> pager, int limit) {
        finishRefresh();
        if (pager != null && pager.getList() != null && pager.getList().size() > 0) {
            currentPage++;
            mList.addAll(pager.getList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void netError() {
        finishRefresh();
        showEmpty();
    }

    private void setList(Pager<DiscoverBean> pager) {
        mList.clear();
        if (pager != null && pager.getList() != null) {
            mList.addAll(pager.getList());
        }
        adapter.notifyDataSetChanged();
        showEmpty();
    }

    private void showEmpty() {
        tvEmpty.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void clickImage(ArrayList<String> list, int position) {
        Intent intent = new Intent(getContext(), SinglePreviewActivity.class);
        intent.putExtra("images", list);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void clickUrl(String url) {
        HelpActivity.start(getContext(), "动态", url);
    }

    @Override
    public void loadData() {
        // 加载更多由刷新控件上拉触发
    }
}
