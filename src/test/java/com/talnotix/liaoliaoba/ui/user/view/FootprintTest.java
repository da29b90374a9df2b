package com.talnotix.liaoliaoba.ui.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.b.CacheKeys;
import com.talnotix.liaoliaoba.b.UserManager;
import com.talnotix.liaoliaoba.net.Pager;
import com.talnotix.liaoliaoba.ui.login.presenter.LoginPresenter;
import com.talnotix.liaoliaoba.ui.login.view.ILoginView;
import com.talnotix.liaoliaoba.ui.pay.view.OpenSpecialRightAct;
import com.talnotix.liaoliaoba.ui.user.bean.FeetBean;
import com.talnotix.liaoliaoba.ui.user.view.fragment.PersonActivity;
import com.talnotix.liaoliaoba.ui.user.view.info.RealAuthActivity;
import com.tormeria.AppSettings;
import com.tormeria.CacheStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Account;
import backend.PersonRoutes;

/** Footprints: FeetOnActivity with "I visited" (MeSeeWhoFragment) and "who visited me" (WhoSeeMEFragment). */
public class FootprintTest extends AppTestBase {

    @Test
    public void tabsSwitchByTapAndSwipeWithTheLineFollowingAndBackCloses() {
        loggedIn("13800000021", "Gus", "2");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FeetOnActivity.startFeetOnAct(caller);
        Intent open = shadowOf(caller).getNextStartedActivity();
        FeetOnActivity activity = Robolectric.buildActivity(FeetOnActivity.class, open).setup().get();
        ViewPager pager = activity.findViewById(R.id.id_page_vp);
        View line = activity.findViewById(R.id.id_tab_line_iv);
        TextView tab1 = activity.findViewById(R.id.tv_tab_1);
        TextView tab2 = activity.findViewById(R.id.tv_tab_2);
        int titleColor = activity.getResources().getColor(R.color.gg_titile);
        int half = activity.getResources().getDisplayMetrics().widthPixels / 2;
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof MeSeeWhoFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof WhoSeeMEFragment);
        assertEquals(half, line.getLayoutParams().width);

        // a swipe to the left: the line follows the finger and the second tab is chosen
        shadowOf(Looper.getMainLooper()).idle();
        pager.beginFakeDrag();
        for (int i = 0; i < 7; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.fakeDragBy(-pager.getWidth() / 10f);
        }
        int margin = ((LinearLayout.LayoutParams) line.getLayoutParams()).leftMargin;
        assertTrue("line at " + margin, margin > half * 6 / 10 && margin < half * 8 / 10);
        pager.endFakeDrag();
        frames(activity);
        assertEquals(1, pager.getCurrentItem());
        margin = ((LinearLayout.LayoutParams) line.getLayoutParams()).leftMargin;
        assertTrue("line at " + margin, margin > half * 9 / 10 && margin <= half);
        assertEquals(titleColor, tab2.getCurrentTextColor());
        assertEquals(View.GONE, activity.findViewById(R.id.set_emply).getVisibility());

