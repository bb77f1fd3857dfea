/*
 * Bridges the app to the WeChat Open SDK for payment, 支付分 (payment score) signing and opening
 * pages inside WeChat. registerApp creates the IWXAPI handle, and every check and send method
 * needs it: until registerApp succeeds, or after unregisterApp, each support check returns false.
 * Each action method first runs a support check: is WeChat installed, and is its reported API
 * level at or above a threshold? It then builds one SDK request and passes it to api.sendReq. Only
 * failures found here are reported, through dispatchResult, to the callback kept in
 * WXPayCallbackSingleton; no success result is ever dispatched from this class.
 */
package com.didi.payment.thirdpay.channel.wx;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.didi.payment.thirdpay.openapi.IWXPayApi;
import com.didi.payment.thirdpay.openapi.IWXPayCallback;
import com.didi.payment.thirdpay.util.LogHelper;
import com.didi.payment.thirdpay.util.WXPackageUtil;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 支持支付分
 */
public class WXZFFPayImpl implements IWXPayApi {

    private static final String TAG = "WXPay";
    /**
     * Used both to create the SDK handle and for the signature check when WeChat is not installed.
     */
    private Context context;
    /**
     * Null until registerApp succeeds and again after unregisterApp; every support check treats
     * null as unsupported.
     */
    private IWXAPI api;

    public WXZFFPayImpl(Context context) {
        this.context = context;
    }

