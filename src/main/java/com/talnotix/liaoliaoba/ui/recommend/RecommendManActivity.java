/*
 * Hosts a three-page ViewPager (VideoFragment, PersonFragment, DisTopticFragment) under three tab
 * labels, and moves a TextView underline across them by rewriting its leftMargin. onCreate reads
 * the start page from the "position" extra, binds the views, builds the pager, and then places the
 * line with one of the three initTabLineWidth variants. While the user drags, onPageScrolled works
 * out the margin from currentIndex (the last page reported to onPageSelected) and the scroll
 * fraction. onPageSelected recolors the labels and records the new page. The add button shows only
 * on page 0 and opens a publish dialog.
 */
package com.talnotix.liaoliaoba.ui.recommend;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tormeria.Logger;
import com.tormeria.SizeUtil;
import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.discover.adapter.DisMainFragmentAdapter;
import com.talnotix.liaoliaoba.ui.discover.view.DisTopticFragment;
import com.talnotix.liaoliaoba.ui.discover.view.PublishEventAct;
import com.talnotix.liaoliaoba.ui.recommend.fragment.PersonFragment;
import com.talnotix.liaoliaoba.ui.recommend.fragment.VideoFragment;

import java.util.ArrayList;
import java.util.List;

public class RecommendManActivity extends UI {
    private Context mContext;

    private ImageView back_btn;
    private LinearLayout peopleLayout;
    private RelativeLayout discoverLayout;
    private TextView txt_add;
    /**
     * Holds the most recent publish dialog so onDestroy can dismiss it if it is still showing.
     */
    private Dialog outDialog;
    private BroadcastReceiver receiver;

    private RelativeLayout topicLayout;
    private TextView tvPeople;
    private TextView tvDiscover;
    private TextView tvTopic;
    private TextView mTabLineIv;
    private ViewPager mPageVp;

    private List<Fragment> mFragmentList = new ArrayList<>();
    private VideoFragment videoFragment;
    private PersonFragment personFragment;
    private DisTopticFragment topicFragment;
    private DisMainFragmentAdapter mFragmentAdapter;
    /**
     * Holds the page last selected. It starts as the "position" extra and is rewritten by
     * onPageSelected, and onPageScrolled compares it with position to tell a forward drag from a
     * backward one.
     */
    private int currentIndex;
    /**
     * Holds the display width in pixels, set by whichever initTabLineWidth variant ran last.
     * onCreate always runs initTabLineWidth before the pager exists, so this is set before any
     * scroll callback reads it.
     */
    private int screenWidth;
    /**
     * Holds the line width. offset1 in onPageScrolled halves the gap between a tab slot width and
     * this value.
     */
    private int leftStartMargin;
    /**
     * Is the page count used as a divisor in the line formulas, and matches the three fragments
     * added in init.
     */
    private int tabCount = 3;


