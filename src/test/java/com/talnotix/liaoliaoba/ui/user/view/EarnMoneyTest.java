package com.talnotix.liaoliaoba.ui.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.user.view.info.EditPersonalAct;
import com.tormeria.AppSettings;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Account;
import backend.MoneyRoutes;

/**
 * Earn coins: task states, claims on the backend stand-in, daily tasks, share and rate.
 */
public class EarnMoneyTest extends AppTestBase {

    private Account account;

    @Test
    public void doneTaskIsClaimedOnceThenShownClaimed() {
        account = loggedIn("13900001121", "Tom", "2");
        AppSettings.putBoolean(EarnMoneyActivity.TXT_DONE, true);
        EarnMoneyActivity act = open();
        assertEquals("前往", text(act, R.id.btn_1));
        assertEquals("领取", text(act, R.id.btn_4));
        act.findViewById(R.id.btn_4).performClick();
        waitFor(() -> text(act, R.id.btn_4).equals("已领取"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[任务奖励：个性签名 10]", records());
        assertEquals("10", account.get("Point"));

        // the claim forgotten here (a new install): the server refuses it, the app records it as claimed
        AppSettings.putBoolean(EarnMoneyActivity.TXT_CLAIMED, false);
        EarnMoneyActivity again = open();
        again.findViewById(R.id.btn_4).performClick();
        waitFor(() -> text(again, R.id.btn_4).equals("已领取"));
        assertEquals("该奖励已领取", ShadowToast.getTextOfLatestToast());
        assertEquals("10", account.get("Point"));

        // rate
        act.findViewById(R.id.b_5).performClick();
        assertEquals(CommentActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoClaimableTasksEachClaimTheirOwnCategory() {
        account = loggedIn("13900001122", "Tim", "2");
        AppSettings.putBoolean(EarnMoneyActivity.VIDEO_DONE, true);
        AppSettings.putBoolean(EarnMoneyActivity.PHOTO_DONE, true);
        EarnMoneyActivity act = open();
        act.findViewById(R.id.btn_1).performClick();
        waitFor(() -> text(act, R.id.btn_1).equals("已领取"));
        assertEquals("领取", text(act, R.id.btn_2));
        act.findViewById(R.id.btn_2).performClick();
        waitFor(() -> text(act, R.id.btn_2).equals("已领取"));
        assertEquals("[任务奖励：真人认证 50, 任务奖励：上传照片 20]", records());
    }

    @Test
    public void profileSavedOnItsScreenMakesTheTaskClaimable() {
        account = loggedIn("13900001125", "Tod", "2");
        EarnMoneyActivity act = open();
        assertEquals("前往", text(act, R.id.btn_3));
        act.findViewById(R.id.btn_3).performClick();
        Intent intent = shadowOf(act).getNextStartedActivityForResult().intent;
        EditPersonalAct edit = Robolectric.buildActivity(EditPersonalAct.class, intent).setup().get();
        ((TextView) edit.findViewById(R.id.et_sign)).setText("今天也要开心");
        edit.findViewById(R.id.nav_right_text).performClick();
        waitFor(edit::isFinishing);
        assertEquals("今天也要开心", account.get("Txtsign"));

        shadowOf(act).receiveResult(intent, 2, null);
        assertEquals("领取", text(act, R.id.btn_3));
        act.findViewById(R.id.btn_3).performClick();
        waitFor(() -> text(act, R.id.btn_3).equals("已领取"));
        assertEquals("[任务奖励：完善资料 " + account.get("Point") + "]", records());
    }

    @Test
    public void dailyTasksCountAndResetOnANewDay() {
        account = loggedIn("13900001123", "Ted", "2");
        AppSettings.putInt(EarnMoneyActivity.GIFT_COUNT, 13);
        AppSettings.putInt(EarnMoneyActivity.FOLLOW_COUNT, 4);
        AppSettings.putBoolean(EarnMoneyActivity.NEWS_CLAIMED, true);
        EarnMoneyActivity act = open();
        assertEquals("已领取", text(act, R.id.b_1));
        assertEquals("（10/10）", text(act, R.id.giftCount));
        assertEquals("（4/10）", text(act, R.id.focusCount));
        assertEquals("进行中", text(act, R.id.b_3));
        act.findViewById(R.id.b_2).performClick();
        waitFor(() -> text(act, R.id.b_2).equals("已领取"));
        assertEquals("[任务奖励：赠送礼物 10]", records());

        // the next day every daily task starts again
        AppSettings.putLong(EarnMoneyActivity.DAY_START_TIME, System.currentTimeMillis() - 24 * 3600 * 1000L);
        EarnMoneyActivity nextDay = open();
        assertEquals("前往", text(nextDay, R.id.b_1));
        assertEquals("进行中", text(nextDay, R.id.b_2));
        assertFalse(AppSettings.getBoolean(EarnMoneyActivity.GIFT_CLAIMED, true));
        assertEquals(0, AppSettings.getInt(EarnMoneyActivity.GIFT_COUNT, -1));
    }

    @Test
    public void shareGoesThroughUmengWithTheServersLink() {
        account = loggedIn("13900001124", "Tony", "2");
        ShareAction.attempts.clear();
        EarnMoneyActivity act = open();
        String link = server.url() + "/invite/?userid=" + account.userid;
        act.findViewById(R.id.b_6).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.wchat_friend_layout).performClick();
        assertEquals("您还没有安装微信APP", ShadowToast.getTextOfLatestToast());
        assertTrue(ShareAction.attempts.isEmpty());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(act.getPackageManager()).installPackage(wechat);
        dialog.findViewById(R.id.wchat_friend_layout).performClick();
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.attempts.get(0).getPlatform());
        assertEquals(link, ShareAction.attempts.get(0).getMedia().toUrl());
        assertEquals("前往", text(act, R.id.b_6)); // nothing shared, nothing to claim

        act.findViewById(R.id.b_6).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.copy_url_layout).performClick();
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getText().toString());
    }

    /** Opens the screen as its callers do; the daily tasks were started today */
    private EarnMoneyActivity open() {
        if (!AppSettings.getBoolean(EarnMoneyActivity.EARN_OPENED, false)) {
            AppSettings.putBoolean(EarnMoneyActivity.EARN_OPENED, true);
            AppSettings.putLong(EarnMoneyActivity.DAY_START_TIME, System.currentTimeMillis());
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EarnMoneyActivity.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        EarnMoneyActivity act = Robolectric.buildActivity(EarnMoneyActivity.class, intent).setup().get();
        waitForRequests();
        return act;
    }

    private String records() {
        List<String> list = new ArrayList<>();
        for (MoneyRoutes.PointRecord r : MoneyRoutes.of(server).records(account.userid)) {
            list.add(r.content() + " " + r.point());
        }
        return list.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
