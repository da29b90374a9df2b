package com.talnotix.liaoliaoba.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果: WeChat starts this screen with the pay answer. It hands the answer to the handler
 * the recharge screen registered and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /** 微信应用APPID */
    public static String APP_ID = "wx_app_id";

    private static IWXAPIEventHandler handler;

    private IWXAPI api;

    /**
     * Sets (or with null clears) the handler of the next pay answer.
     */
    public static void setPayHandler(IWXAPIEventHandler eventHandler) {
        handler = eventHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (handler != null) {
            handler.onResp(resp);
        }
        finish();
    }
}