    /**
     * Values 0 to 2 pick the start page. Any other value takes the page-0 branch in onCreate,
     * which keeps initTabLineWidth's line and shows the add button.
     */
    public static void startActivity(Context context, int position) {
        Intent intent = new Intent(context, RecommendManActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_women);
        currentIndex = getIntent().getIntExtra("position", 0);
        mContext = this;
        // The order matters here. initView binds mTabLineIv and txt_add, initTabLineWidth needs
        // mTabLineIv and sets screenWidth and leftStartMargin, and only then does init attach the
        // pager that fires scroll callbacks.
        initView();
        initTabLineWidth();
        init();
        // init's setCurrentItem can run onPageSelected and rewrite currentIndex, so the line is
        // placed again from the value left after it. Pages 1 and 2 use their own margin formulas.
        if (currentIndex == 2) {
            initTabLineWidth3();
            txt_add.setVisibility(View.GONE);
        } else if (currentIndex == 1) {
            initTabLineWidth2();
            txt_add.setVisibility(View.GONE);
        } else {
            initTabLineWidth();
            txt_add.setVisibility(View.VISIBLE);
        }

    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        peopleLayout = (LinearLayout) findViewById(R.id.ll_tab_1);
        discoverLayout = (RelativeLayout) findViewById(R.id.rl_tab_2);
        topicLayout =  (RelativeLayout) findViewById(R.id.rl_tab_3);
        txt_add = (TextView) findViewById(R.id.txt_add);
        txt_add.setVisibility(View.GONE);
        txt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishChoose(mContext);
            }
        });
        tvPeople = (TextView) findViewById(R.id.tv_tab_1);
        tvDiscover = (TextView) findViewById(R.id.tv_tab_2);
        tvTopic = (TextView) findViewById(R.id.tv_tab_3);
        mTabLineIv = (TextView) findViewById(R.id.id_tab_line_iv);
        mPageVp =(ViewPager)findViewById(R.id.id_page_vp);
        peopleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageVp.setCurrentItem(0,true);
            }
        });
        discoverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageVp.setCurrentItem(1,true);
            }
        });

        topicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageVp.setCurrentItem(2,true);
            }
        });
    }

    /**
     * Fragment list order is page order, which the tab click handlers rely on: 0 video, 1 person,
     * 2 topic. The listener installed here drives both the line and the label colors.
     */
    private void init(){
        //初始化各个Fragment
        videoFragment = new VideoFragment();
        personFragment = new PersonFragment();
        topicFragment = new DisTopticFragment();

        mFragmentList.add(videoFragment);
        mFragmentList.add(personFragment);
        mFragmentList.add(topicFragment);

        //给ViewPager设置适配器
        mFragmentAdapter = new DisMainFragmentAdapter(getSupportFragmentManager(),mFragmentList);
        mPageVp.setAdapter(mFragmentAdapter);

        //设置ViewPager监听界面改变
        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
                Logger.getInstance().log("currentIndex : "+currentIndex+"   leftStartMargin : "+leftStartMargin+"  offset : "+positionOffset);
                // offset1 is half the gap between a slot width (the screen minus two
                // SizeUtil.dp(80), divided by tabCount) and the line width. On a 1080 px screen,
                // offset2 (how far a full page drag moves the line) is 216. offsetTabWidth is
                // currentIndex times 232 there, because 1080*43/200 truncates to 232.
                int offset1 = ((int) ((screenWidth * 1.0 - (int) SizeUtil.dp(80) * 2) / tabCount) - leftStartMargin) / 2;
                double offset2 = screenWidth * 1.0 / 5;
                int offsetTabWidth = currentIndex * (screenWidth * 43 / 200);
                //向后一页滑动时 leftMargin 逐渐增加
                int offsetLeftForward = (int) (offsetTabWidth + offset1 + (positionOffset *offset2)+ (int) SizeUtil.dp(71));
                //向前一页滑动时 leftMargin 逐渐减小
                int offsetLeftBackward = (int) (offsetTabWidth + offset1 + (-(1-positionOffset) * offset2)+ (int) SizeUtil.dp(71));
                // position is the left page of the pair on screen. When it equals currentIndex the
                // drag is forward, and when it is one below the drag is back. At 1080 px, half a
                // drag from page 1 toward 2 gives 232+108 plus offset1 and SizeUtil.dp(71), and
                // half a drag back toward 0 gives 232-108 plus the same. Any other pair, such as a
                // tap jump from 0 to 2, leaves leftMargin unchanged.
                if(currentIndex == 0 && position == 0) {
                    layoutParams.leftMargin = offsetLeftForward;
                } else if(currentIndex == 1 && position == 0) {
                    layoutParams.leftMargin = offsetLeftBackward;
                } else if(currentIndex == 1 && position == 1) {
                    layoutParams.leftMargin = offsetLeftForward;
                } else if (currentIndex == 2 && position == 1){
                    layoutParams.leftMargin = offsetLeftBackward;
                }
                mTabLineIv.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                // Resets every label to gray first, so only the label tinted below stays
                // highlighted.
                resetTextView();
                switch (position){
                    case 0:
                        tvPeople.setTextColor(getResources().getColor(R.color.gg_titile));
                        txt_add.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tvDiscover.setTextColor(getResources().getColor(R.color.gg_titile));
                        txt_add.setVisibility(View.GONE);

                        break;
                    case 2:
                        tvTopic.setTextColor(getResources().getColor(R.color.gg_titile));
                        txt_add.setVisibility(View.GONE);

                        break;
                }
                // Recorded after recoloring, so the next drag is measured from this page.
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after the listener is attached, so a nonzero start page goes through
        // onPageSelected and gets its label color and add-button state.
        mPageVp.setCurrentItem(currentIndex);
    }

    /**
     * 根据屏幕宽度设置滚动条的宽度和初始位置
     */
    private void initTabLineWidth() {
        // Line for page 0: width and left margin both equal leftStartMargin. That is the screen
        // width minus two SizeUtil.dp(45), split into tabCount*2-1 = 5 parts, plus 30.
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
       leftStartMargin = (int) ((screenWidth * 1.0 - (int) SizeUtil.dp(45) * 2) / (tabCount * 2 - 1) + 30);
        lp.width = leftStartMargin;
        lp.leftMargin = leftStartMargin;
        mTabLineIv.setLayoutParams(lp);
    }

    /**
     * Places the line for start page 1. The margin equals onPageScrolled's backward formula at
     * positionOffset 0 with currentIndex 1. On a 1080 px screen that is 232 - 216 = 16, plus
     * offset1 and SizeUtil.dp(71). The width repeats leftStartMargin's expression.
     */
    private void initTabLineWidth2() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
        int offset = (int) ((screenWidth * 1.0 - (int) SizeUtil.dp(80) * 2) / tabCount);
        leftStartMargin = (int) ((screenWidth * 1.0 - (int) SizeUtil.dp(45) * 2) / (tabCount * 2 - 1) + 30);
        lp.width = (int) ((screenWidth * 1.0 - (int) SizeUtil.dp(45) * 2) / (tabCount * 2 - 1) + 30);
        lp.leftMargin = (int)(currentIndex * (screenWidth * 43 / 200)   - screenWidth * 1.0 / 5 + (offset - leftStartMargin) / 2 + (int) SizeUtil.dp(71));
        mTabLineIv.setLayoutParams(lp);
    }

    /**
     * Line for start page 2. With no screenWidth/5 shift, the margin equals the forward formula
     * with currentIndex 2 and positionOffset 0.
     */
    private void initTabLineWidth3() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
        int offset = (int) ((screenWidth * 1.0 - (int) SizeUtil.dp(80) * 2) / tabCount);
        leftStartMargin = (int) ((screenWidth * 1.0 - (int) SizeUtil.dp(45) * 2) / (tabCount * 2 - 1) + 30);
        lp.width = (int) ((screenWidth * 1.0 - (int) SizeUtil.dp(45) * 2) / (tabCount * 2 - 1) + 30);
        lp.leftMargin = currentIndex * (screenWidth * 43 / 200) + (offset - leftStartMargin) / 2 + (int) SizeUtil.dp(71);
        mTabLineIv.setLayoutParams(lp);
    }

    /**
     * Sets gray #6c6c6c as the unselected color for all three labels.
     */
    private void resetTextView(){
        tvPeople.setTextColor(Color.parseColor("#6c6c6c"));
        tvDiscover.setTextColor(Color.parseColor("#6c6c6c"));
        tvTopic.setTextColor(Color.parseColor("#6c6c6c"));
    }


    @Override
    public void onDestroy() {
        // Dismisses the dialog before super.onDestroy so its window does not outlive the activity
        // it was created on.
        if (outDialog != null && outDialog.isShowing()) {
            outDialog.dismiss();
        }
        super.onDestroy();

        if (receiver != null){
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Every call builds a fresh dialog and overwrites outDialog. The picture row is hidden, so the
     * reachable choice is the video row, which cancels the dialog and starts PublishEventAct with
     * type "2".
     */
    public void showPublishChoose(final Context context) {
        // Returns without building a dialog when the activity is finishing, since its window is
        // going away.
        if (isFinishing()) {
            return;
        }
        outDialog = new Dialog(context, R.style.MyDialog);
        LayoutInflater inflater=LayoutInflater.from(context);
        View newView = inflater.inflate(R.layout.publish_dailog_choose_or, null);
        outDialog.setContentView(newView);
        ImageView close_btn = (ImageView) newView.findViewById(R.id.choose_close);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The outDialog field is read at click time, so this cancels whichever dialog it
               // holds at that moment.
               outDialog.cancel();
            }
        });
        LinearLayout picBtn = (LinearLayout) newView.findViewById(R.id.btn_pic);
        picBtn.setVisibility(View.GONE);
        picBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outDialog.cancel();
                PublishEventAct.start(context, "1",null);
            }
        });
        LinearLayout videoBtn = (LinearLayout) newView.findViewById(R.id.btn_video);
        videoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outDialog.cancel();
                PublishEventAct.start(context, "2",null);
            }
        });
        // Besides the close icon, touching outside the dialog or pressing back also cancels it.
        outDialog.setCanceledOnTouchOutside(true);
        outDialog.setCancelable(true);
        outDialog.show();
    }
}
