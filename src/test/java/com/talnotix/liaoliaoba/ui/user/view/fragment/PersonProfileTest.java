package com.talnotix.liaoliaoba.ui.user.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.database.UserChatInfo;
import com.talnotix.liaoliaoba.ui.SinglePreviewActivity;
import com.talnotix.liaoliaoba.ui.discover.view.PublishEventAct;
import com.talnotix.liaoliaoba.ui.message.bean.AccidBean;
import com.talnotix.liaoliaoba.ui.message.presenter.MessagePresenter;
import com.talnotix.liaoliaoba.ui.message.view.IMessageView;
import com.talnotix.liaoliaoba.ui.user.view.HelpActivity;
import com.talnotix.liaoliaoba.ui.user.view.info.DevoteActivity;
import com.talnotix.liaoliaoba.ui.user.view.info.JudgePersonAct;
import com.talnotix.liaoliaoba.ui.user.view.info.RealAuthActivity;
import com.talnotix.liaoliaoba.ui.user.view.info.SendGiftActivity;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.net.Pager;
import com.talnotix.liaoliaoba.ui.discover.bean.DiscoverBean;
import com.tormeria.AppSettings;
import com.tormeria.CacheStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Account;
import backend.ApiError;
import backend.PersonRoutes;

/**
 * A user's profile (PersonActivity): the header, the info tab and the posts tab.
 */
public class PersonProfileTest extends AppTestBase {

    private Activity caller;
    private ActivityController<PersonActivity> profile;
    private View root;

    private Account her() {
        return server.store().seedAccount("13900001000", "pw1234").set("Nickname", "小红").set("Sex", "1")
                .set("Isok", "1").set("Age", "22").set("City", "上海");
    }

    private Activity caller() {
        if (caller == null) {
            caller = Robolectric.buildActivity(Activity.class).setup().get();
        }
        return caller;
    }

    /** Opens the profile as the app's callers do; the info tab is drawn once the user has arrived */
    private PersonActivity open(String userid) {
        PersonActivity.startPersonInfoAct(caller(), userid);
        return show(shadowOf(caller).getNextStartedActivity());
    }

    private PersonActivity show(Intent intent) {
        assertEquals(PersonActivity.class.getName(), intent.getComponent().getClassName());
        profile = Robolectric.buildActivity(PersonActivity.class, intent).setup();
        root = profile.get().getWindow().getDecorView();
        settle(() -> text(R.id.tv_zhishu1_name).length() > 0);
        return profile.get();
    }

