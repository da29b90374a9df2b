/*
 * MainActivity is the five-tab home screen. onCreate checks the stored login values, then
 * registers IM SDK observers, broadcast receivers and an EventBus subscription. It builds one
 * fragment set for the "shield" setting and another otherwise, and asks a MainPresenter for
 * profile, recharge, notice and greeting data; results come back through the MainView callbacks
 * further down. Every tab change goes through showTab, which shows one fragment, hides the rest
 * and restyles the tab icons. Notification intents, onNewIntent and broadcasts all feed that same
 * path through jumpManager, runto and the receiver. onDestroy unregisters the receivers, observers
 * and EventBus subscription and dismisses any open dialogs.
 */
package com.talnotix.liaoliaoba.ui.home;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lzy.okgo.OkGo;
import com.tormeria.AppCleaner;
import com.tormeria.AppSettings;
import com.tormeria.BadgeHelper;
import com.tormeria.BroadcastHelper;
import com.tormeria.ImageLoader;
import com.tormeria.Logger;
import com.tormeria.SizeUtil;
import com.tormeria.UserPrefs;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nim.demo.login.LogoutHelper;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.settings.model.NoDisturbConfig;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.bean.IllegalEvent;
import com.talnotix.liaoliaoba.bean.SecurityBureauEvent;
import com.talnotix.liaoliaoba.bean.response.HelloResponse;
import com.talnotix.liaoliaoba.bean.response.NERTCTokenBean;
import com.talnotix.liaoliaoba.bean.response.NoticeBean;
import com.talnotix.liaoliaoba.net.NetBroadcastReceiver;
import com.talnotix.liaoliaoba.ui.discover.view.DiscoverFragmentMain2;
import com.talnotix.liaoliaoba.ui.discover.view.PublishEventAct;
import com.talnotix.liaoliaoba.ui.home.presenter.MainPresenter;
import com.talnotix.liaoliaoba.ui.home.view.MainView;
import com.talnotix.liaoliaoba.ui.luck.LuckMeFragment;
import com.talnotix.liaoliaoba.ui.luck.LuckPersonFragment;
import com.talnotix.liaoliaoba.ui.luck.LuckShakeFragment;
import com.talnotix.liaoliaoba.ui.message.view.NewFoucusFragment;
import com.talnotix.liaoliaoba.ui.message.view.NewsFragment;
import com.talnotix.liaoliaoba.ui.newhome.HomeFragment;
import com.talnotix.liaoliaoba.ui.ranking.view.RankingHomeFragment;
import com.talnotix.liaoliaoba.ui.user.presenter.NERTCTokenPresenter;
import com.talnotix.liaoliaoba.ui.user.view.UserFragment2;
import com.talnotix.liaoliaoba.ui.user.view.info.NERTCTokenView;
import com.talnotix.liaoliaoba.utils.AppSwitches;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.talnotix.liaoliaoba.utils.permission.PermissionCallback;
import com.talnotix.liaoliaoba.utils.permission.PermissionUtils;
import com.talnotix.liaoliaoba.utils.permission.PermissionUtils.PermissionRationale;
import com.talnotix.liaoliaoba.wdiget.dialog.DialogHelper;
import com.talnotix.liaoliaoba.wdiget.dialog.UpdateDialog;
import com.talnotix.liaoliaoba.wdiget.dialog.hello.HelloRecomdDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener only for the two publish buttons, and MainView so MainPresenter
 * can hand results back to this screen.
 */
@SuppressLint({"HandlerLeak", "NewApi"})
public class MainActivity extends UI implements View.OnClickListener, MainView {

    // Used only when isHaveTabIcon() is true, to load tab icons from the URLs returned by
    // getTabIconUrls().
    private ImageLoader mLoader;
    // Indexed 0 to 4 in the same order as the tab id arrays. Each instance is created in initViews
    // and is added to the FragmentManager the first time it is shown.
    private TFragment[] fragments;

    // The fragment last passed to showFragment. runto, left, right and search act on it, and the
    // message observer checks it to decide whether to rebroadcast.
    private TFragment mCurFragment;

    // The three id arrays are parallel: index i in each one belongs to the same tab. showTab and
    // initTab depend on all of them having the same length as fragments.
    private int[] mTabIconIds = {R.id.tab_icon01, R.id.tab_icon02, R.id.tab_icon03, R.id.tab_icon04, R.id.tab_icon05};
    private int[] mTabBtnIds = {R.id.tab_menu01, R.id.tab_menu02, R.id.tab_menu03, R.id.tab_menu04, R.id.tab_menu05};
    private int[] mTablayIds = {R.id.tab_lay01, R.id.tab_lay02, R.id.tab_lay03, R.id.tab_lay04, R.id.tab_lay05};
    private ImageView[] mTabIcon;
    private TextView[] mTabBtn;
    private RelativeLayout[] mTablay;

    private TextView tab_menu03;
    private TextView tab_menu04;

    private RelativeLayout unreadnum_layout;
    private TextView unread_number_tip;

    // Unselected icons, with the selected ones in the next array. onCreate swaps both sets for the
    // underscore drawables when shield is "1", and this has to happen before initViews, because
    // showTab(0) reads them straight away.
    private int[] iconRes = new int[]{R.drawable.tab_gy_no, R.drawable.tab_msg_no, R.drawable.tab_discover_no, R.drawable.tab_ranking_no, R.drawable.tab_self_no};
    private int[] iconResChecked = new int[]{R.drawable.tab_gy_checked, R.drawable.tab_msg_checked, R.drawable.tab_discover_no, R.drawable.tab_ranking_checked, R.drawable.tab_self_checked};
    // Set in onCreate. The incoming message observer uses it as the context for its toast.
    private static Context mContext;
    public static Activity activity;

    private NetBroadcastReceiver netBroadcastReceiver;

    private AlertDialog.Builder builder;
    // Kept as a field so onDestroy can dismiss the notice dialog if it is still open.
    private AlertDialog noticeDialog;

    // Created once in registerReceiver and unregistered in onDestroy.
    private BroadcastReceiver receiver;

    private FragmentManager mFragmentManager;
    private NERTCTokenPresenter nertcTokenPresenter;
    private MainPresenter mainPresenter;

    private final int BASIC_PERMISSION_REQUEST_CODE = 100;

