package com.didi.pay.method;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.didi.pay.util.UIThreadUtil;
import com.didi.payment.base.utils.MapParamWrapper;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.universal.pay.sdk.util.LogUtil;

import java.util.Map;

/**
 * Pre-authorisation through the Alipay SDK payV2, driven by the "preauth_string" parameter.
 */
public class AliPayPreAuthPayMethod extends PayMethod {

    private static final String TAG = "AliPayHZGPayMethod";

    private final String action = "com.garmetro.action.EXTERNAL_INTENT";
    private final String alipayPackage = "com.eg.android.AlipayGphone";

    private final String successCode = "9000";
    private final String cancelCode = "6001";
    private final String failCode = "8000";
    private final String processingCode = "6004";
    
    private ResultCallback callback;

    public AliPayPreAuthPayMethod(int routeMode, Context context) {
        super(routeMode, context);
    }

    /**
     * payV2 returns a map, and its "resultStatus" uses the same codes as AliPayMethod. Success
     * (0), cancel (2), pending (-1) and failure (1) all go through notifyResult, which posts
     * the callback to the UI thread.
     */
    private void payWithSdkV2(String payString) {
        // The context must be an Activity, otherwise the cast throws.
        PayTask aliPay = new PayTask((Activity) this.routeMode);

        // 调用支付宝sdk进行支付，获取支付结果
        Map<String, String> result = aliPay.payV2(payString, true);

        String resultInfo = result.get("result");
        String resultCode = result.get("resultStatus");
        LogUtil.fi("AliPayMethod", "pay result: resultInfo:" + resultInfo
                                + " resultStatus:" + resultCode);

        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultCode, successCode)) {
            notifyResult(0);
        } else if (TextUtils.equals(resultCode, cancelCode)) {
            // 该笔订单取消
            notifyResult(2);
        } else if (TextUtils.equals(resultCode, failCode) || TextUtils.equals(resultCode, processingCode)) {
            // 该笔订单结果确认中
            notifyResult(-1);
        } else {
            // 其他结果一律认定为失败
            notifyResult(1);
        }
    }

    private void notifyResult(final int result) {
        if (callback != null) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result, null, null);
                }
            });
        }
    }

    @Override
    public void pay(Map<String, Object> parameter, ResultCallback callback) {
        // A null map or a missing key passes 1 to the callback on the caller's thread, and no
        // callback is stored.
        if (parameter == null) {
            PayLogUtils.warn("HummerPay", TAG, "AliPayHZGPayMethod failed: invalid parameter");
            callback.onResult(1, null, null);
            return;
        }

        final MapParamWrapper wrapper = new MapParamWrapper(parameter);
        if (!wrapper.contains("preauth_string")) {
            PayLogUtils.warn("HummerPay", TAG, "AliPayHZGPayMethod failed: AliPayHZGPayMethod not support");
            callback.onResult(1, null, null);
            return;
        }

        // Run the pre-auth through the Alipay SDK off the calling thread.
        this.callback = callback;
        Runnable runnable = new Runnable() {
            public void run() {
                payWithSdkV2(wrapper.getString("preauth_string", ""));
            }
        };

        // pay returns at once; the result is worked out on this worker thread and posted to the UI thread.
        new Thread(runnable).start();
    }
}
