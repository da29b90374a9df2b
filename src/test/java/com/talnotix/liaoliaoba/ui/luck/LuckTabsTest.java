package com.talnotix.liaoliaoba.ui.luck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.discover.view.ShakeActivity;
import com.talnotix.liaoliaoba.ui.home.MainActivity;
import com.talnotix.liaoliaoba.ui.pay.view.RechargeMoneyAct;
import com.talnotix.liaoliaoba.ui.user.view.EarnMoneyActivity;
import com.talnotix.liaoliaoba.ui.user.view.FaceActivity;
import com.talnotix.liaoliaoba.ui.user.view.FeetOnActivity;
import com.talnotix.liaoliaoba.ui.user.view.PurseManActivity;
import com.talnotix.liaoliaoba.ui.user.view.PurseWomanActivity;
import com.talnotix.liaoliaoba.ui.user.view.UserSettingActivity;
import com.talnotix.liaoliaoba.ui.user.view.fragment.PersonActivity;
import com.talnotix.liaoliaoba.ui.user.view.info.EditPersonalAct;
import com.talnotix.liaoliaoba.ui.user.view.info.RealAuthActivity;
import com.talnotix.liaoliaoba.ui.user.view.photo.PhotoGridActivity;
import com.talnotix.liaoliaoba.wdiget.dialog.LuckShakeDialog;
import com.tormeria.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.Account;
import backend.DiscoverRoutes;

/**
 * The tabs MainActivity builds when the stored shield is "1": active users, shake and me.
 */
public class LuckTabsTest extends AppTestBase {

    private MainActivity main;

    /** Logs in with the server's System.Shield "1" */
    private Account shieldLogin(String sex) {
        server.store().setSystem("Shield", "1");
        return loggedIn("13800000001", "阿明", sex);
    }

    /** The main screen, on its first tab */
    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Account shieldMain(String sex) {
        Account me = shieldLogin(sex);
        openMain();
        return me;
    }

