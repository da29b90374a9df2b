/*
 * Runs a reward-task screen whose progress is stored in AppSettings flags and counters, keyed by
 * the constants below. initView and initDayView read those keys and put each task button into one
 * of three states: claimed (grey and not clickable), ready to claim (calls haveMoney), or not
 * started (opens the screen or dialog that does the task). When a reward request succeeds or
 * reports already claimed, the task is marked claimed locally and message 1 is posted to mHandler,
 * which rebuilds the buttons. Share results, returning activities and a broadcast trigger the same
 * rebuild. Daily keys are wiped whenever TimeUtils.isAnotherDay reports a new day.
 */
package com.talnotix.liaoliaoba.ui.user.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.b.UserManager;
import com.tormeria.AppSettings;
import com.talnotix.liaoliaoba.database.User;
import com.talnotix.liaoliaoba.database.User_;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.ui.discover.view.PublishEventAct;
import com.talnotix.liaoliaoba.ui.user.view.info.EditPersonalAct;
import com.talnotix.liaoliaoba.ui.user.view.info.EditSignAct;
import com.talnotix.liaoliaoba.ui.user.view.info.RealAuthActivity;
import com.talnotix.liaoliaoba.ui.user.view.photo.PhotoGridActivity;
import com.tormeria.Logger;
import com.talnotix.liaoliaoba.utils.TimeUtils;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONObject;

/**
 * Builds on the uikit UI activity. State changes made here are written to AppSettings before
 * initView is re-run, so reopening the screen shows the same button states.
 */
public class EarnMoneyActivity extends UI {
    /**
     * Request code for the real-name auth screen. onActivityResult rebuilds the task buttons when
     * a result with this code comes back.
     */
    public static final int REQUEST_CODE_FACE = 13;
    /**
     * Request code shared by the photo, personal-info and signature screens. Any result with this
     * code rebuilds the buttons, whatever its resultCode.
     */
    public static final int REQUEST_CODE_NAME = 14;
    // 任务状态的存储键 (AppSettings)
    public static final String VIDEO_DONE = "earn_video_done", PHOTO_DONE = "earn_photo_done",
            VOICE_DONE = "earn_voice_done", TXT_DONE = "earn_txt_done";
    /**
     * Claimed flags win over the matching done flags, because initView checks the claimed flag
     * first: a task stays grey even while its done flag is still true. initDayView never clears
     * these four one-time keys or their done flags.
     */
    public static final String VIDEO_CLAIMED = "earn_video_claimed", PHOTO_CLAIMED = "earn_photo_claimed",
            VOICE_CLAIMED = "earn_voice_claimed", TXT_CLAIMED = "earn_txt_claimed";
    /**
     * DAY_START_TIME holds the millisecond timestamp that initDayView compares with the current
     * time. EARN_OPENED lets onCreate write that timestamp only on the first ever open.
     */
    public static final String DAY_START_TIME = "earn_day_start_time", EARN_OPENED = "earn_opened";
    /**
     * Daily counters. GIFT_COUNT and FOLLOW_COUNT unlock a claim at 10 and MESSAGE_COUNT at 20.
     * This class only reads them and sets them back to zero on a new day.
     */
    public static final String NEWS_DONE = "earn_news_done", GIFT_COUNT = "earn_gift_count",
            FOLLOW_COUNT = "earn_follow_count", MESSAGE_COUNT = "earn_message_count";
    /**
     * Per-platform shared flags. umShareListener.onResult sets one true after a share, and
     * getMoneyByShare sets it back to false when it turns the share into a claim. shareSuccessed
     * is true if any one of them is set.
     */
    public static final String WEIXIN_SHARED = "earn_weixin_shared", CIRCLE_SHARED = "earn_circle_shared",
            QQ_SHARED = "earn_qq_shared", QZONE_SHARED = "earn_qzone_shared", SINA_SHARED = "earn_sina_shared";
    public static final String NEWS_CLAIMED = "earn_news_claimed", GIFT_CLAIMED = "earn_gift_claimed",
            FOLLOW_CLAIMED = "earn_follow_claimed", MESSAGE_CLAIMED = "earn_message_claimed";
    /**
     * Per-platform claimed flags. Once one is true, onResult no longer raises that platform's
     * shared flag, so each platform can pay out once between daily resets. inviteFriended is true
     * only when all five are set.
     */
    public static final String WEIXIN_SHARE_CLAIMED = "earn_weixin_share_claimed",
            CIRCLE_SHARE_CLAIMED = "earn_circle_share_claimed", QQ_SHARE_CLAIMED = "earn_qq_share_claimed",
            QZONE_SHARE_CLAIMED = "earn_qzone_share_claimed", SINA_SHARE_CLAIMED = "earn_sina_share_claimed";

    private ImageView back_btn;

    private TextView btn_1;
    private TextView btn_2;
    private TextView btn_3;
    private TextView btn_4;

    private TextView b_1;
    private TextView b_2;
    private TextView b_3;
    private TextView b_4;
    private TextView b_5;
    private TextView b_6;

    private TextView giftCount;
    private TextView focusCount;
    private TextView messageCount;

    /**
     * Points at this activity. Listeners and server callbacks use it where they need a Context.
     */
    private Context context;

