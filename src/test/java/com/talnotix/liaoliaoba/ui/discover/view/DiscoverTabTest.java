package com.talnotix.liaoliaoba.ui.discover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.discover.adapter.ComFragmentAdapter;
import com.talnotix.liaoliaoba.ui.guoYuan.view.DrawMoneyActivity;
import com.talnotix.liaoliaoba.ui.guoYuan.view.InvitationActivity;
import com.talnotix.liaoliaoba.ui.guoYuan.view.ShoppingActivity;
import com.talnotix.liaoliaoba.ui.home.MainActivity;
import com.talnotix.liaoliaoba.ui.message.view.SpaceImageActivity;
import com.talnotix.liaoliaoba.ui.pay.view.OpenSpecialRightAct;
import com.talnotix.liaoliaoba.ui.pay.view.RechargeMoneyAct;
import com.talnotix.liaoliaoba.ui.shopping.DetailMainActivity;
import com.talnotix.liaoliaoba.ui.shopping.PublishEvaActivity;
import com.talnotix.liaoliaoba.ui.shopping.ShoppingMainActivity;
import com.talnotix.liaoliaoba.ui.user.view.EarnMoneyActivity;
import com.talnotix.liaoliaoba.ui.user.view.FaceActivity;
import com.talnotix.liaoliaoba.ui.user.view.HelpActivity;
import com.talnotix.liaoliaoba.ui.user.view.PurseWomanActivity;
import com.talnotix.liaoliaoba.ui.user.view.UserSettingActivity;
import com.talnotix.liaoliaoba.ui.user.view.fragment.PersonActivity;
import com.talnotix.liaoliaoba.ui.user.view.info.EditPersonalAct;
import com.talnotix.liaoliaoba.ui.user.view.info.GoddessApplyActivity;
import com.talnotix.liaoliaoba.ui.user.view.info.GoddessGradeActivity;
import com.talnotix.liaoliaoba.ui.user.view.info.GoddessTurnActivity;
import com.talnotix.liaoliaoba.ui.user.view.info.RealAuthActivity;
import com.talnotix.liaoliaoba.ui.user.view.photo.PhotoGridActivity;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.utils.CryptoUtils;
import com.tormeria.ApiPaths;
import com.tormeria.AppSettings;
import com.tormeria.CacheStore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import backend.Account;
import backend.DiscoverRoutes;
import backend.PersonRoutes;

/**
 * The discover tab (DiscoverFragmentMain2): gift wall and banner, banner links, sub-pages, and the
 * shake / goddess entries.
 */
public class DiscoverTabTest extends AppTestBase {

    private Account lily;
    private Account me;

    /** Lily (a woman) and the logged-in user, who has 1000 gold. */
    private void users(String sex) {
        lily = server.store().seedAccount("13900000002", "pw").set("Nickname", "Lily").set("Sex", "1").set("Isok", "1");
        me = loggedIn("13900000001", "Me", sex);
        me.set("Money", "1000");
    }

    /** The logged-in user gives Lily a gift, as the gift dialog does. */
    private void giveLily(String giftid, String count) throws Exception {
        boolean[] sent = new boolean[1];
        JSONObject json = new JSONObject().put("touserid", lily.userid).put("giftid", giftid).put("count", count);
        ApiClient.getInstance().postJson(null, ApiPaths.SEND_GIFT, json, new ResponseCallback() {
            @Override
            protected void onSuccess(String values) {
                sent[0] = true;
            }

            @Override
            protected void onError(String message) {
            }
        });
        waitFor(() -> sent[0]);
    }

