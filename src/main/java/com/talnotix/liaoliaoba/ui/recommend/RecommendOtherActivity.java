/*
 * Is the two-page version of the recommendation pager: VideoFragment and PersonFragment under two
 * tab labels, with a TextView line whose leftMargin follows the drag. onCreate reads the start
 * page from the "position" extra, binds the views, sizes the line, builds the pager and sizes the
 * line again. onPageScrolled moves the line in screen-third steps. onPageSelected recolors the
 * labels, shows the add button only on page 0 and records currentIndex. The add button opens a
 * publish dialog in which only the video option is visible.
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
import com.talnotix.liaoliaoba.ui.discover.view.PublishEventAct;
import com.talnotix.liaoliaoba.ui.recommend.fragment.PersonFragment;
import com.talnotix.liaoliaoba.ui.recommend.fragment.VideoFragment;

import java.util.ArrayList;
import java.util.List;

public class RecommendOtherActivity extends UI {
    private Context mContext;
    private ImageView back_btn;
    private LinearLayout peopleLayout;
    private RelativeLayout discoverLayout;
    private TextView txt_add;
    /**
     * Holds the last publish dialog created; onDestroy dismisses it if it is still showing.
     */
    private Dialog outDialog;
    private BroadcastReceiver receiver;

    private TextView tvPeople;
    private TextView tvDiscover;
    private TextView mTabLineIv;
    private ViewPager mPageVp;

    private List<Fragment> mFragmentList = new ArrayList<>();
    private VideoFragment videoFragment;
    private PersonFragment personFragment;
    private DisMainFragmentAdapter mFragmentAdapter;
    private int screenWidth;
    /**
     * Holds the page last reported by onPageSelected, seeded from the extra. onPageScrolled
     * compares it with position to pick the forward or the backward formula.
     */
    private int currentIndex;
    /**
     * Holds the line width set by initTabLineWidth. offset1 subtracts it from a half-screen slot
     * width.
     */
    private int leftStartMargin;
    /**
     * Matches the two fragments added in init; the line formulas divide by it.
     */
    private int tabCount = 2;


    /**
     * Any value other than 1 takes the page-0 branch in onCreate, which shows the add button.
     */
    public static void startActivity(Context context, int position) {
        Intent intent = new Intent(context, RecommendOtherActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_other);
        currentIndex = getIntent().getIntExtra("position", 0);
        mContext = this;
        initView();
        // Runs before init so that screenWidth and leftStartMargin are set before the pager can
        // report a scroll.
        initTabLineWidth();
        init();
        // Both branches size the line again after init, because setCurrentItem may already have
        // rewritten currentIndex through onPageSelected. The branches differ only in whether the
        // add button shows.
        if (currentIndex == 1) {
            initTabLineWidth();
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

    }

    /**
     * Fragment order here is page order, matching the two tab click handlers: 0 is VideoFragment
     * and 1 is PersonFragment.
     */
    private void init(){
        //初始化各个Fragment
        videoFragment = new VideoFragment();
        personFragment = new PersonFragment();

        mFragmentList.add(videoFragment);
        mFragmentList.add(personFragment);

        //给ViewPager设置适配器
        mFragmentAdapter = new DisMainFragmentAdapter(getSupportFragmentManager(),mFragmentList);
        mPageVp.setAdapter(mFragmentAdapter);

        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
                Logger.getInstance().log("offset1 : "+positionOffset);
                // On a 1080 px screen, offset2 is 360, and offsetTabWidth is 0 on page 0 or 360 on
                // page 1. offset1 is half the gap between a slot of (540 minus two
                // SizeUtil.dp(40)) / 2 and the line width.
                int offset1 =  ((int) ((screenWidth*0.5 - (int) SizeUtil.dp(40) * 2) / tabCount) - leftStartMargin)/2;
                double offset2 = screenWidth*1.0/3;
                int offsetTabWidth = currentIndex * (screenWidth / 3);
                //向后一页滑动时 leftMargin 逐渐增加
                int offsetLeftForward = (int) (offsetTabWidth + offset1 + (positionOffset * offset2)+ (int) SizeUtil.dp(98));
                //向前一页滑动时 leftMargin 逐渐减小
                int offsetLeftBackward = (int) (offsetTabWidth + offset1 + (-(1-positionOffset) * offset2)+(int) SizeUtil.dp(88));
                // Only a drag from page 0 forward or from page 1 back moves the line. The forward
                // formula adds SizeUtil.dp(98) and the backward one adds SizeUtil.dp(88).
                if(currentIndex == 0 && position == 0) {
                    // Half a drag forward from page 0 gives 0 + 180, plus offset1 and
                    // SizeUtil.dp(98), at 1080 px.
                    layoutParams.leftMargin = offsetLeftForward;
                } else if(currentIndex == 1 && position == 0) {
                    // Half a drag back from page 1 toward 0 gives 360 - 180 = 180, plus offset1
                    // and SizeUtil.dp(88), at 1080 px.
                    layoutParams.leftMargin = offsetLeftBackward;
                }
                // With page 1 at rest, position is 1 and neither branch matches. The margin left
                // by the last drag, or set by initTabLineWidth, stays.
                mTabLineIv.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                // Resets every label to gray before the selected one is tinted with
                // R.color.gg_titile.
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
                }
                // Recorded after recoloring, so the next drag is measured from this page.
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after the listener is attached, so starting on page 1 goes through onPageSelected
        // and tints that label.
        mPageVp.setCurrentItem(currentIndex);

    }

    /**
    * 根据屏幕宽度设置滚动条的宽度和初始位置
    */
    private void initTabLineWidth() {
        // Sets only the width on page 0; its left margin keeps the layout value. leftStartMargin
        // is the screen width minus two SizeUtil.dp(45), split into tabCount*2-1 = 3 parts, with no extra
        // 30.
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
         leftStartMargin = (int) ((screenWidth * 1.0 - (int) SizeUtil.dp(45) * 2) / (tabCount * 2 - 1));
        lp.width = leftStartMargin;
        // For page 1 the margin equals onPageScrolled's backward formula at positionOffset 1: 360
        // + offset + SizeUtil.dp(88) for a 1080 width.
        if (currentIndex != 0){
            int offset = ((int)((screenWidth*0.5 - (int) SizeUtil.dp(40)*2)/tabCount) - leftStartMargin)/2;
            lp.leftMargin = currentIndex * (screenWidth / 3) + offset + (int) SizeUtil.dp(88);
        }
        mTabLineIv.setLayoutParams(lp);
    }

    /**
     * Sets gray #6c6c6c as the unselected color; onPageSelected calls this before highlighting one
     * label.
     */
    private void resetTextView(){
        tvPeople.setTextColor(Color.parseColor("#6c6c6c"));
        tvDiscover.setTextColor(Color.parseColor("#6c6c6c"));
    }


    @Override
    public void onDestroy() {
        // Dismisses the dialog before super.onDestroy so its window does not outlive this
        // activity.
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
     * Every call makes a new dialog and overwrites outDialog. The picture row is hidden, so the
     * reachable path is the video row, which cancels the dialog and starts PublishEventAct with
     * type "2".
     */
    public void showPublishChoose(final Context context) {
        // Skips the dialog when the activity is finishing, since its window is on the way out.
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
                // Reads the outDialog field at click time, so this cancels whatever dialog it
                // holds then.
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
        // Touching outside the dialog or pressing back also cancels it, as the close icon does.
        outDialog.setCanceledOnTouchOutside(true);
        outDialog.setCancelable(true);
        outDialog.show();
    }
}
