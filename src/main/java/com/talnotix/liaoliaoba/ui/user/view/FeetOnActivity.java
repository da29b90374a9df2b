/*
 * Footprint screen with two pages: a ViewPager holds a MeSeeWhoFragment and a WhoSeeMEFragment,
 * two tab labels switch between them, and an underline image follows the swipe. onCreate runs
 * initView, initFragment and initTabLineWidth in that order. The views must exist before the
 * adapter and listener are attached, and screenWidth stays 0 until the last step sets it. The
 * clear button is visible only on the first page; it posts a clear request and, on success, sends
 * a broadcast for the other page. Page time is reported to analytics between onResume and onPause.
 */
package com.talnotix.liaoliaoba.ui.user.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.b.UserManager;
import com.tormeria.ApiPaths;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.ui.user.adater.SelfMainFragmentAdapter;
import com.tormeria.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeetOnActivity extends UI implements View.OnClickListener{
    private ViewPager mPageVp;
    private SelfMainFragmentAdapter mFragmentAdapter;
    private LinearLayout ll_tab_1, ll_tab_2;
    private TextView tv_tab_1, tv_tab_2;
    private ImageView mTabLineIv;
    /**
     * Number of pages; the underline width and every margin calculation divide the screen width by
     * it.
     */
    private int tabCount = 2; // 页面数量
    private MeSeeWhoFragment mswFragment;
    private WhoSeeMEFragment wsmFragment;
    private Context mContext;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ImageView back_btn;
    private  TextView set_emply;

    public static void startFeetOnAct(Context mContext) {
        Intent intent=new Intent(mContext,FeetOnActivity.class);
        mContext.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_myself_feet);
        ivp = UserManager.getInstance().getUserBean().isvip + "";

        startInitView();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page time covers only the time the
        // screen is in front.
        MobclickAgent.onPageStart("FootPage");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FootPage");
    }

    private void startInitView() {
        initView();
        initFragment();
        initTabLineWidth();
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        set_emply = (TextView) findViewById(R.id.set_emply);
        set_emply.setOnClickListener(this);
        findViewById(R.id.nav_left_img).setOnClickListener(this);
        mPageVp = (ViewPager) findViewById(R.id.id_page_vp);
        mTabLineIv = (ImageView) findViewById(R.id.id_tab_line_iv);
        ll_tab_1 = (LinearLayout) findViewById(R.id.ll_tab_1);
        ll_tab_2 = (LinearLayout) findViewById(R.id.ll_tab_2);
        tv_tab_1 = (TextView) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (TextView) findViewById(R.id.tv_tab_2);
        tv_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a label scrolls with animation; colors and currentIndex are updated in
                // onPageSelected, not here.
                mPageVp.setCurrentItem(0, true);
            }
        });
        tv_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageVp.setCurrentItem(1, true);
            }
        });
    }

    private void initFragment() {
        mswFragment = new MeSeeWhoFragment();
        wsmFragment = new WhoSeeMEFragment();
        mFragmentList.add(mswFragment);
        mFragmentList.add(wsmFragment);
        mFragmentAdapter = new SelfMainFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mPageVp.setAdapter(mFragmentAdapter);
        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mTabLineIv
                        .getLayoutParams();
                Logger.getInstance().log("offset1:" + positionOffset);
                // 根据滑动比例计算标签线的左边距
                int tabWidth = (int) (screenWidth / (tabCount * 1.0));
                int rightwardMargin = (int) (positionOffset * (screenWidth * 1.0 / tabCount) + currentIndex * (tabWidth));

                int leftwardMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / tabCount) + tabWidth * currentIndex);
                // Only position 0 moves the line, and currentIndex picks the formula; for any
                // other position the margin is kept as it was.
                if (currentIndex == 0 && position == 0) {
                    mLayoutParams.leftMargin = rightwardMargin;
                }
                else if (currentIndex == 1 && position == 0) {
                    mLayoutParams.leftMargin = leftwardMargin;
                }
                mTabLineIv.setLayoutParams(mLayoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                // Both labels turn grey first, then the selected one gets the title color.
                resetTextView();
                switch (position) {
                    case 0:
                        tv_tab_1.setTextColor(getResources().getColor(R.color.gg_titile));
                        tv_tab_2.setTextColor(Color.parseColor("#6c6c6c"));
                        // The clear button shows on the first page only and is hidden on the
                        // second.
                        set_emply.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tv_tab_2.setTextColor(getResources().getColor(R.color.gg_titile));
                        tv_tab_1.setTextColor(Color.parseColor("#6c6c6c"));
                        set_emply.setVisibility(View.GONE);
                        break;
                }
                // Stored after the colors change; onPageScrolled reads it to choose between the
                // two margin formulas.
                currentIndex = position;
            }
        });
        // Page 0 is shown first, which matches currentIndex starting at 0.
        mPageVp.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_img://返回
                back();
                break;
            case R.id.set_emply://清空
                clearData();
                break;

        }
    }
    private int screenWidth; //屏幕的宽度
    private int currentIndex;// 当前页索引，从0开始
    private int leftStartMargin;

    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dpMetrics);
        // Pixel width of the default display; the tab line gets exactly one tab's width, for
        // example 540 on a 1080-pixel screen with two tabs.
        this.screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mTabLineIv
                .getLayoutParams();
        leftStartMargin = (int) (screenWidth / (tabCount * 1.0));
        mLayoutParams.width = (int) (screenWidth / (tabCount * 1.0));
        mTabLineIv.setLayoutParams(mLayoutParams);
    }

    private void resetTextView() {
        tv_tab_1.setTextColor(Color.parseColor("#6c6c6c"));
        tv_tab_2.setTextColor(Color.parseColor("#6c6c6c"));
    }
    private String ivp;

    /**
     * 清空访问足迹
     */
    private void clearData() {
        try {
            // The request body is an empty JSON object.
            ApiClient.getInstance().postJson(this, ApiPaths.CLEAR_FOOTPRINT, new JSONObject(), new ResponseCallback() {
                @Override
                protected void onError(String error) {
                    // A failure only shows a toast, and neither page changes.
                    com.talnotix.liaoliaoba.utils.ToastUtil.getInstance().show(mContext, "清空访问足迹失败");
                }

                @Override
                protected void onSuccess(String s) {
                    com.talnotix.liaoliaoba.utils.ToastUtil.getInstance().show(mContext, "清空访问足迹成功");
                    // 通知“谁看过我”页面清空数据
                    Intent intent = new Intent("com.talnotix.liaoliaoba.ACTION_CLEAR_WHO_SEE_ME");
                    // Sent with Context.sendBroadcast rather than LocalBroadcastManager, so only
                    // receivers registered on a Context get it.
                    mContext.sendBroadcast(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    startInitView();
                    break;

            }
        }
    };

}
