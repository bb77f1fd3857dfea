/*
 * Pays through WeChat with a prepaid order. pay stores the caller's callback and copies the
 * lowercase order keys into a WXPayModel. It registers the appId and checks support, using the HK
 * check for channel 173. Then it installs the shared payCallback and sends the rebuilt params. The
 * payCallback logs, tracks, and maps errCode 0, -5 and -2 to 0, 8 and 2, with anything else
 * becoming 1. It posts through postResult on the UI thread to the callback stored at that moment.
 * Early failures report 8 when WeChat is unsupported and 1 for a null param. release clears the
 * listener and unregisters the app.
 */
package com.didi.pay.method;

import android.content.Context;

import com.didi.pay.model.WXPayModel;
import com.didi.pay.util.UIThreadUtil;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.thirdpay.channel.wx.WXPayResult;
import com.didi.payment.thirdpay.openapi.IWXPayApi;
import com.didi.payment.thirdpay.openapi.IWXPayCallback;
import com.didi.payment.thirdpay.openapi.ThirdPayFactory;
import com.didi.raven.RavenSdk;

import java.util.HashMap;
import java.util.Map;

public class WXPayMethod extends PayMethod {

    /**
     * The api is created in the constructor and used for registration, the request and cleanup.
     */
    private IWXPayApi api;

    /**
     * Each pay call replaces the callback, and a posted result reads whichever callback is current
     * when it runs.
     */
    private ResultCallback callback;

    /**
     * This listener is shared by all requests from this instance. It is installed only when the
     * support check passes.
     */
    private IWXPayCallback payCallback = new IWXPayCallback() {
        @Override
        public void onPayResult(WXPayResult result) {
            PayLogUtils.logInfo("HummerPay", "PayMethod", "WXPayResult, errCode: " + result.errCode + ", errStr:" + result.errStr);
            PayTracker.getInstance()
                    .setModule("hummer_pay")
                    .setTag("PayMethod")
                    .setEvent("onPayResult")
                    .addParam("channel", "WXPay")
                    .addParam("code", result.errCode)
                    .addParam("msg", result.errStr)
                    .addParam("transaction", result.transaction)
                    .addParam("openId", result.openId)
                    .track();

            // For example, errCode -5 gives 8 (the same code used when WeChat is unsupported), -2
            // gives 2 (cancel), and -1 gives 1.
            switch (result.errCode) {
                case 0:
                    notifyResult(WXPayMethod.this, 0, result.errStr);
                    break;
                case -5:
                    notifyResult(WXPayMethod.this, 8, result.errStr);
                    break;
                case -2:
                    notifyResult(WXPayMethod.this, 2, result.errStr);
                    break;
                default:
                    notifyResult(WXPayMethod.this, 1, result.errStr);
                    break;
            }

            // The Raven event goes out after the result is posted, not before it.
            HashMap<String, Object> trackerMap = new HashMap<>();
            trackerMap.put("code", result.errCode);
            trackerMap.put("msg", result.errStr);
            trackerMap.put("transaction", result.transaction);
            trackerMap.put("openId", result.openId);
            RavenSdk.getInstance().trackEvent("1190", "onPayResult_WX", trackerMap);
        }
    };

    public WXPayMethod(int channelId, Context context) {
        super(channelId, context);
        api = ThirdPayFactory.createWXPay(context);
    }

    public static void notifyResult(final WXPayMethod wxPayMethod, final int code, final String data) {
        wxPayMethod.postResult(code, data);
    }

    public static ResultCallback getCallback(final WXPayMethod wxPayMethod) {
        return wxPayMethod.callback;
    }

    /**
     * registerApp runs before the support check, whatever the check returns. release undoes it.
     */
    private boolean isAvailable(String channel) {
        api.registerApp(channel);
        // Channel 173 uses the HK variant of the support check
        return payType == 173 ? api.isHkPaySupported() : api.isPaySupportedCompat();
    }

    /**
     * The output keys mirror the keys pay reads, with "package" taken from packageValue. The
     * timestamp stays a String, and businessType is always "1".
     */
    private HashMap<String, Object> buildParams(WXPayModel model) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", model.appId);
        params.put("partnerid", model.partnerId);
        params.put("prepayid", model.prepayId);
        params.put("noncestr", model.nonceStr);
        params.put("timestamp", model.timestamp);
        params.put("package", model.packageValue);
        params.put("sign", model.sign);
        params.put("businessType", "1");
        return params;
    }

    /**
     * The null check uses the callback as it is at post time. The runnable reads the field again
     * through getCallback when it runs.
     */
    private void postResult(final int code, final String msg) {
        if (null != callback) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WXPayMethod.getCallback(WXPayMethod.this).onResult(code, msg, null);
                }
            });
        }
    }

    @Override
    public void pay(Map<String, Object> param, ResultCallback callback) {
        // The callback is stored first so that both failure branches below can report through it.
        this.callback = callback;
        if (null != param) {
            WXPayModel model = new WXPayModel();
            // Each value is cast to String, so the caller must supply strings, including the
            // timestamp.
            model.appId = (String) param.get("appid");
            model.partnerId = (String) param.get("partnerid");
            model.prepayId = (String) param.get("prepayid");
            model.nonceStr = (String) param.get("noncestr");
            model.sign = (String) param.get("sign");
            model.timestamp = (String) param.get("timestamp");
            model.packageValue = (String) param.get("package");
            if (isAvailable(model.appId)) {
                api.setPayCallback(payCallback);
                // The support check has passed here, and the listener is set before sending so
                // that the result has somewhere to go.
                api.sendPayRequest(buildParams(model));
            } else {
                String logMsg = "WXPay failed: channel " + model.appId + " not support";
                PayLogUtils.logInfo("HummerPay", "PayMethod", logMsg);
                // Code 8 reports that WeChat is missing or does not support this kind of payment.
                postResult(8, "");
            }

        } else {
            String logMsg = "WXPay failed: invalid parameter";
            PayLogUtils.logInfo("HummerPay", "PayMethod", logMsg);
            // A null param fails with code 1 and never reaches the WeChat API.
            postResult(1, "");
        }
    }

    @Override
    public void release() {
        // The listener is cleared before unregistering, so no result reaches a released instance.
        super.release();
        api.clearCallback();
        api.unregisterApp();
    }
}
