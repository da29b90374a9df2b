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
import com.talnotix.liaoliaoba.b.e;
import com.talnotix.liaoliaoba.b.k;
import com.talnotix.liaoliaoba.database.User;
import com.talnotix.liaoliaoba.database.User_;
import com.talnotix.liaoliaoba.net.b_2;
import com.talnotix.liaoliaoba.net.c;
import com.talnotix.liaoliaoba.ui.discover.view.PublishEventAct;
import com.talnotix.liaoliaoba.ui.user.view.info.EditPersonalAct;
import com.talnotix.liaoliaoba.ui.user.view.info.EditSignAct;
import com.talnotix.liaoliaoba.ui.user.view.info.RealAuthActivity;
import com.talnotix.liaoliaoba.ui.user.view.photo.PhotoGridActivity;
import com.talnotix.liaoliaoba.utils.d.a_2;
import com.talnotix.liaoliaoba.utils.d_2;
import com.talnotix.liaoliaoba.utils.m;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reward screen with four one-off tasks (btn_1 to btn_4) and six daily tasks (b_1 to b_6). Each
 * button is drawn in one of three states. Claimed is grey and not clickable. Claimable sends
 * haveMoney with the task's category. Go opens the screen that completes the task. The claimed
 * flag is checked before the completed flag, so a claimed task never shows as claimable.
 */
public class EarnMoneyActivity extends UI {
    public static final int REQUEST_CODE_FACE = 13;
    public static final int REQUEST_CODE_NAME = 14;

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

    private Context context;

    private Dialog outDialog;

    private String categroy_type = "";

    private String shareUrl = "http://app.share.example";
    private String shareContent = "聊聊吧，一切将在这里发生。";

    private BroadcastReceiver receiver;

