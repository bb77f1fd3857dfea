/*
 * Drives QQ wallet payment. registerApp creates the open-API handle for an app id and stores that
 * id in QQPayCallbackSingleton for QQPayEntryActivity. sendPayRequest needs that handle: without
 * it isSignSupported and isQQAppInstalled return false and the request fails at once. A request
 * that passes the checks is sent with execApi, and its outcome arrives later through
 * QQPayEntryActivity. notifyResult reports only the failures found here, on the calling thread, to
 * the callback kept in the singleton.
 */
package com.didi.payment.thirdpay.channel.qq;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.payment.thirdpay.openapi.IQQPayApi;
import com.didi.payment.thirdpay.openapi.IQQPayCallback;
import com.didi.payment.thirdpay.util.LogHelper;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import java.util.HashMap;

public class QQPayImpl implements IQQPayApi {
    private static final String LOG_TAG = "QQPay";
    /**
     * Null until registerApp succeeds and again after unregisterApp.
     */
    private IOpenApi openApi;
    private Context context;

    public QQPayImpl(Context context) {
        this.context = context;
    }

    @Override
    public void openMiniProgram(Context context, String signUrl) {
        if (context == null || TextUtils.isEmpty(signUrl)) {
            LogHelper.logInternal(LOG_TAG, "QQ sign failure");
            // -9999999 is the unknown-error code used for every local failure in this class.
            notifyResult(-9999999);
        } else {
            try {
                Uri uri = Uri.parse(signUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets a non-Activity context start the activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                LogHelper.logInternal(LOG_TAG, "QQ sign uri = " + uri.toString());
            } catch (Exception e) {
                LogHelper.logInternal(LOG_TAG, "QQ sign failure");
                notifyResult(-9999999);
            }
        }
    }

    /**
     *
     * @param dataMap dataMap
     * include: serialnumber callbackscheme pubacc pubacchint tokenid nonce timeStamp bargainorId  sigType sig
     */
    @Override
    public void sendPayRequest(HashMap<String, Object> dataMap) {
        // A null openApi fails at the first check, before dataMap is looked at.
        if (!isSignSupported() || !isQQAppInstalled() || dataMap == null) {
            LogHelper.logInternal(LOG_TAG, "QQ pay failure");
            notifyResult(-9999999);
            return;
        }
        try {
            PayApi api = new PayApi();
            // A missing key becomes ""; any other value becomes its string form through
            // concatenation, e.g. Integer 42 becomes "42".
            api.serialNumber = dataMap.get("serialnumber") == null ? "" : "" + dataMap.get("serialnumber");
            api.callbackScheme = dataMap.get("callbackscheme") == null ? "" : "" + dataMap.get("callbackscheme");
            api.pubAcc = dataMap.get("pubacc") == null ? "" : "" + dataMap.get("pubacc");
            api.pubAccHint = dataMap.get("pubacchint") == null ? "" : "" + dataMap.get("pubacchint");
            api.tokenId = dataMap.get("tokenid") == null ? "" : "" + dataMap.get("tokenid");
            api.nonce = dataMap.get("nonce") == null ? "" : "" + dataMap.get("nonce");
            // A missing timeStamp becomes the current time in seconds (5000 ms gives 5); a present
            // value is unboxed as Long, so an Integer or String throws ClassCastException, which
            // the catch below reports as failure.
            api.timeStamp = dataMap.get("timeStamp") == null ?
                    (System.currentTimeMillis() / 1000) : (long) dataMap.get("timeStamp");
            api.bargainorId = dataMap.get("bargainorId") == null ? "" : "" + dataMap.get("bargainorId");
            // Without a sigType entry the signature type defaults to HMAC-SHA1.
            api.sigType = dataMap.get("sigType") == null ? "HMAC-SHA1" : "" + dataMap.get("sigType");
            api.sig = dataMap.get("sig") == null ? "" : "" + dataMap.get("sig");

            // When checkParams fails, nothing is sent and the failure is reported as -9999999.
            if (api.checkParams()) {
                LogHelper.logInternal(LOG_TAG, "QQ pay callbackScheme" + api.callbackScheme);
                // The pay result is not reported here; it comes back through QQPayEntryActivity's
                // onOpenResponse.
                openApi.execApi(api);
            } else {
                LogHelper.logInternal(LOG_TAG, "QQ pay failure");
                notifyResult(-9999999);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.logInternal(LOG_TAG, "QQ pay failure");
            notifyResult(-9999999);
        }
    }

    @Override
    public boolean isSignSupported() {
        boolean isSignSupported = false;
        if (openApi != null) {
            LogHelper.logInternal(LOG_TAG, "QQ isSupportPay failure");
            // Asks the installed QQ app whether it supports the "pay" API.
            isSignSupported = openApi.isMobileQQSupportApi("pay");
        }
        return isSignSupported;
    }

    @Override
    public boolean isQQAppInstalled() {
        boolean isQQAppInstalled = false;
        if (openApi != null) {
            LogHelper.logInternal(LOG_TAG, "QQ isInstalled false");
            isQQAppInstalled = openApi.isMobileQQInstalled();
        }
        return isQQAppInstalled;
    }

    @Override
    public boolean isPaySupported() {
        return true;
    }

    @Override
    public void registerApp(String appId) {
        // A null context or empty appId leaves any earlier handle and stored app id unchanged.
        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }
        openApi = OpenApiFactory.getInstance(context, appId);
        // The stored id lets QQPayEntryActivity build its own handle for the same app.
        QQPayCallbackSingleton.getInstance().setAppId(appId);
        LogHelper.logInternal(LOG_TAG, "QQ registerApp = " + appId);
    }

    @Override
    public void unregisterApp() {
        // Until registerApp runs again, sendPayRequest fails at once; the singleton keeps the app
        // id and callback.
        openApi = null;
        LogHelper.logInternal(LOG_TAG, "QQ unregisterApp");
    }

    @Override
    public void setPayCallback(IQQPayCallback callback) {
        QQPayCallbackSingleton.getInstance().setCallback(callback);
    }

    @Override
    public void clearCallback() {
        // With the callback cleared, QQPayEntryActivity still finishes but reports nothing.
        QQPayCallbackSingleton.getInstance().setCallback(null);
    }

    /**
     * Notify the final ordering or open mp result
     * If the ordering is initiated successfully, this method will not be called
     *
     * @param errCode errCode
     * @param args args
     */
    private void notifyResult(int errCode, String... args) {
        QQPayResult result = new QQPayResult();
        result.errCode = errCode;
        if (args != null && args.length >= 1) {
            result.errStr = args[0];
        }
        LogHelper.logInternal(LOG_TAG, "QQ onQQPayResult errCode = " + result.errCode
                + " errStr = " + result.errStr);
        // Delivered synchronously on the caller's thread, unlike the main-looper post in
        // AliPayImpl.
        if (QQPayCallbackSingleton.getInstance().getCallback() != null) {
            QQPayCallbackSingleton.getInstance().getCallback().onPayResult(result);
        }
    }

}
