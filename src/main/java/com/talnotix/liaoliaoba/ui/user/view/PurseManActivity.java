/*
 * Shows the wallet's coin (money) and point balances, with each one's share as a chart and as
 * percentage text. Balances passed in the intent are replaced once the network load finishes.
 * getMoneyNumber first checks a saved chat id. If one exists, checkChat calls CHAT_CHECK: success
 * leads to getMoney, and failure falls back to values cached in preferences. If no chat id is
 * saved, getMoney is called directly. getMoney calls MONEY_INFO, caches Money, Point and Isauth,
 * then initData draws the chart. A loading dialog covers this load, and a recharge started from
 * here reloads the balances when it returns.
 */
package com.talnotix.liaoliaoba.ui.user.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.tormeria.AppSettings;
import com.tormeria.ApiPaths;
import com.tormeria.Logger;
import com.tormeria.SizeUtil;
import com.tormeria.UserPrefs;
import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.guoYuan.view.DrawMoneyActivity;
import com.talnotix.liaoliaoba.ui.pay.view.RechargeMoneyAct;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.wdiget.MyView;
import com.talnotix.liaoliaoba.wdiget.ViewData;
import com.talnotix.liaoliaoba.wdiget.WaveView;
import com.talnotix.liaoliaoba.wdiget.dialog.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包界面
 */
public class PurseManActivity extends UI implements View.OnClickListener {
    private ImageView back_btn;
    private RelativeLayout rl_gong;
    /**
     * Request code for RechargeMoneyAct; onActivityResult reloads the balances for this code
     * whatever the resultCode.
     */
    public static final int REQUEST_CODE_PURSE = 11;
    private WaveView mWaveView;
    private TextView tv_money, tv_point;
    private TextView consume_detail;
    private TextView useinfor_jifen;
    private TextView useinfor_coin;
    private Context context;

    private MyView img_1;
    private ArrayList<ViewData> histogramDatas;
    private String sex;
    /**
     * money and point start from the intent extras (default 0) and are later replaced by the
     * server reply or the cached values.
     */
    private float money;
    private float point;
    private TextView btn_pay;
    private TextView btn_change;
    private String Isauth;

    public static void start(Context context, String sex, float money, float point) {
        Intent intent = new Intent(context, PurseManActivity.class);
        intent.putExtra("sex", sex);
        intent.putExtra("money", money);
        intent.putExtra("point", point);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_purse_man);
        // Shown before loading. It is dismissed in getMoney's callbacks, in checkChat's error path
        // and in onDestroy.
        LoadingDialog.show(this);

        sex = getIntent().getStringExtra("sex");
        money = getIntent().getFloatExtra("money", 0);
        point = getIntent().getFloatExtra("point", 0);

        consume_detail = (TextView) findViewById(R.id.consume_detail);
        consume_detail.setOnClickListener(this);

        useinfor_jifen = (TextView) findViewById(R.id.useinfor_jifen);

        useinfor_coin = (TextView) findViewById(R.id.useinfor_coin);

        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_point = (TextView) findViewById(R.id.tv_point);

