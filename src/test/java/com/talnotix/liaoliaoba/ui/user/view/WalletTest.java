package com.talnotix.liaoliaoba.ui.user.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.guoYuan.view.DrawMoneyActivity;
import com.talnotix.liaoliaoba.ui.pay.view.RechargeMoneyAct;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.tormeria.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import backend.Account;
import backend.MoneyRoutes;

/**
 * The wallet: balances from the backend stand-in, the ring of the two shares, its buttons.
 */
public class WalletTest extends AppTestBase {

    @Test
    public void walletReadsBalancesDrawsSharesAndOpensItsScreens() {
        Account account = loggedIn("13900001101", "Tom", "2");
        account.set("Money", "30").set("Point", "10").set("Isauth", "1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppSettings.put("sex", "2");
        AppUtils.handleBannerUrl(host, "bingo://ui_wallet");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PurseManActivity.class.getName(), intent.getComponent().getClassName());
        PurseManActivity wallet = Robolectric.buildActivity(PurseManActivity.class, intent).setup().get();
        waitFor(() -> text(wallet, R.id.tv_money).equals("30.0"));
        assertEquals("10.0", text(wallet, R.id.tv_point));
        assertEquals("75.0%", text(wallet, R.id.useinfor_coin));
        assertEquals("25.0%", text(wallet, R.id.useinfor_jifen));
        assertEquals("[360.0, 270.0, 90.0]", sweeps(wallet.findViewById(R.id.img_1)).toString());
        assertEquals("30.0", AppSettings.get("money"));
        assertEquals("10.0", AppSettings.get("point"));
        assertEquals("1", AppSettings.get("Isauth"));

        // recharge (for a result), detail; back from recharge the balances are read again
        ShadowActivity shadow = shadowOf(wallet);
        assertEquals(View.GONE, wallet.findViewById(R.id.btn_pay).getVisibility());
        wallet.findViewById(R.id.consume_detail).performClick();
        assertEquals(PointDetailActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        wallet.findViewById(R.id.btn_change).performClick();
        ShadowActivity.IntentForResult recharge = shadow.getNextStartedActivityForResult();
        assertEquals(RechargeMoneyAct.class.getName(), recharge.intent.getComponent().getClassName());
        assertEquals(PurseManActivity.REQUEST_CODE_PURSE, recharge.requestCode);
        account.set("Money", "90");
        shadow.receiveResult(recharge.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> text(wallet, R.id.tv_money).equals("90.0"));

        // started for sex "1": earn, exchange and the recharge row
        PurseManActivity other = Robolectric.buildActivity(PurseManActivity.class,
                new Intent(host, PurseManActivity.class).putExtra("sex", "1")).setup().get();
        other.findViewById(R.id.btn_pay).performClick();
        assertEquals(EarnMoneyActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        other.findViewById(R.id.btn_change).performClick();
        assertEquals(DrawMoneyActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        other.findViewById(R.id.rl_gong).performClick();
        assertEquals(RechargeMoneyAct.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());

        // the other sex's wallet
        AppSettings.put("sex", "1");
        AppUtils.handleBannerUrl(host, "bingo://ui_wallet");
        intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PurseWomanActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(PurseWomanActivity.class, intent).setup();
    }

    @Test
    public void oneBalanceFillsTheWholeRing() {
        Account account = loggedIn("13900001102", "Tim", "2");
        account.set("Money", "0").set("Point", "25");
        PurseManActivity wallet = Robolectric.buildActivity(PurseManActivity.class,
                new Intent(BApplication.context, PurseManActivity.class).putExtra("sex", "2")).setup().get();
        waitFor(() -> text(wallet, R.id.tv_point).equals("25.0"));
        assertEquals("100%", text(wallet, R.id.useinfor_jifen));
        assertEquals("[360.0, 0.0, 360.0]", sweeps(wallet.findViewById(R.id.img_1)).toString());
    }

    @Test
    public void withAStoredCallTheBalancesComeFromTheServerOnlyWhileTheCallIsOpen() {
        Account account = loggedIn("13900001103", "Ted", "2");
        account.set("Money", "40").set("Point", "0");
        AppSettings.put("chat_uuid", "channel-1");
        AppSettings.put("money", "5.0");
        AppSettings.put("point", "");
        PurseManActivity closed = Robolectric.buildActivity(PurseManActivity.class,
                new Intent(BApplication.context, PurseManActivity.class).putExtra("sex", "2")).setup().get();
        // the call is not open: the stored balances (a bad stored point reads as 0)
        waitFor(() -> text(closed, R.id.tv_money).equals("5.0"));
        assertEquals("0.0", text(closed, R.id.tv_point));

        MoneyRoutes.of(server).openChat(account.userid, "channel-1");
        PurseManActivity open = Robolectric.buildActivity(PurseManActivity.class,
                new Intent(BApplication.context, PurseManActivity.class).putExtra("sex", "2")).setup().get();
        waitFor(() -> text(open, R.id.tv_money).equals("40.0"));
    }

    /** The sweeps the ring draws: the grey ring, then one arc a share */
    private static List<Float> sweeps(View ring) {
        List<Float> sweeps = new ArrayList<>();
        ring.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                sweeps.add(sweepAngle);
            }
        });
        return sweeps;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
