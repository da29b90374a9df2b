/*
 * Runs a recharge screen that loads the user's balance and points and a product list, shows the
 * products sold for the chosen pay method with one kept selected, works out how much the points
 * can offset, and places an Alipay or WeChat order for the selected product. The product list is
 * shown first from cache and then from the server. Each pay-method change rebuilds rechargeList
 * through handlerData and posts message 10 so the adapter redraws. The fields productId, position,
 * isDefault, ratio1, ratio2 and point tie the list selection, the points panel and the order
 * request together. Payment results return through mHandler for Alipay, or through a handler
 * placed on WXPayEntryActivity for WeChat, and a success reloads the balance.
 */
package com.talnotix.liaoliaoba.ui.pay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.pay.bean.PayResult;
import com.talnotix.liaoliaoba.b.UserManager;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.ui.pay.adapter.RechargeListAdapter;
import com.talnotix.liaoliaoba.ui.pay.bean.PayInfoBean;
import com.talnotix.liaoliaoba.ui.pay.bean.RechargeBean;
import com.tormeria.SizeUtil;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.wdiget.MyScrollView;
import com.talnotix.liaoliaoba.wdiget.listview.NoScrollListview;
import com.talnotix.liaoliaoba.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值界面
 */
public class RechargeMoneyAct extends UI implements View.OnClickListener, MyScrollView.OnScrollListener {

    /**
     * Set to this in onCreate and used for toasts, the adapter and the cache.
     */
    private Context context;
    private ImageView back_btn;
    private MyScrollView my_scroll;
    /**
     * Layout-param height of ll_money_1, read once in initView; three times this value feeds the
     * scroll threshold in onScrollchanged.
     */
    private int mHead;
    /**
     * Bar that holds the second pay-method group; it starts GONE and onScrollchanged shows it once
     * the page scrolls past a threshold.
     */
    private RelativeLayout ll_money_1;
    private TextView money_count;
    /**
     * pay_way pairs with the indicators line_3/line_4 and pay_way_1 pairs with lin_2/lin_3; the
     * two groups are kept on matching buttons.
     */
    private RadioGroup pay_way, pay_way_1;
    private TextView line_3, line_4, lin_2, lin_3;
    private NoScrollListview listview;
    private RechargeListAdapter adapter;
    private RelativeLayout recharge_point;
    private CheckBox recharge_select;
    private TextView recharge_text, recharge_money;
    private TextView btn_ok;
    private String payWay = "2";//支付方式 2-支付宝 3-微信
    /**
     * Account balance parsed from the "Money" field in getMoneyNumber.
     */
    private float money;
    /**
     * Products sold for the current payWay, in display order; position indexes the selected row in
     * this list.
     */
    private List<RechargeBean> rechargeList;
    /**
     * Full server product list, unfiltered; every pay-method change filters it again. It stays
     * null until getRechargeList gets a reply.
     */
    private List<RechargeBean> reList;
    private RelativeLayout rl_1;
    /**
     * Layout-param height of rl_1, part of the scroll threshold.
     */
    private int nhead;
    private String category;
    private String productId;
    private com.tormeria.CacheStore cache;
    /**
     * Parsed from a product's ratio string "a#b". point / ratio1 gives yuan, so ratio1 is points
     * per yuan; ratio2 * price / 100 is the most yuan the points may cover. Example: "100#10" on a
     * 30-yuan item allows 3 yuan, which costs 300 points.
     */
    private int ratio1, ratio2;//比率
    /**
     * Points balance parsed from the "Point" field; compared against ratio1 to size the offset.
     */
    private float point;//积分
    /**
     * Mirrors the points checkbox; the order requests send point "1" when true and "2" when false.
     */
    private boolean isRecharge = false;
    private SpannableString msp = null;
    private int topHeight;
    private long countDownTime;
    /**
     * Index of the selected row in rechargeList, set by row taps and by handlerData.
     */
    private int position;
    /**
     * Becomes true once the user taps a row; handlerData then keeps productId selected instead of
     * choosing a seckill item or the server default.
     */
    private boolean isDefault = false;//是否默认
    /**
     * Index the server default item (chooseid equals porid) gets in the filtered list; handlerData
     * writes it and applies it only when no pick exists.
     */
    private int tempPosition;//临时保存默认选中的位置
    private String tempProductId;
    /**
     * what-code for the Alipay result message; it does not clash with codes 9, 10 and 11 in
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * @param context
     * @param category 充值场景
     */
    public static void start(Context context, String category) {
        // The category extra is read back in onCreate and sent as the scene of the product-list
        // request.
        Intent intent = new Intent(context, RechargeMoneyAct.class);
        intent.putExtra("category", category);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_recharge_money);
        // The balance request is asynchronous; its callback writes to money_count and
        // recharge_point, which initView assigns further down.
        getMoneyNumber();