    private UpdateDialog updateDialog;

    // Filled by loadChatList before getHello is requested, and passed into HelloRecomdDialog when
    // the dialog is first built.
    private List<String> chatList;

    // Built on the first showHello call and reused after that, so later results update the dialog
    // that already exists.
    private HelloRecomdDialog helloDialog;

    private TextView tab_menu01;

    // setIntent has to come before jumpManager. jumpManager reads getIntent(), which would
    // otherwise still return the intent the activity was first started with.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        jumpManager();
    }

    // True while tab 0 shows the back-to-top icon. Selecting tab 0 in that state scrolls
    // HomeFragment to the top.
    private boolean isBackTop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cust_main);
        // Without a stored user id and IM token the screen logs out and finishes. The return skips
        // every registration below.
        if (AppUtils.isNullOrEmpty(AppSettings.get("userid")) || AppUtils.isNullOrEmpty(AppSettings.get("im_token"))) {
            onLogout();
            return;
        }
        // Guards against registering twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        CrashReport.setUserId(AppSettings.get("userid"));
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        mLoader = new ImageLoader(this);

        // The icon arrays are rewritten here, before initViews runs, so the first showTab already
        // uses the shield drawables.
        if ("1".equals(AppSettings.get("shield"))) {
            iconRes[0] = R.drawable.tab_gy_no_;
            iconRes[1] = R.drawable.tab_msg_no_;
            iconRes[2] = R.drawable.tab_discover_no_;
            iconRes[3] = R.drawable.tab_ranking_no_;
            iconRes[4] = R.drawable.tab_self_no_;
            iconResChecked[0] = R.drawable.tab_gy_checked_;
            iconResChecked[1] = R.drawable.tab_msg_checked_;
            iconResChecked[2] = R.drawable.tab_discover_checked_;
            iconResChecked[3] = R.drawable.tab_ranking_checked_;
            iconResChecked[4] = R.drawable.tab_self_checked_;
        }

        // The presenter must exist before registerAuthObservers installs the token service,
        // because that lambda calls it.
        nertcTokenPresenter = new NERTCTokenPresenter();
        registerAuthObservers(true);

        // The static references are set before the initialisation steps, since observers
        // registered below use mContext.
        mContext = this;
        activity = this;
        initData();
        initViews();
        registerReceiver();
        // jumpManager runs first and removes the notification extra when it holds a non-empty
        // message list. onParseIntent therefore sees no notification extra and does not open a
        // second session for the same tap.
        jumpManager();
        onParseIntent();
        // onParseIntent may already have called onLogout, which finishes the activity, so setup
        // stops here.
        if (isFinishing()) return;

        // observeSyncDataCompletedEvent returns whether the data sync has already finished. If it
        // has not, the observer later applies the no-disturb settings and dismisses the progress
        // dialog shown below.
        boolean syncCompleted = LoginSyncDataStatusObserver.getInstance().observeSyncDataCompletedEvent(
                new Observer<Void>() {
                    @Override
                    public void onEvent(Void v) {
                        syncPushNoDisturb(UserPreferences.getStatusConfig());
                        DialogMaker.dismissProgressDialog();
                    }
                });

        Logger.getInstance().log("sync completed = " + syncCompleted);

        if (!syncCompleted) {
            DialogMaker.showProgressDialog(this, getString(R.string.prepare_data)).setCanceledOnTouchOutside(false);
        } else {
            syncPushNoDisturb(UserPreferences.getStatusConfig());
        }

        // Reads the SDK push no-disturb config, logs its open flag, and clears that flag on the
        // returned object when it is set.
        NoDisturbConfig noDisturbConfig = NIMClient.getService(MixPushService.class).getPushNoDisturbConfig();
        Logger.getInstance().log("noDisturbConfig.isOpen()：" + noDisturbConfig.isOpen());
        if (noDisturbConfig.isOpen()) {
            noDisturbConfig.setOpen(false);
        }
        // MainPresenter receives this activity both as context and as the MainView that results
        // are delivered to.
        mainPresenter = new MainPresenter(this, this);
        mainPresenter.getPersonInfo();
        mainPresenter.getRechargeList();
        mainPresenter.getNewNotice();
        // The three named receivers go through BroadcastHelper and are unregistered by the same
        // names in onDestroy.
        BroadcastHelper.getInstance(this).register("update_info", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //监听用户信息
                mainPresenter.getPersonInfo();
            }
        });
        BroadcastHelper.getInstance(this).register("userinfo", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The target user id arrives under the extra key "String". Empty or missing values
                // are ignored.
                String tg = intent.getStringExtra("String");
                if (!AppUtils.isNullOrEmpty(tg)) {
                    //获取目标用户信息
                    mainPresenter.getOtherPersonInfo(tg);
                }
            }
        });

        BroadcastHelper.getInstance(this).register("loginYX", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mainPresenter.loginYX();
            }
        });
        // Whether the storage permission is requested depends on the channel and shield values.
        // requestBasicPermission adds extra rationale text for the same combination of values.
        if (BApplication.channel != "huawei" || !AppSettings.get("shield").equals("1")) {
            requestBasicPermission();
        }

        /**
         * 每天首次进入时获取打招呼次数
         */
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Runs once per calendar day. The stored "say_hello" value is compared with today's
        // yyyy-MM-dd string. On the first launch of a day they differ, so today's date is saved,
        // the greeting count is fetched (outside shield mode) and earn_share is reset. A second
        // launch the same day finds the strings equal and skips all of this.
        if (!simpleDateFormat.format(new Date()).equals(AppSettings.getOrDefault("say_hello", ""))) {
            AppSettings.put("say_hello", simpleDateFormat.format(new Date()));
            if (!AppSettings.get("shield").equals("1")) {
                mainPresenter.getHelloCount();
            }
            AppSettings.putBoolean("earn_share", false);
        }
    }

    // A count of 0 hides the badge. Any other count shows it and also makes tab_menu03 visible,
    // even though initViews hides that label in shield mode. In shield mode the badge itself is
    // hidden again.
    private void setUnreadnum_layout(int unReadNum) {
        if (unReadNum == 0) {
            unreadnum_layout.setVisibility(View.GONE);
        } else {
            tab_menu03.setVisibility(View.VISIBLE);
            unreadnum_layout.setVisibility(View.VISIBLE);

            if ("1".equals(AppSettings.get("shield"))) {
                unreadnum_layout.setVisibility(View.GONE);
                tab_menu03.setVisibility(View.VISIBLE);
            }
        }
    }

    // Writes the local quiet-hours settings to the SDK only when no push no-disturb config exists
    // yet and the local toggle is on, so an existing config is never overwritten here.
    private void syncPushNoDisturb(StatusBarNotificationConfig config) {
        if (!NIMClient.getService(MixPushService.class).isPushNoDisturbConfigExist() && config.downTimeToggle) {
            NIMClient.getService(MixPushService.class).setPushNoDisturbConfig(config.downTimeToggle, config.downTimeBegin, config.downTimeEnd);
        }
        Logger.getInstance().log("免打扰" + config.downTimeToggle);
    }

    /**
     * 基本权限管理
     */
    private void requestBasicPermission() {
        // Asks for read and write access to external storage. The rationale explains that it is
        // used to cache photos and videos.
        String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        String appName = AppUtils.getAppName(this);
        PermissionRationale rationale;
        String msg = "";
        // For the huawei channel with shield on, the rationale also tells the user that the app
        // still works if the permission is refused.
        if (BApplication.channel == "huawei" && AppSettings.get("shield").equals("1")) {
            msg = "如您禁止相关权限也是可以正常继续往下正常使用。";
        }

        rationale = new PermissionRationale("存储权限", "提示", appName + "需要使用存储权限，以帮您缓存在" + appName + "中照片，视频等内容，节省流量。" + msg, "取消", "设置");
        // Both callbacks are empty, so the result of the request does not change anything in this
        // activity.
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void permissionGranted(@NonNull String[] permissionsGranted) {

            }

            @Override
            public void permissionDenied(@NonNull String[] permissionsDenied) {

            }

        };
        PermissionUtils.requestPermissions(this, callback, permissions, true, rationale);
    }

    // A tab_num extra picks the starting tab, and -1 means none was given. For example, tab_num 3
    // leads to showTab(3).
    private void jumpManager() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int currentTabnum = bundle.getInt("tab_num", -1);
            if (currentTabnum != -1)
                showTab(currentTabnum);
        }

        // 点击通知栏消息进入时打开会话
        Intent intent = getIntent();
        // Only the first message of the list is used, and only P2P sessions are opened. Removing
        // the extra means a later read of the same intent does not reopen the chat.
        if (intent != null && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (messages != null && messages.size() > 0) {
                IMMessage message = messages.get(0);
                intent.removeExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                switch (message.getSessionType()) {
                    case P2P:
                        NimUIKit.startP2PSession(this, message.getSessionId());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    //监听网络变化广播
    private void registerReceiver() {
        // Apps targeting Android N and later do not receive CONNECTIVITY_ACTION through manifest
        // receivers, so on those versions it is registered at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            netBroadcastReceiver = new NetBroadcastReceiver();
            this.registerReceiver(netBroadcastReceiver, filter);
        }

        // The receiver object is created only once, so re-running this method reuses the same
        // instance.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                String SYSTEM_REASON = "reason";
                String SYSTEM_HOME_KEY = "homekey";
                String SYSTEM_HOME_KEY_LONG = "recentapps";

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // The tab switch is not applied directly. It restarts MainActivity with
                    // tab_num, so it arrives through onNewIntent and jumpManager. A missing switch
                    // number defaults to tab 0.
                    if (action.equals("cn.ddhl.cust.ACTION_MAIN_TAB_SWITCH")) {
                        // switch tab
                        int switchWhich = intent.getIntExtra("KEY_MAIN_TAB_SWITCH_NUM", 0);

                        Intent intent2 = new Intent(MainActivity.this, MainActivity.class);
                        intent2.putExtra("tab_num", switchWhich);
                        startActivity(intent2);
                    } else if (action.equals("com.talnotix.liaoliaoba.USER_LOGIN_AGAIN")) {
                        // Rebinds the tab views and listeners; initTab ends by showing tab 0.
                        initTab();
                    } else if (action.equals("com.talnotix.liaoliaoba.ACTION_UNREAD_NUMBER")) {
                        // The displayed count is capped at "99". For example, 150 shows "99" and 5
                        // shows "5". BadgeHelper is called only for positive counts, but
                        // setUnreadnum_layout always runs, so a count of 0 still hides the badge.
                        int unReadNum = intent.getIntExtra("unreadnumber", 0);
                        Logger.getInstance().log("红点显示 unReadNum：" + unReadNum);

                        if (unReadNum != 0) {

                            if (unReadNum > 99) {
                                unread_number_tip.setText("99");
                            } else {
                                unread_number_tip.setText(unReadNum + "");
                            }
                            if (unReadNum > 0) {
                                BadgeHelper.updateBadge(MainActivity.this, unReadNum);
                            }
                        }
                        setUnreadnum_layout(unReadNum);
                    } else if (action.equals("com.and.go.show")) {
                        // index and indexItem are sent as strings (see startrun) and parsed here.
                        // Both default to 2 when absent.
                        Logger.getInstance().log("ACTION_GO_SHOW : " + intent.getStringExtra("index"));
                        int tab = 2;
                        int childTab = 2;
                        if (intent.getStringExtra("index") != null)
                            tab = Integer.parseInt(intent.getStringExtra("index"));
                        if (intent.getStringExtra("indexItem") != null)
                            childTab = Integer.parseInt(intent.getStringExtra("indexItem"));

                        showTab(tab);

                        Logger.getInstance().log("GO_SHOW_childTab:" + intent.getStringExtra("indexItem"));
                        // The child page is applied only when slot 2 holds DiscoverFragmentMain2,
                        // which is the non-shield layout.
                        if (fragments[2] instanceof DiscoverFragmentMain2) {
                            ((DiscoverFragmentMain2) fragments[2]).setPageCurrentItem(childTab);
                        } else if (fragments[2] instanceof DiscoverFragmentMain2) {
                            ((DiscoverFragmentMain2) fragments[2]).setPageCurrentItem((childTab == 0 ? 1 : childTab) - 1);
                        }
                    } else if (action.equals("com.and.go.chat")) {
                        // Same handling as the show action: pick the tab, then the child page of
                        // slot 2.
                        Logger.getInstance().log("textAttachment.getTarget : ACTION_GO_CHAT");
                        int tab = 2;
                        int childTab = 2;
                        if (intent.getStringExtra("index") != null)
                            tab = Integer.parseInt(intent.getStringExtra("index"));
                        if (intent.getStringExtra("indexItem") != null)
                            childTab = Integer.parseInt(intent.getStringExtra("indexItem"));

                        showTab(tab);
                        Logger.getInstance().log("GO_CHAT_childTab:" + intent.getStringExtra("indexItem"));
                        if (fragments[2] instanceof DiscoverFragmentMain2) {
                            ((DiscoverFragmentMain2) fragments[2]).setPageCurrentItem(childTab);
                        } else if (fragments[2] instanceof DiscoverFragmentMain2) {
                            ((DiscoverFragmentMain2) fragments[2]).setPageCurrentItem((childTab == 0 ? 1 : childTab) - 1);
                        }
                    } else if ((action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))) {
                        String reason = intent.getStringExtra(SYSTEM_REASON);
                        if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                            //表示按了home键,程序直接进入到后台
                        } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                            //表示长按home键,显示最近使用的程序列表
                        }
                    } else if (action.equals("com.talnotix.liaoliaoba.foucus")) {
                        // Focus jumps to tab 1, child page 1; fans jumps to tab 1, child page 2.
                        // runto applies the child page to whichever fragment is current.
                        runto(1, 1);
                    } else if (action.equals("com.talnotix.liaoliaoba.fans")) {
                        runto(1, 2);
                    }
                }

            };
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("cn.ddhl.cust.ACTION_MAIN_TAB_SWITCH");
        filter.addAction("com.talnotix.liaoliaoba.USER_LOGIN_AGAIN");
        filter.addAction("com.talnotix.liaoliaoba.ACTION_UNREAD_NUMBER");
        filter.addAction("com.and.go.show");
        filter.addAction("com.and.go.chat");
        filter.addAction("com.talnotix.liaoliaoba.relogin");
        filter.addAction("com.talnotix.liaoliaoba.foucus");
        filter.addAction("com.talnotix.liaoliaoba.fans");
        registerReceiver(receiver, filter);

        // Registered together with the broadcast receivers and unregistered in onDestroy.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    /**
     * 云信消息监听
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {

        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage incomingMessage : messages) {
                // 系统账号消息：更新服务地址或处理违规通知
                if (incomingMessage.getSessionId().equals("bingo3")) {
                    if (incomingMessage.getContent() != null) {
                        if (incomingMessage.getContent().startsWith("http")) {
                            Logger.getInstance().log("base : " + incomingMessage.getContent());
                            AppSettings.put("host", incomingMessage.getContent());
                            ToastUtil.getInstance().show(mContext, "请下拉列表刷新试试！如不行找客服");
                            NIMClient.getService(MsgService.class).deleteRecentContact2("bingo3", SessionTypeEnum.P2P);
                            NIMClient.getService(MsgService.class).deleteRoamingRecentContact("bingo3", SessionTypeEnum.P2P);
                        } else if ("violation#blackScreen".equals(incomingMessage.getContent())) {
                            EventBus.getDefault().post(new IllegalEvent());
                        }
                    }
                    /**
                     *消息监听分流
                     */
                } else {
                    // While the NewsFragment is current, the rebroadcast is skipped. continue
                    // moves on to the next message in the batch.
                    if (mCurFragment instanceof NewsFragment) continue;
                    Intent intent = new Intent();
                    intent.setAction("com.talnotix.liaoliaoba.receivemsg");
                    intent.putExtra("message", incomingMessage);
                    sendBroadcast(intent);
                }
            }
        }
    };

    /**
     * 解析通知内容
     */
    private void onParseIntent() {

        // Three extras are checked in order and only the first one present is handled: a single
        // notification message, the quit flag, and a P2P jump.
        Intent intent = getIntent();
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            if (getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") instanceof IMMessage) {
                IMMessage message = (IMMessage) getIntent().getSerializableExtra(
                        "com.netease.nim.EXTRA.NOTIFY_CONTENT");
                switch (message.getSessionType()) {
                    case P2P:
                        SessionHelper.startP2PSession(this, message.getSessionId());
                        break;
                    default:
                        break;
                }
            }
        } else if (intent.hasExtra(EXTRA_APP_QUIT)) {
            onLogout();
            return;
        } else if (intent.hasExtra("EXTRA_JUMP_P2P")) {
            // The P2P jump carries a nested Intent under "data", which holds the account to chat
            // with. An empty account opens nothing.
            Intent data = intent.getParcelableExtra("data");
            String account = data.getStringExtra("account");
            if (!TextUtils.isEmpty(account)) {
                SessionHelper.startP2PSession(this, account);
            }
        }
    }

    // The extra name that makes onParseIntent log out instead of opening a session.
    private static final String EXTRA_APP_QUIT = "APP_QUIT";

    // 在线状态监听及音视频 token 获取
    private void registerAuthObservers(boolean register) {
        // onCreate passes true. onDestroy removes the online-status observer directly rather than
        // through this method.
        if (register) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);
        } else {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
        }
        // When the call SDK needs a token for a video id, the id is saved as nertc_video_id, the
        // presenter fetches the token, and the result is posted to the main looper before the SDK
        // callback runs. Only the success path is handled here.
        NERTCVideoCall.sharedInstance().setTokenService((videoId, tokenCallback) -> {
            AppSettings.put("nertc_video_id", videoId + "");
                nertcTokenPresenter.getToken(videoId + "", new NERTCTokenView() {
                    @Override
                    public void onSuccess(NERTCTokenBean data) {
                        new Handler(MainActivity.this.getMainLooper()).post(() -> {
                                tokenCallback.onSuccess(data.getToken());

                        });
                    }
                });
        });
    }

    // Code 0 calls exitSecurityBureau with the stored channel name. Any other code calls
    // addSecurityBureau with the stored video id (saved by the token service) and the channel
    // name.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SecurityBureauEvent event) {
        if (event.getCode() == 0) {//合法进入房间
            nertcTokenPresenter.exitSecurityBureau(AppSettings.get("nertc_channelName"));
        } else {//进入黑名单
            nertcTokenPresenter.addSecurityBureau(AppSettings.get("nertc_video_id"), AppSettings.get("nertc_channelName"));
        }
    }

    // Statuses that will not log in again automatically lead to kickOut. NET_BROKEN only shows a
    // warning, and only while BApplication.activityCount is above zero.
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {

        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                kickOut(code);
            } else if (code == StatusCode.NET_BROKEN) {
                if (BApplication.activityCount > 0) {
                    ToastUtil.showWarning(MainActivity.this, "当前网络质量差");
                }
            }
        }
    };

    /**
     * 被踢出、账号被禁用、密码错误等情况，需要重新登录界面
     */
    private void kickOut(StatusCode code) {
        // Showing the toast can throw IllegalStateException. The exception is swallowed so that
        // onLogout still runs.
        try {
            ToastUtil.showWarning(this, getResources().getString(R.string.kick_out));
        } catch (IllegalStateException e) {
        }
        onLogout();
    }

    // Shared exit path for the missing-login check, the quit extra, kickOut and loginError: SDK
    // logout, then clearing app data, then finishing the activity.
    private void onLogout() {
        LogoutHelper.logout();
        AppSwitches.clearAppData(this);
        finish();
    }

    // A sex value of "1", or no value at all (the default is "1"), sets isMan to false. Any other
    // value, such as "2", sets it to true.
    private void initData() {
        if (AppSettings.getOrDefault("sex", "1").equals("1")) {
            isMan = false;
        } else {
            isMan = true;
        }
    }

    // Public and static, so other code reads it. It stays true until initData runs.
    public static boolean isMan = true;

    // The publish panel and its picture and video buttons. showTab toggles the panel when tab 2 is
    // tapped again.
    private LinearLayout llPublish;
    private ImageView ivDynamicVoide;
    private ImageView ivDynamicPicture;

    private void initViews() {
        tab_menu01 = findViewById(R.id.tab_menu01);
        tab_menu03 = findViewById(R.id.tab_menu03);
        tab_menu04 = findViewById(R.id.tab_menu04);
        unreadnum_layout = findViewById(R.id.unreadnum_layout);
        unread_number_tip = findViewById(R.id.unread_number_tip);
        llPublish = findViewById(R.id.ll_publish);
        ivDynamicPicture = findViewById(R.id.iv_dynamic_picture);
        ivDynamicVoide = findViewById(R.id.iv_dynamic_voide);
        /**初始化Fragment管理器 */
        mFragmentManager = getSupportFragmentManager();
        // Removes fragments the FragmentManager restored, for example after the activity was
        // recreated, so the new instances below are not added on top of old ones.
        // executePendingTransactions makes the removal finish before any add.
        if (mFragmentManager.getFragments() != null && mFragmentManager.getFragments().size() != 0) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (Fragment item : mFragmentManager.getFragments()) {
                if (item != null) {
                    transaction.remove(item);
                }
            }
            transaction.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }

        // One fragment slot per tab id.
        fragments = new TFragment[mTabIconIds.length];


        // Shield mode uses a different set of fragments, renames the labels of tabs 0 and 3, and
        // hides the label of tab 2.
        if ("1".equals(AppSettings.get("shield"))) {
            fragments[0] = new LuckPersonFragment();
            fragments[1] = new NewsFragment();
            fragments[2] = new LuckShakeFragment();
            fragments[3] = new NewFoucusFragment();
            fragments[4] = new LuckMeFragment();

            tab_menu01.setText("活跃");
            tab_menu04.setText("好友");
            tab_menu03.setVisibility(View.GONE);
        } else {
            fragments[0] = new HomeFragment();
            fragments[1] = new NewsFragment();
            fragments[2] = new DiscoverFragmentMain2();
            fragments[3] = new RankingHomeFragment();
            fragments[4] = new UserFragment2();
        }

        // The view arrays are allocated here and filled by initTab.
        mTabIcon = new ImageView[mTabIconIds.length];
        mTabBtn = new TextView[mTabIconIds.length];
        mTablay = new RelativeLayout[mTabIconIds.length];
        initTab();

        ivDynamicPicture.setOnClickListener(this);
        ivDynamicVoide.setOnClickListener(this);
    }

    // If stored icon URLs exist, every icon gets a uniform size except the wider middle one.
    // Without them, each index gets its own size, and the middle icon also depends on shield. Both
    // branches bind a TabListener per index and end with showTab(0).
    private void initTab() {
        if (isHaveTabIcon()) {
            for (int i = 0; i < mTabIconIds.length; i++) {
                mTabIcon[i] = (ImageView) getViewById(mTabIconIds[i]);
                //中间的适配
                if (i == 2) {
                    // The middle tab icon is 56 by 35 dp with a 1.5 dp top margin.
                    RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(mTabIcon[i].getLayoutParams());
                    linearParams.setMargins(0, (int) SizeUtil.dp(1.5f), 0, 0);
                    linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    linearParams.height = (int) SizeUtil.dp(35f);
                    linearParams.width = (int) SizeUtil.dp(56f);
                    mTabIcon[i].setLayoutParams(linearParams);
                    mTabBtn[i] = (TextView) getViewById(mTabBtnIds[i]);
                    mTablay[i] = (RelativeLayout) getViewById(mTablayIds[i]);
                    mTablay[i].setOnClickListener(new TabListener(i));
                } else {
                    // The other tabs use 27 by 33 dp icons with a 2 dp top margin.
                    RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(mTabIcon[i].getLayoutParams());
                    linearParams.setMargins(0, (int) SizeUtil.dp(2), 0, 0);
                    linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    linearParams.height = (int) SizeUtil.dp(33f);
                    linearParams.width = (int) SizeUtil.dp(27f);
                    mTabIcon[i].setLayoutParams(linearParams);
                    mTabBtn[i] = (TextView) getViewById(mTabBtnIds[i]);
                    mTablay[i] = (RelativeLayout) getViewById(mTablayIds[i]);
                    mTablay[i].setOnClickListener(new TabListener(i));
                }
            }
        } else {
            for (int i = 0; i < mTabIconIds.length; i++) {
                mTabIcon[i] = (ImageView) getViewById(mTabIconIds[i]);
                //中间的适配
                if (i == 2) {
                    // In shield mode the middle icon is sized like the small message icon at index
                    // 1 (22 by 19 dp) with side margins.
                    if (AppSettings.get("shield").equals("1")) {
                        RelativeLayout.LayoutParams linearParams;
                        linearParams = new RelativeLayout.LayoutParams(mTabIcon[i].getLayoutParams());
                        linearParams.setMargins((int) SizeUtil.dp(10), (int) SizeUtil.dp(15), (int) SizeUtil.dp(10), 0);
                        linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        linearParams.width = (int) SizeUtil.dp(22.0f);
                        linearParams.height = (int) SizeUtil.dp(19f);
                        mTabIcon[i].setLayoutParams(linearParams);
                    } else {
                        RelativeLayout.LayoutParams linearParams;
                        linearParams = new RelativeLayout.LayoutParams(mTabIcon[i].getLayoutParams());
                        linearParams.setMargins(0, (int) SizeUtil.dp(3), 0, 0);
                        linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        linearParams.height = (int) SizeUtil.dp(35f);
                        linearParams.width = (int) SizeUtil.dp(56f);
                        mTabIcon[i].setLayoutParams(linearParams);
                    }
                } else {
                    RelativeLayout.LayoutParams linearParams;
                    linearParams = new RelativeLayout.LayoutParams(mTabIcon[i].getLayoutParams());
                    linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    // Index 1 is 22 by 19 dp, index 3 is 20 by 23 dp, index 4 is 20.5 by 22 dp,
                    // and index 0 is 20.5 by 21 dp.
                    if (i == 1) {
                        linearParams.setMargins(0, (int) SizeUtil.dp(11), 0, 0);
                        linearParams.width = (int) SizeUtil.dp(22.0f);
                        linearParams.height = (int) SizeUtil.dp(19f);
                    } else if (i == 3) {
                        linearParams.setMargins(0, (int) SizeUtil.dp(10), 0, 0);
                        linearParams.height = (int) SizeUtil.dp(23);
                        linearParams.width = (int) SizeUtil.dp(20);
                    } else if (i == 4) {
                        linearParams.setMargins(0, (int) SizeUtil.dp(10), 0, 0);
                        linearParams.width = (int) SizeUtil.dp(20.5f);
                        linearParams.height = (int) SizeUtil.dp(22);
                    } else {
                        linearParams.setMargins(0, (int) SizeUtil.dp(10), 0, 0);
                        linearParams.height = (int) SizeUtil.dp(21f);
                        linearParams.width = (int) SizeUtil.dp(20.5f);
                    }

                    mTabIcon[i].setLayoutParams(linearParams);
                }

                mTabBtn[i] = (TextView) getViewById(mTabBtnIds[i]);
                mTablay[i] = (RelativeLayout) getViewById(mTablayIds[i]);
                mTablay[i].setOnClickListener(new TabListener(i));
            }

        }

        // Every call, including the relogin broadcast, returns the screen to the first tab.
        showTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the badge from the SDK's total unread count, with the same 99 cap as the
        // broadcast path. Unlike that path, the count is passed to BadgeHelper even when it is 0.
        int unReadnum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        if (unReadnum != 0) {
            if (unReadnum > 99) {
                unread_number_tip.setText("99");
            } else {
                unread_number_tip.setText(unReadnum + "");
            }
        }
        setUnreadnum_layout(unReadnum);

        BadgeHelper.updateBadge(this, unReadnum);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.getInstance().log("-----------------MainActivity- onStop()");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Starts at -1, so the first selection of tab 2 is never treated as a repeat tap.
    private int previousTabIndex = -1;

    // Tracks whether the publish panel is visible, so that a repeat tap on tab 2 can flip it.
    private boolean isPublish = false;

    // The null check allows this to be called before initViews has found the view.
    public void hidePublish() {
        isPublish = false;
        if (llPublish != null) {
            llPublish.setVisibility(View.GONE);
        }
    }

    // Tab 2 skips the bounce animation. The publish panel flips only when tab 2 is tapped while it
    // is already selected and its discover fragment is on page 1. For example: a first tap on tab
    // 2 hides the panel, a second tap shows it, a third hides it. Selecting any other tab always
    // hides it.
    public void showTab(int tab) {
        if (tab != 2) {
            // 动画效果
            showTabAnim(tab);
        }
        if (tab == 2 && previousTabIndex == 2) {
            //动态页面
            if (fragments[tab] instanceof DiscoverFragmentMain2) {
                if (((DiscoverFragmentMain2) fragments[tab]).getPageCurrentItem() == 1) {
                    if (isPublish) {
                        llPublish.setVisibility(View.GONE);
                    } else {
                        llPublish.setVisibility(View.VISIBLE);
                    }
                    isPublish = !isPublish;
                } else {
                    isPublish = false;
                    llPublish.setVisibility(View.GONE);
                }
            }
        } else {
            isPublish = false;
            llPublish.setVisibility(View.GONE);
        }
        // The selected tab is shown and coloured and gets its checked icon; every other tab is
        // hidden and greyed out. With URL icons, both states load the same decoded URL. Outside
        // shield mode, tab 0's label is reset whenever tab 0 is not the selected tab.
        for (int i = 0; i < mTabIconIds.length; i++) {
            if (i == tab) {
                showFragment(fragments[i]);
                mTabBtn[i].setTextColor(getResources().getColor(R.color.gg_titile));
                if (isHaveTabIcon()) {
                    String[] tabs = getTabIconUrls();
                    mLoader.load(tabs[i], mTabIcon[i]);
                } else {
                    mTabIcon[i].setImageResource(iconResChecked[i]);
                }

                //返回顶部
                if (i == 0 && isBackTop) {
                    if (fragments[0] instanceof HomeFragment) {
                        ((HomeFragment) fragments[0]).goTop();
                        showBackTop(false);
                    }
                }
            } else {
                hideFragment(fragments[i]);
                mTabBtn[i].setTextColor(getResources().getColor(R.color.gg_99));
                if (isHaveTabIcon()) {
                    String[] tabs = getTabIconUrls();
                    mLoader.load(tabs[i], mTabIcon[i]);
                } else {
                    mTabIcon[i].setImageResource(iconRes[i]);
                    if (!AppSettings.get("shield").equals("1")) {
                        mTabBtn[0].setText(getResources().getString(R.string.tab_01));
                    }
                }
            }
        }
        // Remembered so the next call can tell a repeat tap on tab 2 apart from a tab change.
        previousTabIndex = tab;
    }

    @SuppressLint("NewApi")
    private void showTabAnim(int position) {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        AnimatorSet grow = new AnimatorSet();
        grow.playTogether(
                ObjectAnimator.ofFloat(mTablay[position], "scaleX", 1f, 1.1f),
                ObjectAnimator.ofFloat(mTablay[position], "scaleY", 1f, 1.1f)
        );
        AnimatorSet shrink = new AnimatorSet();
        shrink.playTogether(
                ObjectAnimator.ofFloat(mTablay[position], "scaleX", 1.1f, 1f),
                ObjectAnimator.ofFloat(mTablay[position], "scaleY", 1.1f, 1f)
        );
        set.playSequentially(grow, shrink);
        set.start();
    }

    // After the switch, childTab is applied only if the now-current fragment is a
    // DiscoverFragmentMain2 or a NewsFragment; any other fragment ignores it.
    public void runto(int tab, int childTab) {
        showTab(tab);
        if (mCurFragment instanceof DiscoverFragmentMain2)
            ((DiscoverFragmentMain2) mCurFragment).setPageCurrentItem(childTab);
        if (mCurFragment instanceof NewsFragment)
            ((NewsFragment) mCurFragment).setPageCurrentItem(childTab);
    }

    // Brings MainActivity up and then broadcasts the show action with string extras, which the
    // receiver parses with Integer.parseInt. The tab only changes if an instance has its receiver
    // registered when the broadcast is delivered.
    public static void startrun(Context context, int tab, int childTab) {
        context.startActivity(new Intent(context, MainActivity.class));
        Logger.getInstance().log("tab:" + tab + ",childTab:" + childTab);
        Intent intent = new Intent("com.and.go.show");
        intent.putExtra("index", "" + tab);
        intent.putExtra("indexItem", "" + childTab);
        context.sendBroadcast(intent);
    }

    /**
     * 动态发布
     **/
    @Override
    public void onClick(View v) {
        // Opens the publish screen in mode "1" for pictures or "2" for video.
        switch (v.getId()) {
            case R.id.iv_dynamic_picture://发布图片
                PublishEventAct.start(this, "1", null);
                break;
            case R.id.iv_dynamic_voide://发布视频
                PublishEventAct.start(this, "2", null);
                break;
        }
    }

    // A login failure reported by the presenter takes the common logout path.
    @Override
    public void loginError() {
        onLogout();
    }

    // If the notice has no version, or its version equals "V" followed by this app's versionName,
    // a plain notice dialog is shown. For versionName X that means a notice carrying "VX". Any
    // other version is treated as an update, which is shown only when the force flag and message
    // are present.
    @Override
    public void showNotice(NoticeBean bean) {
        String noticeVersion = bean.getVersion();
        String currentVersion = "V" + AppUtils.getVersionName(this);
        /**判断是否有更新，已最新版为主，未更新的[正常的更新]**/
        if (AppUtils.isNullOrEmpty(noticeVersion) || currentVersion.equals(noticeVersion)) {
            // Concatenating with an empty string turns a null field into the text "null" instead
            // of throwing.
            String url = "" + bean.getTarget();
            builder = new AlertDialog.Builder(this);
            noticeDialog = builder.setTitle("" + bean.getTitle())
                    .setMessage("" + bean.getMessgae())
                    .setPositiveButton("" + bean.getButton(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog button passes the notice target URL to
                            // AppUtils.handleBannerUrl.
                            AppUtils.handleBannerUrl(MainActivity.this, url);
                        }
                    })
                    .show();
        } else {
            if (bean.getForce() != null && bean.getMessgae() != null) {
                showUpdate(bean.getForce(), bean.getMessgae(), bean.getMode(), bean.getUrl());
            }
        }
    }

    // force decides whether the dialog can be cancelled. In mode "0" the app-store details page
    // for this package is opened, falling back to the URL when no store app resolves the intent or
    // an exception occurs. Any other mode downloads the update in the background with AppUpdater
    // and closes the dialog.
    private void showUpdate(String force, String msg, String mode, String url) {
        updateDialog = new UpdateDialog(this);
        updateDialog.setCanCancel(force);
        updateDialog.setTvMessage(msg);
        updateDialog.setClickItemListener(new UpdateDialog.ClickItemListener() {
            @Override
            public void ok() {
                if (mode.equals("0")) {
                    try {
                        Uri uri = Uri.parse("market://details?id=com.talnotix.liaoliaoba");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        if (goToMarket.resolveActivity(MainActivity.this.getPackageManager()) != null) {
                            // 以新任务方式打开应用市场
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(goToMarket);
                        } else {
                            // 没有应用市场时打开下载页
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    } catch (Exception exception) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        if (intent.resolveActivity(MainActivity.this.getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                } else {
                    new com.king.app.updater.AppUpdater(MainActivity.this, url).start();
                    ToastUtil.showWarning(MainActivity.this, "正在后台下载最新版本…");
                    updateDialog.dismiss();
                }
            }
        });
        updateDialog.show();
    }

    // Ignored while finishing or when there is no result. The first result builds the dialog with
    // chatList. Later results replace the list if the dialog is open, as happens after "change",
    // or reopen it otherwise.
    @Override
    public void showHello(HelloResponse hello) {
        if (isFinishing())
            return;
        if (hello != null) {
            if (helloDialog == null) {
                helloDialog = new HelloRecomdDialog(this, hello, chatList);
                helloDialog.setOnItemClick(new HelloRecomdDialog.OnItemClick() {
                    @Override
                    public void send(List<String> userids, String msg) {
                        // Sending passes the chosen user ids and message to the presenter and
                        // closes the dialog. "change" asks for a new batch, which returns through
                        // showHello.
                        mainPresenter.sendHello(userids, msg);
                        helloDialog.dismiss();
                    }
                    @Override
                    public void change() {
                        mainPresenter.getHello();
                    }
                });
                helloDialog.show();
            } else {
                if (helloDialog.isShowing()) {
                    helloDialog.changeList(hello);
                } else {
                    helloDialog.show();
                }
            }
        }
    }

    @Override
    public void sendHelloSuccess() {
        ToastUtil.showSuccess(MainActivity.this, "发送成功");
    }

    /**
     * 打招呼数量回调
     */
    @Override
    public void onHelloCount(String count) {
        int countInt = Integer.parseInt(count);
        if (AppSettings.getOrDefault("Isvip", "0").equals("3") || AppSettings.getOrDefault("Isvip", "0").equals("4")) {
            if (countInt < 5) {
                mainPresenter.getChatData();
            } else {
                AppSettings.putBoolean("is_hello", false);
            }
        } else {
            if (countInt < 2) {
                mainPresenter.getChatData();
            } else {
                AppSettings.putBoolean("is_hello", false);
            }
        }
    }

    /**
     * 加载聊天数据
     */
    @Override
    public void loadChatList(List<String> list) {
        // The list must be stored before getHello, because showHello passes it into a newly built
        // dialog.
        chatList = list;
        mainPresenter.getHello();
    }

    // Fragments that were never added are skipped, so tabs not yet visited stay unadded. The
    // transaction is executed immediately, so isHidden is up to date on the next call.
    private void hideFragment(TFragment fragment) {
        if (!fragment.isAdded()) {
            return;
        }

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (!fragment.isHidden()) {
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
    }

    // A fragment is added to fragment_lay on its first show. onBaseRefresh runs only when a hidden
    // fragment is shown again, not on that first add.
    private void showFragment(TFragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_lay, fragment);
        }
        if (fragment.isHidden()) {
            transaction.show(fragment);
            fragment.onBaseRefresh();
        }

        transaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();

        mCurFragment = fragment;
    }

    // Sends the whole task to the background instead of finishing the main screen.
    @Override
    public void back() {
        moveTaskToBack(true);
    }

    // left, right and search are forwarded to the current fragment when there is one. search also
    // runs the base class handler afterwards.
    @Override
    public void left() {
        if (mCurFragment != null)
            mCurFragment.left();
    }

    @Override
    public void right() {
        if (mCurFragment != null)
            mCurFragment.right();
    }

    @Override
    public void search() {
        if (mCurFragment != null)
            mCurFragment.search();
        super.search();
    }

    // Holds the tab index bound in initTab. On a click it sets disPersonFragment.isPageOnScreen to
    // true for tab 2 and false for any other tab (when slot 2 is a DiscoverFragmentMain2 with that
    // child), then calls showTab.
    class TabListener implements View.OnClickListener {

        int index;

        public TabListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            Logger.getInstance().log("TabListener: " + index);
            if (index == 2 && fragments[2] instanceof DiscoverFragmentMain2) {
                if (((DiscoverFragmentMain2) fragments[2]).disPersonFragment != null) {
                    ((DiscoverFragmentMain2) fragments[2]).disPersonFragment.isPageOnScreen = true;
                }
            } else if (fragments[2] instanceof DiscoverFragmentMain2) {
                if (((DiscoverFragmentMain2) fragments[2]).disPersonFragment != null) {
                    ((DiscoverFragmentMain2) fragments[2]).disPersonFragment.isPageOnScreen = false;
                }
            } else if (index == 2 && fragments[2] instanceof DiscoverFragmentMain2) {
                if (((DiscoverFragmentMain2) fragments[2]).disPersonFragment != null) {
                    ((DiscoverFragmentMain2) fragments[2]).disPersonFragment.isPageOnScreen = true;
                }
            } else if (fragments[2] instanceof DiscoverFragmentMain2 && ((DiscoverFragmentMain2) fragments[2]).disPersonFragment != null) {
                ((DiscoverFragmentMain2) fragments[2]).disPersonFragment.isPageOnScreen = false;
            }

            showTab(index);
        }
    }

    // Plain launch with no extras, so jumpManager leaves the current tab unchanged.
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    // Only "tab1" is checked, so a non-empty value there makes the code load all five stored icon
    // URLs.
    public static boolean isHaveTabIcon() {
        return !AppUtils.isNullOrEmpty(AppSettings.get("tab1"));
    }

    // Each stored tab setting is decoded with the login key. Array index i is the icon URL for tab
    // i.
    public String[] getTabIconUrls() {
        String s1 = AppSettings.get("tab1");
        String s2 = AppSettings.get("tab2");
        String s3 = AppSettings.get("tab3");
        String s4 = AppSettings.get("tab4");
        String s5 = AppSettings.get("tab5");
        return new String[]{UserPrefs.getInstance().decodeWithLoginKey(s1), UserPrefs.getInstance().decodeWithLoginKey(s2), UserPrefs.getInstance().decodeWithLoginKey(s3), UserPrefs.getInstance().decodeWithLoginKey(s4), UserPrefs.getInstance().decodeWithLoginKey(s5)};
    }

    // Cancels the OkGo requests tagged with this activity, closes the dialogs it owns, and removes
    // the receivers, SDK observers, EventBus subscription and named broadcasts. After super it
    // runs AppCleaner and the analytics kill-process hook.
    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        if (noticeDialog != null)
            noticeDialog.dismiss();
        if (netBroadcastReceiver != null) {
            this.unregisterReceiver(netBroadcastReceiver);
        }
        if (receiver != null)
            this.unregisterReceiver(receiver);

        if (helloDialog != null) {
            if (helloDialog.isShowing()) {
                helloDialog.dismiss();
            }
        }
        helloDialog = null;

        if (updateDialog != null) {
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
        }
        updateDialog = null;
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        EventBus.getDefault().unregister(this);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
        BroadcastHelper.getInstance(this).unregister("update_info");
        BroadcastHelper.getInstance(this).unregister("userinfo");
        BroadcastHelper.getInstance(this).unregister("loginYX");

        DialogHelper.dismissDialog();

        super.onDestroy();
        AppCleaner.getInstance().clean();

        MobclickAgent.onKillProcess(this);
    }

    // Acts only when the requested state differs from the current one. true swaps tab 0 to the
    // back icon and label; false restores the checked icon and the normal label.
    public void showBackTop(boolean isShow) {
        if (!(isBackTop == isShow)) {
            isBackTop = isShow;
            if (isShow) {
                mTabIcon[0].setImageResource(R.drawable.tab_back);
                mTabBtn[0].setText("回顶部");
            } else {
                mTabIcon[0].setImageResource(R.drawable.tab_gy_checked);
                mTabBtn[0].setText(getResources().getString(R.string.tab_01));
            }
        }
    }
}
