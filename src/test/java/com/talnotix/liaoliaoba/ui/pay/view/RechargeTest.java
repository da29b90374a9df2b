package com.talnotix.liaoliaoba.ui.pay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.pay.bean.RechargeBean;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tormeria.CacheStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Account;
import backend.MoneyRoutes;

/**
 * Recharge: products from the backend stand-in, pay way and points deduction, Alipay (stand-in) and
 * WeChat pay (the real SDK; the test plays WeChat's answer).
 */
public class RechargeTest extends AppTestBase {

    private Account account;

    @After
    public void clearPayHook() {
        PayTask.processor = null;
    }

    @Test
    public void opensWithCachedListThenServerProductsSeckillFirst() {
        account = loggedIn("13900001201", "Ann", "2");
        account.set("Money", "30").set("Point", "0");
        CacheStore.getInstance(BApplication.context).putString("RECHATGE",
                "[{\"Porid\":\"900\",\"Proname\":\"旧商品\",\"Money\":\"1\",\"Paytype\":\"2,3\",\"Seckill\":\"0\","
                        + "\"Chooseid\":\"900\",\"Ratio\":\"100#10\"}]");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.handleBannerUrl(host, "bingo://ui_pay");
        Intent intent = shadowOf(host).getNextStartedActivity();
        RechargeMoneyAct act = Robolectric.buildActivity(RechargeMoneyAct.class, intent).create().get();
        // the cached list is shown before any answer is handled
        assertEquals("[900]", porids(act).toString());

        waitFor(() -> porids(act).contains("101") && text(act, R.id.money_count).equals("30.0"));
        // Alipay ("2") products only, the seckill one first and chosen
        assertEquals("[101, 102, 103, 104]", porids(act).toString());
        assertTrue(item(act, 0).isChecked());
        assertTrue(CacheStore.getInstance(BApplication.context).getString("RECHATGE").contains("\"105\""));
        assertEquals(View.GONE, act.findViewById(R.id.recharge_point).getVisibility()); // no points
    }