        // wxApi must exist before SetwxPay, which registers the app and sends the payment request
        // through it.
        wxApi = WXAPIFactory.createWXAPI(this, WXPayEntryActivity.APP_ID);
        // Read before initData, which passes category to getRechargeList.
        category = getIntent().getStringExtra("category");
        cache = com.tormeria.CacheStore.getInstance(context);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so each visible stay is counted once.
        MobclickAgent.onPageStart("PayMoneyPage");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PayMoneyPage");
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        my_scroll = (MyScrollView) findViewById(R.id.my_scroll);

        my_scroll.setOnScrollListener(this);

        ll_money_1 = (RelativeLayout) findViewById(R.id.ll_money_1);
        // Uses the declared layout height rather than a measured one, because the view has not
        // been laid out yet in onCreate.
        mHead = ll_money_1.getLayoutParams().height;

        rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
        nhead = rl_1.getLayoutParams().height;

        // Alipay is the starting method, matching radioButton_1 and radioButton1, which are
        // checked below.
        payWay = "2";
        pay_way_1 = (RadioGroup) findViewById(R.id.pay_way_1);
        pay_way_1.check(R.id.radioButton_1);
        lin_2 = (TextView) findViewById(R.id.lin_2);
        lin_3 = (TextView) findViewById(R.id.lin_3);
        lin_2.setVisibility(View.VISIBLE);
        lin_3.setVisibility(View.INVISIBLE);
        // Sticky-bar group: it sets payWay and its indicator, checks the same method in pay_way,
        // then filters reList again for the new method.
        pay_way_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = group.getCheckedRadioButtonId();
                if (id == R.id.radioButton_1) {
                    payWay = "2";
                    lin_2.setVisibility(View.VISIBLE);
                    lin_3.setVisibility(View.INVISIBLE);

                    // Checking pay_way fires that group's own listener too, which filters the list
                    // again and posts message 11; pay_way_1 already holds the matching button by
                    // then.
                    pay_way.check(R.id.radioButton1);
                    line_3.setVisibility(View.VISIBLE);
                    line_4.setVisibility(View.INVISIBLE);
                } else if (id == R.id.radioButton_2) {
                    payWay = "3";
                    lin_2.setVisibility(View.INVISIBLE);
                    lin_3.setVisibility(View.VISIBLE);

                    pay_way.check(R.id.radioButton2);
                    line_3.setVisibility(View.INVISIBLE);
                    line_4.setVisibility(View.VISIBLE);
                }
                // Filters reList for the new payWay; handlerData also updates productId and
                // position, so the adapter refresh in message 10 shows the new selection.
                rechargeList = handlerData(reList, payWay);
                mHandler.sendEmptyMessage(10);
            }
        });
        // Starts hidden; only onScrollchanged shows it.
        ll_money_1.setVisibility(View.GONE);

        money_count = (TextView) findViewById(R.id.money_count);
        // money is still 0 here; message 9 and the balance callback write the real value later.
        money_count.setText(money + "");

        pay_way = (RadioGroup) findViewById(R.id.pay_way);
        line_3 = (TextView) findViewById(R.id.line_3);
        line_4 = (TextView) findViewById(R.id.line_4);
        pay_way.check(R.id.radioButton1);
        line_3.setVisibility(View.VISIBLE);
        line_4.setVisibility(View.INVISIBLE);
        // In-page group: it sets payWay and its indicator, posts message 11 so the sticky group
        // follows, then filters the list again.
        pay_way.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = group.getCheckedRadioButtonId();
                if (id == R.id.radioButton1) {
                    payWay = "2";
                    line_3.setVisibility(View.VISIBLE);
                    line_4.setVisibility(View.INVISIBLE);
                } else if (id == R.id.radioButton2) {
                    payWay = "3";
                    line_3.setVisibility(View.INVISIBLE);
                    line_4.setVisibility(View.VISIBLE);
                }
                // Message 11 makes pay_way_1 match payWay; messages are handled on the main thread
                // after this listener returns, in the order they were posted.
                mHandler.sendEmptyMessage(11);
                rechargeList = handlerData(reList, payWay);
                mHandler.sendEmptyMessage(10);
            }
        });

        listview = (NoScrollListview) findViewById(R.id.listview);
        // rechargeList may still be null here; messages 10 and initButtom pass the list to the
        // adapter later. The adapter also gets mHandler.
        adapter = new RechargeListAdapter(context, rechargeList, false, mHandler);
        adapter.setTextCallback(new RechargeListAdapter.TextCallback() {
            @Override
            public void onListen(int count, boolean isCheck) {
                //赋值选中状态
                isDefault = true;//默认重新设置
                // count is the tapped row's index in rechargeList. Only that row takes isCheck,
                // and every other row is cleared, so at most one row stays checked.
                position = count;
                for (int i = 0; i < rechargeList.size(); i++) {
                    if (i == position) {
                        rechargeList.get(position).setChecked(isCheck);
                    } else {
                        rechargeList.get(i).setChecked(false);
                    }
                }
                //重置选中状态
                recharge_select.setChecked(false);
                // A new product starts without points applied, matching the checkbox that was just
                // cleared.
                isRecharge = false;
                productId = rechargeList.get(position).getPorid();
                adapter.setList(rechargeList);
                String ratio = rechargeList.get(position).getRatio();
                // The ratio must hold two integers split by '#'; anything else throws here.
                String[] rt = ratio.split("#");
                ratio1 = Integer.parseInt(rt[0]);
                ratio2 = Integer.parseInt(rt[1]);

                recharge_point.setVisibility(View.VISIBLE);
                float proMoney = Float.parseFloat(rechargeList.get(position).getMoney());
                // The left side is the points needed to cover the full allowed offset. Example
                // with ratio "100#10", price 30 and 500 points: 300 < 500, so the text offers 3
                // yuan. With 250 points the else branch offers (int) 2.5 = 2 yuan; with 50 points
                // 0.5 < 1, so the panel is hidden.
                if (ratio2 * proMoney / 100 * ratio1 < point) {
                    recharge_text.setText("可用积分抵扣" + (int) (ratio2 * proMoney / 100) + "元");
                    // The amount shown is the full price, because the checkbox is unticked after a
                    // tap; onClick subtracts the offset when it is ticked.
                    recharge_money.setText("仅需支付" + proMoney + "元");
                } else {
                    if (point / ratio1 < 1) {
                        recharge_point.setVisibility(View.GONE);
                    } else {
                        recharge_text.setText("可用积分抵扣" + (int) (point / ratio1) + "元");
                        recharge_money.setText("仅需支付" + proMoney + "元");
                    }
                }
                // Colours the text from index 4, just after the four-character prefix "仅需支付", up
                // to the last "元", so only the amount changes colour.
                if (recharge_point.getVisibility() == View.VISIBLE) {
                    msp = new SpannableString(recharge_money.getText().toString());
                    //设置文字的前景色
                    msp.setSpan(new ForegroundColorSpan(Color.parseColor("#F85A5B")), 4, recharge_money.getText().toString()
                            .lastIndexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    recharge_money.setText(msp);
                }
            }
        });
        listview.setAdapter(adapter);

        // Assigned after the adapter callback is installed, but that callback only runs on a tap,
        // after initView has finished.
        recharge_point = (RelativeLayout) findViewById(R.id.recharge_point);
        recharge_select = (CheckBox) findViewById(R.id.recharge_select);
        recharge_text = (TextView) findViewById(R.id.recharge_text);
        recharge_money = (TextView) findViewById(R.id.recharge_money);
        recharge_select.setOnClickListener(this);

        btn_ok = (TextView) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        back_btn.setOnClickListener(this);
    }

    /**
     * 从缓存中读取充值明细
     */
    private void initData() {
        Gson gson = new Gson();
        // Reads the list saved under "RECHATGE" by getRechargeList, so a repeat visit shows
        // products before the server replies. With no cache entry Gson returns null and this block
        // is skipped.
        String rechargeString = com.tormeria.CacheStore.getInstance(context).getString("RECHATGE");
        com.tormeria.Logger.getInstance().log("RECHARGE:" + rechargeString);
        List<RechargeBean> recharge = gson.fromJson(rechargeString, new TypeToken<List<RechargeBean>>() {
        }.getType());
        if (recharge != null && recharge.size() > 0) {
            // Only rechargeList is filled from the cache; reList stays null until the server list
            // arrives.
            rechargeList = handlerData(recharge, payWay);
            //选中位置
            initButtom();
            mHandler.sendEmptyMessage(10);
        }

        // Always asks the server as well, and its reply replaces the cached list on screen and in
        // the cache.
        getRechargeList(category);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_ok:
                // Both branches need a selected productId; the branch picks the order endpoint,
                // either Alipay ("2") or WeChat ("3").
                if ("2".equals(payWay)) {
                    if (!AppUtils.isNullOrEmpty(productId)) {
                        getAliPayInfo(productId);
                    } else {
                        ToastUtil.getInstance().show(context, "请选择一件商品");
                    }
                } else if ("3".equals(payWay)) {
                    if (!AppUtils.isNullOrEmpty(productId)) {
                        getWXInfo(productId);
                    } else {
                        ToastUtil.getInstance().show(context, "请选择一件商品");
                    }
                }
                break;
            case R.id.recharge_select:
                // Uses the same offset rules as a row tap, but subtracts the offset from the price
                // when ticked. Example: price 30 with 3 yuan offset shows "仅需支付27.0元", since a
                // float minus an int gives a float.
                isRecharge = recharge_select.isChecked();
                // Relies on position and on the ratios left by the last selection; rechargeList
                // must not be null.
                float proMoney = Float.parseFloat(rechargeList.get(position).getMoney());
                if (ratio2 * proMoney / 100 * ratio1 < point) {
                    recharge_text.setText("可用积分抵扣" + (int) (ratio2 * proMoney / 100) + "元");
                    recharge_money.setText("仅需支付" + (proMoney - (int) (ratio2 * proMoney / 100)) + "元");
                } else {
                    if (point / ratio1 < 1) {
                        recharge_point.setVisibility(View.GONE);
                    } else {
                        recharge_text.setText("可用积分抵扣" + (int) (point / ratio1) + "元");
                        recharge_money.setText("仅需支付" + (proMoney - (int) (point / ratio1)) + "元");
                    }
                }
                // Unticking restores the full price, while the offer text keeps showing what could
                // be deducted.
                if (!isRecharge)
                    recharge_money.setText("仅需支付" + proMoney + "元");
                if (recharge_point.getVisibility() == View.VISIBLE) {
                    msp = new SpannableString(recharge_money.getText().toString());
                    //设置文字的前景色
                    msp.setSpan(new ForegroundColorSpan(Color.parseColor("#F85A5B")), 4, recharge_money.getText().toString()
                            .lastIndexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    recharge_money.setText(msp);
                }
                break;
        }
    }

    /**
     * 根据选中位置刷新积分抵扣信息
     */
    private void initButtom() {
        // Safe to call before any list exists, which matters because the balance callback may
        // arrive first.
        if (rechargeList == null || rechargeList.isEmpty()) return;
        // Takes position from handlerData or the last tap, and copies that row's id and ratio into
        // productId, ratio1 and ratio2.
        productId = rechargeList.get(position).getPorid();
        adapter.setList(rechargeList);
        String ratio = rechargeList.get(position).getRatio();
        String[] rt = ratio.split("#");
        ratio1 = Integer.parseInt(rt[0]);
        ratio2 = Integer.parseInt(rt[1]);
        com.tormeria.Logger.getInstance().log("money : " + position);
        // Needs both point and the ratios, so it runs after the list arrives and again after the
        // balance arrives with nonzero points.
        float proMoney = Float.parseFloat(rechargeList.get(position).getMoney());
        com.tormeria.Logger.getInstance().log("money : " + proMoney);
        recharge_point.setVisibility(View.VISIBLE);
        com.tormeria.Logger.getInstance().log("   proMoney : " + proMoney + "  ratio2 : " + ratio2 + "  ratio1 : " + ratio1);
        // Same thresholds as a row tap; the amount shown is the full price because no offset has
        // been applied yet.
        if (ratio2 * proMoney / 100 * ratio1 < point) {
            recharge_text.setText("可用积分抵扣" + (int) (ratio2 * proMoney / 100) + "元");
            recharge_money.setText("仅需支付" + proMoney + "元");
        } else {
            if (point / ratio1 < 1) {
                com.tormeria.Logger.getInstance().log("   point : " + point);
                recharge_point.setVisibility(View.GONE);
            } else {
                recharge_text.setText("可用积分抵扣" + (int) (point / ratio1) + "元");
                recharge_money.setText("仅需支付" + proMoney + "元");
            }
        }
        if (recharge_point.getVisibility() == View.VISIBLE) {
            msp = new SpannableString(recharge_money.getText().toString());
            //设置文字的前景色
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#F85A5B")), 4, recharge_money.getText().toString()
                    .lastIndexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            recharge_money.setText(msp);
        }
    }

    @Override
    protected void onDestroy() {
        // WXPayEntryActivity holds the handler in a static slot, so it is cleared here to stop it
        // from reaching this finished activity.
        WXPayEntryActivity.setPayHandler(null);
        super.onDestroy();
    }

    /**
     * 获取余额和积分
     */
    public void getMoneyNumber() {
        try {
            // Posts with no parameters; the reply carries "Money" and "Point" as strings.
            ApiClient.getInstance().postJson(this, com.tormeria.ApiPaths.MONEY_INFO, null, new ResponseCallback() {
                @Override
                protected void onError(String errorMsg) {
                    ToastUtil.getInstance().show(context, "获取数据失败");
                }

                @Override
                protected void onSuccess(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        money = Float.parseFloat(obj.optString("Money"));
                        money_count.setText(money + "");
                        // Shares the new balance through UserManager as a string.
                        UserManager.getInstance().setMoney(money + "");
                        point = Float.parseFloat(obj.optString("Point"));
                        // With zero points no offset can be offered; otherwise initButtom works
                        // out the offer for the current selection using the new balance.
                        if (point == 0) {
                            recharge_point.setVisibility(View.GONE);
                        } else {
                            initButtom();
                        }
                        mHandler.sendEmptyMessage(9);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取充值金额列表
     *
     * @param scene 充值场景
     */
    public void getRechargeList(String scene) {
        try {
            JSONObject param = new JSONObject();
            param.put("category", scene);
            // Sends the scene as "category"; the reply's "Productlist" field holds the product
            // JSON array.
            ApiClient.getInstance().postJson(this, com.tormeria.ApiPaths.RECHARGE_LIST, param, new ResponseCallback() {
                @Override
                protected void onError(String errorMsg) {
                    ToastUtil.getInstance().show(context, "获取数据失败");
                }

                @Override
                protected void onSuccess(String response) {
                    Gson gson = new Gson();
                    try {
                        JSONObject obj = new JSONObject(response);
                        String result = obj.optString("Productlist");
                        com.tormeria.Logger.getInstance().log("Productlist : " + result);
                        reList = gson.fromJson(result, new TypeToken<List<RechargeBean>>() {
                        }.getType());

                        // 将充值明细存入缓存
                        cache.putString("RECHATGE", result);

                        // Filters for the current method, copies the selection's ratio and id into
                        // fields, then posts a list refresh.
                        rechargeList = handlerData(reList, payWay);
                        initButtom();
                        mHandler.sendEmptyMessage(10);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during construction on the main thread, so it runs on the main looper. Codes: 9
     * redraws the balance, 10 redraws the list, 11 brings the sticky group in line with payWay,
     * and SDK_PAY_FLAG reports an Alipay result.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9:
                    money_count.setText(money + "");
                    break;
                case 10:
                    adapter.setList(rechargeList);
                    break;
                case 11:
                    if (payWay.equals("2")) {
                        pay_way_1.check(R.id.radioButton_1);
                    } else {
                        pay_way_1.check(R.id.radioButton_2);
                    }
                    break;
                case SDK_PAY_FLAG: {

                    // msg.obj is the map that payV2 returned on the payment thread.
                    if (msg != null && msg.obj != null) {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        // 9000 支付成功，8000 支付结果确认中，其余视为失败
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // Only 9000 counts as paid, and that alone reloads the balance.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtil.getInstance().show(RechargeMoneyAct.this, "支付成功");
                            getMoneyNumber();
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.getInstance().show(RechargeMoneyAct.this, "支付结果确认中");
                        } else {
                            ToastUtil.getInstance().show(RechargeMoneyAct.this, "支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 处理充值明细数据
     */
    private List<RechargeBean> handlerData(List<RechargeBean> rechargeList, String payWay) {
        // Keeps only items whose paytype contains the method code, with seckill items ("1") moved
        // to the front. It also chooses the selection: with no user pick, a seckill item, else the
        // server default, else the first row; with a pick, productId's new index. The checked
        // flags are set on the shared bean objects, so the input list changes too.
        List<RechargeBean> list = new ArrayList<>();
        if (rechargeList != null) {
            if ("2".equals(payWay)) {
                for (int i = 0; i < rechargeList.size(); i++) {
                    // A seckill item takes the selection only while the user has made no pick.
                    if (rechargeList.get(i).getSeckill() != null && "1".equals(rechargeList.get(i).getSeckill()) && !isDefault) {
                        productId = rechargeList.get(i).getPorid();
                        rechargeList.get(i).setChecked(true);
                    } else if (rechargeList.get(i).getChooseid().equals(rechargeList.get(i).getPorid()) && !isDefault) {
                        // Records the index this item will get if it is appended next; it is
                        // applied at the end only when no seckill item leads the list and the item
                        // was appended (it is sold for this pay way).
                        tempPosition = list.size();
                        tempProductId = rechargeList.get(i).getPorid();
                    } else if (isDefault && productId.equals(rechargeList.get(i).getPorid())) {
                        rechargeList.get(i).setChecked(true);
                        productId = rechargeList.get(i).getPorid();
                        // list.size() is the index this item gets if the paytype check below
                        // appends it; a later seckill insert may shift it by one.
                        position = list.size();
                    } else {
                        rechargeList.get(i).setChecked(false);
                    }
                    // Items not sold for Alipay still had their checked flag set above, but are
                    // left out of the result.
                    if (rechargeList.get(i).getPaytype().contains("2")) {
                        if (rechargeList.get(i).getSeckill() != null && "1".equals(rechargeList.get(i).getSeckill())) {
                            // Seckill items are inserted at index 0, so every item added before
                            // them moves down by one, the user's pick too.
                            list.add(0, rechargeList.get(i));
                            // Example: the pick sits at index 2, a seckill item goes in at 0, the
                            // pick moves to 3, and position follows it.
                            if (!isDefault || rechargeList.get(i).isChecked()) {
                                position = 0;
                            } else if (position + 1 < list.size() && list.get(position + 1).isChecked()) {
                                position++;
                            }
                        } else {
                            list.add(rechargeList.get(i));
                        }
                    }
                }
                // When the first item is not a seckill offer and the user has picked none, the
                // chooseid default is selected, or the first item when the default is not sold
                // for this pay way.
                if (!isDefault && !list.isEmpty() && (list.get(0).getSeckill() == null || "0".equals(list.get(0).getSeckill()))) {
                    // The temp fields are not reset per call, so a list with no chooseid item
                    // reuses an earlier call's values; pickShown then falls back to the first row.
                    productId = tempProductId;
                    position = tempPosition;
                    if (!pickShown(list)) {
                        position = 0;
                        productId = list.get(0).getPorid();
                    }
                    // Marks the chosen row so the adapter draws it checked.
                    list.get(position).setChecked(true);
                }
            } else {
                // WeChat branch, the same as the Alipay branch but keyed on "3" and with a null
                // check on productId.
                for (int i = 0; i < rechargeList.size(); i++) {
                    if (rechargeList.get(i).getSeckill() != null && "1".equals(rechargeList.get(i).getSeckill()) && !isDefault) {
                        productId = rechargeList.get(i).getPorid();
                        rechargeList.get(i).setChecked(true);
                    } else if (rechargeList.get(i).getChooseid().equals(rechargeList.get(i).getPorid()) && !isDefault) {
                        tempPosition = list.size();
                        tempProductId = rechargeList.get(i).getPorid();
                    } else if (isDefault && (productId != null && productId.equals(rechargeList.get(i).getPorid()))) {
                        rechargeList.get(i).setChecked(true);
                        productId = rechargeList.get(i).getPorid();
                        position = list.size();
                    } else {
                        rechargeList.get(i).setChecked(false);
                    }
                    // Items not sold for WeChat are left out of the result.
                    if (rechargeList.get(i).getPaytype().contains("3")) {
                        if (rechargeList.get(i).getSeckill() != null && "1".equals(rechargeList.get(i).getSeckill())) {
                            list.add(0, rechargeList.get(i));
                            if (!isDefault || rechargeList.get(i).isChecked())
                                position = 0;
                            else if (position + 1 < list.size() && list.get(position + 1).isChecked())
                                position++;
                        } else {
                            list.add(rechargeList.get(i));
                        }
                    }
                }
                if (!isDefault && !list.isEmpty() && (list.get(0).getSeckill() == null || "0".equals(list.get(0).getSeckill()))) {
                    productId = tempProductId;
                    position = tempPosition;
                    if (!pickShown(list)) {
                        position = 0;
                        productId = list.get(0).getPorid();
                    }
                    list.get(position).setChecked(true);
                }
            }
        }
        // A pick that is not sold for this pay way gives way to the default.
        if (isDefault && !list.isEmpty() && !pickShown(list)) {
            // Clearing isDefault makes the second call choose the seckill or default item, and
            // that call cannot recurse, because its check needs isDefault to be true.
            isDefault = false;
            return handlerData(rechargeList, payWay);
        }
        return list;
    }

    /** Whether position names productId's row in the list */
    private boolean pickShown(List<RechargeBean> list) {
        // False when position is past the end or names another product; a null productId gives
        // false too, since equals(null) is false.
        return position < list.size() && list.get(position).getPorid().equals(productId);
    }

    @Override
    public void onScrollchanged(int y, int oldty) {
        // Both directions apply the same threshold; equal offsets change nothing. Example: with
        // nhead 200, mHead 50, topHeight 0 and SizeUtil.dp(42) returning 84, the bar shows from y
        // = 434.
        if (y > oldty) {
            if (y >= nhead + mHead * 3 + topHeight + SizeUtil.dp(42)) {
                ll_money_1.setVisibility(View.VISIBLE);
                // The sticky bar's indicator follows the current payWay when the bar appears.
                if (payWay.equals("2")) {
                    lin_2.setVisibility(View.VISIBLE);
                    lin_3.setVisibility(View.INVISIBLE);
                } else {
                    lin_2.setVisibility(View.INVISIBLE);
                    lin_3.setVisibility(View.VISIBLE);
                }
            } else {
                ll_money_1.setVisibility(View.GONE);
            }
        } else if (y < oldty) {
            if (y >= nhead + mHead * 3 + topHeight + SizeUtil.dp(42)) {
                ll_money_1.setVisibility(View.VISIBLE);
                if (payWay.equals("2")) {
                    lin_2.setVisibility(View.VISIBLE);
                    lin_3.setVisibility(View.INVISIBLE);
                } else {
                    lin_2.setVisibility(View.INVISIBLE);
                    lin_3.setVisibility(View.VISIBLE);
                }
            } else {
                ll_money_1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Required by MyScrollView.OnScrollListener; overscroll and touch events need no action on
     * this screen.
     */
    @Override
    public void onOverScroll(int move) {
    }

    @Override
    public void onTouchUp() {
    }

    @Override
    public void onTouchDown() {
    }

    public void getAliPayInfo(String prodId) {
        try {
            JSONObject param = new JSONObject();
            // Sends the product id, the fixed category "pay" and the points choice from
            // isRecharge.
            param.put("proid", prodId);
            param.put("category", "pay");
            if (isRecharge)
                param.put("point", "1");
            else
                param.put("point", "2");
            ApiClient.getInstance().postJson(this, com.tormeria.ApiPaths.ALIPAY_ORDER, param, new ResponseCallback() {
                @Override
                protected void onError(String errorMsg) {
                    ToastUtil.getInstance().show(context, "支付宝支付失败");
                }

                @Override
                protected void onSuccess(String response) {
                    String result = null;
                    try {
                        JSONObject obj = new JSONObject(response);
                        result = obj.optString("Sign");
                        String AliPayInfo = result;
                        // The "Sign" field goes through CryptoUtils.decode and becomes a String in
                        // the platform charset before it reaches the SDK; any failure is only
                        // printed.
                        alipay(new String(com.talnotix.liaoliaoba.utils.CryptoUtils.decode(AliPayInfo.getBytes())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // alipay
    private void alipay(final String payinfo) {
        // payV2 blocks until the payment UI finishes, so it runs on a new thread and hands its
        // result map to mHandler on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeMoneyAct.this);
                Map<String, String> payinfolis = alipay.payV2(payinfo, true);
                com.tormeria.Logger.getInstance().log("msp  " + payinfolis.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = payinfolis;
                // Delivered as SDK_PAY_FLAG, so the result toast runs on the main thread.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    // wechat
    private IWXAPI wxApi;

    /**
     * Uses the same order parameters as Alipay; the reply's "Result" JSON must parse into a
     * PayInfoBean, otherwise a failure toast is shown.
     */
    public void getWXInfo(String prodId) {
        try {
            JSONObject param = new JSONObject();
            param.put("proid", prodId);
            param.put("category", "pay");
            if (isRecharge)
                param.put("point", "1");
            else
                param.put("point", "2");
            ApiClient.getInstance().postJson(this, com.tormeria.ApiPaths.WECHAT_ORDER, param, new ResponseCallback() {
                @Override
                protected void onError(String errorMsg) {
                    ToastUtil.getInstance().show(context, "微信支付失败");
                }

                @Override
                protected void onSuccess(String response) {
                    Gson gson = new Gson();
                    PayInfoBean data = null;
                    try {
                        JSONObject obj = new JSONObject(response);
                        String result = obj.optString("Result");
                        data = gson.fromJson(result, new TypeToken<PayInfoBean>() {
                        }.getType());
                        if (data == null) {
                            ToastUtil.getInstance().show(context, "微信支付失败");
                            return;
                        }
                        SetwxPay(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance().show(context, "微信支付失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result handler is installed before the request is sent, so WXPayEntryActivity already
     * has it when WeChat returns. The handler clears itself first, so only one response is
     * handled. errCode 0 is success, -1 is failure and -2 is cancel; other codes are ignored.
     */
    private void SetwxPay(final PayInfoBean bean) {
        // 将该app注册到微信
        wxApi.registerApp(WXPayEntryActivity.APP_ID);
        // 微信支付结果回调
        WXPayEntryActivity.setPayHandler(new IWXAPIEventHandler() {
            @Override
            public void onResp(BaseResp resp) {
                WXPayEntryActivity.setPayHandler(null);
                com.tormeria.Logger.getInstance().log("payway  onPayFinish, errCode = " + resp.errCode);
                switch (resp.errCode) {
                    case -1:
                        ToastUtil.getInstance().show(RechargeMoneyAct.this, "支付失败");
                        break;
                    case -2:
                        ToastUtil.getInstance().show(RechargeMoneyAct.this, "取消支付");
                        break;
                    case 0:
                        ToastUtil.getInstance().show(RechargeMoneyAct.this, "支付成功");
                        getMoneyNumber();
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onReq(BaseReq req) {
            }
        });
        // Builds the PayReq from the order's nonce, merchant id, prepay id, timestamp and
        // signature, and sends it off the main thread; exceptions are only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PayReq req = new PayReq();
                    req.appId = WXPayEntryActivity.APP_ID; // 微信应用APPID
                    req.nonceStr = bean.getNonce_str();
                    req.packageValue = "Sign=WXPay";
                    req.partnerId = bean.getMch_id();
                    req.prepayId = bean.getPrepay_id();
                    req.timeStamp = bean.getTimestamp();
                    req.sign = bean.getSign();
                    wxApi.sendReq(req);
                } catch (Exception e) {
                    com.tormeria.Logger.getInstance().log("payway   pay exception：" + e.getMessage());
                }
            }
        }).start();
    }
}