    /** The main screen with the discover tab tapped, after the tab's first gift-wall look-up. */
    private MainActivity openDiscover() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_lay03).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return main;
    }

    private static DiscoverFragmentMain2 discover(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverFragmentMain2) {
                return (DiscoverFragmentMain2) f;
            }
        }
        throw new AssertionError("no discover tab");
    }

    private static <T extends View> T find(MainActivity main, int id) {
        return discover(main).getView().findViewById(id);
    }

    private static String firstGift(MainActivity main) {
        RecyclerView marquee = find(main, R.id.upview);
        return marquee.getChildCount() == 0 ? "" : ((TextView) marquee.getChildAt(0).findViewById(R.id.tv_content)).getText().toString();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void giftWallAndBannerFetchedThenReadFromCache() throws Exception {
        users("2");
        giveLily("4", "2");
        DiscoverRoutes.of(server).setBanner("300", "0", "活动", server.url() + "/banner");
        MainActivity main = openDiscover();
        waitFor(() -> find(main, R.id.ll_content).getVisibility() == View.VISIBLE && !firstGift(main).isEmpty());
        assertEquals("Lily 收到 钻戒 ×2", firstGift(main));
        assertTrue(CacheStore.getInstance(main).getString("GIFTWALL").contains("Lily"));

        // the banner page: its url with the token and the sid, and its links go through handleBannerUrl
        WebView banner = find(main, R.id.webView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        String token = AppSettings.getString("Token");
        String url = shadowOf(banner).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "/banner?token=" + token + "&sid="));
        String sid = url.substring(url.indexOf("&sid=") + 5);
        assertTrue(CryptoUtils.decrypt(sid, token, token.substring(0, 16)).startsWith(me.userid + "#13900000001#Android#"));
        shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "bingo://ui_setting");
        assertEquals(UserSettingActivity.class.getName(), next(main).getComponent().getClassName());

        // a tapped gift opens its picture
        ((RecyclerView) find(main, R.id.upview)).getChildAt(0).performClick();
        Intent picture = next(main);
        assertEquals(server.url() + "/discover/gifticon/?id=4", picture.getStringExtra("giftUrl"));
        Robolectric.buildActivity(SpaceImageActivity.class, picture).setup();

        // the marquee moves on every 5 seconds
        RecyclerView marquee = find(main, R.id.upview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, ((LinearLayoutManager) marquee.getLayoutManager()).findFirstVisibleItemPosition());

        // opened again: the wall and banner come from the cache, not from the server's new state
        giveLily("5", "1");
        DiscoverRoutes.of(server).setBanner("300", "1", "", "");
        MainActivity again = openDiscover();
        waitFor(() -> !firstGift(again).isEmpty());
        assertEquals("Lily 收到 钻戒 ×2", firstGift(again));
        assertEquals(View.VISIBLE, find(again, R.id.webView).getVisibility());
        assertEquals(1, Collections.frequency(server.requestLog(), "POST " + ApiPaths.GIFT_WALL));
    }

    @Test
    public void bannerLinksOpenScreensTabsAndPages() throws Exception {
        users("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // screens (and the phone's own settings)
        Object[][] screens = {
                {"bingo://ui_pay", RechargeMoneyAct.class}, {"bingo://ui_privilege", OpenSpecialRightAct.class},
                {"bingo://ui_getmoney", EarnMoneyActivity.class}, {"bingo://ui_beauty", FaceActivity.class},
                {"bingo://ui_authe", RealAuthActivity.class}, {"bingo://ui_feedback", P2PMessageActivity.class},
                {"bingo://ui_setting", UserSettingActivity.class}, {"bingo://ui_photo", PhotoGridActivity.class},
                {"bingo://ui_edit", EditPersonalAct.class}, {"bingo://ui_exchange", DrawMoneyActivity.class},
                {"bingo://ui_invite", InvitationActivity.class}, {"bingo://ui_news", PersonActivity.class},
                {"bingo://ui_wallet", PurseWomanActivity.class}, {"bingo://ui_person", PersonActivity.class},
                {"bingo://ui_shop", ShoppingActivity.class}, {"bingo://ui_shoping", ShoppingMainActivity.class},
                {"bingo://ui_shoping?proid=7&icon=http://p/7.png", DetailMainActivity.class},
                {"bingo://ui_shoping?proid=8", DetailMainActivity.class}, // a product link without its icon
                {"bingo://ui_shopdiscuss?proid=7", PublishEvaActivity.class},
                {"bingo://ui_goddgrade", GoddessGradeActivity.class}, {"bingo://ui_help", HelpActivity.class},
                {"bingo://ui_girlearn", HelpActivity.class}, {"bingo://ui_set", Settings.ACTION_SETTINGS},
                {"bingo://ui_power?mode=auto", Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS},
        };
        for (Object[] link : screens) {
            AppUtils.handleBannerUrl(main, (String) link[0]);
            Intent intent = next(main);
            if (link[1] instanceof String) {
                assertEquals(link[1], intent.getAction());
            } else {
                assertEquals((String) link[0], ((Class<?>) link[1]).getName(), intent.getComponent().getClassName());
                Robolectric.buildActivity(((Class<?>) link[1]).asSubclass(Activity.class), intent).setup();
            }
        }

        // a tab: ui_chat opens the discover tab of the main screen
        AppUtils.handleBannerUrl(main, "bingo://ui_chat");
        assertEquals(MainActivity.class.getName(), next(main).getComponent().getClassName());
        waitFor(() -> discover(main).isVisible());

        // outside pages: in-app with or without a title, or in the browser
        AppUtils.handleBannerUrl(main, "http://page.example/a$title=%E6%B4%BB%E5%8A%A8");
        Intent help = next(main);
        assertEquals("活动", help.getStringExtra("title"));
        assertEquals("http://page.example/a", help.getStringExtra("url"));
        AppUtils.handleBannerUrl(main, "http://page.example/b");
        assertEquals("http://page.example/b", next(main).getStringExtra("url"));
        AppUtils.handleBannerUrl(main, "http://page.example/c$new");
        Intent browser = next(main);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://page.example/c", browser.getDataString());
    }

    @Test
    public void subPagesSwitchByTabsAndSwipesAndTakePullAndLoadMore() throws Exception {
        users("2");
        server.store().seedAccount("13900000003", "pw").set("Nickname", "Max").set("Sex", "2").set("Isok", "1");
        for (int i = 0; i < 12; i++) {
            PersonRoutes.of(server).addPost(lily.userid, "1", "post " + i, new byte[]{1}, "image/png");
        }
        MainActivity main = openDiscover();
        View tab = discover(main).getView();
        main.findViewById(R.id.tab_lay01).performClick();
        assertFalse(discover(main).disPersonFragment.isPageOnScreen);
        main.findViewById(R.id.tab_lay03).performClick();
        assertTrue(discover(main).disPersonFragment.isPageOnScreen);
        ViewPager pager = tab.findViewById(R.id.view_pager);
        assertTrue(((ComFragmentAdapter) pager.getAdapter()).fragments.get(0) instanceof DisSpaceFragment);
        RecyclerView chatters = pager.getChildAt(0).findViewById(R.id.recycler);
        waitFor(() -> chatters.getAdapter().getItemCount() == 1);

        // the 动态 tab, then the discover tab tapped again shows the publish bar
        ((TabLayout) tab.findViewById(R.id.tab_indicator)).getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.tab_lay03).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_publish).getVisibility());
        android.widget.ListView posts = tab.findViewById(R.id.listview);
        waitFor(() -> posts.getAdapter().getCount() == 10);
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        waitFor(() -> posts.getAdapter().getCount() == 12);

        // a swipe to 广场 hides the publish bar; a pull reloads that page only
        pager.setCurrentItem(2);
        assertEquals(View.GONE, main.findViewById(R.id.ll_publish).getVisibility());
        RecyclerView everyone = pager.getChildAt(2).findViewById(R.id.recycler);
        waitFor(() -> everyone.getAdapter().getItemCount() == 2);
        server.store().seedAccount("13900000004", "pw").set("Nickname", "Zoe").set("Sex", "1").set("Isok", "1");
        refresh.autoRefresh();
        waitFor(() -> everyone.getAdapter().getItemCount() == 3);
        assertEquals(1, chatters.getAdapter().getItemCount());
    }

    @Test
    public void shakeForMenGoddessEntryForWomenEmptyWallAskedAgain() throws Exception {
        users("2");
        MainActivity main = openDiscover();
        waitFor(() -> "[]".equals(CacheStore.getInstance(main).getString("GIFTWALL")));
        assertEquals(View.GONE, find(main, R.id.im_goddess).getVisibility());
        find(main, R.id.tv_shake).performClick();
        Intent shake = next(main);
        assertEquals(ShakeActivity.class.getName(), shake.getComponent().getClassName());
        Robolectric.buildActivity(ShakeActivity.class, shake).setup();

        loggedIn("13900000005", "Eve", "1");
        MainActivity woman = openDiscover();
        // an empty wall in the cache is asked for again
        waitFor(() -> Collections.frequency(server.requestLog(), "POST " + ApiPaths.GIFT_WALL) == 2);
        assertEquals(View.GONE, find(woman, R.id.tv_shake).getVisibility());
        assertEquals(View.VISIBLE, find(woman, R.id.im_goddess).getVisibility());
        ViewPager pages = find(woman, R.id.view_pager);
        assertTrue(((ComFragmentAdapter) pages.getAdapter()).fragments.get(0) instanceof DisRecommendFragment);
        AppSettings.put("Goddesstatus", "1");
        find(woman, R.id.im_goddess).performClick();
        assertEquals(GoddessApplyActivity.class.getName(), next(woman).getComponent().getClassName());
        AppSettings.put("Goddesstatus", "0");
        find(woman, R.id.im_goddess).performClick();
        assertEquals(GoddessTurnActivity.class.getName(), next(woman).getComponent().getClassName());
    }
}
