/*
 * Shows the logged-in user's footprint list, loaded through OnFeetPresenter with WHO_SEE_ME_TYPE,
 * only to users who pass the isvip, sex and isauth checks made in onResume. Others see either a
 * greeting with a colored visitor count and a button that starts OpenSpecialRightAct, or a prompt
 * whose button opens RealAuthActivity. Presenter replies come through the IFeetView callbacks and
 * are posted onto mHandler. They update mList and currentPage, then end in message 1, which
 * refills the adapter. The latest non-empty first or refreshed page is cached in CacheStore and
 * shown when the first load fails.
 */
package com.talnotix.liaoliaoba.ui.user.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.fragment.TFragment;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.b.CacheKeys;
import com.tormeria.CacheStore;
import com.talnotix.liaoliaoba.b.Constants;
import com.talnotix.liaoliaoba.b.UserManager;
import com.talnotix.liaoliaoba.bean.UserInfo;
import com.talnotix.liaoliaoba.net.Pager;
import com.talnotix.liaoliaoba.ui.pay.view.OpenSpecialRightAct;
import com.talnotix.liaoliaoba.ui.user.adater.FootPrintAdapter;
import com.talnotix.liaoliaoba.ui.user.bean.FeetBean;
import com.talnotix.liaoliaoba.ui.user.presenter.OnFeetPresenter;
import com.talnotix.liaoliaoba.ui.user.view.info.RealAuthActivity;
import com.tormeria.Logger;
import com.talnotix.liaoliaoba.wdiget.listview.XListView;

import java.util.ArrayList;
import java.util.List;

