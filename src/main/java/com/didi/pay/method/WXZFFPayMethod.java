/*
 * Pays through a WeChat business view instead of a direct pay request. pay stores the caller's
 * callback and reads snake_case order keys into a WXPayModel. It registers the appId and checks
 * support. If that passes, it installs the shared payCallback and opens the business view. The
 * view gets the mini-program business type and a URL-encoded query of six fields. Results map the
 * same way as for the direct WeChat pay: 0, -5 and -2 become 0, 8 and 2, and anything else becomes
 * 1. They are posted on the UI thread and tracked under their own Raven event name. release clears
 * the listener and unregisters the app.
 */
package com.didi.pay.method;

import android.content.Context;
import android.text.TextUtils;

import com.didi.pay.model.WXPayModel;
import com.didi.pay.util.UIThreadUtil;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.thirdpay.channel.wx.WXPayResult;
import com.didi.payment.thirdpay.openapi.IWXPayApi;
import com.didi.payment.thirdpay.openapi.IWXPayCallback;
import com.didi.payment.thirdpay.openapi.ThirdPayFactory;
import com.didi.raven.RavenSdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WXZFFPayMethod extends PayMethod {

    /**
     * The api is created once per instance, and the same factory call is used by the direct WeChat
     * pay.
     */
    private IWXPayApi api;

    /**
     * Each pay call replaces the callback, and posted results read the field when they run.
     */
    private ResultCallback callback;

    /**
     * This listener is installed only after the support check passes and is removed in release.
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

            // For example, errCode 0 gives 0, -5 gives 8, -2 gives 2 (cancel), and any other value
            // such as -1 gives 1.
            switch (result.errCode) {
                case 0:
                    notifyResult(WXZFFPayMethod.this, 0, result.errStr);
                    break;
                case -5:
                    notifyResult(WXZFFPayMethod.this, 8, result.errStr);
                    break;
                case -2:
                    notifyResult(WXZFFPayMethod.this, 2, result.errStr);
                    break;
                default:
                    notifyResult(WXZFFPayMethod.this, 1, result.errStr);
                    break;
            }

            HashMap<String, Object> trackerMap = new HashMap<>();
            trackerMap.put("code", result.errCode);
            trackerMap.put("msg", result.errStr);
            trackerMap.put("transaction", result.transaction);
            trackerMap.put("openId", result.openId);
            // The event name "onPayResult_WXZFF" keeps these results apart from the direct WeChat
            // pay results in Raven.
            RavenSdk.getInstance().trackEvent("1190", "onPayResult_WXZFF", trackerMap);
        }
    };

    public WXZFFPayMethod(int channelId, Context context) {
        super(channelId, context);
        api = ThirdPayFactory.createWXPay(context);
    }

    public static void notifyResult(final WXZFFPayMethod wxzffPayMethod, final int code, final String data) {
        wxzffPayMethod.postResult(code, data);
    }

    public static ResultCallback getCallback(final WXZFFPayMethod wxzffPayMethod) {
        return wxzffPayMethod.callback;
    }

    /**
     * registerApp runs before the support check, whatever the result, and release undoes it.
     */
    private boolean isAvailable(String channel) {
        api.registerApp(channel);
        // Channel 173 uses the HK variant of the support check
        return payType == 173 ? api.isHkPaySupported() : api.isPaySupportedCompat();
    }

    /**
     * Null or empty input gives "". Other input is URL-encoded as UTF-8, so "a b&c" becomes
     * "a+b%26c". If the encoding is refused, the raw content is returned unencoded.
     */
    private String encode(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            // The platform-default bytes are first decoded back as UTF-8, and only then is the
            // string URL-encoded.
            return URLEncoder.encode(new String(content.getBytes(), "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return content;
        }
    }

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

    private void postResult(final int code, final String msg) {
        // The null check uses the callback at post time, and the runnable reads the field again
        // when it runs.
        if (null != callback) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WXZFFPayMethod.getCallback(WXZFFPayMethod.this).onResult(code, msg, null);
                }
            });
        }
    }

    @Override
    public void pay(Map<String, Object> param, ResultCallback callback) {
        // The callback is stored first so that both failure branches can report through it.
        this.callback = callback;
        if (null != param) {
            WXPayModel model = new WXPayModel();
            model.appId = (String) param.get("appid");
            // These keys are snake_case (mch_id, nonce_str, sign_type), unlike the direct WeChat
            // pay. partnerid and prepayid are not read here.
            model.mchId = (String) param.get("mch_id");
            model.timestamp = (String) param.get("timestamp");
            model.nonceStr = (String) param.get("nonce_str");
            model.signType = (String) param.get("sign_type");
            model.packageValue = (String) param.get("package");
            model.sign = (String) param.get("sign");
            // This value is not part of the query string. It goes to openBusinessView as its first
            // argument.
            model.miniProgramBusinessType = (String) param.get("miniprogram_businesstype");

            if (isAvailable(model.appId)) {
                api.setPayCallback(payCallback);
                StringBuilder stringBuilder = new StringBuilder();
                // The field order is fixed. For example, mchId "m1", package "p", timestamp "10",
                // nonce "n", sign type "MD5" and sign "s" give
                // "mch_id=m1&package=p&timestamp=10&nonce_str=n&sign_type=MD5&sign=s". A missing
                // value leaves an empty pair such as "sign_type=&".
                stringBuilder.append("mch_id").append("=").append(encode(model.mchId)).append("&")
                        .append("package").append("=").append(encode(model.packageValue)).append("&")
                        .append("timestamp").append("=").append(encode(model.timestamp)).append("&")
                        .append("nonce_str").append("=").append(encode(model.nonceStr)).append("&")
                        .append("sign_type").append("=").append(encode(model.signType)).append("&")
                        .append("sign").append("=").append(encode(model.sign));
                api.openBusinessView(model.miniProgramBusinessType, stringBuilder.toString());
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
        // The listener is cleared before unregistering, so no late result reaches a released
        // instance.
        super.release();
        api.clearCallback();
        api.unregisterApp();
    }
}