    /**
     * 获取微信版本号
     */
    @Deprecated
    private String getWxVersionName(Context context) {
        // A null context gives "0" without touching the package manager.
        if (context == null) {
            return "0";
        }

        String result = "0";

        try {
            // If the package is missing, the exception is caught and result stays "0"; a package
            // with no versionName returns null.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.tencent.mm",
                    PackageManager.GET_SERVICES);
            if (info != null) {
                result = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    private void dispatchResult(int errCode, String... errStrs) {
        // Only the first extra string is used, so dispatchResult(-5) leaves errStr at whatever
        // WXPayResult starts with.
        WXPayResult payResult = new WXPayResult();
        payResult.errCode = errCode;

        if (errStrs != null && errStrs.length >= 1) {
            payResult.errStr = errStrs[0];
        }

        LogHelper.log(TAG, "WX onWXPayResult errCode = " + payResult.errCode + " errStr = " + payResult.errStr);
        // With no callback set, for example after clearCallback, the result is only logged.
        if (WXPayCallbackSingleton.getInstance().getCallback() != null)
            WXPayCallbackSingleton.getInstance().getCallback().onPayResult(payResult);
    }

    /**
     * 清除回调
     */
    @Override
    public void clearCallback() {
        WXPayCallbackSingleton.getInstance().setCallback(null);
    }

    /**
     * 微信是否已安装
     */
    @Override
    public boolean isWXAppInstalled() {
        if (api == null) {
            return false;
        }
        return api.isWXAppInstalled();
    }

    /**
     * 微信支付是否支持
     */
    @Override
    public boolean isPaySupported() {
        // Order matters: first the handle, then installation, then API level, so
        // getWXAppSupportAPI is only called on an installed app.
        if (api == null) {
            return false;
        }

        if (!isWXAppInstalled()) {
            LogHelper.log(TAG, "WX is not installed");
            // The signature check runs only on the not-installed path, and the result is false
            // whatever it finds.
            WXPackageUtil.validateWeChatSignature(context);
            return false;
        } else {
            int wxsdkVersion = api.getWXAppSupportAPI();
            if (wxsdkVersion < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                LogHelper.log(TAG, "WX is not support,current version:" + wxsdkVersion);
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 兼容版 支付是否支持
     */
    @Override
    public boolean isPaySupportedCompat() {
        // Same steps and same SDK threshold as isPaySupported, so the two give the same answer for
        // the same handle.
        if (api == null) {
            return false;
        }

        if (!isWXAppInstalled()) {
            LogHelper.log(TAG, "WX is not installed");
            WXPackageUtil.validateWeChatSignature(context);
            return false;
        } else {
            int wxsdkVersion = api.getWXAppSupportAPI();
            if (wxsdkVersion < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                LogHelper.log(TAG, "WX is not support,current version:" + wxsdkVersion);
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 跳转小程序
     */
    @Override
    public void launchMiniProgram(String userName, int miniprogramType, String path) {
        // Unsupported reports -5 before any request is built; an exception while building or
        // sending reports -9999999 instead.
        if (!isPaySupported() || !isWXAppInstalled()) {
            LogHelper.log(TAG, "WX verifyWithMiniApp failure");
            dispatchResult(-5);
            return;
        }

        try {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;  // 填小程序原始id
            req.path = path;            // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = miniprogramType;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
            LogHelper.log(TAG, "WX verifyWithMiniApp = " + userName);
        } catch (Exception e) {
            LogHelper.log(TAG, "WX verifyWithMiniApp failure");
            dispatchResult(-9999999);
        }
    }

    /**
     * 发起支付
     */
    @Override
    public void sendPayRequest(HashMap<String, Object> params) {
        // A null params map fails with -5 just like an unsupported client.
        if (!isPaySupportedCompat() || params == null) {
            LogHelper.log(TAG, "WX pay failure");
            dispatchResult(-5);
            return;
        }

        try {
            PayReq payReq = new PayReq();
            // String.valueOf turns a missing key into the text "null", so absent fields are sent
            // as that string rather than failing here.
            payReq.appId = String.valueOf(params.get("appid"));
            payReq.partnerId = String.valueOf(params.get("partnerid"));
            payReq.prepayId = String.valueOf(params.get("prepayid"));
            payReq.nonceStr = String.valueOf(params.get("noncestr"));
            payReq.timeStamp = String.valueOf(params.get("timestamp"));
            payReq.packageValue = String.valueOf(params.get("package"));
            payReq.sign = String.valueOf(params.get("sign"));
            api.sendReq(payReq);
            LogHelper.log(TAG, "WX pay = " + payReq.appId);
        } catch (Exception e) {
            LogHelper.log(TAG, "WX pay failure");
            dispatchResult(-9999999);
        }
    }

    /**
     * HK 支付是否支持
     */
    public @Override
    boolean isHkPaySupported() {
        if (api == null) {
            return false;
        }
        if (!isWXAppInstalled()) {
            LogHelper.log(TAG, "WX is not installed");
            WXPackageUtil.validateWeChatSignature(context);
            return false;
        } else {
            int wxsdkVersion = api.getWXAppSupportAPI();
            // Uses a fixed API-level number here instead of the SDK constant that the general pay
            // check uses.
            if (wxsdkVersion < 620824064) {
                LogHelper.log(TAG, "WX HK is not support,current version:" + wxsdkVersion);
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 支付分H5 跳转
     */
    @Override
    public void openBusinessView(String businessType, String query) {
        // A null or empty businessType or query counts as failure and sends nothing.
        if (!isPaySupported() || !isWXAppInstalled() || TextUtils.isEmpty(businessType)
                || TextUtils.isEmpty(query)) {
            LogHelper.log(TAG, "WX zffSign failure");
            dispatchResult(-5);
            return;
        }

        try {
            WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
            req.businessType = businessType;
            req.query = query;
            api.sendReq(req);
            LogHelper.log(TAG, "WX businessType = " + businessType + " query = " + query);
        } catch (Exception e) {
            LogHelper.log(TAG, "WX sign failure");
            dispatchResult(-9999999);
        }
    }

    /**
     * 微信支付分是否支持
     */
    @Override
    public boolean isEntrustSupported() {
        if (api == null) {
            return false;
        }
        if (!isWXAppInstalled()) {
            LogHelper.log(TAG, "WX is not installed");
            WXPackageUtil.validateWeChatSignature(context);
            return false;
        } else {
            int wxsdkVersion = api.getWXAppSupportAPI();
            // This fixed threshold is higher than the one in isHkPaySupported, so a client can
            // pass the HK check and still fail this one.
            if (wxsdkVersion < 620889344) {
                LogHelper.log(TAG, "WX is not support,current version:" + wxsdkVersion);
                return false;
            } else {
                return true;
            }
        }
    }


    /**
     * 回调设置
     */
    @Override
    public void setPayCallback(IWXPayCallback callback) {
        // Kept in the singleton, not in a field here, because dispatchResult reads it back from
        // there.
        WXPayCallbackSingleton.getInstance().setCallback(callback);
    }

    /**
     * 签约支付分
     */
    @Override
    public void signEntrustWeb(String preEntrustwebId) {
        // A null or empty id fails with -5 before any request is built.
        if (!isPaySupported() || !isWXAppInstalled() || TextUtils.isEmpty(preEntrustwebId)) {
            LogHelper.log(TAG, "WX signNew failure");
            dispatchResult(-5);
            return;
        }

        try {
            WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
            //注意此处应写12
            req.businessType = 12;
            HashMap<String, String> queryInfo = new HashMap<>();
            // The id travels only inside queryInfo, under this key.
            queryInfo.put("pre_entrustweb_id", preEntrustwebId);
            req.queryInfo = queryInfo;
            api.sendReq(req);
            LogHelper.log(TAG, "WX businessType = " + "wxpayScoreEnable" + " signUrl = " + preEntrustwebId);
        } catch (Exception e) {
            LogHelper.log(TAG, "WX sign failure");
            dispatchResult(-9999999);
        }

    }

    /**
     * HK 支付
     */
    @Override
    public void payHk(HashMap<String, Object> params) {
        // Gated only by isHkPaySupported, not by isPaySupported, so its threshold alone decides.
        if (!isHkPaySupported() || params == null) {
            LogHelper.log(TAG, "WX pay failure");
            dispatchResult(-5);
            return;
        }
        try {
            HashMap<String, String> data = new HashMap<>();
            // The prepay id is sent under the key "token".
            data.put("token", String.valueOf(params.get("prepayid")));

            WXOpenBusinessWebview.Req payReq = new WXOpenBusinessWebview.Req();
            // If businessType is missing, the text "null" reaches parseInt, which throws
            // NumberFormatException. That is caught below and reported as -5, unlike the -9999999
            // used by other methods.
            payReq.businessType = Integer.parseInt(String.valueOf(params.get("businessType")));
            payReq.queryInfo = data;
            api.sendReq(payReq);
            LogHelper.log(TAG, "WX HK pay = " + payReq.queryInfo);
        } catch (Exception e) {
            dispatchResult(-5);
        }
    }

    /**
     * 注册到微信
     */
    @Override
    public void registerApp(String appId) {
        // A null context or an empty appId leaves api as it was, including any earlier handle.
        if (context != null && !TextUtils.isEmpty(appId)) {
            // Each successful call builds a new handle and replaces the previous one.
            api = WXAPIFactory.createWXAPI(context, appId);
            api.registerApp(appId);
            // The appId is also stored in the shared singleton alongside the callback.
            WXPayCallbackSingleton.getInstance().setAppId(appId);
            LogHelper.log(TAG, "WX registerApp = " + appId);
        }
    }

    /**
     * 取消注册
     */
    @Override
    public void unregisterApp() {
        if (api != null) {
            LogHelper.log(TAG, "WX unregisterApp");
            api.unregisterApp();
            // Clearing the handle makes every support check return false until registerApp runs
            // again.
            api = null;
        }
    }

    /**
     * 在微信中打开网页
     */
    @Override
    public void openWebview(String actionUrl) {
        // A null or empty URL fails with -5.
        if (!isPaySupported() || !isWXAppInstalled() || TextUtils.isEmpty(actionUrl)) {
            LogHelper.log(TAG, "WX sign failure");
            dispatchResult(-5);
            return;
        }

        try {
            OpenWebview.Req req = new OpenWebview.Req();
            req.url = actionUrl;
            api.sendReq(req);
            LogHelper.log(TAG, "WX sign = " + actionUrl);
        } catch (Exception e) {
            LogHelper.log(TAG, "WX sign failure");
            dispatchResult(-9999999);
        }
    }


    /**
     * [弃用接口] 仅做检查并记录日志
     */
    @Override
    public void verifyDiscarded(String userName, int miniProgramType, String path) {
        // Never sends a request. On a failed check it dispatches -5 and still logs the discard
        // message.
        if (!isPaySupported() || !isWXAppInstalled()) {
            LogHelper.log(TAG, "WX verify failure");
            dispatchResult(-5);
        }
        LogHelper.log(TAG, "verify was Already Discard");
    }
}
