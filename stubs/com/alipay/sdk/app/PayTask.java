// Stand-in for the Alipay SDK (com.alipay.sdk.app), not served by any registry here.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Alipay payment. No payment service can be reached here, so every payment comes back unpaid:
 * resultStatus "6001" (user cancelled), memo "操作已经取消。", result "".
 */
public class PayTask {
    /**
     * Test hook, null by default and never set by app code: when set, payV2 returns its answer
     * for the order string instead of the unpaid one.
     */
    public static volatile Function<String, Map<String, String>> processor;
    /** The order string of the most recent payV2 call, or null. */
    public static volatile String lastOrderInfo;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks like the real call would; call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        Function<String, Map<String, String>> hook = processor;
        if (hook != null) {
            Map<String, String> answer = hook.apply(orderInfo);
            if (answer != null) {
                return answer;
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "操作已经取消。");
        result.put("result", "");
        return result;
    }
}
