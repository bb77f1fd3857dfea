/*
 * Implements the WeChat payment API on the WeChat open SDK: registerApp creates the IWXAPI and
 * stores the app id in WXPayCallbackSingleton, and each operation then checks installation and the
 * supported API level before sending one SDK request. Results arrive later through the entry
 * activities or the registered handler, which report to the callback kept in the singleton.
 * Failures found here are reported at once to that same callback through reportResult.
 * Precondition failures report -5, and an exception while building or sending reports -9999999,
 * except in payHk. Until registerApp succeeds, or after unregisterApp, wxApi is null, so every
 * check returns false and every send reports -5.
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

public class WXPayImpl implements IWXPayApi {

    private static final String TAG = "WXPay";

    /**
     * The context is used both to create the IWXAPI and for the signature check when WeChat is
     * missing.
     */
    private Context context;
    private IWXAPI wxApi;

    public WXPayImpl(Context context) {
        this.context = context;
    }

    @Deprecated
    private String getWechatVersion(Context context) {
        if (context == null) {
            return "0";
        }
        PackageInfo packageInfo;
        String versionName = "0";
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SERVICES);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Only the first varargs string becomes errStr; every call in this class passes none, so
     * errStr keeps WXPayResult's default. The result is logged even when no callback is set.
     */
    private void reportResult(int errCode, String... errStrs) {
        WXPayResult result = new WXPayResult();
        result.errCode = errCode;
        if (errStrs != null && errStrs.length >= 1) {
            result.errStr = errStrs[0];
        }
        LogHelper.log(TAG, "WX onWXPayResult errCode = " + result.errCode + " errStr = " + result.errStr);
        if (WXPayCallbackSingleton.getInstance().getCallback() != null) {
            WXPayCallbackSingleton.getInstance().getCallback().onPayResult(result);
        }
    }

    @Override
    public void clearCallback() {
        WXPayCallbackSingleton.getInstance().setCallback(null);
    }

    @Override
    public boolean isWXAppInstalled() {
        // Returns false before registerApp or after unregisterApp, without asking the SDK.
        if (wxApi == null) {
            return false;
        }
        return wxApi.isWXAppInstalled();
    }

    @Override
    public boolean isPaySupported() {
        if (wxApi == null) {
            return false;
        }
        if (!isWXAppInstalled()) {
            LogHelper.log(TAG, "WX is not installed");
            // WXPackageUtil.validateWeChatSignature is invoked only on this not-installed path,
            // and its result is not used.
            WXPackageUtil.validateWeChatSignature(context);
            return false;
        }
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        // This is the minimum API value for ordinary pay; the HK and entrust checks below use
        // larger thresholds.
        if (wxSdkVersion < 570425345) {
            LogHelper.log(TAG, "WX is not support,current version:" + wxSdkVersion);
            return false;
        }
        return true;
    }

    @Override
    public boolean isPaySupportedCompat() {
        // Performs the same checks as isPaySupported, and sendPayRequest relies on it.
        if (wxApi == null) {
            return false;
        }
        if (!isWXAppInstalled()) {
            LogHelper.log(TAG, "WX is not installed");
            WXPackageUtil.validateWeChatSignature(context);
            return false;
        }
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        if (wxSdkVersion < 570425345) {
            LogHelper.log(TAG, "WX is not support,current version:" + wxSdkVersion);
            return false;
        }
        return true;
    }

    /**
     * 微信拉取小程序
     */
    @Override
    public void launchMiniProgram(String miniUserName, int miniSandBox, String miniPath) {
        // Both calls require wxApi and an installed WeChat; the request is sent only if the API
        // level also passes.
        if (isPaySupported() && isWXAppInstalled()) {
            try {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = miniUserName; // 填小程序原始id
                req.path = miniPath; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = miniSandBox;// 可选打开 开发版，体验版和正式版
                wxApi.sendReq(req);
                LogHelper.log(TAG, "WX verifyWithMiniApp = " + miniUserName);
            } catch (Exception e) {
                LogHelper.log(TAG, "WX verifyWithMiniApp failure");
                // A thrown error is reported at once as -9999999; otherwise the outcome arrives
                // later through an entry activity or handler.
                reportResult(-9999999);
            }
        } else {
            LogHelper.log(TAG, "WX verifyWithMiniApp failure");
            reportResult(-5);
        }
    }

    @Override
    public void verifyDiscarded(String appId, int type, String s) {
        // Nothing is ever sent: an unsupported environment gets a -5 report, and the discard
        // message is logged every time.
        if (!isPaySupported() || !isWXAppInstalled()) {
            LogHelper.log(TAG, "WX verify failure");
            reportResult(-5);
        }
        LogHelper.log(TAG, "verify was Already Discard");
    }

    @Override
    public void sendPayRequest(HashMap<String, Object> data) {
        // A null map is treated like an unsupported environment and reported as -5.
        if (isPaySupportedCompat() && data != null) {
            try {
                PayReq req = new PayReq();
                // String.valueOf turns a missing key into the text "null", so an absent field is
                // sent as that string instead of failing here; for example, data without "sign"
                // gives req.sign equal to "null".
                req.appId = String.valueOf(data.get("appid"));
                req.partnerId = String.valueOf(data.get("partnerid"));
                req.prepayId = String.valueOf(data.get("prepayid"));
                req.nonceStr = String.valueOf(data.get("noncestr"));
                req.timeStamp = String.valueOf(data.get("timestamp"));
                req.packageValue = String.valueOf(data.get("package"));
                req.sign = String.valueOf(data.get("sign"));
                wxApi.sendReq(req);
                LogHelper.log(TAG, "WX pay = " + req.appId);
            } catch (Exception e) {
                LogHelper.log(TAG, "WX pay failure");
                reportResult(-9999999);
            }
        } else {
            LogHelper.log(TAG, "WX pay failure");
            reportResult(-5);
        }
    }

    @Override
    public boolean isHkPaySupported() {
        if (wxApi == null) {
            return false;
        }
        if (!isWXAppInstalled()) {
            LogHelper.log(TAG, "WX is not installed");
            WXPackageUtil.validateWeChatSignature(context);
            return false;
        }
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        if (wxSdkVersion < 620824064) {
            LogHelper.log(TAG, "WX HK is not support,current version:" + wxSdkVersion);
            return false;
        }
        return true;
    }

    @Override
    public void payHk(HashMap<String, Object> data) {
        if (isHkPaySupported() && data != null) {
            try {
                HashMap<String, String> queryInfo = new HashMap<String, String>();
                // The prepay id reaches WeChat under the query key "token".
                queryInfo.put("token", String.valueOf(data.get("prepayid")));

                WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
                // A missing or non-numeric businessType throws NumberFormatException, which is
                // caught below; for example, a missing key gives parseInt("null").
                req.businessType = Integer.parseInt(String.valueOf(data.get("businessType")));
                req.queryInfo = queryInfo; //适用于目前多种业务类型的拓展
                wxApi.sendReq(req);
                LogHelper.log(TAG, "WX HK pay = " + req.queryInfo);
            } catch (Exception e) {
                // This path reports -5 rather than -9999999, so a bad businessType looks to the
                // callback the same as an unsupported WeChat.
                reportResult(-5);
            }
        } else {
            LogHelper.log(TAG, "WX pay failure");
            reportResult(-5);
        }
    }

    @Override
    public boolean isEntrustSupported() {
        if (wxApi == null) {
            return false;
        }
        if (!isWXAppInstalled()) {
            LogHelper.log(TAG, "WX is not installed");
            WXPackageUtil.validateWeChatSignature(context);
            return false;
        }
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        // Entrust support needs the highest of the three thresholds in this class.
        if (wxSdkVersion < 620889344) {
            LogHelper.log(TAG, "WX is not support,current version:" + wxSdkVersion);
            return false;
        }
        return true;
    }

    /**
     * 设置IWXPayCallback的回调
     */
    @Override
    public void setPayCallback(IWXPayCallback callback) {
        // The singleton also installs a new response handler with WXEntryDispatcher on each call.
        WXPayCallbackSingleton.getInstance().setCallback(callback);
    }

    /**
     * 签约之前会调到微信的页面 拉取微信
     */
    @Override
    public void openWebview(String url) {
        // A null or empty url is rejected with -5 before any request is built.
        if (isPaySupported() && isWXAppInstalled() && !TextUtils.isEmpty(url)) {
            try {
                OpenWebview.Req req = new OpenWebview.Req();
                req.url = url;
                wxApi.sendReq(req);
                LogHelper.log(TAG, "WX sign = " + url);
            } catch (Exception e) {
                LogHelper.log(TAG, "WX sign failure");
                reportResult(-9999999);
            }
        } else {
            LogHelper.log(TAG, "WX sign failure");
            reportResult(-5);
        }
    }

    /**
     * 微信申请
     */
    @Override
    public void signEntrustWeb(String url) {
        if (isPaySupported() && isWXAppInstalled() && !TextUtils.isEmpty(url)) {
            try {
                WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
                req.businessType = 12; // 固定值 详见开发者文档
                HashMap<String, String> map = new HashMap<String, String>();
                // The url argument is sent as the pre_entrustweb_id value, not as a page address.
                map.put("pre_entrustweb_id", url);
                req.queryInfo = map; //适用于目前多种业务类型的拓展
                wxApi.sendReq(req);
                LogHelper.logInternal(TAG, "WX businessType = wxpayScoreEnable signUrl = " + url);
            } catch (Exception e) {
                LogHelper.logInternal(TAG, "WX sign failure");
                reportResult(-9999999);
            }
        } else {
            LogHelper.log(TAG, "WX signNew failure");
            reportResult(-5);
        }
    }

    /**
     * 设置小程序，和微信支付的appid
     */
    @Override
    public void registerApp(String appId) {
        // A null context or empty appId leaves any previous wxApi and stored app id unchanged.
        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(context, appId);
        wxApi.registerApp(appId);
        // The app id is stored in the singleton so the entry activities can build an IWXAPI with
        // the same id when WeChat calls back.
        WXPayCallbackSingleton.getInstance().setAppId(appId);
        LogHelper.log(TAG, "WX registerApp = " + appId);
    }

    @Override
    public void unregisterApp() {
        if (wxApi != null) {
            LogHelper.log(TAG, "WX unregisterApp");
            wxApi.unregisterApp();
            // A second unregisterApp call does nothing.
            wxApi = null;
        }
    }

    /**
     * 小程序申请
     */
    @Override
    public void openBusinessView(String businessType, String query) {
        // Both strings must be non-empty; otherwise -5 is reported without contacting WeChat.
        if (isPaySupported() && isWXAppInstalled() && !TextUtils.isEmpty(businessType) && !TextUtils.isEmpty(query)) {
            try {
                WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
                req.businessType = businessType;
                req.query = query;
                wxApi.sendReq(req);
                LogHelper.logInternal(TAG, "WX businessType = " + businessType + " query = " + query);
            } catch (Exception e) {
                LogHelper.logInternal(TAG, "WX sign failure");
                reportResult(-9999999);
            }
        } else {
            LogHelper.logInternal(TAG, "WX zffSign failure");
            reportResult(-5);
        }
    }
}
