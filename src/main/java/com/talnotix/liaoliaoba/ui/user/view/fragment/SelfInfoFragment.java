/*
 * Shows one user's profile: charm or wealth indices, call times and prices, verification state, a
 * contribution ranking, received gifts and paged reviews. Data reaches the shared fields
 * personInfo, userinfo, devList, giftList, msgList and msgAdapterList in one of two ways: from a
 * CacheStore entry read in onCreateView, or from InfoPresenter through showPersonInfo. Both run on
 * mHandler and then send message 1 after 200 ms, which runs loadUIData to bind everything.
 * initView must bind the widgets before any render, because loadUIData reads them without checks.
 * The from flag, set by comparing the argument id with the logged-in id, decides which listeners
 * initView attaches and how loadUIData labels verification and the ranking. A receiver registered
 * in onCreateView and removed in onDestroy patches single fields or triggers a refetch.
 */
package com.talnotix.liaoliaoba.ui.user.view.fragment;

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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnotix.liaoliaoba.R;
import com.tormeria.CacheStore;
import com.talnotix.liaoliaoba.b.CacheKeys;
import com.talnotix.liaoliaoba.bean.DevoteBean;
import com.talnotix.liaoliaoba.bean.GiftBean;
import com.talnotix.liaoliaoba.bean.PersonInfo;
import com.talnotix.liaoliaoba.bean.UserInfo;
import com.talnotix.liaoliaoba.ui.user.adater.DevGridViewAdapter;
import com.talnotix.liaoliaoba.ui.user.adater.GiftGridViewAdapter;
import com.talnotix.liaoliaoba.ui.user.adater.JudgeListViewAdapter;
import com.talnotix.liaoliaoba.ui.user.presenter.InfoPresenter;
import com.talnotix.liaoliaoba.ui.user.view.fragment.base.ScrollAbleFragment;
import com.talnotix.liaoliaoba.ui.user.view.info.DevoteActivity;
import com.talnotix.liaoliaoba.ui.user.view.info.IUserInfoView;
import com.talnotix.liaoliaoba.ui.user.view.info.JudgePersonAct;
import com.talnotix.liaoliaoba.ui.user.view.info.RealAuthActivity;
import com.talnotix.liaoliaoba.ui.user.view.info.SendGiftActivity;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.talnotix.liaoliaoba.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料fragment
 */

public class SelfInfoFragment extends ScrollAbleFragment implements View.OnClickListener, IUserInfoView {

    /**
     * Stays "1" when there are no arguments or the argument id equals the logged-in id;
     * onCreateView switches it to "2" for any other id, including a missing one.
     */
    private String from = "1"; // 1：个人中心进来 跳转到认证界面 2：从其他地方进来
    /**
     * Dereferenced without a null check throughout loadUIData, so both data paths assign it before
     * they send message 1.
     */
    private UserInfo userinfo;
    private PersonInfo personInfo;
    private ImageView ivZhishu1; //魅力指数  财富指数
    private TextView tvZhishu1Name;
    private TextView tvZhishu1Value;
    private ImageView ivVoice; // 语音  视频
    private TextView tvVoice;
    private ImageView ivVideo;
    private TextView tvVideo;
    private LinearLayout llVoice;
    private LinearLayout llVideo;
    private ImageView ivZhishu2; //女神指数  打赏指数
    private TextView tvZhishu2Name;
    private TextView tvZhishu2Value;
    private ImageView ivAuth; //认证
    private TextView tvAuth;
    private TextView tvAuthTip;
    private ImageView imgProving;
    private TextView txtAddress; //地址
    private TextView txtJob; // 职业
    private TextView txtSign; // 签名
    private LinearLayout llJob;
    private LinearLayout llAddr;
    private View lineJob;
    private View lineAddr;
    private LinearLayout llProving; // 认证
    private LinearLayout llSign; // 签名
    private LinearLayout llVorates; //语音  视频
    private TextView tvVoiceVorates;
    private TextView tvVideoVorates;
    private View lineVorates;
    private TextView tvCalltime; // 接通 拨通
    private TextView txtRate; // 接通率
    private LinearLayout llRate;
    private View lineRate;
    private LinearLayout llCalltime; // 接通
    private View lineCalltime;
    private RelativeLayout devote_layout;
    private TextView kick_name;
    private ImageView img_icon;
    private GridView dev_gridview;
    private GridView gift_gridview;
    private DevGridViewAdapter devViewAdapter;
    private GiftGridViewAdapter giftAdapter;
    /**
     * These lists are filled in place by showPersonInfo, so the adapters built on them see new items
     * without being rebuilt.
     */
    private List<DevoteBean> devList;
    private List<GiftBean> giftList;
    private TextView gift_count;
    private TextView judge_count;
    private TextView send_gift;
    private TextView send_judge;
    private RelativeLayout rl_rank;//贡献榜布局
    private RelativeLayout rl_gift;//礼物布局
    private RelativeLayout rl_judge;//评价布局
    private View line_2;
    private TextView line_3;
    private TextView line_4;
    private ListView msg_listview;//评价列表
    private LinearLayout gift_empty;//没有礼物提示
    private LinearLayout juge_empty;//没有评价提示
    private List<String> msgList;
    /**
     * Comments split into pages of at most four, each page a subList view of msgList.
     * JudgeListViewAdapter is built on this list object, so showPersonInfo clears and refills it
     * and notifyDataSetChanged then reaches the adapter.
     */
    private List<List<String>> msgAdapterList;
    private JudgeListViewAdapter msgAdapter;
    /**
     * Registered at most once by registerBrodcat and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;
    private LinearLayout contain_layout;
    private ScrollView scrollView;
    private ImageView arrow1;
    private ImageView arrow2;
    private Context context;
    private CacheStore cache;
    /**
     * Inflated once; later onCreateView calls return and re-bind this same hierarchy.
     */
    private View view; // 父控件