    private <T extends Fragment> T tab(int index, Class<T> type) {
        int[] lays = {R.id.tab_lay01, R.id.tab_lay02, R.id.tab_lay03, R.id.tab_lay04, R.id.tab_lay05};
        main.findViewById(lays[index]).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private Account user(String phone, String nickname, String sex) {
        return server.store().seedAccount(phone, "pw1234").set("Nickname", nickname).set("Sex", sex).set("Isok", "1");
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void activeUsersOfTheOtherSexRefreshAndOpenProfileOrChat() {
        for (int i = 0; i < 21; i++) {
            user("1390000" + (1000 + i), "女" + i, "1");
        }
        user("13900002000", "男", "2");
        shieldMain("2");
        LuckPersonFragment fragment = tab(0, LuckPersonFragment.class);
        RecyclerView recycler = fragment.getView().findViewById(R.id.recycler);
        waitFor(() -> recycler.getAdapter().getItemCount() == 20);
        // newest first, women only: the man is never asked for
        waitFor(() -> recycler.findViewHolderForAdapterPosition(0) != null);
        assertEquals("女20", ((TextView) recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText());

        Account newcomer = user("13900003000", "新来的", "1");
        SmartRefreshLayout refresh = fragment.getView().findViewById(R.id.refreshLayout);
        assertTrue(refresh.autoRefresh());
        waitFor(() -> recycler.findViewHolderForAdapterPosition(0) != null && "新来的".contentEquals(
                ((TextView) recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText()));
        assertEquals(20, recycler.getAdapter().getItemCount());

        View row = recycler.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        Intent profile = next();
        assertEquals(PersonActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(newcomer.userid, profile.getStringExtra("id"));
        row.findViewById(R.id.iv_like).performClick();
        Intent chat = next();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("bingo" + newcomer.userid, chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void loadMoreStopsWhenTheServerHasNoMore() {
        for (int i = 0; i < 25; i++) {
            user("1390000" + (1000 + i), "男" + i, "2");
        }
        shieldMain("1");
        LuckPersonFragment fragment = tab(0, LuckPersonFragment.class);
        RecyclerView recycler = fragment.getView().findViewById(R.id.recycler);
        SmartRefreshLayout refresh = fragment.getView().findViewById(R.id.refreshLayout);
        waitFor(() -> recycler.getAdapter().getItemCount() == 20);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> recycler.getAdapter().getItemCount() == 25);
        ClassicsFooter footer = null;
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof ClassicsFooter) {
                footer = (ClassicsFooter) refresh.getChildAt(i);
            }
        }
        TextView end = footer;
        int asked = listRequests();
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> !ClassicsFooter.TEXT_LOADING.contentEquals(end.getText()));
        assertEquals(ClassicsFooter.TEXT_NOTHING, end.getText().toString());
        assertFalse(refresh.autoLoadMore());
        assertEquals(25, recycler.getAdapter().getItemCount());
        assertEquals(asked + 1, listRequests());
    }

    private int listRequests() {
        int n = 0;
        for (String line : server.requestLog()) {
            if (line.contains(DiscoverRoutes.RECOMMEND_LIST)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void shakePastTheThresholdMeetsSomeoneAndSendOpensTheChat() {
        Account her = user("13900001000", "小红", "1");
        shieldMain("2");
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        LuckShakeFragment fragment = tab(2, LuckShakeFragment.class);

        // gravity alone is no shake
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0f, 9.8f, 0f}).setTimestamp(1).build());
        shadowOf(main.getMainLooper()).idle();
        assertTrue(DiscoverRoutes.of(server).matches().isEmpty());
        assertFalse(shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{18f, 9.8f, 3f}).setTimestamp(2).build());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LuckShakeDialog);
        assertEquals(300, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertFalse(shadowOf(fragment.getView().<View>findViewById(R.id.iv_shake)).getAnimations().isEmpty());
        List<DiscoverRoutes.Match> matches = DiscoverRoutes.of(server).matches();
        assertEquals(1, matches.size());
        assertEquals(her.userid, matches.get(0).matched());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你和小红在人群中相遇", ((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString());
        assertNotNull(dialog.findViewById(R.id.avater1));
        assertNotNull(dialog.findViewById(R.id.avater2));
        dialog.findViewById(R.id.tv_send).performClick();
        Intent chat = next();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("bingo" + her.userid, chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startOpensTheShakeScreenWhichStillShakesAfterAPause() {
        Account her = user("13900001000", "小红", "1");
        shieldLogin("2");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LuckShakeFragment.start(host);
        Intent start = shadowOf(host).getNextStartedActivity();
        assertEquals(ShakeActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<ShakeActivity> screen = Robolectric.buildActivity(ShakeActivity.class, start).create();
        SensorManager sensors = (SensorManager) screen.get().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // a translucent screen covers it and goes: paused and resumed, never stopped
        screen.start().postCreate(null).resume().visible().pause().resume();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{18f, 9.8f, 3f}).setTimestamp(1).build());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LuckShakeDialog);
        assertEquals(her.userid, DiscoverRoutes.of(server).matches().get(0).matched());
    }

    @Test
    public void meShowsTheHeaderAndEachMaleRowOpensItsScreen() {
        Account me = shieldLogin("2");
        me.set("Money", "12.5");
        openMain();
        // the tab reads the money when it starts: the main screen's fetch is over first
        waitForRequests();
        LuckMeFragment fragment = tab(4, LuckMeFragment.class);
        View v = fragment.getView();
        assertEquals("阿明", ((TextView) v.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(me.userid, ((TextView) v.findViewById(R.id.tv_id)).getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.ll_menu_girl).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ll_beauty).getVisibility());
        assertEquals(me.userid, assertOpens(v, R.id.iv_header, PersonActivity.class).getStringExtra("id"));

        v.findViewById(R.id.tv_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EditPersonalAct.class.getName(), edit.intent.getComponent().getClassName());
        next();
        // the edit screen answers 2 once a new nickname is saved: the header reloads
        EditPersonalAct editor = Robolectric.buildActivity(EditPersonalAct.class, edit.intent).setup().get();
        ((TextView) editor.findViewById(R.id.et_nickname)).setText("阿明明");
        editor.findViewById(R.id.nav_right_text).performClick();
        waitFor(editor::isFinishing);
        shadowOf(main).receiveResult(edit.intent, shadowOf(editor).getResultCode(), null);
        assertEquals("阿明明", ((TextView) v.findViewById(R.id.tv_name)).getText().toString());

        assertOpens(v, R.id.tv_photo_boy, PhotoGridActivity.class);
        assertOpens(v, R.id.tv_recharge, RechargeMoneyAct.class);
        assertOpens(v, R.id.ll_foot_boy, FeetOnActivity.class);
        assertOpens(v, R.id.ll_setting, UserSettingActivity.class);
        assertOpens(v, R.id.ll_auth_boy, RealAuthActivity.class);
        assertEquals("bingo2", assertOpens(v, R.id.ll_serivce, P2PMessageActivity.class)
                .getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));

        // the wallet gets the money the main screen fetched
        Intent wallet = assertOpens(v, R.id.tv_wallet_boy, PurseManActivity.class);
        assertEquals(12.5f, wallet.getFloatExtra("money", 0), 0f);

        shadowOf(main).clearNextStartedActivities();
        AppSettings.put("Isauth", "1");
        v.findViewById(R.id.ll_auth_boy).performClick();
        assertEquals("你已经认证成功！", ShadowToast.getTextOfLatestToast());
        AppSettings.put("Isauth", "2");
        v.findViewById(R.id.ll_auth_boy).performClick();
        assertEquals("认证中！", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void meFemaleRowsOpenEarningsWalletAndBeautyAfterPermissions() {
        shieldMain("1");
        LuckMeFragment fragment = tab(4, LuckMeFragment.class);
        View v = fragment.getView();
        assertEquals(View.GONE, v.findViewById(R.id.ll_menu_boy).getVisibility());

        // tapped while the main screen's own request is open, the request is cancelled: no screen
        v.findViewById(R.id.ll_beauty).performClick();
        shadowOf(main.getMainLooper()).idle();
        answerPermissions(false);
        v.findViewById(R.id.ll_beauty).performClick();
        shadowOf(main.getMainLooper()).idle();
        List<String> asked = answerPermissions(true);
        assertTrue(asked.contains(Manifest.permission.CAMERA) && asked.contains(Manifest.permission.RECORD_AUDIO));
        assertEquals(FaceActivity.class.getName(), next().getComponent().getClassName());

        assertOpens(v, R.id.tv_earn, EarnMoneyActivity.class);
        assertOpens(v, R.id.tv_photo_girl, PhotoGridActivity.class);
        assertOpens(v, R.id.tv_foot_girl, FeetOnActivity.class);
        assertOpens(v, R.id.tv_auth_girl, RealAuthActivity.class);
        assertEquals("1", assertOpens(v, R.id.tv_wallet_girl, PurseWomanActivity.class).getStringExtra("sex"));
    }

    /** The system's answer to the latest permission request of the main screen; answers what was asked */
    private List<String> answerPermissions(boolean grant) {
        Intent request = next();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(main.getApplication()).grantPermissions(names);
        }
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(main.getMainLooper()).idle();
        return List.of(names);
    }

    private Intent assertOpens(View root, int id, Class<?> screen) {
        root.findViewById(id).performClick();
        Intent intent = next();
        assertNotNull(screen.getSimpleName() + " not started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