    private User userInfo = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, EarnMoneyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_money);
        Map<String, String> stringStringHashMap = new HashMap<String, String>();

        stringStringHashMap.put("userid", e.a().c().userid + "");
        userInfo = ((BApplication) BApplication.mContext).getBoxStore().c(User.class).e()
                .a(User_.userid, e.a().c().userid + "").b().c();
        context = this;
        // userInfo has to be loaded before initView, because task two's button passes
        // userInfo.userid.
        initView();
        registerBrodcat();
        getShareImgUrl(e.a().c().userid + "", "text");
        // statistic
        if (!k.b(k.l, false)) {
            long startTime = System.currentTimeMillis();
            k.b(k.k, startTime);
        }
        k.a(k.l, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so analytics can pair the page start and
        // end.
        MobclickAgent.onPageStart("EarnCoinsPage");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EarnCoinsPage");
    }

    /**
     * Rebuilds every button from the stored flags. It runs again after the task activities return,
     * after the photo broadcast and on handler message 1, replacing earlier click listeners each
     * time.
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
        if (k.b(k.g, false)) {
            btn_1.setBackgroundResource(R.drawable.earn_buk_hui);
            btn_1.setText("已领取");
            btn_1.setTextColor(getResources().getColor(R.color.gg_99));
            btn_1.setClickable(false);
        } else if (k.b(k.c, false)) {
            btn_1.setBackgroundResource(R.drawable.earn_buk);
            btn_1.setText("领取");
            categroy_type = "video";
            btn_1.setTextColor(getResources().getColor(R.color.gg_titile));
            btn_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    haveMoney(categroy_type);
                }
            });
        } else {
            btn_1.setBackgroundResource(R.drawable.earn_money_kong);
            btn_1.setText("前往");
            btn_1.setTextColor(getResources().getColor(R.color.gg_yellow_main));
            btn_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only "0" opens real-name authentication with REQUEST_CODE_FACE. "1" and "2"
                    // only show a tip, and any other value does nothing.
                    String auth = e.a().m().getUserinfo().getIsauth();
                    if ("0".equals(auth)) {
                        // 未认证
                        Intent intent = new Intent(EarnMoneyActivity.this, RealAuthActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_FACE);
                    } else if ("1".equals(auth)) {
                        // 已认证成功

                        m.a().c(EarnMoneyActivity.this, "已认证成功！");
                    } else if ("2".equals(auth)) {
                        // 认证中
                        m.a().c(EarnMoneyActivity.this, "认证中...");
                    }
                }
            });
        }
        // 任务二
        btn_2 = (TextView) findViewById(R.id.btn_2);
        if (k.b(k.h, false)) {
            btn_2.setBackgroundResource(R.drawable.earn_buk_hui);
            btn_2.setText("已领取");
            btn_2.setTextColor(getResources().getColor(R.color.gg_99));
            btn_2.setClickable(false);
        } else if (k.b(k.d, false)) {
            btn_2.setBackgroundResource(R.drawable.earn_buk);
            btn_2.setText("领取");
            categroy_type = "photo";
            btn_2.setTextColor(getResources().getColor(R.color.gg_titile));
            btn_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    haveMoney(categroy_type);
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
                    intent.putExtra("userId", userInfo.userid);
                    startActivityForResult(intent, REQUEST_CODE_NAME);
                }
            });
        }
        // 任务三
        btn_3 = (TextView) findViewById(R.id.btn_3);
        if (k.b(k.i, false)) {
            btn_3.setBackgroundResource(R.drawable.earn_buk_hui);
            btn_3.setText("已领取");
            btn_3.setTextColor(getResources().getColor(R.color.gg_99));
            btn_3.setClickable(false);
        } else if (k.b(k.e_3, false)) {
            btn_3.setBackgroundResource(R.drawable.earn_buk);
            btn_3.setText("领取");
            categroy_type = "voice";
            btn_3.setTextColor(getResources().getColor(R.color.gg_titile));
            btn_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    haveMoney(categroy_type);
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
                    startActivityForResult(intent, REQUEST_CODE_NAME);
                }
            });
        }
        // 任务四
        btn_4 = (TextView) findViewById(R.id.btn_4);
        if (k.b(k.j, false)) {
            btn_4.setBackgroundResource(R.drawable.earn_buk_hui);
            btn_4.setText("已领取");
            btn_4.setTextColor(getResources().getColor(R.color.gg_99));
            btn_4.setClickable(false);
        } else {
            if (k.b(k.f, false)) {
                btn_4.setBackgroundResource(R.drawable.earn_buk);
                btn_4.setText("领取");
                categroy_type = "txt";
                btn_4.setTextColor(getResources().getColor(R.color.gg_titile));
                btn_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        haveMoney(categroy_type);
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

            // b_5 gets its click listener only while task four is unclaimed.
            b_5 = (TextView) findViewById(R.id.b_5);
            b_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentActivity.startCommentActivity(EarnMoneyActivity.this);
                }
            });
        }

        // 每日任务
        initDayView();
    }

    /**
     * 初始化
     */
    private void initDayView() {
        b_1 = (TextView) findViewById(R.id.b_1);
        b_2 = (TextView) findViewById(R.id.b_2);
        b_3 = (TextView) findViewById(R.id.b_3);
        b_4 = (TextView) findViewById(R.id.b_4);
        b_6 = (TextView) findViewById(R.id.b_6);

        long lastStartTime = k.a(k.k, 0L);
        long endTime = System.currentTimeMillis();
        // When d_2.a returns true for the stored start time and now, every daily task is reset and
        // now becomes the new start time. The reset therefore runs once, until d_2.a is true again
        // for the new time.
        if (d_2.a(lastStartTime, endTime)) {
            k.b(k.k, endTime);
            // 任务五还原
            k.a(k.m, false);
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
            k.b(k.n, 0);
            b_2.setBackgroundResource(R.drawable.earn_money_kong);
            b_2.setText("进行中");
            b_2.setTextColor(getResources().getColor(R.color.gg_yellow_main));

            // 关注
            k.b(k.o, 0);
            b_3.setBackgroundResource(R.drawable.earn_money_kong);
            b_3.setText("进行中");
            b_3.setTextColor(getResources().getColor(R.color.gg_yellow_main));

            // 发消息
            k.b(k.p, 0);
            b_4.setBackgroundResource(R.drawable.earn_money_kong);
            b_4.setText("进行中");
            b_4.setTextColor(getResources().getColor(R.color.gg_yellow_main));

            // 邀请好友
            k.a(k.r, false);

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
            k.a(k.v, false);
            k.a(k.w, false);
            k.a(k.x, false);
            k.a(k.y, false);

            k.a(k.z, false);
            k.a(k.A, false);
            k.a(k.B, false);
            k.a(k.C, false);
            k.a(k.D, false);

            k.a(k.q, false);
            k.a(k.r, false);
            k.a(k.s, false);
            k.a(k.t, false);
            k.a(k.u, false);
        } else {
            // 任务五

            if (k.b(k.v, false)) {
                // 已领取
                b_1.setBackgroundResource(R.drawable.earn_buk_hui);
                b_1.setText("已领取");
                b_1.setTextColor(getResources().getColor(R.color.gg_99));
                b_1.setClickable(false);
            } else if (k.b(k.m, false)) {
                // 可领取
                b_1.setBackgroundResource(R.drawable.earn_buk);
                b_1.setText("领取");
                categroy_type = "news";
                b_1.setTextColor(getResources().getColor(R.color.gg_titile));
                b_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        haveMoney(categroy_type);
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

            if (k.b(k.w, false)) {
                // 已领取
                b_2.setBackgroundResource(R.drawable.earn_buk_hui);
                b_2.setText("已领取");
                b_2.setTextColor(getResources().getColor(R.color.gg_99));
                b_2.setClickable(false);
            } else {
                // 判断是否到10个 够的话显示领取 否则去赠送礼物
                // 同步刷新
                int totalNum = k.a(k.n, 0);
                // The count is shown only once at least one gift is counted, and it is capped at
                // the target: 13 gifts shows "（10/10）". At 0 the layout's own text stays.
                if (totalNum > 0) {
                    giftCount.setText("（" + (totalNum > 10 ? 10 : totalNum) + "/10）");
                }
                // Ten or more gifts make the task claimable.
                if (totalNum >= 10) {
                    b_2.setBackgroundResource(R.drawable.earn_buk);
                    b_2.setText("领取");
                    categroy_type = "gift";
                    b_2.setTextColor(getResources().getColor(R.color.gg_titile));
                    b_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            haveMoney(categroy_type);
                        }
                    });
                } else {
                    b_2.setBackgroundResource(R.drawable.earn_money_kong);
                    b_2.setText("进行中");
                    b_2.setTextColor(getResources().getColor(R.color.gg_yellow_main));
                }
            }

            if (k.b(k.x, false)) {
                // 已领取
                b_3.setBackgroundResource(R.drawable.earn_buk_hui);
                b_3.setText("已领取");
                b_3.setTextColor(getResources().getColor(R.color.gg_99));
                b_3.setClickable(false);
            } else {
                // 判断是否到10个 够的话显示领取 否则去关注
                // 同步刷新
                int totalNum = k.a(k.o, 0);
                // Same display rule for follows: 12 follows shows "（10/10）".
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
                            haveMoney(categroy_type);
                        }
                    });
                } else {
                    b_3.setBackgroundResource(R.drawable.earn_money_kong);
                    b_3.setText("进行中");
                    b_3.setTextColor(getResources().getColor(R.color.gg_yellow_main));
                }
            }

            if (k.b(k.y, false)) {
                // 已领取
                b_4.setBackgroundResource(R.drawable.earn_buk_hui);
                b_4.setText("已领取");
                b_4.setTextColor(getResources().getColor(R.color.gg_99));
                b_4.setClickable(false);
            } else {
                // 判断是否到20条 够的话显示领取 否则去发消息
                // 同步刷新
                int totalNum = k.a(k.p, 0);
                // Same display rule with a target of 20: 25 messages shows "（20/20）".
                if (totalNum > 0) {
                    messageCount.setText("（" + (totalNum > 20 ? 20 : totalNum) + "/20）");
                }
                if (totalNum >= 20) {
                    b_4.setBackgroundResource(R.drawable.earn_buk);
                    b_4.setText("领取");
                    categroy_type = "message";
                    b_4.setTextColor(getResources().getColor(R.color.gg_titile));
                    b_4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            haveMoney(categroy_type);
                        }
                    });
                } else {
                    b_4.setBackgroundResource(R.drawable.earn_money_kong);
                    b_4.setText("进行中");
                    b_4.setTextColor(getResources().getColor(R.color.gg_yellow_main));
                }
            }
            // All five platforms are claimed, so the button only offers to share again. A new
            // share sets no pending flag, so no claim appears until the daily reset.
            if (inviteFriended()) {
                // 已分享到5个平台
                a_2.a().a(" inviteFriended（） == true ");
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
                a_2.a().a(" inviteFriended（） == false ");
                if (shareSuccessed()) {
                    // 分享成功 可以领取
                    a_2.a().a(" shareSuccessed（） == true ");
                    b_6.setBackgroundResource(R.drawable.earn_buk);
                    b_6.setText("领取");
                    categroy_type = "share";
                    b_6.setTextColor(getResources().getColor(R.color.gg_titile));
                    b_6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            haveMoney(categroy_type);
                        }
                    });
                } else {
                    // 可以去分享
                    a_2.a().a(" shareSuccessed（） == false ");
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
     * Fetches the share link and text for the given user; onCreate sends the category "text".
     */
    public void getShareImgUrl(String userId, String category) {
        Log.e("lzy", "getShareImgUrl  useId : " + userId);
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("userid", userId);
            jsonObject.put("category", category);

            c.a().a(com.talnotix.liaoliaoba.b.m.ag, jsonObject, new b_2() {
                @Override
                protected void onSuccess(String content) {
                    // A null response or one without "http" keeps the default link and text.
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
                    a_2.a().a("getShareImgUrl errorMsg : " + errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after unregistering, so the receiver is unregistered at most once.
        if (receiver != null) {
            this.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Asks the server to grant the reward for the category. On success or an already-claimed
     * error, the local claimed flag is set and the screen is redrawn. On any other error only a
     * tip is shown.
     */
    public void haveMoney(final String category) {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("category", category);

            c.a().a(com.talnotix.liaoliaoba.b.m.X, jsonObject, new b_2() {
                @Override
                protected void onSuccess(String content) {
                    m.a().c(context, "领取成功");
                    getMoneySuccess(category);
                    // The redraw goes through mHandler so the new claimed flag is drawn on the
                    // handler's thread, not the network callback's.
                    mHandler.sendEmptyMessage(1);
                }

                @Override
                protected void onError(String errorMsg) {
                    // An error text containing "已领取" is recorded locally like a success. Without
                    // this, the button would keep offering a claim the server keeps refusing.
                    if (errorMsg != null && errorMsg.contains("已领取")) {
                        m.a().c(context, errorMsg);
                        getMoneySuccess(category);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        m.a().c(context, "领取失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a category to its claimed flag. "share" instead moves one pending platform to claimed,
     * and an unknown category changes nothing.
     */
    private void getMoneySuccess(String category) {
        if ("video".equals(category)) {
            k.a(k.g, true);
        } else if ("photo".equals(category)) {
            k.a(k.h, true);
        } else if ("voice".equals(category)) {
            k.a(k.i, true);
        } else if ("txt".equals(category)) {
            k.a(k.j, true);
        } else if ("news".equals(category)) {
            k.a(k.v, true);
        } else if ("gift".equals(category)) {
            k.a(k.w, true);
        } else if ("follow".equals(category)) {
            k.a(k.x, true);
        } else if ("message".equals(category)) {
            k.a(k.y, true);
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
        boolean weixin = k.b(k.z, false);
        a_2.a().a("inviteFriended WEIXIN" + weixin);
        if (!weixin) {
            return false;
        }
        boolean friend = k.b(k.A, false);
        a_2.a().a("inviteFriended FRIEND" + friend);
        if (!friend) {
            return false;
        }
        boolean qq = k.b(k.B, false);
        a_2.a().a("inviteFriended QQ" + qq);
        if (!qq) {
            return false;
        }
        boolean qzone = k.b(k.C, false);
        a_2.a().a("inviteFriended QZONE" + qzone);
        if (!qzone) {
            return false;
        }
        boolean sina = k.b(k.D, false);
        a_2.a().a("inviteFriended SINA" + sina);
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
        boolean weixin = k.b(k.q, false);
        a_2.a().a("shareSuccessed WEIXIN" + weixin);
        if (weixin) {
            return true;
        }
        boolean friend = k.b(k.r, false);
        a_2.a().a("shareSuccessed FRIEND" + friend);
        if (friend) {
            return true;
        }
        boolean qq = k.b(k.s, false);
        a_2.a().a("shareSuccessed QQ" + qq);
        if (qq) {
            return true;
        }
        boolean qzone = k.b(k.t, false);
        a_2.a().a("shareSuccessed QZONE" + qzone);
        if (qzone) {
            return true;
        }
        boolean sina = k.b(k.u, false);
        a_2.a().a("shareSuccessed SINA" + sina);
        if (sina) {
            return true;
        }
        return false;
    }


    /**
     * Each claim moves only the first pending share to its claimed flag and clears that pending
     * flag. The order checked is WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA. Other pending shares stay
     * set, so after the redraw shareSuccessed() is still true and the button offers another claim.
     * For example, with WEIXIN and QQ pending, the first claim records WEIXIN and the second
     * records QQ.
     */
    private void getMoneyByShare() {
        if (k.b(k.q, false)) {
            a_2.a().a("getMoneyByShare WEIXIN");
            k.a(k.z, true);
            k.a(k.q, false);
        } else if (k.b(k.r, false)) {
            a_2.a().a("getMoneyByShare FRIEND");
            k.a(k.A, true);
            k.a(k.r, false);
        } else if (k.b(k.s, false)) {
            a_2.a().a("getMoneyByShare QQ");
            k.a(k.B, true);
            k.a(k.s, false);
        } else if (k.b(k.t, false)) {
            a_2.a().a("getMoneyByShare QZONE");
            k.a(k.C, true);
            k.a(k.t, false);
        } else if (k.b(k.u, false)) {
            a_2.a().a("getMoneyByShare SINA");
            k.a(k.D, true);
            k.a(k.u, false);
        }
    }

    /**
     * 回调
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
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
        // Both task request codes only redraw the screen. Every other code goes to UMShareAPI so
        // the share SDK receives its result.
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
                // A photo added elsewhere is picked up by redrawing the whole screen.
                if (intent.getAction().equals("com.talnotix.liaoliaoba.ACTION_ADD_PHOTO")) {
                    initView();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talnotix.liaoliaoba.ACTION_ADD_PHOTO");
        this.registerReceiver(receiver, intentFilter);
    }

    /**
     * 弹出选择发布图文还是视频
     *
     * @param context
     */
    public void showPublishChoose(final Context context) {
        // No dialog is shown while the activity is finishing, since its window may already be
        // going away.
        if (isFinishing()) {
            return;
        }
        // Stored in the field so the buttons inside can cancel it.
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
        outDialog.setCanceledOnTouchOutside(true);
        outDialog.setCancelable(true);
        outDialog.show();// 显示弹出窗口
    }

    public void showShareDialog() {
        // Same finishing check as showPublishChoose.
        if (isFinishing()) {
            return;
        }
        // A local dialog, separate from the outDialog field used by showPublishChoose.
        Dialog outDialog = new Dialog(EarnMoneyActivity.this, R.style.dialog);
        View inflate = LayoutInflater.from(EarnMoneyActivity.this).inflate(R.layout.earn_money_share, null);
        outDialog.setContentView(inflate);
        RelativeLayout wchat_friend_layout = (RelativeLayout) inflate.findViewById(R.id.wchat_friend_layout);
        wchat_friend_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the package check fails, only a tip is shown and the dialog stays open. The
                // dialog closes only after a share has been started.
                if (!e.a().b(EarnMoneyActivity.this, "com.tencent.mm")) {
                    m.d(EarnMoneyActivity.this, "您还没有安装微信APP");
                } else {
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(shareContent);// 标题
                    UMImage umImage = new UMImage(EarnMoneyActivity.this, R.drawable.app_logo);
                    web.setThumb(umImage);

                    web.setDescription(shareContent);// 描述

                    new ShareAction(EarnMoneyActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                            .setCallback(umShareListener).share();
                    outDialog.cancel();
                }
            }
        });

        RelativeLayout wchat_group_layout = (RelativeLayout) inflate.findViewById(R.id.wchat_group_layout);
        wchat_group_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!e.a().b(EarnMoneyActivity.this, "com.tencent.mm")) {
                    m.d(EarnMoneyActivity.this, "您还没有安装微信APP");
                } else {
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(shareContent);// 标题
                    UMImage umImage = new UMImage(EarnMoneyActivity.this, R.drawable.app_logo);
                    web.setThumb(umImage);

                    web.setDescription(shareContent);// 描述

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
                if (!e.a().b(EarnMoneyActivity.this, "com.sina.weibo")) {
                    m.d(EarnMoneyActivity.this, "您还没有安装新浪微博APP");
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
                // QQ and QZONE both require the QQ package.
                if (!e.a().b(EarnMoneyActivity.this, "com.tencent.mobileqq")) {
                    m.d(EarnMoneyActivity.this, "您还没有安装QQ App");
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
                if (!e.a().b(EarnMoneyActivity.this, "com.tencent.mobileqq")) {
                    m.d(EarnMoneyActivity.this, "您还没有安装QQ App");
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
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 复制内容到剪贴板
                cm.setText(shareUrl.trim());
                showTip("已复制到剪切板");
                outDialog.cancel();
            }
        });

        outDialog.setCanceledOnTouchOutside(true);
        outDialog.setCancelable(true);
        // Full width, pinned to the bottom, with the mystyle animation.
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

        // A platform's pending flag is set only while its claimed flag is false. So each of the
        // five platforms earns the share reward once, until initDayView clears the claimed flags.
        // WEIXIN_CIRCLE uses the flags logged as FRIEND.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success clears nothing; only the pending flag for a still-unclaimed platform is
            // added.
            showTip("分享成功");
            if (platform == SHARE_MEDIA.WEIXIN) {
                a_2.a().a("分享成功 WEIXIN");
                if (!k.b(k.z, false)) {
                    k.a(k.q, true);
                }
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                a_2.a().a("分享成功 WEIXIN_CIRCLE");
                if (!k.b(k.A, false)) {
                    k.a(k.r, true);
                }
            } else if (platform == SHARE_MEDIA.QQ) {
                a_2.a().a("分享成功 QQ");
                if (!k.b(k.B, false)) {
                    k.a(k.s, true);
                }
            } else if (platform == SHARE_MEDIA.QZONE) {
                a_2.a().a("分享成功 QZONE");
                if (!k.b(k.C, false)) {
                    k.a(k.t, true);
                }
            } else if (platform == SHARE_MEDIA.SINA) {
                a_2.a().a("分享成功 SINA");
                if (!k.b(k.D, false)) {
                    k.a(k.u, true);
                }
            }
            // mHandler is created in a field initializer on the thread that builds the activity,
            // so message 1 redraws the screen there, whatever thread delivers this callback.
            mHandler.sendEmptyMessage(1);
            a_2.a().a("分享成功 platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A failed or cancelled share sets no flag and does not redraw.
            showTip("分享失败");
            if (t != null) {
                a_2.a().a("throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showTip("分享取消");
            a_2.a().a("分享取消");
        }
    };

    /**
     * 提示
     *
     * @param message 提示内容
     */
    private void showTip(String message) {
        m.d(this, message);
    }
}
