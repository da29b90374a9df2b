/*
 * Shows a pull-to-refresh, paged list of footprint entries loaded through OnFeetPresenter with
 * ME_SEE_WHO_TYPE. The presenter answers through the IFeetView callbacks. Each callback posts onto
 * mHandler, updates mList and currentPage, and then sends message 1 so the adapter is refilled on
 * the handler's thread. A first or refreshed page replaces mList, is cached in CacheStore as the
 * fallback for netError, and resets paging to 1. Each extra page is appended instead. A broadcast
 * receiver registered in onCreateView drops the cache and empties the list on request.
 */
package com.talnotix.liaoliaoba.ui.user.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.netease.nim.uikit.common.fragment.TFragment;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.b.CacheKeys;
import com.tormeria.CacheStore;
import com.talnotix.liaoliaoba.b.Constants;
import com.talnotix.liaoliaoba.net.Pager;
import com.talnotix.liaoliaoba.ui.user.adater.FootPrintAdapter;
import com.talnotix.liaoliaoba.ui.user.bean.FeetBean;
import com.talnotix.liaoliaoba.ui.user.presenter.OnFeetPresenter;
import com.talnotix.liaoliaoba.wdiget.listview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MeSeeWhoFragment extends TFragment implements View.OnClickListener, IFeetView,
        XListView.IXListViewListener {
    private CacheStore cache;

    private XListView lv_pl;

    private OnFeetPresenter mPresenter;

    private Context context;

    private FootPrintAdapter adapter;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. Message 1 pushes the current mList into the adapter. Message 2 swaps in a
     * fresh empty list after the cache has been cleared.
     */
    @SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    adapter.setList(mList);
                }
                break;
                case 2:{
                    mList = new ArrayList<>();
                    adapter.setList(mList);

                }
                break;
            }
        }
    };
    private BroadcastReceiver receiver;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        View mView = inflater.inflate(R.layout.frg_myself_footprint, container, false);

        mPresenter = new OnFeetPresenter(getActivity(), this, Constants.ME_SEE_WHO_TYPE);
        cache = CacheStore.getInstance(context);
        // initView has to run before getData because every reply writes to adapter, which initView
        // creates.
        initView(mView);
        getData();

        registerBrodcat();
        return mView;
    }

    public void getData() {
        // Passes an empty string where WhoSeeMEFragment passes the logged-in user's id. The reply
        // arrives in listData or netError.
        mPresenter.asyncGetList(10, "");
    }


    @Override public void onResume() {
        super.onResume();

    }

    private void initView(View v) {
        adapter = new FootPrintAdapter(context);
        // The shared layout's membership prompt is hidden, so this screen always shows the list.
        v.findViewById(R.id.open_vip_layout).setVisibility(View.GONE);
        lv_pl = (XListView) v.findViewById(R.id.footprint_list);
        lv_pl.setAdapter(adapter);
        lv_pl.setXListViewListener(this);
        lv_pl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        lv_pl.setPullRefreshEnable(true);
        lv_pl.setPullLoadEnable(true);

    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The null check and the reset stop a second unregister, which Android would reject with
        // IllegalArgumentException.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override public void onBaseRefresh() {

    }

    private List<FeetBean> mList;

    /**
     * An empty or missing page is ignored, so the adapter keeps what it shows and an empty reply
     * never overwrites the cached fallback.
     */
    @Override public void listData(final Pager<FeetBean> pager, int size) {
        mHandler.post(new Runnable() {
            @Override public void run() {
                if (pager != null && pager.getList() != null) {
                    if (pager.getList().size() > 0) {
                        mList = pager.getList();
                        cache.putObject(CacheKeys.ME_SEE_WHO_CACHE_KEY, pager);
                        currentPage = 1;
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }

    /**
     * Falls back to the pager cached by the last non-empty first or refreshed page. A failed read
     * or cast is swallowed and treated as no cache, which puts an empty list in the adapter.
     */
    @Override public void netError() {
        mHandler.post(new Runnable() {
            @Override public void run() {
                Pager<FeetBean> pager = null;
                try {
                    pager = (Pager<FeetBean>) cache.getObject(CacheKeys.ME_SEE_WHO_CACHE_KEY);
                } catch (Exception e) {
                }
                if (pager == null) {
                    mList = new ArrayList<>();
                    adapter.setList(mList);
                } else {
                    mList = pager.getList();
                    adapter.setList(mList);
                }
            }
        });
    }

    /**
     * Last page number loaded, and onLoadMore asks for currentPage + 1. Example: after the first
     * page it is 1, so load more asks for 2 and success makes it 2. A failed load leaves it at 1,
     * so the next attempt asks for 2 again.
     */
    private int currentPage;

    private void onLoad() {
        lv_pl.stopRefresh();
        lv_pl.stopLoadMore();
    }


    /**
     * Stops the indicators first, then handles a refreshed page like listData. An empty reply
     * keeps the old entries.
     */
    @Override public void pullListData(final Pager<FeetBean> pager, int size) {
        mHandler.post(new Runnable() {
            @Override public void run() {
                onLoad();
                if (pager != null) {
                    if (pager.getList() != null) {
                        if (pager.getList().size() > 0) {
                            if (mList != null) {
                                mList.clear();
                            }
                            cache.putObject(CacheKeys.ME_SEE_WHO_CACHE_KEY, pager);
                            mList = pager.getList();
                            currentPage = 1;
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        });
    }

    private void loadMoreError() {
        lv_pl.showErrorTip();
    }

    private void loadMoreNotData() {
        lv_pl.disFooterView();
    }

    private void loadRefreshError() {
        onLoad();
    }

    @Override public void pullNetError() {
        mHandler.post(new Runnable() {
            @Override public void run() {
                loadRefreshError();
            }
        });
    }

    /**
     * Appends the next page and creates mList if the first load never filled it. An empty page
     * changes nothing, currentPage included.
     */
    @Override public void loadListData(final Pager<FeetBean> pager, int size) {
        mHandler.post(new Runnable() {
            @Override public void run() {
                onLoad();
                if (pager != null) {
                    if (pager.getList() != null) {
                        if (pager.getList().size() > 0) {
                            if (mList == null) {
                                mList = new ArrayList<>();
                            }
                            mList.addAll(pager.getList());
                            currentPage++;
                            lv_pl.setPullLoadEnable(true);
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        });
    }

    @Override public void loadNetError() {
        mHandler.post(new Runnable() {
            @Override public void run() {
                loadMoreError();
            }
        });
    }


    //下拉刷新
    @Override public void onRefresh() {
        // Waits 200 ms before asking for a fresh first page, then stops the indicators at once
        // rather than waiting for pullListData.
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                mPresenter.pullRefreshProducts();
                onLoad();
            }
        }, 200);

    }

    //上拉加载
    @Override public void onLoadMore() {
        // Requests the page after currentPage with the same 200 ms delay. The answer lands in
        // loadListData or loadNetError.
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                mPresenter.loadProducts(currentPage + 1);
                onLoad();
            }
        }, 200);
    }

    private void registerBrodcat() {
        receiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.talnotix.liaoliaoba.ACTION_CLEAR_WHO_SEE_ME")) {
                    // The cache entry is removed first so a later netError finds nothing and shows
                    // an empty list instead of the cleared entries.
                    cache.remove(CacheKeys.ME_SEE_WHO_CACHE_KEY);
                    mHandler.sendEmptyMessage(2);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talnotix.liaoliaoba.ACTION_CLEAR_WHO_SEE_ME");
        getActivity().registerReceiver(receiver, filter);
    }
}