    /**
     * Holds the publish-choice dialog so its own buttons can cancel it. showShareDialog uses a
     * separate local dialog instead.
     */
    private Dialog outDialog;

    /**
     * Each branch that offers a claim overwrites this. After initView it holds the category of the
     * last such task in build order, with the daily tasks last.
     */
    private String categroy_type = "";

    /**
     * Defaults used by the share dialog until getShareImgUrl replaces both from the server reply.
     * If the reply never arrives or contains no link, shares use these values.
     */
    private String shareUrl = "http://app.share.example";
    private String shareContent = "聊聊吧，一切将在这里发生。";

    /**
     * Created in registerBrodcat. onDestroy unregisters it and sets it back to null.
     */
    private BroadcastReceiver receiver;

    /**
     * Local ObjectBox row for the logged-in user. It is read only to supply the photo task's
     * userId extra.
     */
    private User userInfo = null;

    /**
     * Starts the screen with no extras; all state comes from AppSettings and UserManager.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EarnMoneyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_money);
        // Looks up the stored User whose userid equals the logged-in user's id as a string,
        // ignoring case. findFirst gives the first match, or null when no row matches.
        userInfo = ((BApplication) BApplication.mContext).getBoxStore().boxFor(User.class).query()
                .equal(User_.userid, UserManager.getInstance().getUserBean().userid + "", io.objectbox.query.QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst();
        context = this;
        // initView runs before the first-open block below. So on the very first open, initDayView
        // reads DAY_START_TIME before this method writes it.
        initView();
        // Registered after the views are built, because the receiver's only action is to re-run
        // initView.
        registerBrodcat();
        // Starts the asynchronous fetch of the share text and link with category "text". The share
        // dialog uses whatever values are current when a platform is tapped.
        getShareImgUrl(UserManager.getInstance().getUserBean().userid + "", "text");
        // statistic
        if (!AppSettings.getBoolean(EARN_OPENED, false)) {
            // Runs only on the first ever open. After that EARN_OPENED stays true, and only the
            // new-day reset in initDayView moves the start time.
            long startTime = System.currentTimeMillis();
            AppSettings.putLong(DAY_START_TIME, startTime);
        }
        AppSettings.putBoolean(EARN_OPENED, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking for the Umeng analytics SDK. Each onPageStart is paired with onPageEnd in
        // onPause under the same page name.
        MobclickAgent.onPageStart("EarnCoinsPage");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EarnCoinsPage");
    }

    /**
     * Re-run by the handler, onActivityResult and the broadcast receiver, so each call looks the
     * views up again and replaces their listeners instead of assuming a first run. It ends by
     * calling initDayView for the daily tasks.
     */
    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EarnMoneyActivity.this.finish();
            }
        });

        giftCount = (TextView) findViewById(R.id.giftCount);
        focusCount = (TextView) findViewById(R.id.focusCount);
        messageCount = (TextView) findViewById(R.id.messageCount);

        // 任务一
        btn_1 = (TextView) findViewById(R.id.btn_1);
        // Each one-time task uses the same three-way check: claimed, then done, then not started.
        // The order matters because a claimed task can still have its done flag set.
        if (AppSettings.getBoolean(VIDEO_CLAIMED, false)) {
            btn_1.setBackgroundResource(R.drawable.earn_buk_hui);
            btn_1.setText("已领取");
            btn_1.setTextColor(getResources().getColor(R.color.gg_99));
            // setClickable(false) also stops a listener attached by an earlier rebuild from
            // firing, since setOnClickListener had made the view clickable.
            btn_1.setClickable(false);
        } else if (AppSettings.getBoolean(VIDEO_DONE, false)) {
            btn_1.setBackgroundResource(R.drawable.earn_buk);
            btn_1.setText("领取");
            categroy_type = "video";
            btn_1.setTextColor(getResources().getColor(R.color.gg_titile));
            btn_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    haveMoney("video");
                }
            });
        } else {
            // Not started: the button shows go and opens the screen that completes the task. The
            // done flag is not written in this class.
            btn_1.setBackgroundResource(R.drawable.earn_money_kong);
            btn_1.setText("前往");
            btn_1.setTextColor(getResources().getColor(R.color.gg_yellow_main));
            btn_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the auth status string. "0" opens real-name auth for a result, "1" and
                    // "2" only show a toast, and any other value does nothing.
                    String auth = UserManager.getInstance().getLoginInfo().getUserinfo().getIsauth();
                    if ("0".equals(auth)) {
                        // 未认证
                        Intent intent = new Intent(EarnMoneyActivity.this, RealAuthActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_FACE);
                    } else if ("1".equals(auth)) {
                        // 已认证成功

                        ToastUtil.getInstance().show(EarnMoneyActivity.this, "已认证成功！");
                    } else if ("2".equals(auth)) {
                        // 认证中
                        ToastUtil.getInstance().show(EarnMoneyActivity.this, "认证中...");
                    }
                }
            });
        }
        // 任务二
        btn_2 = (TextView) findViewById(R.id.btn_2);
        if (AppSettings.getBoolean(PHOTO_CLAIMED, false)) {
            btn_2.setBackgroundResource(R.drawable.earn_buk_hui);
            btn_2.setText("已领取");
            btn_2.setTextColor(getResources().getColor(R.color.gg_99));
            btn_2.setClickable(false);
        } else if (AppSettings.getBoolean(PHOTO_DONE, false)) {
            btn_2.setBackgroundResource(R.drawable.earn_buk);
            btn_2.setText("领取");
            categroy_type = "photo";
            btn_2.setTextColor(getResources().getColor(R.color.gg_titile));
            btn_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    haveMoney("photo");
                }
            });
        } else {
            btn_2.setBackgroundResource(R.drawable.earn_money_kong);
            btn_2.setText("前往");
            btn_2.setTextColor(getResources().getColor(R.color.gg_yellow_main));
            btn_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PhotoGridActivity.class);
                    // Passes the userid of the ObjectBox row loaded in onCreate.
                    intent.putExtra("userId", userInfo.userid);
                    // The return comes back through onActivityResult under REQUEST_CODE_NAME and
                    // rebuilds the buttons, so a done flag set meanwhile shows as claimable.
                    startActivityForResult(intent, REQUEST_CODE_NAME);
                }
            });
        }
        // 任务三
        btn_3 = (TextView) findViewById(R.id.btn_3);
        if (AppSettings.getBoolean(VOICE_CLAIMED, false)) {
            btn_3.setBackgroundResource(R.drawable.earn_buk_hui);
            btn_3.setText("已领取");
            btn_3.setTextColor(getResources().getColor(R.color.gg_99));
            btn_3.setClickable(false);
        } else if (AppSettings.getBoolean(VOICE_DONE, false)) {
            btn_3.setBackgroundResource(R.drawable.earn_buk);
            btn_3.setText("领取");
            categroy_type = "voice";
            btn_3.setTextColor(getResources().getColor(R.color.gg_titile));
            btn_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    haveMoney("voice");
                }
            });
        } else {
            btn_3.setBackgroundResource(R.drawable.earn_money_kong);
            btn_3.setText("前往");
            btn_3.setTextColor(getResources().getColor(R.color.gg_yellow_main));
            btn_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EditPersonalAct.class);
                    // Uses the same request code as the photo and signature tasks, so all three
                    // share one rebuild path.
                    startActivityForResult(intent, REQUEST_CODE_NAME);
                }
            });
        }
        // 任务四
        btn_4 = (TextView) findViewById(R.id.btn_4);
        if (AppSettings.getBoolean(TXT_CLAIMED, false)) {
            btn_4.setBackgroundResource(R.drawable.earn_buk_hui);
            btn_4.setText("已领取");
            btn_4.setTextColor(getResources().getColor(R.color.gg_99));
            btn_4.setClickable(false);
        } else {
            // Same three states as the other one-time tasks, nested one level deeper.
            if (AppSettings.getBoolean(TXT_DONE, false)) {
                btn_4.setBackgroundResource(R.drawable.earn_buk);
                btn_4.setText("领取");
                categroy_type = "txt";
                btn_4.setTextColor(getResources().getColor(R.color.gg_titile));
                btn_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        haveMoney("txt");
                    }
                });
            } else {
                btn_4.setBackgroundResource(R.drawable.earn_money_kong);
                btn_4.setText("前往");
                btn_4.setTextColor(getResources().getColor(R.color.gg_yellow_main));
                btn_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(EarnMoneyActivity.this, EditSignAct.class);
                        startActivityForResult(intent, REQUEST_CODE_NAME);
                    }
                });
            }
        }
            // This button only opens the comment screen. It has no stored state and is never
            // switched to another state.
            b_5 = (TextView) findViewById(R.id.b_5);
            b_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentActivity.startCommentActivity(EarnMoneyActivity.this);
                }
            });

        // 每日任务
        initDayView();
    }

    /**
     * 初始化
     */
    private void initDayView() {
        // b_5 is left out here because initView wires it separately.
        b_1 = (TextView) findViewById(R.id.b_1);
        b_2 = (TextView) findViewById(R.id.b_2);
        b_3 = (TextView) findViewById(R.id.b_3);
        b_4 = (TextView) findViewById(R.id.b_4);
        b_6 = (TextView) findViewById(R.id.b_6);

        // Defaults to 0 when no start time has been stored yet.
        long lastStartTime = AppSettings.getLong(DAY_START_TIME, 0L);
        long endTime = System.currentTimeMillis();
        // When TimeUtils.isAnotherDay is true for the stored start time and now, every daily task is
        // reset and now becomes the new start time. The reset therefore runs once, until
        // isAnotherDay is true again for the new time.
        if (TimeUtils.isAnotherDay(lastStartTime, endTime)) {
            AppSettings.putLong(DAY_START_TIME, endTime);
            // 任务五还原
            AppSettings.putBoolean(NEWS_DONE, false);
            // In the reset branch b_1 goes straight to the go state without reading flags, because
            // every flag it could read is cleared in this branch.
            b_1.setBackgroundResource(R.drawable.earn_money_kong);
            b_1.setText("前往");
            b_1.setTextColor(getResources().getColor(R.color.gg_yellow_main));
            b_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPublishChoose(context);
                }
            });
            // 任务六还原
            // 送礼物
            AppSettings.putInt(GIFT_COUNT, 0);
            // Only the look and text of b_2 to b_4 are set in this branch. Their count labels are
            // not rewritten here.
            b_2.setBackgroundResource(R.drawable.earn_money_kong);
            b_2.setText("进行中");
            b_2.setTextColor(getResources().getColor(R.color.gg_yellow_main));

            // 关注
            AppSettings.putInt(FOLLOW_COUNT, 0);
            b_3.setBackgroundResource(R.drawable.earn_money_kong);
            b_3.setText("进行中");
            b_3.setTextColor(getResources().getColor(R.color.gg_yellow_main));

            // 发消息
            AppSettings.putInt(MESSAGE_COUNT, 0);
            b_4.setBackgroundResource(R.drawable.earn_money_kong);
            b_4.setText("进行中");
            b_4.setTextColor(getResources().getColor(R.color.gg_yellow_main));

            // 邀请好友
            AppSettings.putBoolean(CIRCLE_SHARED, false);

            // The share button also returns to go, opening the share dialog, because no shared or
            // claimed flag survives this reset.
            b_6.setBackgroundResource(R.drawable.earn_money_kong);
            b_6.setText("前往");
            b_6.setTextColor(getResources().getColor(R.color.gg_yellow_main));
            b_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog();
                }
            });

            // 还原所有任务状态
            AppSettings.putBoolean(NEWS_CLAIMED, false);
            AppSettings.putBoolean(GIFT_CLAIMED, false);
            AppSettings.putBoolean(FOLLOW_CLAIMED, false);
            AppSettings.putBoolean(MESSAGE_CLAIMED, false);

            AppSettings.putBoolean(WEIXIN_SHARE_CLAIMED, false);
            AppSettings.putBoolean(CIRCLE_SHARE_CLAIMED, false);
            AppSettings.putBoolean(QQ_SHARE_CLAIMED, false);
            AppSettings.putBoolean(QZONE_SHARE_CLAIMED, false);
            AppSettings.putBoolean(SINA_SHARE_CLAIMED, false);

            AppSettings.putBoolean(WEIXIN_SHARED, false);
            AppSettings.putBoolean(CIRCLE_SHARED, false);
            AppSettings.putBoolean(QQ_SHARED, false);
            AppSettings.putBoolean(QZONE_SHARED, false);
            AppSettings.putBoolean(SINA_SHARED, false);
        } else {
            // 任务五

            if (AppSettings.getBoolean(NEWS_CLAIMED, false)) {
                // 已领取
                b_1.setBackgroundResource(R.drawable.earn_buk_hui);
                b_1.setText("已领取");
                b_1.setTextColor(getResources().getColor(R.color.gg_99));
                b_1.setClickable(false);
            } else if (AppSettings.getBoolean(NEWS_DONE, false)) {
                // 可领取
                b_1.setBackgroundResource(R.drawable.earn_buk);
                b_1.setText("领取");
                categroy_type = "news";
                b_1.setTextColor(getResources().getColor(R.color.gg_titile));
                b_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        haveMoney("news");
                    }
                });
            } else {
                // 未发布新鲜事
                b_1.setBackgroundResource(R.drawable.earn_money_kong);
                b_1.setText("前往");
                b_1.setTextColor(getResources().getColor(R.color.gg_yellow_main));
                b_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPublishChoose(context);
                    }
                });
            }
            // 任务六

            if (AppSettings.getBoolean(GIFT_CLAIMED, false)) {
                // 已领取
                b_2.setBackgroundResource(R.drawable.earn_buk_hui);
                b_2.setText("已领取");
                b_2.setTextColor(getResources().getColor(R.color.gg_99));
                b_2.setClickable(false);
            } else {
                // 判断是否到10个 够的话显示领取 否则去赠送礼物
                // 同步刷新
                int totalNum = AppSettings.getInt(GIFT_COUNT, 0);
                // A count above zero updates the label, capped at the target: 13 shows (10/10), 4
                // shows (4/10), and 0 leaves the label unchanged.
                if (totalNum > 0) {
                    giftCount.setText("（" + (totalNum > 10 ? 10 : totalNum) + "/10）");
                }
                // The claim unlocks at 10 or more: 9 stays in progress, while 10 and 13 both allow
                // a claim.
                if (totalNum >= 10) {
                    b_2.setBackgroundResource(R.drawable.earn_buk);
                    b_2.setText("领取");
                    categroy_type = "gift";
                    b_2.setTextColor(getResources().getColor(R.color.gg_titile));
                    b_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            haveMoney("gift");
                        }
                    });
                } else {
                    b_2.setBackgroundResource(R.drawable.earn_money_kong);
                    b_2.setText("进行中");
                    b_2.setTextColor(getResources().getColor(R.color.gg_yellow_main));
                }
            }

            if (AppSettings.getBoolean(FOLLOW_CLAIMED, false)) {
                // 已领取
                b_3.setBackgroundResource(R.drawable.earn_buk_hui);
                b_3.setText("已领取");
                b_3.setTextColor(getResources().getColor(R.color.gg_99));
                b_3.setClickable(false);
            } else {
                // 判断是否到10个 够的话显示领取 否则去关注
                // 同步刷新
                int totalNum = AppSettings.getInt(FOLLOW_COUNT, 0);
                // Same cap and threshold as the gift task: a follow count of 12 shows (10/10) and
                // can be claimed.
                if (totalNum > 0) {
                    focusCount.setText("（" + (totalNum > 10 ? 10 : totalNum) + "/10）");
                }
                if (totalNum >= 10) {
                    b_3.setBackgroundResource(R.drawable.earn_buk);
                    b_3.setText("领取");
                    categroy_type = "follow";
                    b_3.setTextColor(getResources().getColor(R.color.gg_titile));
                    b_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            haveMoney("follow");
                        }
                    });
                } else {
                    b_3.setBackgroundResource(R.drawable.earn_money_kong);
                    b_3.setText("进行中");
                    b_3.setTextColor(getResources().getColor(R.color.gg_yellow_main));
                }
            }

            if (AppSettings.getBoolean(MESSAGE_CLAIMED, false)) {
                // 已领取
                b_4.setBackgroundResource(R.drawable.earn_buk_hui);
                b_4.setText("已领取");
                b_4.setTextColor(getResources().getColor(R.color.gg_99));
                b_4.setClickable(false);
            } else {
                // 判断是否到20条 够的话显示领取 否则去发消息
                // 同步刷新
                int totalNum = AppSettings.getInt(MESSAGE_COUNT, 0);
                // The message target is 20: a count of 25 shows (20/20), and 19 stays in progress.
                if (totalNum > 0) {
                    messageCount.setText("（" + (totalNum > 20 ? 20 : totalNum) + "/20）");
                }
                // The claim unlocks at 20 or more; below that the button only shows in progress.
                if (totalNum >= 20) {
                    b_4.setBackgroundResource(R.drawable.earn_buk);
                    b_4.setText("领取");
                    categroy_type = "message";
                    b_4.setTextColor(getResources().getColor(R.color.gg_titile));
                    b_4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            haveMoney("message");
                        }
                    });
                } else {
                    b_4.setBackgroundResource(R.drawable.earn_money_kong);
                    b_4.setText("进行中");
                    b_4.setTextColor(getResources().getColor(R.color.gg_yellow_main));
                }
            }
            // When all five platforms are claimed, the button shows go and opens the share dialog
            // again. In that state onResult raises no shared flag, so no new claim appears until
            // the daily reset.
            if (inviteFriended()) {
                // 已分享到5个平台
                Logger.getInstance().log(" inviteFriended（） == true ");
                b_6.setBackgroundResource(R.drawable.earn_money_kong);
                b_6.setText("前往");
                b_6.setTextColor(getResources().getColor(R.color.gg_yellow_main));
                b_6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showShareDialog();
                    }
                });
            } else {
                Logger.getInstance().log(" inviteFriended（） == false ");
                // Otherwise any pending platform share makes the task claimable. Each claim tap
                // converts just one platform through getMoneyByShare.
                if (shareSuccessed()) {
                    // 分享成功 可以领取
                    Logger.getInstance().log(" shareSuccessed（） == true ");
                    b_6.setBackgroundResource(R.drawable.earn_buk);
                    b_6.setText("领取");
                    categroy_type = "share";
                    b_6.setTextColor(getResources().getColor(R.color.gg_titile));
                    b_6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            haveMoney("share");
                        }
                    });
                } else {
                    // 可以去分享
                    Logger.getInstance().log(" shareSuccessed（） == false ");
                    b_6.setBackgroundResource(R.drawable.earn_money_kong);
                    b_6.setText("前往");
                    b_6.setTextColor(getResources().getColor(R.color.gg_yellow_main));
                    b_6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showShareDialog();
                        }
                    });
                }
            }
        }
    }

    /**
     * Posts userid and category to the share-text endpoint and splits the reply at its first
     * "http". The text before it becomes shareContent, used as title and description; everything
     * from "http" on becomes shareUrl. A null reply, or one without "http", keeps the current
     * values, and errors are only logged.
     */
    public void getShareImgUrl(String userId, String category) {
        Log.e("lzy", "getShareImgUrl  useId : " + userId);
        // Catches the JSONException that JSONObject.put declares, and anything thrown while
        // posting; such failures are only printed.
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("userid", userId);
            jsonObject.put("category", category);

            ApiClient.getInstance().postJson(this, com.tormeria.ApiPaths.SHARE_TEXT, jsonObject, new ResponseCallback() {
                @Override
                protected void onSuccess(String content) {
                    if (content == null)
                        return;
                    if (!content.contains("http")) {
                        return;
                    }
                    int index = content.indexOf("http");
                    if (index != -1) {
                        shareUrl = content.substring(index);
                        shareContent = content.substring(0, index);
                    }
                }

                @Override
                protected void onError(String errorMsg) {
                    Logger.getInstance().log("getShareImgUrl errorMsg : " + errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with registerReceiver in onCreate, so the receiver does not
        // outlive the activity.
        if (receiver != null) {
            this.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Asks the server to pay out the reward for one category; the category strings match those in
     * getMoneySuccess. On success, or an error whose text contains 已领取, the task is marked claimed
     * locally and message 1 rebuilds the buttons. Any other error only shows a failure toast and
     * leaves the local flags unchanged, so the claim button stays available for a retry.
     */
    public void haveMoney(final String category) {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("category", category);

            ApiClient.getInstance().postJson(this, com.tormeria.ApiPaths.TASK_REWARD, jsonObject, new ResponseCallback() {
                @Override
                protected void onSuccess(String content) {
                    ToastUtil.getInstance().show(context, "领取成功");
                    getMoneySuccess(category);
                    // Posted rather than called directly, so initView runs on the thread mHandler
                    // was created on, after this callback returns.
                    mHandler.sendEmptyMessage(1);
                }

                @Override
                protected void onError(String errorMsg) {
                    // An already-claimed answer is handled like success, so the local flags catch
                    // up with the server and the button stops offering a claim.
                    if (errorMsg != null && errorMsg.contains("已领取")) {
                        ToastUtil.getInstance().show(context, errorMsg);
                        getMoneySuccess(category);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        ToastUtil.getInstance().show(context, "领取失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a category to its claimed flag. "share" instead converts one pending platform share,
     * and an unknown category changes nothing.
     */
    private void getMoneySuccess(String category) {
        if ("video".equals(category)) {
            AppSettings.putBoolean(VIDEO_CLAIMED, true);
        } else if ("photo".equals(category)) {
            AppSettings.putBoolean(PHOTO_CLAIMED, true);
        } else if ("voice".equals(category)) {
            AppSettings.putBoolean(VOICE_CLAIMED, true);
        } else if ("txt".equals(category)) {
            AppSettings.putBoolean(TXT_CLAIMED, true);
        } else if ("news".equals(category)) {
            AppSettings.putBoolean(NEWS_CLAIMED, true);
        } else if ("gift".equals(category)) {
            AppSettings.putBoolean(GIFT_CLAIMED, true);
        } else if ("follow".equals(category)) {
            AppSettings.putBoolean(FOLLOW_CLAIMED, true);
        } else if ("message".equals(category)) {
            AppSettings.putBoolean(MESSAGE_CLAIMED, true);
        } else if ("share".equals(category)) {
            getMoneyByShare();
        }
    }

    /**
     * 判断是否已经完成了邀请好友
     *
     * @return
     */
    private boolean inviteFriended() {
        // Checks the five claimed flags in a fixed order and returns false at the first unset one.
        // It returns true only when all five have been set since the last reset.
        boolean weixin = AppSettings.getBoolean(WEIXIN_SHARE_CLAIMED, false);
        Logger.getInstance().log("inviteFriended WEIXIN" + weixin);
        if (!weixin) {
            return false;
        }
        boolean friend = AppSettings.getBoolean(CIRCLE_SHARE_CLAIMED, false);
        Logger.getInstance().log("inviteFriended FRIEND" + friend);
        if (!friend) {
            return false;
        }
        boolean qq = AppSettings.getBoolean(QQ_SHARE_CLAIMED, false);
        Logger.getInstance().log("inviteFriended QQ" + qq);
        if (!qq) {
            return false;
        }
        boolean qzone = AppSettings.getBoolean(QZONE_SHARE_CLAIMED, false);
        Logger.getInstance().log("inviteFriended QZONE" + qzone);
        if (!qzone) {
            return false;
        }
        boolean sina = AppSettings.getBoolean(SINA_SHARE_CLAIMED, false);
        Logger.getInstance().log("inviteFriended SINA" + sina);
        if (!sina) {
            return false;
        }
        return true;
    }

    /**
     * 分享成功
     *
     * @return
     */
    private boolean shareSuccessed() {
        // Returns true at the first set shared flag, in the order WEIXIN, CIRCLE, QQ, QZONE, SINA.
        // It returns false only when none is set.
        boolean weixin = AppSettings.getBoolean(WEIXIN_SHARED, false);
        Logger.getInstance().log("shareSuccessed WEIXIN" + weixin);
        if (weixin) {
            return true;
        }
        boolean friend = AppSettings.getBoolean(CIRCLE_SHARED, false);
        Logger.getInstance().log("shareSuccessed FRIEND" + friend);
        if (friend) {
            return true;
        }
        boolean qq = AppSettings.getBoolean(QQ_SHARED, false);
        Logger.getInstance().log("shareSuccessed QQ" + qq);
        if (qq) {
            return true;
        }
        boolean qzone = AppSettings.getBoolean(QZONE_SHARED, false);
        Logger.getInstance().log("shareSuccessed QZONE" + qzone);
        if (qzone) {
            return true;
        }
        boolean sina = AppSettings.getBoolean(SINA_SHARED, false);
        Logger.getInstance().log("shareSuccessed SINA" + sina);
        if (sina) {
            return true;
        }
        return false;
    }


    /**
     * Converts at most one pending share into a claim, taking the first set flag in the order
     * shareSuccessed checks. Example: with QQ_SHARED and SINA_SHARED both set, one call sets
     * QQ_SHARE_CLAIMED and clears QQ_SHARED, leaving SINA_SHARED for the next claim. It does
     * nothing when no flag is set.
     */
    private void getMoneyByShare() {
        if (AppSettings.getBoolean(WEIXIN_SHARED, false)) {
            Logger.getInstance().log("getMoneyByShare WEIXIN");
            AppSettings.putBoolean(WEIXIN_SHARE_CLAIMED, true);
            AppSettings.putBoolean(WEIXIN_SHARED, false);
        } else if (AppSettings.getBoolean(CIRCLE_SHARED, false)) {
            Logger.getInstance().log("getMoneyByShare FRIEND");
            AppSettings.putBoolean(CIRCLE_SHARE_CLAIMED, true);
            AppSettings.putBoolean(CIRCLE_SHARED, false);
        } else if (AppSettings.getBoolean(QQ_SHARED, false)) {
            Logger.getInstance().log("getMoneyByShare QQ");
            AppSettings.putBoolean(QQ_SHARE_CLAIMED, true);
            AppSettings.putBoolean(QQ_SHARED, false);
        } else if (AppSettings.getBoolean(QZONE_SHARED, false)) {
            Logger.getInstance().log("getMoneyByShare QZONE");
            AppSettings.putBoolean(QZONE_SHARE_CLAIMED, true);
            AppSettings.putBoolean(QZONE_SHARED, false);
        } else if (AppSettings.getBoolean(SINA_SHARED, false)) {
            Logger.getInstance().log("getMoneyByShare SINA");
            AppSettings.putBoolean(SINA_SHARE_CLAIMED, true);
            AppSettings.putBoolean(SINA_SHARED, false);
        }
    }

    /**
     * 回调
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Message 1 rebuilds every task button; reward callbacks and successful shares post it.
        // The no-argument Handler binds to the looper of the thread that constructs the activity.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initView();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both task request codes rebuild the buttons whatever the resultCode. Any other code goes
        // to UMShareAPI, which the Umeng share SDK needs to deliver its callbacks.
        switch (requestCode) {
            case REQUEST_CODE_FACE:
                initView();
                break;
            case REQUEST_CODE_NAME:
                initView();
                break;
            default:
                // 友盟分享回调
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void registerBrodcat() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast with this action rebuilds the buttons, so flags changed elsewhere
                // show without reopening the screen.
                if (intent.getAction().equals("com.talnotix.liaoliaoba.ACTION_ADD_PHOTO")) {
                    initView();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talnotix.liaoliaoba.ACTION_ADD_PHOTO");
        // Registered for the activity's lifetime and removed in onDestroy.
        this.registerReceiver(receiver, intentFilter);
    }

    /**
     * 弹出选择发布图文还是视频
     *
     * @param context
     */
    public void showPublishChoose(final Context context) {
        // Skipped while the activity is finishing, since showing a dialog on a finishing
        // activity's window can fail.
        if (isFinishing()) {
            return;
        }
        // Stored in the field so the click listeners below can cancel it.
        outDialog = new Dialog(context, R.style.dialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.publish_dailog_choose_or, null);
        outDialog.setContentView(inflate);
        ImageView choose_close = (ImageView) inflate.findViewById(R.id.choose_close);
        choose_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outDialog.cancel();
            }
        });
        LinearLayout btn_pic = (LinearLayout) inflate.findViewById(R.id.btn_pic);
        btn_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the chooser before starting the publish screen. Type "1" is passed for
                // picture-and-text and "2" for video.
                outDialog.cancel();
                // 图文
                PublishEventAct.start(context, "1", null);
            }
        });
        LinearLayout btn_video = (LinearLayout) inflate.findViewById(R.id.btn_video);
        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outDialog.cancel();
                // 视频
                PublishEventAct.start(context, "2", null);
            }
        });
        // Touching outside the dialog or pressing back closes the chooser without publishing.
        outDialog.setCanceledOnTouchOutside(true);
        outDialog.setCancelable(true);
        outDialog.show();// 显示弹出窗口
    }

    /**
     * Shows a bottom sheet of share targets. Each app target first checks that its package is
     * installed, then shares a web card built from shareUrl and shareContent, with the app logo as
     * thumbnail, and reports back to umShareListener. The last target copies the link instead of
     * sharing.
     */
    public void showShareDialog() {
        if (isFinishing()) {
            return;
        }
        // A local dialog, separate from the outDialog field; the listeners below capture it.
        Dialog outDialog = new Dialog(EarnMoneyActivity.this, R.style.dialog);
        View inflate = LayoutInflater.from(EarnMoneyActivity.this).inflate(R.layout.earn_money_share, null);
        outDialog.setContentView(inflate);
        RelativeLayout wchat_friend_layout = (RelativeLayout) inflate.findViewById(R.id.wchat_friend_layout);
        wchat_friend_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isAppInstalled(EarnMoneyActivity.this, "com.tencent.mm")) {
                    ToastUtil.showToast(EarnMoneyActivity.this, "您还没有安装微信APP");
                } else {
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(shareContent);// 标题
                    UMImage umImage = new UMImage(EarnMoneyActivity.this, R.drawable.app_logo);
                    web.setThumb(umImage);

                    web.setDescription(shareContent);// 描述

                    new ShareAction(EarnMoneyActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                            .setCallback(umShareListener).share();
                    // The dialog closes only when a share was started. When the app is missing, it
                    // stays open after the toast so another target can be picked.
                    outDialog.cancel();
                }
            }
        });

        RelativeLayout wchat_group_layout = (RelativeLayout) inflate.findViewById(R.id.wchat_group_layout);
        wchat_group_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isAppInstalled(EarnMoneyActivity.this, "com.tencent.mm")) {
                    ToastUtil.showToast(EarnMoneyActivity.this, "您还没有安装微信APP");
                } else {
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(shareContent);// 标题
                    UMImage umImage = new UMImage(EarnMoneyActivity.this, R.drawable.app_logo);
                    web.setThumb(umImage);

                    web.setDescription(shareContent);// 描述

                    // Same card as above, sent to the WEIXIN_CIRCLE platform, which onResult maps
                    // to CIRCLE_SHARED.
                    new ShareAction(EarnMoneyActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                            .setCallback(umShareListener).share();
                    outDialog.cancel();
                }
            }
        });

        RelativeLayout sina_layout = (RelativeLayout) inflate.findViewById(R.id.sina_layout);
        sina_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isAppInstalled(EarnMoneyActivity.this, "com.sina.weibo")) {
                    ToastUtil.showToast(EarnMoneyActivity.this, "您还没有安装新浪微博APP");
                } else {
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(shareContent);// 标题
                    UMImage umImage = new UMImage(EarnMoneyActivity.this, R.drawable.app_logo);
                    web.setThumb(umImage);

                    web.setDescription(shareContent);// 描述

                    new ShareAction(EarnMoneyActivity.this).setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                            .setCallback(umShareListener).share();
                    outDialog.cancel();
                }
            }
        });

        RelativeLayout qq_friend_layout = (RelativeLayout) inflate.findViewById(R.id.qq_friend_layout);
        qq_friend_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isAppInstalled(EarnMoneyActivity.this, "com.tencent.mobileqq")) {
                    ToastUtil.showToast(EarnMoneyActivity.this, "您还没有安装QQ App");
                } else {
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(shareContent);// 标题
                    UMImage umImage = new UMImage(EarnMoneyActivity.this, R.drawable.app_logo);
                    web.setThumb(umImage);

                    web.setDescription(shareContent);// 描述

                    new ShareAction(EarnMoneyActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                            .setCallback(umShareListener).share();
                    outDialog.cancel();
                }
            }
        });

        RelativeLayout qq_zone_layout = (RelativeLayout) inflate.findViewById(R.id.qq_zone_layout);
        qq_zone_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isAppInstalled(EarnMoneyActivity.this, "com.tencent.mobileqq")) {
                    ToastUtil.showToast(EarnMoneyActivity.this, "您还没有安装QQ App");
                } else {
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(shareContent);// 标题
                    UMImage umImage = new UMImage(EarnMoneyActivity.this, R.drawable.app_logo);
                    web.setThumb(umImage);

                    web.setDescription(shareContent);// 描述

                    new ShareAction(EarnMoneyActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                            .setCallback(umShareListener).share();
                    outDialog.cancel();
                }
            }
        });

        RelativeLayout copy_url_layout = (RelativeLayout) inflate.findViewById(R.id.copy_url_layout);
        copy_url_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the trimmed link only, without shareContent.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 复制内容到剪贴板
                cm.setText(shareUrl.trim());
                showTip("已复制到剪切板");
                outDialog.cancel();
            }
        });

        outDialog.setCanceledOnTouchOutside(true);
        outDialog.setCancelable(true);
        // Window attributes are set before show, so the sheet spans the full width, sizes to its
        // content, and sits at the bottom with the given animation style.
        WindowManager.LayoutParams params = outDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        outDialog.getWindow().setAttributes(params);
        Window window = outDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        outDialog.show();// 显示弹出窗口
    }

    /**
     * 分享回调监听
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Sets the platform's shared flag only if that platform has not been claimed since the
            // last reset. Example: a QQ share sets QQ_SHARED, the rebuild shows a claim, claiming
            // moves it to QQ_SHARE_CLAIMED, and a second QQ share then changes no flag.
            showTip("分享成功");
            if (platform == SHARE_MEDIA.WEIXIN) {
                Logger.getInstance().log("分享成功 WEIXIN");
                if (!AppSettings.getBoolean(WEIXIN_SHARE_CLAIMED, false)) {
                    AppSettings.putBoolean(WEIXIN_SHARED, true);
                }
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Logger.getInstance().log("分享成功 WEIXIN_CIRCLE");
                if (!AppSettings.getBoolean(CIRCLE_SHARE_CLAIMED, false)) {
                    AppSettings.putBoolean(CIRCLE_SHARED, true);
                }
            } else if (platform == SHARE_MEDIA.QQ) {
                Logger.getInstance().log("分享成功 QQ");
                if (!AppSettings.getBoolean(QQ_SHARE_CLAIMED, false)) {
                    AppSettings.putBoolean(QQ_SHARED, true);
                }
            } else if (platform == SHARE_MEDIA.QZONE) {
                Logger.getInstance().log("分享成功 QZONE");
                if (!AppSettings.getBoolean(QZONE_SHARE_CLAIMED, false)) {
                    AppSettings.putBoolean(QZONE_SHARED, true);
                }
            } else if (platform == SHARE_MEDIA.SINA) {
                Logger.getInstance().log("分享成功 SINA");
                if (!AppSettings.getBoolean(SINA_SHARE_CLAIMED, false)) {
                    AppSettings.putBoolean(SINA_SHARED, true);
                }
            }
            // The rebuild runs after the flag write, so the share task can switch to claimable.
            mHandler.sendEmptyMessage(1);
            Logger.getInstance().log("分享成功 platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failure and cancel only notify and log. No flag changes, so the share task stays as
            // it was.
            showTip("分享失败");
            if (t != null) {
                Logger.getInstance().log("throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showTip("分享取消");
            Logger.getInstance().log("分享取消");
        }
    };

    /**
     * 提示
     *
     * @param message 提示内容
     */
    private void showTip(String message) {
        // Shows the message as a toast through ToastUtil, with this activity as the context.
        ToastUtil.showToast(this, message);
    }
}
