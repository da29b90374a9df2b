package com.talnotix.liaoliaoba.ui.pay.bean;

/**
 * 微信支付的预支付信息 (the server's prepay answer, in WeChat's field names)
 */
public class PayInfoBean {
    private String nonce_str;
    private String mch_id;
    private String prepay_id;
    private String timestamp;
    private String sign;

    public String getNonce_str() {
        return nonce_str;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