public class WhoSeeMEFragment extends TFragment implements View.OnClickListener, IFeetView,
        XListView.IXListViewListener {
    private CacheStore cache;

    private XListView listView;

    private OnFeetPresenter mPresenter;

    private Context context;

    private FootPrintAdapter adapter;

    private TextView foot_text;
    private TextView btn_ok;
    private TextView open_vip;
    private LinearLayout open_auth_layout;
    /**
     * Runs on the looper of the thread that creates the fragment. For message 1 it rebuilds the
     * greeting only when the user bean's isvip, turned into text, is "0", then pushes mList into
     * the adapter. Other messages are ignored.
     */
    @SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if ("0".equals(UserManager.getInstance().getUserBean().isvip + "")){
                        int whoSeeMeCount = UserManager.getInstance().getWhoSeeMeCount();
                        SpannableString msp = new SpannableString("hi，" + UserManager.getInstance().getUserBean().nickname + "\n有"+whoSeeMeCount+"人来看过你哦");
                        // one and two bracket the count inside the greeting, so only the count
                        // gets colored. Example: nickname Ann with count 12 gives one = 3 + 3 + 2
                        // = 8 and two = 8 + 2 = 10, coloring characters 8 and 9.
                        int one = ("hi，" + UserManager.getInstance().getUserBean().nickname+"\n有").length();
                        int two = ("hi，" + UserManager.getInstance().getUserBean().nickname+"\n有"+whoSeeMeCount).length();
                        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF585A")), one, two, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        foot_text.setText(msp);
                    }
                    adapter.setList(mList);
                }
                break;
            }
        }
    };
    private RelativeLayout open_vip_layout;
    private UserInfo userinfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        View mView = inflater.inflate(R.layout.frg_myself_footprint, container, false);
        // userinfo is read here for the first load and again in onResume, so membership or auth
        // that a later login brings is seen when the screen comes back.
        userinfo = UserManager.getInstance().getLoginInfo().getUserinfo();
        // Same presenter class as MeSeeWhoFragment, told apart only by the type constant.
        mPresenter = new OnFeetPresenter(getActivity(), this, Constants.WHO_SEE_ME_TYPE);
        cache = CacheStore.getInstance(context);
        // initView must come before getData, because the replies write to adapter and foot_text,
        // which initView sets up.
        initView(mView);
        getData();
        return mView;
    }

    public void getData() {
        // Passes the logged-in user's id from the userinfo read last. The reply arrives in
        // listData or netError.
        mPresenter.asyncGetList(10, userinfo.getUserid());
    }


    @Override public void onResume() {
        super.onResume();
        userinfo = UserManager.getInstance().getLoginInfo().getUserinfo();
        // First check: isvip "2", "3" or "4", or userinfo sex "1" with isauth "1", shows the list.
        // Anyone else gets the membership prompt, with the count colored the same way message 1
        // does it.
        if ("2".equals(userinfo.getIsvip()) || "3".equals(userinfo.getIsvip()) || "4".equals(
                userinfo.getIsvip()) || ("1".equals(userinfo.getSex()) && "1".equals(userinfo.getIsauth()))) {
            listView.setVisibility(View.VISIBLE);
            open_vip_layout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            open_vip_layout.setVisibility(View.VISIBLE);
            int whoSeeMeCount = UserManager.getInstance().getWhoSeeMeCount();
            SpannableString msp = new SpannableString("hi，" + UserManager.getInstance()
                    .getUserBean().nickname + "\n有"+whoSeeMeCount+"人来看过你哦");
            int one = ("hi，" + UserManager.getInstance().getUserBean().nickname+"\n有").length();
            int two = ("hi，" + UserManager.getInstance().getUserBean().nickname+"\n有"+whoSeeMeCount).length();
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF585A")), one, two, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            foot_text.setText(msp);
        }
        Logger.getInstance().log("listView ---- : onResume"+UserManager.getInstance().getUserBean().sex+userinfo.getIsauth());
        // Second check, using the user bean's numeric sex rather than userinfo's string. For sex 1
        // it overrides the first check, so isauth alone chooses between list and auth prompt, and
        // the membership prompt is hidden either way. For other users the first check's result
        // stands.
        if (1==UserManager.getInstance().getUserBean().sex&&"1".equals(userinfo.getIsauth())){
            listView.setVisibility(View.VISIBLE);
            open_vip_layout.setVisibility(View.GONE);
            open_auth_layout.setVisibility(View.GONE);
        }else if (1==UserManager.getInstance().getUserBean().sex&&!"1".equals(userinfo.getIsauth())){
            listView.setVisibility(View.GONE);
            open_auth_layout.setVisibility(View.VISIBLE);
            open_vip_layout.setVisibility(View.GONE);
        }

    }

    private void initView(View v) {
        open_vip_layout = (RelativeLayout) v.findViewById(R.id.open_vip_layout);
        open_auth_layout = (LinearLayout)v.findViewById(R.id.open_auth_layout);
        foot_text = (TextView) v.findViewById(R.id.foot_text);
        btn_ok = (TextView) v.findViewById(R.id.btn_ok);
        open_vip = (TextView) v.findViewById(R.id.open_vip);
        // Both buttons route to onClick, which tells them apart by view id.
        open_vip.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        adapter = new FootPrintAdapter(context);
        listView = (XListView) v.findViewById(R.id.footprint_list);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok: {
                startActivity(new Intent(getActivity(), RealAuthActivity.class));
            }
            break;
            case R.id.open_vip: {
                OpenSpecialRightAct.start(context, "2", "2");
            }
            break;
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();

    }

    @Override public void onBaseRefresh() {
        // Unlike MeSeeWhoFragment, a base refresh reloads the first page.
        getData();
    }

    private List<FeetBean> mList;

    /**
     * An empty or missing page is ignored, which also keeps it from overwriting the cached
     * fallback. Otherwise mList, the cache and currentPage are reset and message 1 redraws.
     */
    @Override public void listData(final Pager<FeetBean> pager, int size) {
        mHandler.post(new Runnable() {
            @Override public void run() {
                if (pager != null && pager.getList() != null) {
                    if (pager.getList().size() > 0) {
                        mList = pager.getList();
                        cache.putObject(CacheKeys.WHO_SEE_ME_CACHE_KEY, pager);
                        currentPage = 1;
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }

    @Override public void netError() {
        mHandler.post(new Runnable() {
            @Override public void run() {
                // Shows the last cached first page, or an empty list when nothing is cached.
                Pager<FeetBean> pager = (Pager<FeetBean>) cache.getObject(CacheKeys.WHO_SEE_ME_CACHE_KEY);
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
     * Last page number loaded, and onLoadMore requests currentPage + 1. Example: the first page
     * sets it to 1, load more asks for 2, and success makes it 2. A failed load leaves it at 1, so
     * a retry asks for 2 again.
     */
    private int currentPage;

    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }


    /**
     * Stops the indicators, then replaces mList and resets paging only when the refreshed page has
     * entries. An empty reply keeps the old list.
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
                            cache.putObject(CacheKeys.WHO_SEE_ME_CACHE_KEY, pager);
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
        listView.showErrorTip();
    }

    private void loadMoreNotData() {
        listView.disFooterView();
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
     * Appends a non-empty page, creating mList if the first load never filled it, and advances
     * currentPage. An empty page changes nothing.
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
                            listView.setPullLoadEnable(true);
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        });
    }

    /**
     * A failed page load shows the list's error tip and leaves currentPage untouched.
     */
    @Override public void loadNetError() {
        mHandler.post(new Runnable() {
            @Override public void run() {
                loadMoreError();
            }
        });
    }


    //下拉刷新
    @Override public void onRefresh() {
        // Waits 200 ms before asking for a fresh first page, then stops the indicators immediately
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
        // Requests the page after currentPage with the same delay. The answer lands in
        // loadListData or loadNetError.
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                mPresenter.loadProducts(currentPage + 1);
                onLoad();
            }
        }, 200);
    }
}
