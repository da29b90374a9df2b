package com.talnotix.liaoliaoba.ui.pay.bean;

import java.util.Map;

/**
 * 支付宝支付结果: the map PayTask.payV2 answers. resultStatus "9000" is paid, "8000" is being
 * confirmed, anything else is not paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