    /** Like waitFor, letting the screens' delayed messages run as well */
    private void settle(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(profile.get().getMainLooper()).idleFor(Duration.ofMillis(250));
            return condition.getAsBoolean();
        });
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return root.findViewById(id).getVisibility();
    }

    private Intent tapOpens(int id, Class<?> screen) {
        root.findViewById(id).performClick();
        Intent intent = shadowOf(profile.get()).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private ListView posts() {
        root.findViewById(R.id.tv_tab_event).performClick();
        return root.findViewById(R.id.listView);
    }

    /** Rows of the posts list, without the list's header and footer */
    private int rows(ListView list) {
        return list.getAdapter().getCount() - 2;
    }

    private View row(ListView list, int position) {
        return list.getAdapter().getView(position + 1, null, list);
    }

    private void loadMore(ListView list) {
        ListAdapter adapter = list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
    }

    private int requests(String path) {
        int n = 0;
        for (String line : server.requestLog()) {
            if (line.endsWith(path)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void openingAProfileShowsTheHeaderAndTheInfoAndPostsTabs() {
        Account her = her();
        Account me = loggedIn("13800000001", "阿明", "2");
        open(her.userid);
        assertEquals("小红", text(R.id.tv_nickname));
        assertEquals("ID:" + her.userid + "  22岁  上海", text(R.id.tv_info));
        assertEquals(List.of(me.userid), PersonRoutes.of(server).visitors(her.userid));
        ViewPager pager = root.findViewById(R.id.person_vp);
        assertEquals("资料", text(R.id.tv_tab_info));
        assertEquals("动态", text(R.id.tv_tab_event));
        root.findViewById(R.id.tv_tab_event).performClick();
        assertEquals(1, pager.getCurrentItem());
        root.findViewById(R.id.tv_tab_info).performClick();
        assertEquals(0, pager.getCurrentItem());

        // the three-argument start, from a banner link: one's own profile
        AppUtils.handleBannerUrl(caller(), "bingo://ui_news");
        show(shadowOf(caller).getNextStartedActivity());
        assertEquals("阿明", text(R.id.tv_nickname));
    }

    @Test
    public void aUserStoredAsBannedGetsTheBanToastAndNoScreen() {
        Account her = her().set("Status", "1");
        loggedIn("13800000001", "阿明", "2");
        // the chat list stores the user as the server has it
        new MessagePresenter(BApplication.context, new IMessageView() {
            @Override
            public void loadListData(AccidBean bean) {
            }

            @Override
            public void netError() {
            }
        }).getAccidInfo(her.accid);
        waitFor(() -> isStored(her.userid));
        PersonActivity.startPersonInfoAct(caller(), her.userid, 0);
        assertEquals("此账号严重违规，已被系统封停", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(caller).getNextStartedActivity());
        assertTrue(PersonRoutes.of(server).visitors(her.userid).isEmpty());
    }

    private boolean isStored(String userid) {
        for (UserChatInfo info : ((BApplication) BApplication.mContext).getBoxStore().boxFor(UserChatInfo.class).getAll()) {
            if (userid.equals(info.userid)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anotherWomansInfoTabShowsHerRowsAndOpensGiftAndComment() {
        Account her = her().set("Charm", "88").set("Goddessval", "7").set("Vorates", "5").set("Virates", "0")
                .set("Voicecalltime", "12");
        loggedIn("13800000001", "阿明", "2");
        open(her.userid);
        assertEquals("魅力指数", text(R.id.tv_zhishu1_name));
        assertEquals("88", text(R.id.tv_zhishu1_value));
        assertEquals("女神指数", text(R.id.tv_zhishu2_name));
        assertEquals("7", text(R.id.tv_zhishu2_value));
        assertEquals(View.VISIBLE, visibility(R.id.ll_vorates));
        assertEquals("5金币/分钟", text(R.id.tv_voice_vorates));
        assertEquals("  免费", text(R.id.tv_video_vorates));
        assertEquals(View.VISIBLE, visibility(R.id.ll_voice));
        assertEquals(View.GONE, visibility(R.id.ll_video));
        // empty rows are hidden
        assertEquals(View.VISIBLE, visibility(R.id.ll_addr));
        assertEquals(View.GONE, visibility(R.id.ll_job));
        assertEquals(View.GONE, visibility(R.id.ll_sign));
        assertEquals(View.GONE, visibility(R.id.rl_rank));
        assertEquals(View.VISIBLE, visibility(R.id.gift_empty));
        assertEquals("守护榜", text(R.id.kick_name));
        assertFalse(root.findViewById(R.id.ll_proving).isEnabled());

        Intent gift = tapOpens(R.id.rl_gift, SendGiftActivity.class);
        assertEquals(her.userid, gift.getStringExtra("userId"));
        assertEquals("小红", gift.getStringExtra("nickname"));
        assertEquals("2", gift.getStringExtra("from"));
        tapOpens(R.id.send_gift, SendGiftActivity.class);
        assertEquals(her.userid, tapOpens(R.id.rl_judge, JudgePersonAct.class).getStringExtra("userId"));
        tapOpens(R.id.send_judge, JudgePersonAct.class);
    }

    @Test
    public void ownInfoTabOpensVerificationByIsauthAndTheContributionsAndFollowsUpdates() throws ApiError {
        Account her = her().set("Money", "100");
        Account me = loggedIn("13800000001", "阿明", "2");
        me.set("Money", "35").set("Job", "工程师");
        PersonRoutes.of(server).giveGift(her.userid, me.userid, "1", 2);
        open(me.userid);
        assertEquals("财富指数", text(R.id.tv_zhishu1_name));
        assertEquals("35", text(R.id.tv_zhishu1_value));
        assertEquals(View.GONE, visibility(R.id.ll_vorates));
        assertEquals(View.GONE, visibility(R.id.ll_rate));
        assertEquals("工程师", text(R.id.txt_job));
        assertEquals(View.GONE, visibility(R.id.send_gift));
        assertEquals("贡献榜", text(R.id.kick_name));
        assertEquals(View.VISIBLE, visibility(R.id.rl_rank));
        tapOpens(R.id.rl_rank, DevoteActivity.class);

        assertEquals("未认证", text(R.id.tv_auth));
        tapOpens(R.id.ll_proving, RealAuthActivity.class);
        // an edit screen tells of a change: the rows follow
        caller.sendBroadcast(new Intent("com.talnotix.liaoliaoba.ACTION_UPDATE_JOB").putExtra("update_job", "医生"));
        settle(() -> text(R.id.txt_job).equals("医生"));
        me.set("Isauth", "1");
        caller.sendBroadcast(new Intent("com.talnotix.liaoliaoba.ACTION_UPDATE_PERSON"));
        settle(() -> text(R.id.tv_auth).equals("已认证"));
        root.findViewById(R.id.ll_proving).performClick();
        assertEquals("你已经认证成功！", ShadowToast.getTextOfLatestToast());
        me.set("Isauth", "2");
        caller.sendBroadcast(new Intent("com.talnotix.liaoliaoba.ACTION_UPDATE_PERSON"));
        settle(() -> text(R.id.tv_auth).equals("未认证"));
        root.findViewById(R.id.ll_proving).performClick();
        assertEquals("认证中！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(profile.get()).getNextStartedActivity());
    }

    @Test
    public void postsPageByTenToTheEndAndTheirPicturesAndVideosOpen() {
        Account her = her();
        PersonRoutes person = PersonRoutes.of(server);
        for (int i = 0; i < 14; i++) {
            person.addPost(her.userid, "1", "第" + i + "条", new byte[]{1, 2, 3}, "image/png");
        }
        person.addPost(her.userid, "2", "视频", new byte[]{4, 5, 6}, "video/mp4");
        loggedIn("13800000001", "阿明", "2");
        open(her.userid);
        ListView list = posts();
        settle(() -> rows(list) == 10);
        assertEquals(1, requests(PersonRoutes.EVENT_LIST));
        loadMore(list);
        settle(() -> rows(list) == 15);
        assertEquals("第0条", ((TextView) row(list, 14).findViewById(R.id.tv_content)).getText().toString());
        loadMore(list);
        shadowOf(list.getContext().getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, requests(PersonRoutes.EVENT_LIST));
        assertEquals(15, rows(list));

        Activity screen = profile.get();
        row(list, 0).findViewById(R.id.tv_video).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(server.url() + PersonRoutes.FILE + "?id=15", link.getStringExtra("url"));
        row(list, 1).findViewById(R.id.img_pic).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(SinglePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(List.of(server.url() + PersonRoutes.FILE + "?id=14"), preview.getStringArrayListExtra("images"));
    }

    @Test
    public void postsComeFromTheCacheOnANetworkError() {
        Account her = her();
        Account other = server.store().seedAccount("13900002000", "pw1234").set("Nickname", "小兰").set("Isok", "1");
        PersonRoutes.of(server).addPost(her.userid, "1", "海边", new byte[]{1}, "image/png");
        loggedIn("13800000001", "阿明", "2");
        open(her.userid);
        ListView list = posts();
        settle(() -> rows(list) == 1);
        profile.pause().stop().destroy();

        AppSettings.put("host", "http://127.0.0.1:1");
        PersonActivity.startPersonInfoAct(caller(), her.userid);
        profile = Robolectric.buildActivity(PersonActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        root = profile.get().getWindow().getDecorView();
        ListView again = posts();
        settle(() -> rows(again) == 1 && root.findViewById(R.id.container_layout).getVisibility() == View.VISIBLE);
        assertEquals("海边", ((TextView) row(again, 0).findViewById(R.id.tv_content)).getText().toString());

        // nothing kept for a user never seen: the empty note
        PersonActivity.startPersonInfoAct(caller(), other.userid);
        profile = Robolectric.buildActivity(PersonActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        root = profile.get().getWindow().getDecorView();
        posts();
        settle(() -> visibility(R.id.empty_layout) == View.VISIBLE);
    }

    @Test
    public void ownPostsPublishAPictureAndTheListRefreshesOnReturn() throws Exception {
        Account me = loggedIn("13800000001", "阿明", "2");
        AppUtils.handleBannerUrl(caller(), "bingo://ui_person");
        PersonActivity screen = show(shadowOf(caller).getNextStartedActivity());
        ListView list = posts();
        settle(() -> visibility(R.id.publish_layout) == View.VISIBLE);
        assertEquals(View.GONE, visibility(R.id.btn_remind));

        root.findViewById(R.id.btn_publish).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.btn_video).performClick();
        assertEquals("2", shadowOf(screen).getNextStartedActivityForResult().intent.getStringExtra("tag"));
        root.findViewById(R.id.btn_publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pic).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PublishEventAct.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("1", started.intent.getStringExtra("tag"));
        profile.pause();

        PublishEventAct publish = Robolectric.buildActivity(PublishEventAct.class, started.intent).setup().get();
        publish.findViewById(R.id.img_add).performClick();
        Intent gallery = shadowOf(publish).getNextStartedActivity();
        File picture = File.createTempFile("post", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setMimeType("image/png");
        shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        ((TextView) publish.findViewById(R.id.et_content)).setText("今天天气好");
        publish.findViewById(R.id.nav_right_text).performClick();
        waitFor(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        List<PersonRoutes.Post> posts = PersonRoutes.of(server).posts(me.userid);
        assertEquals(1, posts.size());
        assertEquals("今天天气好", posts.get(0).content);
        assertEquals(picture.length(), posts.get(0).bytes.length);

        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null);
        profile.resume();
        settle(() -> rows(list) == 1 && visibility(R.id.container_layout) == View.VISIBLE);
        assertEquals(View.GONE, visibility(R.id.publish_layout));
    }

    @Test
    public void remindToPostGoesOnceADayWithTheGoldPromptWhenSet() {
        Account her = her();
        loggedIn("13800000001", "阿明", "2");
        open(her.userid);
        posts();
        TextView remind = root.findViewById(R.id.btn_remind);
        assertEquals("提醒TA发动态", remind.getText().toString());
        remind.performClick();
        settle(() -> "今日已提醒".contentEquals(remind.getText()));
        assertEquals("提醒成功", ShadowToast.getTextOfLatestToast());
        assertFalse(remind.isEnabled());
        assertEquals(1, PersonRoutes.of(server).reminds(her.userid).size());
        // the same day, the button is drawn as done
        open(her.userid);
        posts();
        assertFalse(root.findViewById(R.id.btn_remind).isEnabled());
        assertEquals("今日已提醒", text(R.id.btn_remind));

        // with a price on reminders, the gold prompt comes first
        Account other = server.store().seedAccount("13900002000", "pw1234").set("Nickname", "小兰").set("Isok", "1");
        server.store().setSystem("Quietly.News", "5");
        Account rich = loggedIn("13800000002", "阿强", "2").set("Money", "20");
        open(other.userid);
        posts();
        root.findViewById(R.id.btn_remind).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(PersonRoutes.of(server).reminds(other.userid).isEmpty());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> PersonRoutes.of(server).reminds(other.userid).size() == 1);
        assertEquals("15", rich.get("Money"));
    }

    /** With no server: the profile opens on what is kept */
    private void openOffline(String userid) {
        AppSettings.put("host", "http://127.0.0.1:1");
        PersonActivity.startPersonInfoAct(caller(), userid);
        profile = Robolectric.buildActivity(PersonActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        root = profile.get().getWindow().getDecorView();
    }

    @Test
    public void offlineAKeptPageWithoutListShowsTheEmptyNote() {
        Account her = her();
        loggedIn("13800000001", "阿明", "2");
        CacheStore.getInstance(BApplication.context).putObject("DISCOVER_PERSON_EVENT_LIST" + her.userid, new Pager<DiscoverBean>());
        openOffline(her.userid);
        posts();
        settle(() -> visibility(R.id.empty_layout) == View.VISIBLE);
    }

    @Test
    public void offlineTheGiftRowOpensNothingBeforeTheUserHasArrived() {
        Account her = her();
        loggedIn("13800000001", "阿明", "2");
        openOffline(her.userid);
        settle(() -> root.findViewById(R.id.rl_gift) != null);
        waitForRequests();
        root.findViewById(R.id.rl_gift).performClick();
        root.findViewById(R.id.send_gift).performClick();
        assertNull(shadowOf(profile.get()).getNextStartedActivity());
    }

    @Test
    public void aRemindAnsweredAfterTheProfileClosedIsStillKept() {
        Account her = her();
        loggedIn("13800000001", "阿明", "2");
        open(her.userid);
        posts();
        root.findViewById(R.id.btn_remind).performClick();
        profile.pause().stop().destroy();
        waitForRequests();
        assertEquals("提醒成功", ShadowToast.getTextOfLatestToast());
        open(her.userid);
        posts();
        assertEquals("今日已提醒", text(R.id.btn_remind));
    }
}