    /**
     * Read from the "info_userId" argument; used in the cache key, in the refetch and as the
     * target id for the gift, review and ranking screens.
     */
    private String info_userId; // 传进来的用户id

    public InfoPresenter mPresenter; // 接口数据获取View&Presenter

    /**
     * Created without an explicit Looper, so it runs on the thread that constructs the fragment.
     * Message 1 renders, 2 hides the ranking, gift and review sections, and 3 shows them again.
     */
    @SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadUIData();
                    break;
                case 2: // 隐藏
                    // Checks that initView has bound all three layouts, since a hide or show
                    // message can arrive before any view exists.
                    if (rl_rank != null && rl_gift != null && rl_judge != null) {
                        rl_rank.setVisibility(View.GONE);
                        rl_gift.setVisibility(View.GONE);
                        rl_judge.setVisibility(View.GONE);
                    }
                    break;
                case 3: // 显示
                    if (rl_rank != null && rl_gift != null && rl_judge != null) {
                        rl_rank.setVisibility(View.VISIBLE);
                        rl_gift.setVisibility(View.VISIBLE);
                        rl_judge.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
       
        // 从个人中心跳转到此个人资料界面
        Bundle bundle = this.getArguments();
        // A new presenter is made on every onCreateView; it reports back through showPersonInfo
        // and the empty dialog and error callbacks below.
        mPresenter = new InfoPresenter(this, getActivity());
        if (bundle != null) {
            info_userId = bundle.getString("info_userId");
            // 如果用户id不是自己的id，则视为从其他地方进来
            if (!com.talnotix.liaoliaoba.b.UserManager.getInstance().getUserId().equals(info_userId)) {
                from = "2"; // 1：个人中心进来 跳转到认证界面 2：从其他地方进来
            }
        }

        context = getActivity();
        // Only the first call inflates; a later call keeps the earlier widgets, so listeners and
        // adapters set on them survive.
        if (view == null) {
            try {
                view = inflater.inflate(R.layout.frg_self_info, container, false);
            } catch (Exception e) {
                getActivity().finish();
            }
        }
        cache = CacheStore.getInstance(context);
        initView(view);
        // All six fields set means data was already loaded in this fragment instance, so it only
        // re-renders and skips the cache read.
        if (personInfo != null && userinfo != null && devList != null && giftList != null && msgList != null && msgAdapterList != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessageDelayed(1, 200);
                }
            });
        } else {
            // No data in memory yet: it tries the cache entry for this user, and a render is
            // scheduled only on a hit.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // 获取到缓存的数据entity
                    try {
                        // A failed read or cast counts as no cached data; then no render is
                        // scheduled and the screen waits for showPersonInfo.
                        personInfo = (PersonInfo) cache.getObject(CacheKeys.PERSON_INFO_CACHE_KEY + info_userId);
                    } catch (Exception e) {
                        personInfo = null;
                    }
                    if (personInfo != null) {
                        userinfo = personInfo.getUserinfo();
                        devList = personInfo.getDevoteinfo();
                        giftList = personInfo.getGiftinfo();
                        msgList = personInfo.getCommentinfo();
                        // A new page list is made here, while showPersonInfo clears and refills the
                        // existing one.
                        msgAdapterList = new ArrayList<List<String>>();
                        // 如果新获取的comment中有空字符串，则需要移除
                        if (msgList != null && msgList.size() > 0) {
                            // Removes blank comments before slicing, because subList views of a
                            // list that is changed structurally afterwards throw on access.
                            int pages = 0;
                            List<String> delList = new ArrayList<String>();
                            for (String comment : msgList) {
                                if (comment == null || comment.trim().equals("")) {
                                    delList.add(comment);
                                }
                            }
                            msgList.removeAll(delList);
                            // Rounds the page count up. For example, 9 comments give 9 / 4 + 1 = 3
                            // pages, while 8 comments give exactly 2.
                            if (msgList.size() % 4 == 0) {
                                pages = msgList.size() / 4;
                            } else {
                                pages = msgList.size() / 4 + 1;
                            }
                            // Every page but the last covers four items; the last runs to the end.
                            // With 9 comments the pages are [0,4), [4,8) and [8,9).
                            for (int i = 0; i < pages; i++) {
                                if (i + 1 < pages) {
                                    msgAdapterList.add(msgList.subList(i * 4, (i + 1) * 4));
                                } else {
                                    msgAdapterList.add(msgList.subList(i * 4, msgList.size()));
                                }
                            }
                        }
                        // Sent only when the cache held a profile; otherwise the screen waits for
                        // showPersonInfo.
                        mHandler.sendEmptyMessageDelayed(1, 200);
                    }
                }
            });
        }
        
        // Called after initView because the receiver writes into txtAddress, txtJob, txtSign and
        // llSign.
        registerBrodcat();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        com.tormeria.Logger.getInstance().log("SelfInfoFragment  onResume : ");

    }

    /**
     * Binds every widget from the given hierarchy and attaches the click listeners that do not
     * depend on the loaded data.
     */
    private void initView(View view) {
        // 主布局
        scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        contain_layout = (LinearLayout) view.findViewById(R.id.contain_layout);

        // 魅力值、女神值、语音和视频的通话时长
        ivZhishu1 = (ImageView) view.findViewById(R.id.iv_zhishu1);
        tvZhishu1Name = (TextView) view.findViewById(R.id.tv_zhishu1_name);
        tvZhishu1Value = (TextView) view.findViewById(R.id.tv_zhishu1_value);
        ivZhishu2 = (ImageView) view.findViewById(R.id.iv_zhishu2);
        tvZhishu2Name = (TextView) view.findViewById(R.id.tv_zhishu2_name);
        tvZhishu2Value = (TextView) view.findViewById(R.id.tv_zhishu2_value);
        ivVoice = (ImageView) view.findViewById(R.id.iv_voice);
        tvVoice = (TextView) view.findViewById(R.id.tv_voice);
        ivVideo = (ImageView) view.findViewById(R.id.iv_video);
        tvVideo = (TextView) view.findViewById(R.id.tv_video);

        llVoice = (LinearLayout) view.findViewById(R.id.ll_voice);
        llVideo = (LinearLayout) view.findViewById(R.id.ll_video);

        ivAuth = (ImageView) view.findViewById(R.id.iv_auth);
        tvAuth = (TextView) view.findViewById(R.id.tv_auth);
        tvAuthTip = (TextView) view.findViewById(R.id.tv_auth_tip);
        imgProving = (ImageView) view.findViewById(R.id.img_proving);

        // 职业和地址
        txtJob = (TextView) view.findViewById(R.id.txt_job);
        txtAddress = (TextView) view.findViewById(R.id.txt_address);
        txtSign = (TextView) view.findViewById(R.id.txt_sign);
        llJob = (LinearLayout) view.findViewById(R.id.ll_job);
        llAddr = (LinearLayout) view.findViewById(R.id.ll_addr);
        lineJob = view.findViewById(R.id.line_job);
        lineAddr = view.findViewById(R.id.line_addr);

        // 认证
        llProving = (LinearLayout) view.findViewById(R.id.ll_proving);
        // Attached for both values of from; onClick ignores taps on other users' profiles, and
        // loadUIData also disables the row for them.
        llProving.setOnClickListener(this);
        // 签名
        llSign = (LinearLayout) view.findViewById(R.id.ll_sign);

        // 语音和视频的价格
        llVorates = (LinearLayout) view.findViewById(R.id.ll_vorates);
        tvVoiceVorates = (TextView) view.findViewById(R.id.tv_voice_vorates);
        tvVideoVorates = (TextView) view.findViewById(R.id.tv_video_vorates);
        lineVorates = view.findViewById(R.id.line_vorates);
        // 接通和拨通时长
        tvCalltime = (TextView) view.findViewById(R.id.tv_calltime);
        // 接通率
        llRate = (LinearLayout) view.findViewById(R.id.ll_rate);
        txtRate = (TextView) view.findViewById(R.id.txt_rate);
        lineRate = view.findViewById(R.id.line_rate);
        // 接通/拨通时长
        llCalltime = (LinearLayout) view.findViewById(R.id.ll_calltime);
        lineCalltime = view.findViewById(R.id.line_calltime);

        // 贡献榜/守护榜
        rl_rank = (RelativeLayout) view.findViewById(R.id.rl_rank);
        line_2 = view.findViewById(R.id.line_2);

        kick_name = (TextView) view.findViewById(R.id.kick_name);
        img_icon = (ImageView) view.findViewById(R.id.img_icon);
        devote_layout = (RelativeLayout) view.findViewById(R.id.devote_layout);
        // The grids and list are looked up only when the fields are still null, so the adapters
        // set on them in loadUIData stay attached across re-binds.
        if (dev_gridview == null) {
            dev_gridview = (GridView) view.findViewById(R.id.dev_gridview);
        }

        // 礼物
        line_3 = (TextView) view.findViewById(R.id.line_3);
        rl_gift = (RelativeLayout) view.findViewById(R.id.rl_gift);
        gift_count = (TextView) view.findViewById(R.id.gift_count);
        send_gift = (TextView) view.findViewById(R.id.send_gift);
        if (gift_gridview == null) {
            gift_gridview = (GridView) view.findViewById(R.id.gift_gridview);
        }
        gift_empty = (LinearLayout) view.findViewById(R.id.gift_empty);
        // 箭头
        arrow1 = (ImageView) view.findViewById(R.id.icon_arrow1);
        arrow2 = (ImageView) view.findViewById(R.id.icon_arrow2);

        // 评价
        line_4 = (TextView) view.findViewById(R.id.line_4);
        rl_judge = (RelativeLayout) view.findViewById(R.id.rl_judge);
        judge_count = (TextView) view.findViewById(R.id.judge_count);
        send_judge = (TextView) view.findViewById(R.id.send_judge);
        if (msg_listview == null) {
            msg_listview = (ListView) view.findViewById(R.id.listview);
        }
        juge_empty = (LinearLayout) view.findViewById(R.id.juge_empty);

        // 判断是否显示箭头和“赠送”文字及点击监听
        if ("2".equals(from)) {// 此人id和自己id不同，则显示箭头和“赠送”文字
            // 点击监听：赠送礼物
            rl_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Until the user's data has arrived there is nothing to open the gift screen with.
                    if (userinfo != null) {
                        String head = com.talnotix.liaoliaoba.b.UserManager.getInstance().getIcon(userinfo.getIcon());
                        // The avatar passed on comes from UserManager.getIcon applied to the
                        // user's icon value.
                        SendGiftActivity.startSendGiftAct(getActivity(), from, info_userId, userinfo.getNickname(), userinfo.getSex(), head, "1", "");
                    }
                }
            });
            send_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userinfo != null) {
                        String head = com.talnotix.liaoliaoba.b.UserManager.getInstance().getIcon(userinfo.getIcon());
                        SendGiftActivity.startSendGiftAct(getActivity(), from, info_userId, userinfo.getNickname(), userinfo.getSex(), head, "1", "");
                    }
                }
            });
            gift_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    if (userinfo != null) {
                        String head = com.talnotix.liaoliaoba.b.UserManager.getInstance().getIcon(userinfo.getIcon());
                        SendGiftActivity.startSendGiftAct(getActivity(), from, info_userId, userinfo.getNickname(), userinfo.getSex(), head, "1", "");
                    }
                }
            });
            // 点击监听：用户评价
            rl_judge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The review screen needs only the target id, so this listener works before
                    // any data arrives.
                    JudgePersonAct.start(getActivity(), info_userId);
                }
            });
            send_judge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JudgePersonAct.start(getActivity(), info_userId);
                }
            });
        } else {// 如果是自己的id，则不显示箭头和“赠送”,且不监听点击事件
            // On one's own profile no listeners go on the gift and review sections, and their
            // arrows and send labels are hidden.
            arrow1.setVisibility(View.GONE);
            arrow2.setVisibility(View.GONE);
            send_gift.setVisibility(View.GONE);
            send_judge.setVisibility(View.GONE);
        }
    }

    /**
     * Requires initView to have run and userinfo to be set. It binds every field of the profile,
     * then decides which rows and sections are visible from the data and from.
     */
    private void loadUIData() {
        String sex = userinfo.getSex();
        // Sex "1" shows charm and goddess values, the price row and the answered-time label. Any
        // other value, null included, shows wealth and reward values and hides the price and rate
        // rows.
        if ("1".equals(sex)) {
            // 魅力值、女神值
            ivZhishu1.setImageResource(R.drawable.zhishu_ml);
            ivZhishu2.setImageResource(R.drawable.zhishu_goddess);
            tvZhishu1Name.setText("魅力指数");
            tvZhishu2Name.setText("女神指数");
            tvZhishu1Value.setText(userinfo.getCharm() + "");
            tvZhishu2Value.setText(userinfo.getGoddessval() + "");
            // 语音视频价格、接通时长、接通率
            llVorates.setVisibility(View.VISIBLE);
            lineVorates.setVisibility(View.VISIBLE);
            tvCalltime.setText("接通时长");
            // The check below hides llRate again when the rate is empty.
            if ("0".equals(userinfo.getCallsuccesrate())) {
                llRate.setVisibility(View.GONE);
                lineRate.setVisibility(View.GONE);
            } else {
                llRate.setVisibility(View.VISIBLE);
                lineRate.setVisibility(View.VISIBLE);
            }


        } else {
            ivZhishu1.setImageResource(R.drawable.zhishu_cf);
            ivZhishu2.setImageResource(R.drawable.zhishu_ds);
            tvZhishu1Name.setText("财富指数");
            tvZhishu2Name.setText("打赏指数");
            tvZhishu1Value.setText(userinfo.getMoney() + "");
            tvZhishu2Value.setText(userinfo.getEnjoyplay() + "");
            // 语音视频价格、拨通时长
            llVorates.setVisibility(View.GONE);
            lineVorates.setVisibility(View.GONE);
            tvCalltime.setText("拨通时长");
            llRate.setVisibility(View.GONE);
            lineRate.setVisibility(View.GONE);
        }
        // 接通/拨通时长
        if ("0".equals(userinfo.getVideocalltime()) && "0".equals(userinfo.getVoicecalltime())) {
            llCalltime.setVisibility(View.GONE);
            lineCalltime.setVisibility(View.GONE);
        }else {
            llCalltime.setVisibility(View.VISIBLE);
            lineCalltime.setVisibility(View.VISIBLE);
        }
        tvVoice.setText(userinfo.getVoicecalltime() + "分钟");
        tvVideo.setText(userinfo.getVideocalltime() + "分钟");
        if (userinfo.getVoicecalltime().equals("0")) {
            llVoice.setVisibility(View.GONE);
        } else {
            llVoice.setVisibility(View.VISIBLE);
        }
        if (userinfo.getVideocalltime().equals("0")) {
            llVideo.setVisibility(View.GONE);
        } else {
            llVideo.setVisibility(View.VISIBLE);
        }
        // 语音和视频的价格
        tvVoiceVorates.setText(userinfo.getVorates() + "金币/分钟");
        tvVideoVorates.setText(userinfo.getVirates() + "金币/分钟");
        // 当价格为“0”的时候显示“免费”
        if ("0".equals(userinfo.getVorates())) {
            tvVoiceVorates.setText("  免费");
        }
        if ("0".equals(userinfo.getVirates())) {
            tvVideoVorates.setText("  免费");
        }
        // A null or empty rate hides the rate row even for sex "1". Otherwise only the text is set
        // and the visibility chosen above stays, so for other sexes the row remains hidden.
        if (AppUtils.isNullOrEmpty(userinfo.getCallsuccesrate())) {
            llRate.setVisibility(View.GONE);
        }else {
            txtRate.setText(userinfo.getCallsuccesrate() + "");
        }

        // 签名
        txtSign.setText(userinfo.getTxtsign());

        // 职业和地址
        String info_job = userinfo.getJob(); // 工作
        // Appending "" turns a null job into the text "null", but the row is hidden below in that
        // case.
        txtJob.setText(info_job + "");
        // On one's own profile the row is shown, then hidden again when the job is null or empty;
        // another user's row is hidden when the job is null or empty.
        if ("2".equals(from) && AppUtils.isNullOrEmpty(info_job)) {
            llJob.setVisibility(View.GONE);
            lineJob.setVisibility(View.GONE);
        } else {
            llJob.setVisibility(View.VISIBLE);
            lineJob.setVisibility(View.VISIBLE);
            if (info_job == null || "".equals(info_job)) {
                llJob.setVisibility(View.GONE);
                lineJob.setVisibility(View.GONE);
            }
        }

        String info_address = userinfo.getCity();// 地址
        txtAddress.setText(info_address + "");
        // Same visibility rule as the job row, applied to the city.
        if ("2".equals(from) && AppUtils.isNullOrEmpty(info_address)) {
            llAddr.setVisibility(View.GONE);
            lineAddr.setVisibility(View.GONE);
        } else {
            llAddr.setVisibility(View.VISIBLE);
            lineAddr.setVisibility(View.VISIBLE);
            if (info_address == null || "".equals(info_address)) {
                llAddr.setVisibility(View.GONE);
                lineAddr.setVisibility(View.GONE);
            }
        }

        // The adapter is made on the first render with the current list; later renders hand the
        // list over again through setList.
        if (devViewAdapter == null) {
            devViewAdapter = new DevGridViewAdapter(context, devList, from, info_userId);
            dev_gridview.setAdapter(devViewAdapter);
            dev_gridview.setFocusable(false);
        } else {
            devViewAdapter.setList(devList);
        }

        // For example, 5 gifts show "(5)", and a null or empty list shows "(0)".
        if (giftList == null || giftList.size() == 0) {
            gift_count.setText("(0)");
        } else {
            gift_count.setText("(" + giftList.size() + ")");
        }
        if (giftAdapter == null) {
            giftAdapter = new GiftGridViewAdapter(context, giftList);
            gift_gridview.setAdapter(giftAdapter);
            gift_gridview.setFocusable(false);
        } else {
            giftAdapter.setList(giftList);
        }

        // The count reflects comments after blank removal in the cache path, and all comments as
        // received in showPersonInfo.
        if (msgList == null || msgList.size() == 0) {
            judge_count.setText("(0)");
        } else {
            judge_count.setText("(" + msgList.size() + ")");
        }

        // Only notifies, relying on msgAdapterList being the same object the adapter was built
        // with.
        if (msgAdapter == null) {
            msgAdapter = new JudgeListViewAdapter(context, msgAdapterList);
            msg_listview.setAdapter(msgAdapter);
            msg_listview.setFocusable(false);
        } else {
            msgAdapter.notifyDataSetChanged();
        }

        // 根据用户来源控制显示隐藏
        String isauth;
        // For one's own profile, the verification row is enabled with a tip and a hint image while
        // unverified. The ranking is titled as a contribution list with four columns, and the row,
        // grid items and layout all open DevoteActivity. These listeners are reattached on every
        // render.
        if ("1".equals(from)) {// 1：个人中心进来 跳转到认证界面
            // 判断是否认证
            isauth = userinfo.getIsauth();
            llProving.setEnabled(true);
            if ("1".equals(isauth)) {
                tvAuth.setVisibility(View.VISIBLE);
                tvAuth.setText("已认证");
                ivAuth.setVisibility(View.VISIBLE);
                tvAuthTip.setVisibility(View.INVISIBLE);
                imgProving.setVisibility(View.GONE);
            } else {
                tvAuth.setVisibility(View.VISIBLE);
                tvAuth.setText("未认证");
                ivAuth.setVisibility(View.GONE);
                tvAuthTip.setVisibility(View.VISIBLE);
                imgProving.setVisibility(View.VISIBLE);
            }
            kick_name.setText("贡献榜");
            img_icon.setVisibility(View.VISIBLE);
            rl_rank.setOnClickListener(this);
            dev_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    DevoteActivity.startDevoteActivity(getActivity());
                }
            });
            devote_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DevoteActivity.startDevoteActivity(getActivity());
                }
            });
            dev_gridview.setNumColumns(4);
        } else { // "2"
            // 判断是否认证
            isauth = userinfo.getIsauth();
            llProving.setEnabled(false);
            if ("1".equals(isauth)) {
                tvAuth.setVisibility(View.VISIBLE);
                tvAuth.setText("已认证");
                ivAuth.setVisibility(View.VISIBLE);
                tvAuthTip.setVisibility(View.GONE);
                imgProving.setVisibility(View.GONE);
            } else {
                tvAuth.setVisibility(View.VISIBLE);
                tvAuth.setText("未认证");
                ivAuth.setVisibility(View.GONE);
                tvAuthTip.setVisibility(View.GONE);
                imgProving.setVisibility(View.GONE);
            }

            // 签名
            if (AppUtils.isNullOrEmpty(userinfo.getTxtsign())) {
                llSign.setVisibility(View.GONE);
            } else {
                llSign.setVisibility(View.VISIBLE);
            }

            kick_name.setText("守护榜");
            img_icon.setVisibility(View.GONE);
            dev_gridview.setNumColumns(3);
        }

        // The ranking section and its divider hide whenever the list is null or empty, whatever
        // the value of from.
        if (devList == null || devList.size() == 0) {
            rl_rank.setVisibility(View.GONE);
            line_2.setVisibility(View.GONE);
        } else {
            rl_rank.setVisibility(View.VISIBLE);
            line_2.setVisibility(View.VISIBLE);
        }

        // The empty-gift hint appears only on other users' profiles; one's own empty list shows
        // nothing.
        if (giftList == null || giftList.size() == 0) {
            gift_empty.setVisibility(View.VISIBLE);
            if ("1".equals(from)) {
                gift_empty.setVisibility(View.GONE);
            }
        } else {
            gift_empty.setVisibility(View.GONE);
        }
        // Same rule as the gift hint, applied to reviews.
        if (msgList == null || msgList.size() == 0) {
            juge_empty.setVisibility(View.VISIBLE);
            if ("1".equals(from)) {
                juge_empty.setVisibility(View.GONE);
            }
        } else {
            juge_empty.setVisibility(View.GONE);
        }

        // The height is kept once it is non-zero; a render before layout reads 0 and the next
        // render tries again.
        if (viewHeight == 0) {
            viewHeight = contain_layout.getHeight();
        }
        com.tormeria.Logger.getInstance().log("setViewHeight  mHandler: " + viewHeight);
    }
    
    private int viewHeight = 0;

    @Override
    public void onPause() {
        super.onPause();
        com.tormeria.Logger.getInstance().log("SelfInfoFragment  onPause : ");
    }

    /**
     * Handles the ranking row and the verification row, the two views registered with this
     * fragment as their listener.
     */
    @Override
    public void onClick(View v) {
        // 认证和贡献榜/守护榜切换点击监听
        switch (v.getId()) {
            case R.id.rl_rank: // 贡献榜
                DevoteActivity.startDevoteActivity(getActivity());
                break;
            case R.id.ll_proving: // 认证
                if ("2".equals(from)) { // 查看他人资料时不处理
                    return;
                } else {
                    // Before data arrives a tap does nothing. Any status other than the four
                    // listed, including null, also does nothing.
                    if (userinfo != null) {
                        String isauth = userinfo.getIsauth(); // 0未认证；1已认证；2认证中；3认证不通过
                        if ("0".equals(isauth) || "3".equals(isauth)) { // 未认证//认证不通过
                            Intent intent = new Intent(getActivity(), RealAuthActivity.class);
                            startActivity(intent);
                        } else if ("1".equals(isauth)) { // 已认证
                            ToastUtil.getInstance().show(context, "你已经认证成功！");
                        } else if ("2".equals(isauth)) { // 认证中
                            ToastUtil.getInstance().show(context, "认证中！");
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field lets a later registerBrodcat call register again.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void registerBrodcat() {
        // The null check stops a second registration when onCreateView runs again on the same
        // instance.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Address and job updates only replace the text. Row visibility is not
                    // re-evaluated, so a row hidden for an empty value stays hidden.
                    if (action.equals("com.talnotix.liaoliaoba.ACTION_UPDATE_ADDRESS")) {
                        String addr = intent.getStringExtra("update_address");
                        txtAddress.setText(addr);
                    }else if (action.equals("com.talnotix.liaoliaoba.ACTION_UPDATE_JOB")) {
                        String job = intent.getStringExtra("update_job");
                        txtJob.setText(job);
                    }else if (action.equals("com.talnotix.liaoliaoba.ACTION_UPDATE_SIGN")) {
                        String sign = intent.getStringExtra("update_sign");
                        // A null or empty signature leaves the current signature and row
                        // visibility unchanged.
                        if (!AppUtils.isNullOrEmpty(sign)) {
                        	llSign.setVisibility(View.VISIBLE);
                            txtSign.setText(sign);
                        } 
                    }else if (action.equals("com.talnotix.liaoliaoba.ACTION_UPDATE_PERSON")) { // 当前界面更新
                        // This refetch with "all" comes back through showPersonInfo, which rebuilds
                        // every list and re-renders.
                        mPresenter.getOtherPersonInfo(info_userId, "all");
                    }
                }
            };
            // Receives four actions, registered on the hosting activity.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.talnotix.liaoliaoba.ACTION_UPDATE_ADDRESS");
            intentFilter.addAction("com.talnotix.liaoliaoba.ACTION_UPDATE_JOB");
            intentFilter.addAction("com.talnotix.liaoliaoba.ACTION_UPDATE_SIGN");
            intentFilter.addAction("com.talnotix.liaoliaoba.ACTION_UPDATE_PERSON");
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Loading and error callbacks do nothing here, so a failed fetch leaves whatever data was
     * shown before.
     */
    @Override
    public void dismissLoadDialog() {
    }

    @Override
    public void showInfoError(String msg) {
    }

    /**
     * Hands the work to mHandler, so the shared fields change on the same thread as loadUIData and
     * never during a render.
     */
    @Override
    public void showPersonInfo(final PersonInfo info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                personInfo = info;

                userinfo = personInfo.getUserinfo();
                // 贡献榜列表
                if (devList != null) {
                    devList.clear();
                } else {
                    devList = new ArrayList<DevoteBean>();
                }
                if (personInfo.getDevoteinfo() != null) {
                    devList.addAll(personInfo.getDevoteinfo());
                }
                // 礼物列表
                if (giftList != null) {
                    giftList.clear();
                } else {
                    giftList = new ArrayList<GiftBean>();
                }
                if (personInfo.getGiftinfo() != null) {
                    giftList.addAll(personInfo.getGiftinfo());
                }

                // 评论列表
                msgList = personInfo.getCommentinfo();
                if (msgAdapterList != null) {
                    msgAdapterList.clear();
                } else {
                    msgAdapterList = new ArrayList<List<String>>();
                }
                if (msgList != null && msgList.size() > 0) {
                    int pages = 0;
                    if (msgList.size() % 4 == 0) {
                        pages = msgList.size() / 4;
                    } else {
                        pages = msgList.size() / 4 + 1;
                    }
                    for (int i = 0; i < pages; i++) {
                        if (i + 1 < pages) {
                            msgAdapterList.add(msgList.subList(i * 4, (i + 1) * 4));
                        } else {
                            msgAdapterList.add(msgList.subList(i * 4, msgList.size()));
                        }
                    }
                }

                // The render follows 200 ms later, after the lists are complete.
                mHandler.sendEmptyMessageDelayed(1, 200);
            }
        });
    }

    @Override
    public void showLoadDialog() {
    }


    @Override
    public View getScrollableView() {
        return scrollView;
    }
}
