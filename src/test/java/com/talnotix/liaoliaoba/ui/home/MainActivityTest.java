package com.talnotix.liaoliaoba.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.king.app.updater.UpdateConfig;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.NimMessage;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;
import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.bean.IllegalEvent;
import com.talnotix.liaoliaoba.bean.SecurityBureauEvent;
import com.talnotix.liaoliaoba.b.CacheKeys;
import com.talnotix.liaoliaoba.ui.discover.view.DiscoverFragmentMain2;
import com.talnotix.liaoliaoba.ui.discover.view.PublishEventAct;
import com.talnotix.liaoliaoba.ui.luck.LuckMeFragment;
import com.talnotix.liaoliaoba.ui.luck.LuckPersonFragment;
import com.talnotix.liaoliaoba.ui.luck.LuckShakeFragment;
import com.talnotix.liaoliaoba.ui.message.view.NewFoucusFragment;
import com.talnotix.liaoliaoba.ui.message.view.NewsFragment;
import com.talnotix.liaoliaoba.ui.newhome.HomeFragment;
import com.talnotix.liaoliaoba.ui.ranking.view.RankingHomeFragment;
import com.talnotix.liaoliaoba.ui.user.view.HelpActivity;
import com.talnotix.liaoliaoba.ui.user.view.UserFragment2;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.wdiget.dialog.UpdateDialog;
import com.talnotix.liaoliaoba.wdiget.dialog.hello.HelloRecomdDialog;
import com.tormeria.AppSettings;
import com.tormeria.CacheStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Account;
import backend.HomeRoutes;

/**
 * Issue 5: the main screen of a logged-in user: tabs, what it loads on open, the daily greeting,
 * IM events, its broadcasts and the call token service.
 */
public class MainActivityTest extends AppTestBase {

    private static final int[] LAYS = {R.id.tab_lay01, R.id.tab_lay02, R.id.tab_lay03, R.id.tab_lay04, R.id.tab_lay05};
    private static final int[] ICONS = {R.id.tab_icon01, R.id.tab_icon02, R.id.tab_icon03, R.id.tab_icon04, R.id.tab_icon05};
    private static final int[] TEXTS = {R.id.tab_menu01, R.id.tab_menu02, R.id.tab_menu03, R.id.tab_menu04, R.id.tab_menu05};