        btn_pay = (TextView) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);
        btn_change = (TextView) findViewById(R.id.btn_change);
        btn_change.setOnClickListener(this);

        // Button labels follow the stored sex setting (default "1"). Button visibility and the
        // btn_change action follow the sex extra from the intent instead.
        if (AppSettings.getValue("sex", "1").equals("1")){
            btn_pay.setText("赚金币");
            btn_change.setText("积分兑换");
        }else {
            btn_change.setText("充值金币");
        }
        rl_gong = (RelativeLayout) findViewById(R.id.rl_gong);
        img_1 = (MyView) findViewById(R.id.img_1);
        initWaveView();

        if ("1".equals(sex)) {
            btn_pay.setVisibility(View.VISIBLE);
            rl_gong.setVisibility(View.VISIBLE);
            rl_gong.setOnClickListener(this);
        } else {
            btn_pay.setVisibility(View.GONE);
            rl_gong.setVisibility(View.GONE);
        }
        getMoneyNumber();
    }

    public void initWaveView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWaveView = (WaveView) findViewById(R.id.img_water);
        // The wave grows from 38dp to 60dp on each 2000 ms cycle.
        mWaveView.setInitialRadius(SizeUtil.dp(38f));
        mWaveView.setMaxRadius(SizeUtil.dp(60f));
        mWaveView.setDuration(2000);
        mWaveView.setStyle(Paint.Style.FILL);
        mWaveView.setColor(getResources().getColor(R.color.gg_yellow_main));
        mWaveView.setInterpolator(new AccelerateInterpolator(1.2f));
        mWaveView.start();
    }

    /**
     * Turns money and point into chart angles in degrees that add up to 360, plus one-decimal
     * percentage text. Example: money 30, point 10 gives 270 and 90 degrees and the text "75.0%"
     * and "25.0%".
     */
    public void initData() {

        Logger.getInstance().log("initData   money----- : " + money +
                "  point----- : " + point);

        float coinPercentage = 0;
        float pointPercentage = 0;
        // The zero branch is taken only when both balances are 0; money 0.4 and point 0.3 are
        // shared like any other amounts.
        float sumValue = money + point;
        Logger.getInstance().log("initData   sumValue----- : " + sumValue);
        //实例化对象并赋值
        histogramDatas = new ArrayList<ViewData>();
        // The empty list set here is replaced at the end of the method by two entries that both
        // have 0 angles.
        if (sumValue == 0) {
            Logger.getInstance().log("initData   sumValue == 0");
            coinPercentage = 0;
            pointPercentage = 0;
            Logger.getInstance().log("percentage : " + coinPercentage +
                    "   percentage1 : " + pointPercentage);
            img_1.setData(histogramDatas);
            useinfor_coin.setText("0%");
            useinfor_jifen.setText("0%");
        } else {
            Logger.getInstance().log("initData   sumValue != 0");
            if (money > 0 && point > 0) {
                coinPercentage = money / (money + point);

                pointPercentage = point / (money + point);
                Logger.getInstance().log("percentage : " + coinPercentage +
                        "   percentage1 : " + pointPercentage);
                double coinPercent = 0;
                double pointPercent = 0;
                coinPercent = money / (money + point) * 100;
                pointPercent = point / (money + point) * 100;
                // The pattern "#.0" always prints one decimal but drops a leading zero, so 0.5
                // shows as ".5".
                DecimalFormat df = new DecimalFormat("#.0");
                useinfor_coin.setText(df.format(coinPercent) + "%");
                useinfor_jifen.setText(df.format(pointPercent) + "%");
                pointPercentage = pointPercentage * 360;
                coinPercentage = coinPercentage * 360;
            } else if (money <= 0 && point > 0) {
                coinPercentage = 0;
                pointPercentage = 360;
                useinfor_jifen.setText("100%");
                useinfor_coin.setText("0%");
            } else if (point <= 0 && money > 0) {
                coinPercentage = 360;
                pointPercentage = 0;
                useinfor_jifen.setText("0%");
                useinfor_coin.setText("100%");
            } else {
                coinPercentage = 0;
                pointPercentage = 0;
                useinfor_jifen.setText("0%");
                useinfor_coin.setText("0%");
            }
        }

        // The shown value is truncated to an int, so 12.7 coins is shown as 12.
        histogramDatas.add(new ViewData((int) money, "金币", coinPercentage));
        histogramDatas.add(new ViewData((int) point, "积分", pointPercentage));
        img_1.setData(histogramDatas);

        // Replaces the raw server strings with the float form, so "30" shows as "30.0".
        tv_money.setText(money + "");
        tv_point.setText(point + "");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                EarnMoneyActivity.start(context);
                break;
            case R.id.btn_change:
                // With the intent sex "1" this opens the exchange screen; otherwise it opens
                // recharge with category "1", the same as rl_gong.
                if ("1".equals(sex)) {
                    DrawMoneyActivity.startExchangeAct(context);
                } else{
                    Logger.getInstance().log("onActivityResult  requestCode ");
                    Intent intent = new Intent(context, RechargeMoneyAct.class);
                    intent.putExtra("category", "1");
                    startActivityForResult(intent, REQUEST_CODE_PURSE);
                }
                break;
            case R.id.rl_gong:
                Logger.getInstance().log("onActivityResult  requestCode ");
                Intent intent = new Intent(context, RechargeMoneyAct.class);
                intent.putExtra("category", "1");
                startActivityForResult(intent, REQUEST_CODE_PURSE);
                break;
            case R.id.consume_detail:
                PointDetailActivity.startPointDetailActivity(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.getInstance().log("onActivityResult  requestCode:" + requestCode + "  resultCode:" + resultCode);
        if (requestCode == REQUEST_CODE_PURSE) {
            getMoneyNumber();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void getMoneyNumber() {
        //判断当前是否有会话
        String chatId = AppSettings.getValue("chat_uuid");
        // When a chat id is saved, the chat check runs before the balance request. Otherwise the
        // balance is requested directly.
        if (!AppUtils.isNullOrEmpty(chatId)) {
            checkChat(chatId);
        } else {
            getMoney();
        }
    }

    /**
     * 会话查询
     */
    private void checkChat(String chatId) {
        JSONObject json = new JSONObject();
        try {
            json.put("channelid", chatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiClient.getInstance().postJson(this, ApiPaths.CHAT_CHECK, json, new ResponseCallback() {
            @Override
            protected void onError(String error) {
                dismissDialog();

                // Falls back to balances saved earlier. point becomes 0 if the stored text is not
                // a number.
                money = Float.parseFloat(UserPrefs.getInstance().getMoney());
                try {
                    point = Float.parseFloat(AppSettings.getValue("point"));
                } catch (NumberFormatException e) {
                    point = 0;
                }
                Isauth = AppSettings.getValue("Isauth");
                initData();
            }

            @Override
            protected void onSuccess(String response) {
                // The reply body is not read; success only triggers a fresh balance request.
                getMoney();
            }

            @Override
            protected void onCache(String result) {

            }
        });
    }

    /**
     * 获取用户的金币与积分
     */
    private void getMoney() {
        try {
            // The balance request is sent with no JSON body.
            ApiClient.getInstance().postJson(this, ApiPaths.MONEY_INFO, null, new ResponseCallback() {
                @Override
                protected void onError(String error) {
                    dismissDialog();
                    ToastUtil.getInstance().show(context, "获取数据失败");
                }

                @Override
                protected void onSuccess(String response) {
                    dismissDialog();
                    try {
                        JSONObject json = new JSONObject(response);
                        tv_money.setText(json.optString("Money"));
                        tv_point.setText(json.optString("Point"));
                        money = Float.parseFloat(json.optString("Money"));
                        point = Float.parseFloat(json.optString("Point"));
                        Isauth = json.optString("Isauth");
                        // These cached values are the ones checkChat's error path reads later.
                        AppSettings.putValue("money", "" + money);
                        AppSettings.putValue("point", "" + point);
                        AppSettings.putValue("Isauth", Isauth);
                        initData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                protected void onCache(String result) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        LoadingDialog.dismiss(this);
    }

    @Override
    protected void onDestroy() {
       super.onDestroy();
        // Closes the loading dialog if the screen is left before a reply arrives, then cancels
        // requests tagged with this activity.
        dismissDialog();
        OkGo.getInstance().cancelTag(this);
    }
}