        // a tap on the first tab: back there, the line at the start
        tab1.performClick();
        frames(activity);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(titleColor, tab1.getCurrentTextColor());
        assertEquals(0, ((LinearLayout.LayoutParams) line.getLayoutParams()).leftMargin);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.set_emply).getVisibility());

        activity.findViewById(R.id.nav_left_img).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void iVisitedListsLatestFirstPagesOnCachesAndARowOpensThatProfile() {
        Account me = loggedIn("13800000022", "Hal", "2");
        PersonRoutes people = PersonRoutes.of(server);
        List<Account> visited = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            Account other = server.store().seedAccount("1370000" + (1000 + i), "secret1");
            other.set("Nickname", "U" + i).set("Sex", "1").set("Isok", "1");
            people.visit(me.userid, other.userid);
            visited.add(other);
        }
        FeetOnActivity activity = Robolectric.buildActivity(FeetOnActivity.class).setup().get();
        ListView list = list(activity, MeSeeWhoFragment.class);
        waitFor(() -> rows(list).getCount() == 10);
        assertEquals("U11", ((FeetBean) rows(list).getItem(0)).getNickname());

        // more until the end: the last two, then nothing
        loadMore(list);
        waitFor(() -> rows(list).getCount() == 12);
        assertEquals("U0", ((FeetBean) rows(list).getItem(11)).getNickname());
        loadMore(list);
        waitFor(() -> server.requestLog().stream().filter(r -> r.contains("/people/footprint/")).count() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, rows(list).getCount());

        // a row opens that profile, and opening it records the visit: it comes first
        rows(list).getView(11, null, list).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(visited.get(0).userid, profile.getStringExtra("id"));
        Robolectric.buildActivity(PersonActivity.class, profile).setup();
        waitFor(() -> visited.get(0).userid.equals(people.visited(me.userid).get(0)));

        // the first page is cached and shown when the server cannot be reached
        assertEquals(10, ((Pager<FeetBean>) CacheStore.getInstance(activity).getObject(CacheKeys.ME_SEE_WHO_CACHE_KEY)).getList().size());
        AppSettings.put("host", "http://127.0.0.1:1");
        FeetOnActivity offline = Robolectric.buildActivity(FeetOnActivity.class).setup().get();
        ListView cached = list(offline, MeSeeWhoFragment.class);
        waitFor(() -> rows(cached).getCount() == 10);
        assertEquals("U11", ((FeetBean) rows(cached).getItem(0)).getNickname());
    }

    @Test
    public void whoVisitedMeIsListedForAVerifiedWomanWithoutPromptsAndForAVip() {
        // a woman not yet verified: the verification prompt, which leads to RealAuthActivity
        loggedIn("13800000023", "Ivy", "1");
        visitedBy(UserManager.getInstance().getUserId(), 2);
        ActivityController<FeetOnActivity> screen = Robolectric.buildActivity(FeetOnActivity.class).setup();
        View page = fragment(screen.get(), WhoSeeMEFragment.class).getView();
        ListView list = page.findViewById(R.id.footprint_list);
        waitFor(() -> rows(list).getCount() == 2);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.open_vip_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.open_auth_layout).getVisibility());
        page.findViewById(R.id.btn_ok).performClick();
        assertEquals(RealAuthActivity.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());

        // verified, she comes back to her list and sees no prompt
        UserManager.getInstance().getLoginInfo().getUserinfo().setIsauth("1");
        screen.pause().resume();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.open_vip_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.open_auth_layout).getVisibility());
        assertEquals(2, UserManager.getInstance().getWhoSeeMeCount());

        // a VIP man sees his list
        loggedIn("13800000024", "Jon", "2", "Isvip", "3");
        visitedBy(UserManager.getInstance().getUserId(), 1);
        View vipPage = fragment(Robolectric.buildActivity(FeetOnActivity.class).setup().get(), WhoSeeMEFragment.class).getView();
        ListView vipList = vipPage.findViewById(R.id.footprint_list);
        waitFor(() -> rows(vipList).getCount() == 1);
        assertEquals(View.VISIBLE, vipList.getVisibility());
        assertEquals(View.GONE, vipPage.findViewById(R.id.open_vip_layout).getVisibility());
    }

    @Test
    public void whoVisitedMePromptsAManWhoIsNeitherVipNorVerifiedWithTheCountAndTheWayToVip() {
        loggedIn("13800000025", "Bob", "2");
        visitedBy(UserManager.getInstance().getUserId(), 3);
        FeetOnActivity activity = Robolectric.buildActivity(FeetOnActivity.class).setup().get();
        View page = fragment(activity, WhoSeeMEFragment.class).getView();
        TextView text = page.findViewById(R.id.foot_text);
        waitFor(() -> "hi，Bob\n有3人来看过你哦".equals(text.getText().toString()));
        assertEquals(View.GONE, page.findViewById(R.id.footprint_list).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.open_vip_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.open_auth_layout).getVisibility());
        page.findViewById(R.id.open_vip).performClick();
        assertEquals(OpenSpecialRightAct.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whoVisitedMeFollowsTheMembershipALaterLoginBrings() {
        Account bob = loggedIn("13800000028", "Bob", "2");
        ActivityController<FeetOnActivity> screen = Robolectric.buildActivity(FeetOnActivity.class).setup();
        View page = fragment(screen.get(), WhoSeeMEFragment.class).getView();
        waitForRequests();
        assertEquals(View.VISIBLE, page.findViewById(R.id.open_vip_layout).getVisibility());

        // he becomes a member and logs in again; back on this screen he sees his list
        bob.set("Isvip", "3");
        boolean[] done = new boolean[1];
        new LoginPresenter(new ILoginView() {
            @Override
            public void showSuccess() {
                done[0] = true;
            }
        }, BApplication.context).login("13800000028", "secret1", "");
        waitFor(() -> done[0]);
        screen.pause().resume();
        assertEquals(View.VISIBLE, page.findViewById(R.id.footprint_list).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.open_vip_layout).getVisibility());
    }

    @Test
    public void clearEmptiesTheServerRecordAndTheList() {
        Account me = loggedIn("13800000027", "Kim", "2");
        PersonRoutes people = PersonRoutes.of(server);
        for (int i = 0; i < 2; i++) {
            people.visit(me.userid, server.store().seedAccount("1370000200" + i, "secret1").set("Nickname", "V" + i).userid);
        }
        FeetOnActivity activity = Robolectric.buildActivity(FeetOnActivity.class).setup().get();
        ListView list = list(activity, MeSeeWhoFragment.class);
        waitFor(() -> rows(list).getCount() == 2);

        activity.findViewById(R.id.set_emply).performClick();
        waitFor(() -> rows(list).getCount() == 0);
        assertEquals("清空访问足迹成功", ShadowToast.getTextOfLatestToast());
        assertTrue(people.visited(me.userid).isEmpty());
        assertNull(CacheStore.getInstance(activity).getObject(CacheKeys.ME_SEE_WHO_CACHE_KEY));
    }

    /** A second of frames drawn, as the screen does while the pager scrolls */
    private static void frames(FeetOnActivity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    private void visitedBy(String userid, int count) {
        for (int i = 0; i < count; i++) {
            Account visitor = server.store().seedAccount("1360000" + userid + "0" + i, "secret1");
            PersonRoutes.of(server).visit(visitor.set("Nickname", "W" + i).userid, userid);
        }
    }

    private static Fragment fragment(FeetOnActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static ListView list(FeetOnActivity activity, Class<? extends Fragment> type) {
        return fragment(activity, type).getView().findViewById(R.id.footprint_list);
    }

    /** The rows, without the list's header and footer */
    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Taps the footer ("查看更多") and lets its 200 ms delay pass */
    private static void loadMore(ListView list) {
        ListAdapter all = list.getAdapter();
        all.getView(all.getCount() - 1, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }
}