    private ActivityController<MainActivity> open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        int notices = count("POST /system/notice/");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> count("POST /system/notice/") > notices);
        return controller;
    }

    /** The last dialog of that class shown so far, or null */
    private static <T extends Dialog> T dialog(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d)) {
                found = type.cast(d);
            }
        }
        return found;
    }

    /** Complete accounts of sex "1" named 女0, 女1, ... */
    private void women(int n) {
        for (int i = 0; i < n; i++) {
            server.store().seedAccount("137000" + (10000 + i), "secret1").set("Nickname", "女" + i).set("Sex", "1").set("Isok", "1");
        }
    }

    private int count(String request) {
        return (int) server.requestLog().stream().filter(request::equals).count();
    }

    /** The fragment on screen in the main screen's content area */
    private static Fragment shown(MainActivity a) {
        Fragment found = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_lay && !f.isHidden()) {
                assertNull("one fragment at a time", found);
                found = f;
            }
        }
        return found;
    }

    /** Taps each tab: its fragment shows, its text and icon turn checked, the others not */
    private void checkTabs(MainActivity a, Class<?>[] fragments, int[] checked, int[] unchecked) {
        for (int i = 0; i < 5; i++) {
            a.findViewById(LAYS[i]).performClick();
            assertEquals(fragments[i], shown(a).getClass());
            for (int j = 0; j < 5; j++) {
                int colour = a.getResources().getColor(i == j ? R.color.gg_titile : R.color.gg_99);
                assertEquals(colour, ((TextView) a.findViewById(TEXTS[j])).getCurrentTextColor());
                ImageView icon = a.findViewById(ICONS[j]);
                assertEquals((i == j ? checked : unchecked)[j], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void normalTabs() {
        women(15);
        loggedIn("13900000001", "阿明", "2");
        MainActivity a = open().get();
        // away from the top of the home list the home tab becomes 回顶部; tapping it goes back up
        RecyclerView list = shown(a).getView().findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        list.scrollToPosition(14);
        waitFor(() -> "回顶部".equals(((TextView) a.findViewById(R.id.tab_menu01)).getText().toString()));
        a.findViewById(R.id.tab_lay01).performClick();
        waitFor(() -> !list.canScrollVertically(-1));
        assertEquals(a.getString(R.string.tab_01), ((TextView) a.findViewById(R.id.tab_menu01)).getText().toString());
        checkTabs(a, new Class<?>[]{HomeFragment.class, NewsFragment.class, DiscoverFragmentMain2.class,
                        RankingHomeFragment.class, UserFragment2.class},
                new int[]{R.drawable.tab_gy_checked, R.drawable.tab_msg_checked, R.drawable.tab_discover_no,
                        R.drawable.tab_ranking_checked, R.drawable.tab_self_checked},
                new int[]{R.drawable.tab_gy_no, R.drawable.tab_msg_no, R.drawable.tab_discover_no,
                        R.drawable.tab_ranking_no, R.drawable.tab_self_no});
        assertEquals(View.VISIBLE, a.findViewById(R.id.tab_menu03).getVisibility());
        // the discover tab tapped again on its page 1 opens the publish bar
        a.findViewById(R.id.tab_lay03).performClick();
        ((DiscoverFragmentMain2) shown(a)).setPageCurrentItem(1);
        a.findViewById(R.id.tab_lay03).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_publish).getVisibility());
        a.findViewById(R.id.iv_dynamic_picture).performClick();
        Intent publish = shadowOf(a).getNextStartedActivity();
        assertEquals(PublishEventAct.class.getName(), publish.getComponent().getClassName());
        assertEquals("1", publish.getStringExtra("tag"));
        a.findViewById(R.id.tab_lay03).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_publish).getVisibility());
    }

    @Test
    public void shieldTabs() {
        server.store().setSystem("Shield", "1");
        loggedIn("13900000001", "阿明", "2");
        NimHub.receive("bingo1002", "你好");
        MainActivity a = open().get();
        assertEquals("活跃", ((TextView) a.findViewById(R.id.tab_menu01)).getText().toString());
        assertEquals("好友", ((TextView) a.findViewById(R.id.tab_menu04)).getText().toString());
        checkTabs(a, new Class<?>[]{LuckPersonFragment.class, NewsFragment.class, LuckShakeFragment.class,
                        NewFoucusFragment.class, LuckMeFragment.class},
                new int[]{R.drawable.tab_gy_checked_, R.drawable.tab_msg_checked_, R.drawable.tab_discover_checked_,
                        R.drawable.tab_ranking_checked_, R.drawable.tab_self_checked_},
                new int[]{R.drawable.tab_gy_no_, R.drawable.tab_msg_no_, R.drawable.tab_discover_no_,
                        R.drawable.tab_ranking_no_, R.drawable.tab_self_no_});
        // the shield set shows no unread dot and no daily greeting
        assertEquals(View.GONE, a.findViewById(R.id.unreadnum_layout).getVisibility());
        assertEquals(0, count("POST /hello/count/"));
    }

    @Test
    public void tabIconsFromLoginAfterReopen() {
        for (int i = 1; i <= 5; i++) {
            server.store().setTabIcon(i, server.url() + "/tab/" + i + ".png");
        }
        loggedIn("13900000001", "阿明", "2");
        open().pause().stop().destroy(); // as after a re-login, the main screen opens a second time
        int before = server.requestLog().size();
        MainActivity a = open().get();
        a.findViewById(R.id.tab_lay02).performClick();
        // the icons' URLs come decoded with the login key and are fetched
        waitFor(() -> {
            List<String> log = server.requestLog();
            for (int i = 1; i <= 5; i++) {
                if (!log.subList(before, log.size()).contains("GET /tab/" + i + ".png")) {
                    return false;
                }
            }
            return true;
        });
        assertEquals(NewsFragment.class, shown(a).getClass());
    }

    private JsonObject notice(String version, String force, String mode) {
        JsonObject n = new JsonObject();
        n.addProperty("Version", version);
        n.addProperty("Title", "公告");
        n.addProperty("Messgae", "新版本上线");
        n.addProperty("Button", "去看看");
        n.addProperty("Target", "bingo://ui_help");
        n.addProperty("Force", force);
        n.addProperty("Mode", mode);
        n.addProperty("Url", server.url() + "/app.apk");
        return n;
    }

    @Test
    public void openLoadsInfoRechargeAndNoticeOfThisVersion() {
        Account me = loggedIn("13900000001", "阿明", "2");
        me.set("Nickname", "阿明2").set("Isvip", "3");
        server.store().setNotice(notice("V" + AppUtils.getVersionName(RuntimeEnvironment.getApplication()), "0", "0"));
        MainActivity a = open().get();
        waitFor(() -> dialog(AlertDialog.class) != null);
        assertEquals("阿明2", AppSettings.get("login_nickname"));
        assertEquals("3", AppSettings.get("Isvip"));
        assertTrue(CacheStore.getInstance(a).getString("RECHATGE").contains("60金币"));
        AlertDialog alert = dialog(AlertDialog.class);
        assertEquals("公告", shadowOf(alert).getTitle().toString());
        assertEquals("新版本上线", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(HelpActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticeOfAnotherVersionOffersUpdate() {
        loggedIn("13900000001", "阿明", "2");
        // mode "0": the market link
        server.store().setNotice(notice("V9.9.9", "1", "0"));
        Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=com.talnotix.liaoliaoba"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "market";
        store.activityInfo.name = "Market";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
        MainActivity a = open().get();
        waitFor(() -> dialog(UpdateDialog.class) != null);
        UpdateDialog dialog = dialog(UpdateDialog.class);
        assertEquals("新版本上线", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility()); // forced
        dialog.findViewById(R.id.tv_ok).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=com.talnotix.liaoliaoba", started.getDataString());

        // another mode: the updater downloads the package
        server.store().setNotice(notice("V9.9.9", "0", "1"));
        open();
        waitFor(() -> dialog(UpdateDialog.class) != dialog);
        UpdateDialog update = dialog(UpdateDialog.class);
        assertEquals(View.VISIBLE, update.findViewById(R.id.tv_cancel).getVisibility());
        update.findViewById(R.id.tv_ok).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.king.app.updater.service.DownloadService", service.getComponent().getClassName());
        assertEquals(server.url() + "/app.apk",
                ((UpdateConfig) service.getParcelableExtra("app_update_config")).getUrl());
        assertEquals("正在后台下载最新版本…", ShadowToast.getTextOfLatestToast());
        assertFalse(update.isShowing());
    }

    @Test
    public void marketUpdateWithoutAnAppStoreOpensTheDownloadPage() {
        loggedIn("13900000001", "阿明", "2");
        server.store().setNotice(notice("V9.9.9", "1", "0"));
        MainActivity a = open().get();
        waitFor(() -> dialog(UpdateDialog.class) != null);
        dialog(UpdateDialog.class).findViewById(R.id.tv_ok).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(server.url() + "/app.apk", started == null ? null : started.getDataString());
    }

    @Test
    public void dailyGreetingOncePerDay() {
        women(10);
        HomeRoutes.of(server).setChatTexts(List.of("你好呀", "一起聊天吧"));
        Account me = loggedIn("13900000001", "阿明", "2");
        open();
        waitFor(() -> dialog(HelloRecomdDialog.class) != null);
        HelloRecomdDialog hello = dialog(HelloRecomdDialog.class);
        RecyclerView users = hello.findViewById(R.id.recyclerview);
        assertEquals("你好呀", ((EditText) hello.findViewById(R.id.editText)).getText().toString());
        assertEquals(9, users.getAdapter().getItemCount());
        assertEquals("女0", nickname(users, 0));

        hello.findViewById(R.id.tv_change).performClick(); // another set
        waitFor(() -> "女9".equals(nickname(users, 0)));
        users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_img).performClick(); // not 女9
        ((LinearLayout) hello.findViewById(R.id.ll_chat)).getChildAt(1).performClick();
        hello.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> HomeRoutes.of(server).greetings().size() == 1);
        HomeRoutes.Greeting sent = HomeRoutes.of(server).greetings().get(0);
        assertEquals("一起聊天吧", sent.message());
        assertEquals(8, sent.to().size());
        assertFalse(sent.to().contains(server.store().byPhone("13700010009").userid));
        assertEquals(me.userid, sent.from());
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(hello.isShowing());

        open(); // the same day: no greeting
        AppSettings.put("say_hello", "2000-01-01"); // another day: one greeting sent, a second is offered
        open();
        waitFor(() -> dialog(HelloRecomdDialog.class) != hello);
        dialog(HelloRecomdDialog.class).findViewById(R.id.btn_ok).performClick();
        waitFor(() -> HomeRoutes.of(server).greetings().size() == 2);
        AppSettings.put("say_hello", "2000-01-01"); // two sent today: none is offered
        open();
        waitFor(() -> !AppSettings.getBoolean("is_hello", true));
        assertEquals(2, count("POST /hello/chatdata/"));
        assertEquals(3, count("POST /hello/count/")); // none on the same day
    }

    private static String nickname(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.nick_name)).getText().toString();
    }

    /** Receives the IllegalEvent the main screen posts */
    public static class ViolationSubscriber {
        final List<IllegalEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(IllegalEvent event) {
            events.add(event);
        }
    }

    private int badge() {
        int count = -1;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) {
                count = i.getIntExtra("badge_count", -1);
            }
        }
        return count;
    }

    @Test
    public void imEvents() {
        loggedIn("13900000001", "阿明", "2");
        open().pause().stop().destroy(); // as after a re-login, the main screen opens a second time
        NimHub.receive("bingo1002", "你好");
        ActivityController<MainActivity> controller = open();
        MainActivity a = controller.get();
        TextView dot = a.findViewById(R.id.unread_number_tip);
        // on resume: the unread total on the messages tab and the launcher badge
        assertEquals(View.VISIBLE, a.findViewById(R.id.unreadnum_layout).getVisibility());
        assertEquals("1", dot.getText().toString());
        assertEquals(1, badge());

        // other messages go out as the receivemsg broadcast
        IMMessage second = NimHub.receive("bingo1002", "在吗");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.talnotix.liaoliaoba.receivemsg".equals(i.getAction())
                        && i.getSerializableExtra("message") == second));
        // once the messages tab has been opened, the dot follows live
        a.findViewById(R.id.tab_lay02).performClick();
        a.findViewById(R.id.tab_lay01).performClick();
        NimHub.receive("bingo1002", "还在吗");
        waitFor(() -> "3".equals(dot.getText().toString()));
        assertEquals(3, badge());

        ViolationSubscriber subscriber = new ViolationSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            NimHub.receive("bingo3", "violation#blackScreen");
            waitFor(() -> subscriber.events.size() == 1);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        ShadowToast.reset();
        NimHub.setStatus(StatusCode.NET_BROKEN);
        waitFor(() -> "当前网络质量差".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ShadowToast.shownToastCount()); // not from the closed screen too
        // a message of bingo3 starting with http becomes the host
        String host = server.url().replace("127.0.0.1", "localhost");
        NimHub.receive("bingo3", host);
        waitFor(() -> host.equals(AppSettings.get("host")));

        controller.pause().stop(); // nothing in front: no toast
        ShadowToast.reset();
        NimHub.setStatus(StatusCode.NET_BROKEN);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batchOnTheMessagesTabStillReachesTheSystemMessage() {
        loggedIn("13900000001", "阿明", "2");
        MainActivity a = open().get();
        a.findViewById(R.id.tab_lay02).performClick();
        String host = server.url().replace("127.0.0.1", "localhost");
        a.incomingMessageObserver.onEvent(List.of(
                new NimMessage("bingo1002", SessionTypeEnum.P2P, "bingo1002", "你好", MsgTypeEnum.text, null),
                new NimMessage("bingo3", SessionTypeEnum.P2P, "bingo3", host, MsgTypeEnum.text, null)));
        assertEquals(host, AppSettings.get("host"));
    }

    @Test
    public void broadcastsReachTheirHandlers() {
        Account me = loggedIn("13900000001", "阿明", "2");
        Account other = server.store().seedAccount("13900000002", "secret1").set("Nickname", "小红").set("Sex", "1").set("Isok", "1");
        ActivityController<MainActivity> controller = open();
        MainActivity a = controller.get();
        android.content.Context app = RuntimeEnvironment.getApplication();

        me.set("Nickname", "新名字");
        app.sendBroadcast(new Intent("update_info"));
        waitFor(() -> "新名字".equals(AppSettings.get("login_nickname")));
        app.sendBroadcast(new Intent("userinfo").putExtra("String", other.userid));
        waitFor(() -> CacheStore.getInstance(app).getObject(CacheKeys.PERSON_INFO_CACHE_KEY + other.userid) != null);
        NimHub.setStatus(StatusCode.UNLOGIN);
        app.sendBroadcast(new Intent("loginYX"));
        waitFor(() -> me.accid.equals(NimHub.getAccount()));

        // tab switches: by the switch broadcast, runto and startrun
        app.sendBroadcast(new Intent("cn.ddhl.cust.ACTION_MAIN_TAB_SWITCH").putExtra("KEY_MAIN_TAB_SWITCH_NUM", 3));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        controller.newIntent(shadowOf(a).getNextStartedActivity());
        assertEquals(RankingHomeFragment.class, shown(a).getClass());
        app.sendBroadcast(new Intent("com.talnotix.liaoliaoba.fans"));
        waitFor(() -> shown(a) instanceof NewsFragment);
        TextView fans = shown(a).getView().findViewById(R.id.tv_tab_fans);
        assertEquals(a.getResources().getColor(R.color.gg_titile), fans.getCurrentTextColor());
        MainActivity.startrun(a, 2, 1);
        waitFor(() -> shown(a) instanceof DiscoverFragmentMain2);
        assertEquals(1, ((DiscoverFragmentMain2) shown(a)).getPageCurrentItem());
    }

    @Test
    public void callTokenAndSecurityBureau() {
        Account me = loggedIn("13900000001", "阿明", "2");
        open().pause().stop().destroy(); // as after a re-login, the main screen opens a second time
        open();
        String[] token = new String[1];
        NERTCVideoCall.sharedInstance().requestToken(77, new RequestCallback<String>() {
            @Override
            public void onSuccess(String param) {
                token[0] = param;
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        waitFor(() -> token[0] != null);
        assertEquals(HomeRoutes.of(server).nertcToken(me.userid, "77"), token[0]);

        AppSettings.put("nertc_channelName", "room1"); // as the call kit keeps it
        EventBus.getDefault().post(new SecurityBureauEvent(1));
        waitFor(() -> HomeRoutes.of(server).securityList().size() == 1);
        assertEquals(new HomeRoutes.SecurityEntry(me.userid, "77", "room1"), HomeRoutes.of(server).securityList().get(0));
        EventBus.getDefault().post(new SecurityBureauEvent(0));
        waitFor(() -> HomeRoutes.of(server).securityList().isEmpty());
        assertEquals(1, count("POST /user/securityadd/")); // only the screen that is open
    }
}
