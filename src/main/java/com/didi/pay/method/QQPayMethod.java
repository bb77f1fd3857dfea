/*
 * Pays through the mobile QQ wallet. pay stores the caller's callback and copies the order fields
 * into a QQPayModel. It checks that QQ is installed and supports "pay", then fills a PayApi
 * request and executes it. The shared payCallback receives QQ's result, logs and tracks it, and
 * maps errCode to 0 (success), 2 (cancel) or 1 (other). postResult delivers that code on the UI
 * thread to whichever callback is stored at that moment. Early failures report 1 for a null param
 * or a rejected PayApi, and 8 when QQ is unavailable. release clears the listener and unregisters
 * the app.
 */
package com.didi.pay.method;

import android.content.Context;

import com.didi.pay.model.QQPayModel;
import com.didi.pay.util.UIThreadUtil;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.thirdpay.channel.qq.QQPayResult;
import com.didi.payment.thirdpay.openapi.IQQPayApi;
import com.didi.payment.thirdpay.openapi.IQQPayCallback;
import com.didi.payment.thirdpay.openapi.ThirdPayFactory;
import com.didi.raven.RavenSdk;
import com.didi.sdk.util.TextUtil;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import java.util.HashMap;
import java.util.Map;

public class QQPayMethod extends PayMethod {

    /**
     * This is QQ's cancel errCode; it is reported to the caller as code 2.
     */
    private static final int CODE_CANCEL = -1;

    /**
     * The counter is static, so every instance shares it and each request takes the next value.
     * The first request sends "1", the next "2", and so on.
     */
    private static int serialNumber = 1;

    /**
     * The prefix is joined with the appId to form the callback scheme. For example, appId "123"
     * gives "qwalletpay123".
     */
    private final String scheme = "qwalletpay";

    /**
     * The callback is set by each pay call and read only when a result is posted. A later pay
     * replaces it, so an earlier request's result goes to the newer callback.
     */
    private ResultCallback callback;

    private IQQPayApi api;

    /**
     * This listener is installed on api only after the availability check passes, and release
     * clears it.
     */
    private IQQPayCallback payCallback = new IQQPayCallback() {
        @Override
        public void onPayResult(QQPayResult result) {
            PayLogUtils.logInfo("HummerPay", "PayMethod", "QQPayResult, errCode: " + result.errCode + ", errStr:" + result.errStr);
            PayTracker.getInstance()
                    .setModule("hummer_pay")
                    .setTag("PayMethod")
                    .setEvent("onPayResult")
                    .addParam("channel", "QQPay")
                    .addParam("code", result.errCode)
                    .addParam("msg", result.errStr)
                    .track();

            // Only 0 and -1 have their own codes. Any other errCode, for example -3, becomes
            // failure code 1.
            switch (result.errCode) {
                case 0:
                    notifyResult(QQPayMethod.this, 0, result.errStr);
                    break;
                case CODE_CANCEL:
                    notifyResult(QQPayMethod.this, 2, result.errStr);
                    break;
                default:
                    notifyResult(QQPayMethod.this, 1, result.errStr);
                    break;
            }
            // Tracking to Raven runs after notifyResult, which only posts to the UI thread, so it
            // does not wait for the callback.
            HashMap<String, Object> trackerMap = new HashMap<>();
            trackerMap.put("channel", "QQPay");
            trackerMap.put("code", result.errCode);
            trackerMap.put("msg", result.errStr);
            RavenSdk.getInstance().trackEvent("1190", "onPayResult_QQ", trackerMap);
        }
    };

    public QQPayMethod(int payType, Context context) {
        super(payType, context);
        // The api is created once per instance and reused for every pay until release.
        api = ThirdPayFactory.createQQPay(context);

    }

    public static void notifyResult(final QQPayMethod qqPayMethod, final int code, final String data) {
        qqPayMethod.postResult(code, data);
    }

    /**
     * postResult's runnable reads the callback through this accessor. It therefore uses the field
     * as it is when the runnable runs, not when it was posted.
     */
    public static ResultCallback getCallback(final QQPayMethod qqPayMethod) {
        return qqPayMethod.callback;
    }

    /**
     * registerApp runs even when the check then returns false. release's unregisterApp undoes it.
     */
    private boolean isAvailable(String channel) {
        api.registerApp(channel);
        IOpenApi iOpenApi = OpenApiFactory.getInstance(context, channel);
        boolean installed = iOpenApi.isMobileQQInstalled();
        boolean supported = iOpenApi.isMobileQQSupportApi("pay");
        return installed && supported;
    }

    private void postResult(final int code, final String msg) {
        if (null != callback) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QQPayMethod.getCallback(QQPayMethod.this).onResult(code, msg, null);
                }
            });
        }
    }

    @Override
    public void pay(Map<String, Object> param, ResultCallback callback) {
        // The callback is stored before any check, so every early failure below can post through
        // it.
        this.callback = callback;
        if (null != param) {
            QQPayModel model = new QQPayModel();
            model.appId = (String) param.get("appId");
            model.bargainorId = (String) param.get("bargainorId");
            model.tokenId = (String) param.get("tokenId");
            model.nonce = (String) param.get("nonce");
            model.sig = (String) param.get("sig");

            if (isAvailable(model.appId)) {
                api.setPayCallback(payCallback);
                PayApi payApi = new PayApi();
                // An empty appId is not copied, so PayApi keeps its own appId. That same value
                // then forms the callback scheme and selects the IOpenApi instance.
                if (!TextUtil.isEmpty(model.appId)) {
                    payApi.appId = model.appId;
                }
                // Post-increment: this request uses the current number as a string, and the
                // counter moves on for the next one.
                payApi.serialNumber = serialNumber++ + "";
                payApi.callbackScheme = scheme + payApi.appId;
                payApi.pubAcc = "";
                payApi.pubAccHint = "";
                payApi.nonce = model.nonce;
                payApi.tokenId = model.tokenId;
                payApi.bargainorId = model.bargainorId;
                payApi.sig = model.sig;
                payApi.sigType = "HMAC-SHA1";
                // The timestamp is in whole seconds: the milliseconds value divided by 1000.
                payApi.timeStamp = System.currentTimeMillis() / 1000;
                // If PayApi rejects its own fields, the request is not sent and failure code 1 is
                // reported.
                if (payApi.checkParams()) {
                    IOpenApi iOpenApi = OpenApiFactory.getInstance(context, payApi.appId);
                    iOpenApi.execApi(payApi);
                } else {
                    postResult(1, "");
                }
            } else {
                // Code 8 means QQ is not installed or does not support the pay API.
                postResult(8, "");

            }
        } else {
            // A null param fails with code 1 before any QQ API is touched.
            postResult(1, "");

        }
    }

    @Override
    public void release() {
        // The listener is cleared before the app is unregistered, so no late result reaches a
        // released instance.
        super.release();
        api.clearCallback();
        api.unregisterApp();
    }
}
