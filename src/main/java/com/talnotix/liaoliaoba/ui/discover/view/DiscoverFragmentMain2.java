/*
 * Builds a discover screen that stacks a server-configured H5 banner, a vertically paging
 * gift-wall marquee and three tabbed child fragments under a pull-to-refresh layout. onCreateView
 * first reads the sex setting, which decides the first tab and which entry button shows, and then
 * builds the views. The gift wall is loaded 200 ms later through mHandler, from cache or from the
 * server, and that load drives setWebView and setUPMarqueeView. The data list is shared with
 * BannerAdapter, and mHandler carries both the load message and the five-second marquee task, so
 * clearing it stops both. Refresh and load-more gestures are forwarded to the fragment on the
 * current pager page.
 */
package com.talnotix.liaoliaoba.ui.discover.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.OkGo;
import com.tormeria.CacheStore;
import com.tormeria.UserPrefs;
import com.tormeria.AppSettings;
import com.tormeria.ApiPaths;
import com.tormeria.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.ui.discover.adapter.BannerAdapter;
import com.talnotix.liaoliaoba.ui.discover.adapter.ComFragmentAdapter;
import com.talnotix.liaoliaoba.ui.discover.bean.Giftwall;
import com.talnotix.liaoliaoba.ui.discover.bean.ViewurlInfo;
import com.talnotix.liaoliaoba.ui.home.MainActivity;
import com.talnotix.liaoliaoba.ui.message.view.SpaceImageActivity;
import com.talnotix.liaoliaoba.ui.user.view.info.GoddessApplyActivity;
import com.talnotix.liaoliaoba.ui.user.view.info.GoddessGradeActivity;
import com.talnotix.liaoliaoba.ui.user.view.info.GoddessTurnActivity;
import com.talnotix.liaoliaoba.utils.DeviceUtils;
import com.talnotix.liaoliaoba.utils.CryptoUtils;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.wdiget.RoundWebView;
import com.talnotix.liaoliaoba.wdiget.SmoothLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiscoverFragmentMain2 extends TFragment implements View.OnClickListener,OnRefreshListener, OnLoadMoreListener {

    /**
     * Tab labels. initView replaces slot 0 depending on isMan.
     */
    private String[] mTitles;

    /**
     * Backed by mTitles through Arrays.asList, so it has a fixed size of three.
     */
    private List<String> mDataList;

    private RoundWebView webView;

    private RelativeLayout rlDiscoverTitle;
    private TextView tvShake;//摇一摇
    private ImageView ivGoddess;//女神入口

    /**
     * Banner settings, read from the "BANNER" cache entry or built from the server reply. A null
     * value or status "1" hides the WebView.
     */
    private ViewurlInfo mViewurlInfo;
    private LinearLayout ll_content;

    public DisPersonFragment disPersonFragment;
    private DisEventFragment disEventFragment;
    private DisSpaceFragment disSpaceFragment;
    public DisRecommendFragment disRecommendFragment;

    private RecyclerView marqueeView;
    private SmoothLinearLayoutManager layoutManager;
    private BannerAdapter bannerAdapter;

    private SmartRefreshLayout refreshLayout;

    private ViewPager viewPager;
    private TabLayout tabIndicator;
    private ComFragmentAdapter mAdapter;//tab pager fragemnt数据适配器

    private Context mContext;
    /**
     * Set from the "sex" setting in initData before initView runs, because initView picks the
     * first tab and the visible entry button from it.
     */
    private boolean isMan = true;

    /**
     * Index of the shown page, kept in step by page selection, tab selection and
     * setPageCurrentItem.
     */
    private int currentIndex = 0;

    public DiscoverFragmentMain2() {
        mTitles = new String[]{"聊场", "动态", "广场"};//tab分类标签
    }

    /**
     * Gift-wall entries shared with BannerAdapter. initGiftWall appends to it and setUPMarqueeView
     * hands it to the adapter.
     */
    List<Giftwall> data = new ArrayList<>();

    /**
     * Changes only in playTask: one step up per run, and back to 0 when smoothScrollToPosition
     * throws.
     */
    private int position = 0;//跑马灯当前位置
    /**
     * Written from onPageScrollStateChanged with the ViewPager's scroll-state value.
     */
    public int scrollState = 0;//当前滚动状态

    /**
     * Placeholder whose screen position and size are passed to SpaceImageActivity when a gift is
     * tapped.
     */
    private ImageView dempGiftImage;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.frg_home_discover3, container, false);
        // Application context, used for caches, device id, dp conversion and intents. Activities
        // are still started through getActivity(), which must be non-null here.
        mContext = getActivity().getApplicationContext();
        // initData must come before initView because isMan drives the tab set. The gift-wall load
        // it schedules runs later through mHandler, after initView has found the views it fills.
        initData();
        initView(view);
        return view;
    }

    private void initData() {
        // A "sex" value of "1", which is also the default when unset, gives isMan false. Any other
        // value gives true.
        if (AppSettings.getString("sex", "1").equals("1")) {
            isMan = false;
        } else {
            isMan = true;
        }
        // Message 1 triggers initGiftWall after 200 ms.
        mHandler.sendEmptyMessageDelayed(1,200);
    }

    /**
     * Created without a looper argument, so it handles messages on the thread that builds the
     * fragment. It also runs playTask.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initGiftWall();
                    break;
            }
        }
    };

    /**
     * Reuses the cached gift-wall JSON unless it is missing or exactly "[]". In that case it
     * fetches the gift wall and banner in one request. In the cached case the banner comes from
     * the "BANNER" cache entry and may be null.
     */
    private void initGiftWall() {
        String str = CacheStore.getInstance(mContext).getString("GIFTWALL");
        mViewurlInfo = (ViewurlInfo) CacheStore.getInstance(mContext).getObject("BANNER");
        if (str == null || str.equals("[]")) {
            ApiClient.getInstance().postJson(this, ApiPaths.GIFT_WALL, new org.json.JSONObject(), new ResponseCallback() {

                @Override
                protected void onCache(String data) { }

                @Override
                protected void onSuccess(String data) {
                    // Expected reply: a "Giftwall" array and a "Viewurl" object with height,
                    // status, title and url. The array is re-serialised so it can be cached as a
                    // string and parsed later by the else branch.
                    com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(data);
                    String giftWall = JSONObject.toJSONString(jsonObject.getJSONArray("Giftwall"));
                    CacheStore.getInstance(mContext).putString("GIFTWALL", giftWall);
                    List<Giftwall> gifts = JSONObject.parseArray(giftWall, Giftwall.class);
                    DiscoverFragmentMain2.this.data.addAll(gifts);
                    com.alibaba.fastjson.JSONObject object = jsonObject.getJSONObject("Viewurl");
                    ViewurlInfo mViewurlInfo = new ViewurlInfo();
                    mViewurlInfo.setHeight(object.getString("height"));
                    mViewurlInfo.setStatus(object.getString("status"));
                    mViewurlInfo.setTitle(object.getString("title"));
                    mViewurlInfo.setUrl(object.getString("url"));
                    // Cached so that the next load can take the cached branch, banner included.
                    CacheStore.getInstance(mContext).putObject("BANNER", mViewurlInfo);
                    // Assigns the field, which the local of the same name shadows, before
                    // setWebView reads it.
                    DiscoverFragmentMain2.this.mViewurlInfo = mViewurlInfo;
                    setWebView();
                    setUPMarqueeView();
                }

                // On error nothing is set up, and the banner and marquee stay as the layout left
                // them.
                @Override
                protected void onError(String errorMsg) {
                }

            });
        } else {
            // A null parse result adds nothing, but the banner and marquee are still set up.
            List<Giftwall> gifts = JSONObject.parseArray(str, Giftwall.class);
            if (gifts != null) {
                data.addAll(gifts);
            }
            setWebView();
            setUPMarqueeView();
        }
    }

    private void initView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        rlDiscoverTitle = (RelativeLayout) view.findViewById(R.id.rl_discover_title);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        tvShake = (TextView) view.findViewById(R.id.tv_shake);
        ivGoddess = (ImageView) view.findViewById(R.id.im_goddess);
        webView = (RoundWebView) view.findViewById(R.id.webView);
        marqueeView = (RecyclerView) view.findViewById(R.id.upview);
        dempGiftImage = (ImageView) view.findViewById(R.id.dempGiftImage);
        // Hidden until a gift is tapped.
        dempGiftImage.setVisibility(View.GONE);
        tabIndicator = (TabLayout) view.findViewById(R.id.tab_indicator);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        List<SmartFragment> fragments = new ArrayList<>();
        disPersonFragment = new DisPersonFragment();
        disEventFragment = new DisEventFragment();
        disSpaceFragment = new DisSpaceFragment();
        disRecommendFragment = new DisRecommendFragment();
        // For isMan, page 0 is the space list titled 聊场; otherwise it is the recommend list titled
        // 活跃. Pages 1 and 2 are the event and person lists.
        if (isMan) {
            fragments.add(disSpaceFragment);
            mTitles[0] = "聊场";
        } else {
            fragments.add(disRecommendFragment);
            mTitles[0] = "活跃";
        }
        fragments.add(disEventFragment);
        fragments.add(disPersonFragment);

        mDataList = Arrays.asList(mTitles);
        mAdapter = new ComFragmentAdapter(getChildFragmentManager(), fragments, mDataList);
        viewPager.setAdapter(mAdapter);
        // With three pages, this keeps all of them attached.
        viewPager.setOffscreenPageLimit(10);//设置ViewPager缓存页面个数，避免重复创建
        initTab();

        layoutManager = new SmoothLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        marqueeView.setLayoutManager(layoutManager);
        marqueeView.setHasFixedSize(true);
        // The snap helper makes each marquee scroll settle on a single item, so playTask advances
        // one entry at a time.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(marqueeView);
        bannerAdapter = new BannerAdapter(getContext(), data);
        bannerAdapter.setGiftOnClick(new BannerAdapter.SetGiftOnClick() {
            @Override
            public void showGiftDialog(Giftwall giftwall) {
                // The placeholder is made visible before its screen location and size are read and
                // sent as extras. overridePendingTransition(0, 0) turns off the default activity
                // transition.
                dempGiftImage.setVisibility(View.VISIBLE);
                int[] location = new int[2];
                dempGiftImage.getLocationOnScreen(location);
                int width = dempGiftImage.getWidth();
                int height = dempGiftImage.getHeight();
                Intent intent = new Intent(mContext, SpaceImageActivity.class);
                intent.putExtra("giftUrl",giftwall.getGifturl());
                intent.putExtra("locationX"  , location[0]);
                intent.putExtra("locationY"  , location[1]);
                intent.putExtra("width" , width);
                intent.putExtra("height" , height);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            }
        });
        marqueeView.setAdapter(bannerAdapter);
        ivGoddess.setOnClickListener(this);
        tvShake.setOnClickListener(this);
        // Both gestures are delegated to the current page in onRefresh and onLoadMore.
        refreshLayout.setOnRefreshListener(this).setOnLoadMoreListener(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Men see the shake entry. Others see the goddess entry only while the "Goddess" setting
        // is "0", which is also its default.
        if (isMan) {
            tvShake.setVisibility(View.VISIBLE);
            ivGoddess.setVisibility(View.GONE);
        } else {
            tvShake.setVisibility(View.GONE);
            if (AppSettings.getString("Goddess","0").equals("0")) {
                ivGoddess.setVisibility(View.VISIBLE);
            } else {
                ivGoddess.setVisibility(View.GONE);
            }
        }
        // the entry's word lies over it in a frame that shows and hides with it
        ((View) ivGoddess.getParent()).setVisibility(ivGoddess.getVisibility());

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }
            @Override
            public void onPageSelected(int i) {
                // Leaving page 1 hides the publish button. This cast assumes the host activity is
                // MainActivity.
                currentIndex = i;
                if (currentIndex != 1) {
                    ((MainActivity) getActivity()).hidePublish();
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {
                scrollState = i;
            }
        });

        viewPager.setCurrentItem(0);
    }

    //设置H5页面
    private void setWebView() {
        // Called on first load and on every pull-to-refresh. Each call reconfigures the WebView
        // and reloads the banner through showBanner.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持JS
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        // Returning true stops the WebView from loading any link itself; AppUtils.handleBannerUrl
        // decides what each URL opens. This client replaces the one set just above, and showBanner
        // installs another like it.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.getInstance().log("showBanner 0 url : " + url);
                AppUtils.handleBannerUrl(getActivity(), url);
                return true;
            }
        });
        showBanner(mViewurlInfo);
    }

    private void showBanner(ViewurlInfo mViewurlInfo) {
        // Status "1" hides the banner; any other status shows it.
        if (mViewurlInfo == null || "1".equals(mViewurlInfo.getStatus())) {
            webView.setVisibility(View.GONE);
        } else {
            // The height string is parsed as a whole number of pixels, so it must be a decimal
            // integer. Margins are 10 dp on every side.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Integer.parseInt(mViewurlInfo.getHeight()));
            int margins = AppUtils.dpToPx(mContext, 10f);
            lp.setMargins(margins, margins, margins, margins);
            webView.setLayoutParams(lp);
            webView.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            // The sid is userId#phone#Android#deviceId#appVersion#appChannel, encrypted with the
            // stored Token as key. It is sent, together with the Token itself, as query parameters
            // on the banner URL.
            builder.append(UserPrefs.getInstance().getUserId()).append("#").append(UserPrefs.getInstance().getLoginPhone());
            builder.append("#Android#").append(DeviceUtils.getDeviceId(mContext)).append("#").append(BApplication.appVersion).append("#").append(BApplication.appChannel);
            String desc = CryptoUtils.encrypt(builder.toString(), AppSettings.getString("Token"));
            String url = mViewurlInfo.getUrl() + "?token=" + AppSettings.getString("Token") + "&sid=" + desc;
            // Only the base URL is logged, without token or sid.
            Logger.getInstance().log("showBanner : " + mViewurlInfo.getUrl());
            webView.loadUrl(url);
            //重写WebViewClient，这样的话当你再跳转或者重定向的时候，就不会让调用第三方浏览器来显示了。
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Logger.getInstance().log("showBanner 1 url : " + url);
                    AppUtils.handleBannerUrl(getActivity(), url);
                    return true;
                }
            });
        }
    }

    private void setUPMarqueeView(){
        // An empty list hides both the marquee and its container, and no auto-scroll starts.
        if (data.size() == 0) {
            ll_content.setVisibility(View.GONE);
            marqueeView.setVisibility(View.GONE);
        } else {
            ll_content.setVisibility(View.VISIBLE);
            marqueeView.setVisibility(View.VISIBLE);
            bannerAdapter.updateData(data);
            // Clearing the queue first keeps repeated calls from running several playTask loops at
            // once.
            mHandler.removeCallbacksAndMessages(null);//这里传入null表示取消所有的回调和消息
            mHandler.postDelayed(playTask, 5000);
        }
    }

    private Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // Each run scrolls one item further: position 0 becomes 1 after the first 5 s and 2
            // after 10 s. If the scroll throws, position goes back to 0. The task reposts itself
            // every 5 s until onDestroy clears the handler.
            if (marqueeView != null) {
                try {
                    marqueeView.smoothScrollToPosition(++position);
                } catch (Exception e) {
                    position = 0;
                }
            }
            mHandler.postDelayed(this, 5000);
        }
    };

    @Override
    public void onDestroy() {
        // Cancels OkGo requests tagged with this fragment, then clears mHandler so that neither
        // the load message nor playTask runs after destruction.
        OkGo.getInstance().cancelTag(this);
        mHandler.removeCallbacksAndMessages(null);//这里传入null表示取消所有的回调和消息
        playTask = null;
        super.onDestroy();
    }

    //设置Tablayout
    private void initTab() {
        // Tabs are built from the pager's adapter, so their labels come from it.
        tabIndicator.setupWithViewPager(viewPager);

        tabIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab selection records the index and turns refresh and load-more back on.
                currentIndex = tab.getPosition();
                if (refreshLayout != null) {
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
    }

    /**
     * 切换到指定页面
     * @param currentIndex
     */
    public void setPageCurrentItem(int currentIndex) {
        // A call before the views exist does nothing, and does not update currentIndex either.
        if (viewPager != null) {
            this.currentIndex = currentIndex;
            viewPager.setCurrentItem(currentIndex);
        }
    }

    public int getPageCurrentItem() {
        return currentIndex;
    }

    /**
     * 点击按钮
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // On the goddess entry, a "Goddess" setting other than "0" opens the grade screen.
        // Otherwise, a "Goddesstatus" of "1" opens the apply screen, and anything else, including
        // unset, opens the turn screen. The shake entry opens ShakeActivity.
        switch (v.getId()) {
            case R.id.im_goddess:
                if (!AppSettings.getString("Goddess","0").equals("0")) {
                    GoddessGradeActivity.start(getActivity());
                } else {
                    String goddessStatus = AppSettings.getString("Goddesstatus");
                    if (goddessStatus != null && "1".equals(goddessStatus)) {
                        GoddessApplyActivity.start(getActivity());
                    } else {
                        GoddessTurnActivity.start(getActivity());
                    }
                }
                break;
            case R.id.tv_shake:
                ShakeActivity.start(getActivity());
                break;
        }
    }

    /**
     * 下拉
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the banner from the current mViewurlInfo without refetching it, and the gift
        // wall is not reloaded.
        setWebView();
        // The adapter's fragment list is indexed by pager position, so the refresh goes to the
        // shown page.
        mAdapter.fragments.get(viewPager.getCurrentItem()).onRefresh(refreshLayout);
        // The entry buttons are re-evaluated because the "Goddess" setting may have changed since
        // initView.
        if (isMan) {
            tvShake.setVisibility(View.VISIBLE);
            ivGoddess.setVisibility(View.GONE);
        } else {
            tvShake.setVisibility(View.GONE);
            if (AppSettings.getString("Goddess","0").equals("0")) {
                ivGoddess.setVisibility(View.VISIBLE);
            } else {
                ivGoddess.setVisibility(View.GONE);
            }
        }
        // the entry's word lies over it in a frame that shows and hides with it
        ((View) ivGoddess.getParent()).setVisibility(ivGoddess.getVisibility());
    }

    /**
     * 上拉加载
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Same delegation as onRefresh, to the fragment on the shown page.
        mAdapter.fragments.get(viewPager.getCurrentItem()).onLoadMore(refreshLayout);
    }

}
