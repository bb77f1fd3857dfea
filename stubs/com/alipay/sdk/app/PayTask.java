// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): no Alipay here, so no order is ever paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String STATUS_FAILURE = "4000";
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers in Alipay's raw form "resultStatus={..};result={..};memo={..}": the order is not paid.
     */
    public String pay(String orderInfo, boolean showLoading) {
        Map<String, String> r = payV2(orderInfo, showLoading);
        return "resultStatus={" + r.get("resultStatus") + "};result={" + r.get("result") + "};memo={" + r.get("memo") + "}";
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_FAILURE);
        result.put("result", "");
        result.put("memo", orderInfo == null || orderInfo.isEmpty() ? "empty order" : "Alipay is not available");
        return result;
    }
}
