/*
 * Pays with Alipay from a "pay_string" parameter, choosing by prefix between launching the Alipay
 * app through a deep link and calling the Alipay SDK's blocking PayTask. pay stores the callback
 * and runs either path on a new thread. The app path waits for a one-shot local broadcast, while
 * the SDK path maps the returned status code and reports it to PayTracker and RavenSdk. Results
 * that arrive after pay returns reach the caller through notifyResult on the UI thread.
 */
package com.didi.pay.method;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.didi.pay.model.AliPayResult;
import com.didi.pay.util.UIThreadUtil;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.utils.MapParamWrapper;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.raven.RavenSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付
 */
public class AliPayMethod extends PayMethod {
    private static final String TAG = "AliPayMethod";

    private final String scheme = "alipays://platformapi/startapp";
    private final String action = "com.garmetro.action.EXTERNAL_INTENT";

    private final String successCode = "9000";
    private final String cancelCode = "6001";
    private final String failCode = "8000";
    private final String processingCode = "6004";

    private ResultCallback callback;

    /**
     * Unregisters itself before reporting 0, so each startIntent registration yields at most one
     * result from here.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(routeMode).unregisterReceiver(receiver);
            notifyResult(0);
        }
    };

    public AliPayMethod(int routeMode, Context context) {
        super(routeMode, context);
    }

    /**
     * This blocks until the Alipay SDK returns, so pay runs it on a new thread. Result mapping:
     * "9000" gives 0, "6001" gives 2, "8000" or "6004" gives -1, and anything else, null included,
     * gives 1. TextUtils.equals accepts null.
     */
    private void payWithSdk(String payString) {
        // routeMode must be an Activity here; otherwise the cast throws ClassCastException on the
        // worker thread.
        PayTask aliPay = new PayTask((Activity) this.routeMode);

        // 调用支付宝sdk进行支付，获取支付结果
        String result = aliPay.pay(payString, true);

        PayLogUtils.info("HummerPay", TAG, "AliPayResult, raw: " + result);
        // The raw string is parsed once, and its status, result and memo feed both the code
        // mapping and the two trackers.
        AliPayResult payResult = new AliPayResult(result);

        final String msg = payResult.getResult();
        String resultStatus = payResult.getResultStatus();

        PayTracker.getInstance()
                .setModule("hummer_pay")
                .setTag(TAG)
                .setEvent("onPayResult")
                .addParam("channel", "AliPay")
                .addParam("code", resultStatus)
                .addParam("msg", msg)
                .addParam("memo", payResult.getMemo())
                .addParam("raw", result).track();

        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, successCode)) {
            notifyResult(0);
        } else if (TextUtils.equals(resultStatus, cancelCode)) {
            // 该笔订单取消
            notifyResult(2);
        } else if (TextUtils.equals(resultStatus, failCode) || TextUtils.equals(resultStatus, processingCode)) {
            // 该笔订单结果确认中
            notifyResult(-1);
        } else {
            // 其他结果一律认定为失败
            notifyResult(1);
        }

        // 支付结果上报
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", resultStatus);
        params.put("msg", msg);
        params.put("memo", payResult.getMemo());
        params.put("raw", result);
        // notifyResult has only posted the callback at this point, so the UI-thread callback may
        // run before or after this report.
        RavenSdk.getInstance().trackEvent("1190", "onPayResult_Ali", params);
    }

    /**
     * Registers the receiver before launching; if the launch throws, the receiver is unregistered
     * and 1 is reported instead.
     */
    private void startIntent(String payString) {
        try {
            IntentFilter filter = new IntentFilter(action);
            LocalBroadcastManager.getInstance(routeMode).registerReceiver(receiver, filter);
            Intent intent = new Intent();
            intent.setData(Uri.parse(payString));
            routeMode.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LocalBroadcastManager.getInstance(routeMode).unregisterReceiver(receiver);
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
        final MapParamWrapper wrapper = new MapParamWrapper(parameter);
        // A missing "pay_string" fails synchronously with 1 on the calling thread, before the
        // callback field is set.
        if (!wrapper.contains("pay_string")) {
            callback.onResult(1, null, null);
            return;
        }

        // Hummer pay: start payment for AliPay.
        final String payString = wrapper.getString("pay_string", "");
        this.callback = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The prefix test alone picks the path; the SDK path blocks this worker thread
                // until PayTask returns.
                if (payString.startsWith(scheme)) {
                    // call AliPay APP
                    startIntent(payString);
                } else {
                    // call AliPay SDK
                    payWithSdk(payString);
                }
            }
        }).start();
    }
}