    @Test
    @Config(qualifiers = "h200dp") // a short screen: the page scrolls past the in-page group
    public void payWayProductAndPointsDeductionGoIntoTheOrder() {
        RechargeMoneyAct act = open("0", "500");
        // in-page group: WeChat ("3") products; the floating group follows
        act.findViewById(R.id.radioButton2).performClick();
        waitForRequests();
        assertEquals("[101, 102, 103, 105]", porids(act).toString());
        assertEquals(R.id.radioButton_2, ((RadioGroup) act.findViewById(R.id.pay_way_1)).getCheckedRadioButtonId());
        // scrolled down, the floating group shows; Alipay there changes the list and the in-page group
        View scroll = act.findViewById(R.id.my_scroll);
        scroll.scrollTo(0, 10000);
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_money_1).getVisibility());
        act.findViewById(R.id.radioButton_1).performClick();
        waitForRequests();
        assertEquals("[101, 102, 103, 104]", porids(act).toString());
        assertEquals(R.id.radioButton1, ((RadioGroup) act.findViewById(R.id.pay_way)).getCheckedRadioButtonId());
        scroll.scrollTo(0, 0);
        assertEquals(View.GONE, act.findViewById(R.id.ll_money_1).getVisibility());

        // 30 yuan, ratio 100#10: at most 10 % (3 yuan, 300 points) of 500 points
        tapRow(act, 1);
        assertEquals("可用积分抵扣3元", text(act, R.id.recharge_text));
        assertEquals("仅需支付30.0元", text(act, R.id.recharge_money));
        act.findViewById(R.id.recharge_select).performClick();
        assertEquals("仅需支付27.0元", text(act, R.id.recharge_money));
        // 68 yuan: the cap (680 points) is over the 500 points, so the points take off 5 yuan
        tapRow(act, 2);
        assertFalse(((CheckBox) act.findViewById(R.id.recharge_select)).isChecked());
        assertEquals("可用积分抵扣5元", text(act, R.id.recharge_text));
        act.findViewById(R.id.recharge_select).performClick();
        assertEquals("仅需支付63.0元", text(act, R.id.recharge_money));
        act.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // still ticked, another product: the tick is cleared and the order carries point "2"
        tapRow(act, 1);
        assertFalse(((CheckBox) act.findViewById(R.id.recharge_select)).isChecked());
        act.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> MoneyRoutes.of(server).orders(account.userid).size() == 2);
        List<MoneyRoutes.Order> orders = MoneyRoutes.of(server).orders(account.userid);
        assertEquals("103", orders.get(0).product.porid());
        assertEquals("63", orders.get(0).amount);
        assertEquals(500, orders.get(0).deductPoints);
        assertEquals("102", orders.get(1).product.porid());
        assertEquals("30", orders.get(1).amount);
        assertEquals(0, orders.get(1).deductPoints);
    }

    @Test
    public void pickBeforeASeckillProductStaysPickedAfterAPayWaySwitch() {
        MoneyRoutes.of(server).setProducts(List.of(
                new MoneyRoutes.Product("1", "201", "150金币", "15", "2,3", "0", "201", "100#10", 150),
                new MoneyRoutes.Product("1", "202", "450金币", "45", "2,3", "0", "201", "100#10", 450),
                new MoneyRoutes.Product("1", "203", "600金币", "60", "2,3", "1", "201", "100#10", 600)));
        RechargeMoneyAct act = start("0", "1000");
        waitFor(() -> porids(act).contains("201"));
        waitForRequests();
        assertEquals("[203, 201, 202]", porids(act).toString());
        tapRow(act, 2);
        act.findViewById(R.id.radioButton2).performClick();
        waitForRequests();
        act.findViewById(R.id.recharge_select).performClick();
        assertEquals("可用积分抵扣4元", text(act, R.id.recharge_text));
        assertEquals("仅需支付41.0元", text(act, R.id.recharge_money));
        act.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> MoneyRoutes.of(server).orders(account.userid).size() == 1);
        MoneyRoutes.Order order = MoneyRoutes.of(server).orders(account.userid).get(0);
        assertEquals("202", order.product.porid());
        assertEquals("41", order.amount);
    }

    @Test
    public void defaultOrPickNotSoldForThePayWayGivesWayToASoldOne() {
        MoneyRoutes.of(server).setProducts(List.of(
                new MoneyRoutes.Product("1", "301", "150金币", "15", "2,3", "0", "303", "100#10", 150),
                new MoneyRoutes.Product("1", "302", "450金币", "45", "2,3", "0", "303", "100#10", 450),
                new MoneyRoutes.Product("1", "303", "600金币", "60", "3", "0", "303", "100#10", 600)));
        RechargeMoneyAct act = start("0", "1000");
        waitFor(() -> porids(act).contains("301"));
        waitForRequests();
        // the default 303 is WeChat only: Alipay offers the first product
        assertEquals("[301, 302]", porids(act).toString());
        assertTrue(item(act, 0).isChecked());
        act.findViewById(R.id.radioButton2).performClick();
        waitForRequests();
        assertTrue(item(act, 2).isChecked());
        // a WeChat-only pick gives way when Alipay is chosen again
        tapRow(act, 2);
        act.findViewById(R.id.radioButton1).performClick();
        waitForRequests();
        assertTrue(item(act, 0).isChecked());
        act.findViewById(R.id.recharge_select).performClick();
        assertEquals("仅需支付14.0元", text(act, R.id.recharge_money));
        // a pick sold both ways stays the only one picked
        tapRow(act, 1);
        act.findViewById(R.id.radioButton2).performClick();
        waitForRequests();
        assertTrue(item(act, 1).isChecked() && !item(act, 2).isChecked());
        act.findViewById(R.id.radioButton1).performClick();
        waitForRequests();
        assertTrue(item(act, 1).isChecked() && !item(act, 0).isChecked());
        act.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> MoneyRoutes.of(server).orders(account.userid).size() == 1);
        assertEquals("302", MoneyRoutes.of(server).orders(account.userid).get(0).product.porid());
    }

    @Test
    public void noProductForThePayWayShowsAnEmptyList() {
        MoneyRoutes.of(server).setProducts(List.of(
                new MoneyRoutes.Product("1", "401", "600金币", "60", "3", "0", "401", "100#10", 600)));
        RechargeMoneyAct act = start("0", "500");
        waitFor(() -> String.valueOf(CacheStore.getInstance(BApplication.context).getString("RECHATGE")).contains("401"));
        waitForRequests();
        assertEquals("[]", porids(act).toString());
        act.findViewById(R.id.radioButton2).performClick();
        waitForRequests();
        assertEquals("[401]", porids(act).toString());
        assertTrue(item(act, 0).isChecked());
    }

    @Test
    public void alipayUnpaidAnswerIsShown() {
        RechargeMoneyAct act = open("30", "0");
        act.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        MoneyRoutes.Order order = MoneyRoutes.of(server).orders(account.userid).get(0);
        // the Sign the server made, decoded, is the order string Alipay was given
        assertEquals("out_trade_no=" + order.orderid + "&total_amount=6&subject=60金币"
                + "&method=alipay.trade.app.pay&charset=utf-8", PayTask.lastOrderInfo);
        assertFalse(order.paid);
        assertEquals("30", account.get("Money"));
    }

    @Test
    public void wechatUnpaidAnswersAreShown() {
        RechargeMoneyAct act = open("30", "0");
        act.findViewById(R.id.radioButton2).performClick();
        waitForRequests();
        MoneyRoutes.Order order = payWithWeChat(act, 1);
        assertEquals("wechat", order.payway);
        answerAsWeChat(-2, order.prepayid);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

        order = payWithWeChat(act, 2);
        answerAsWeChat(-1, order.prepayid);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("30.0", text(act, R.id.money_count));
    }

    @Test
    public void paidAnswerReadsTheBalanceAgain() {
        RechargeMoneyAct act = open("30", "0");
        // Alipay: the provider tells the server the order is paid and answers 9000
        PayTask.processor = orderInfo -> {
            MoneyRoutes.of(server).pay(orderInfo.substring("out_trade_no=".length(), orderInfo.indexOf('&')));
            return Map.of("resultStatus", "9000", "result", "", "memo", "");
        };
        act.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> text(act, R.id.money_count).equals("90.0"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // WeChat: paid on the server, then WeChat answers 0
        act.findViewById(R.id.radioButton2).performClick();
        waitForRequests();
        MoneyRoutes.Order order = payWithWeChat(act, 2);
        MoneyRoutes.of(server).pay(order.orderid);
        answerAsWeChat(0, order.prepayid);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> text(act, R.id.money_count).equals("150.0"));
    }

    private RechargeMoneyAct open(String money, String point) {
        RechargeMoneyAct act = start(money, point);
        waitFor(() -> porids(act).contains("101") && text(act, R.id.money_count).equals(Float.parseFloat(money) + ""));
        waitForRequests();
        return act;
    }

    /** Logs in with these balances and opens the screen; its answers are still to come */
    private RechargeMoneyAct start(String money, String point) {
        account = loggedIn("13900001202", "Bob", "2");
        account.set("Money", money).set("Point", point);
        return Robolectric.buildActivity(RechargeMoneyAct.class,
                new Intent(BApplication.context, RechargeMoneyAct.class).putExtra("category", "1")).setup().get();
    }

    /** Taps pay and waits until the app has the server's prepay answer */
    private MoneyRoutes.Order payWithWeChat(RechargeMoneyAct act, int count) {
        act.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> MoneyRoutes.of(server).orders(account.userid).size() == count);
        waitForRequests();
        return MoneyRoutes.of(server).orders(account.userid).get(count - 1);
    }

    /** WeChat's pay answer, built as the SDK builds it: the PayResp bundle and the message-check extras */
    private static void answerAsWeChat(int errCode, String prepayId) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=" + WXPayEntryActivity.APP_ID;
        String wechat = MMessageActV2.MM_ENTRY_PACKAGE_NAME;
        Intent intent = new Intent(BApplication.context, WXPayEntryActivity.class).putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, wechat)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, wechat));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
    }

    private static void tapRow(RechargeMoneyAct act, int position) {
        ListView list = act.findViewById(R.id.listview);
        list.getAdapter().getView(position, null, list).performClick();
    }

    private static RechargeBean item(RechargeMoneyAct act, int position) {
        return (RechargeBean) ((ListView) act.findViewById(R.id.listview)).getAdapter().getItem(position);
    }

    private static List<String> porids(RechargeMoneyAct act) {
        ListAdapter adapter = ((ListView) act.findViewById(R.id.listview)).getAdapter();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            list.add(((RechargeBean) adapter.getItem(i)).getPorid());
        }
        return list;
    }

    private static String text(RechargeMoneyAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
