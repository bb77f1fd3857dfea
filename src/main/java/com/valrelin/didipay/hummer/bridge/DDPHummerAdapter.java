/*
 * Exposes the payment SDK to Hummer JS as the "DDPHummerAdapter" component, covering password
 * verification, payment, a set of SDK pages and a native web page. Each JsMethod converts its JSON
 * or map input into the SDK's parameter class with the shared Gson and calls the SDK with
 * HummerSDK.b. The SDK result is then passed to the JS callback through callbackJs. The callback
 * is optional everywhere: with a null callback the SDK still runs, but JS hears nothing back.
 */
package com.valrelin.didipay.hummer.bridge;

import androidx.annotation.NonNull;

import com.didi.didipay.pay.DiDiPayCallBack;
import com.didi.didipay.pay.DiDiPaySDK;
import com.didi.didipay.pay.model.pay.DDPSDKBindCardParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKCommonPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.model.pay.DDPSDKSignCardPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.PageType;
import com.didi.hummer.HummerSDK;
import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.google.gson.Gson;

import java.util.Map;

@Component("DDPHummerAdapter")
public class DDPHummerAdapter {
    /**
     * Every method uses this one Gson, both to serialize maps and to parse JSON into SDK parameter
     * classes.
     */
    private static final Gson GSON = new Gson();


    /**
     * Skips a null callback and forwards the varargs unchanged. JS therefore receives (code, msg,
     * data) from the SDK listeners, but a single code from startPay.
     */
    private static void callbackJs(JSCallback callback, Object... args) {
        if (callback != null) {
            callback.d(args);
        }
    }

    /**
     * Turns the "scene" entry into a PageType by comparing its integer value with each constant's
     * getType(). For example, a scene of "3" parses to 3 and returns the constant whose getType()
     * is 3. A null map, a missing key, a value that does not parse as an int, or an int with no
     * matching constant all give UNKNOW.
     */
    private static PageType getPageType(Map<String, Object> params) {
        if (params != null && params.containsKey("scene")) {
            try {
                int scene = Integer.parseInt(String.valueOf(params.get("scene")));
                for (PageType pageType : PageType.values()) {
                    if (pageType.getType() == scene) {
                        return pageType;
                    }
                }
            } catch (Exception e) {
                // A parse failure is only printed, and control then falls through to return
                // UNKNOW.
                e.printStackTrace();
            }
        }
        return PageType.UNKNOW;
    }

    @JsMethod("openNativeWeb")
    public static void openNativeWeb(String clientUrl, String githubUrl, Map<String, String> params, JSCallback callback) {
        DiDiPaySDK.openNativeWeb(HummerSDK.b, clientUrl, githubUrl, params, (code, msg, data) -> callbackJs(callback, code, msg, data));
    }

    @JsMethod("openPage")
    public static void openPage(Map<String, Object> params, JSCallback callback) {
        // Only the six listed page types lead to an SDK call. UNKNOW and any other PageType leave
        // the switch with no call, so the callback never fires for them.
        PageType pageType = getPageType(params);
        switch (pageType) {
            case QUICKPAY: /* 快捷支付 */
            case PAYORDERSETTING: /* 支付管理 */
            case MANAGECARD: /* 管理银行卡 */
            case WALLETBALANCE: /* 钱包余额 */
                // The map is round-tripped through JSON to fill the typed params. pageType is then
                // set from the parsed scene, replacing whatever the JSON produced, so one params
                // class serves all four pages.
                DDPSDKPageParams commonPageParams = GSON.fromJson(GSON.toJson(params), DDPSDKCommonPageParams.class);
                commonPageParams.pageType = pageType;
                DiDiPaySDK.openPage(HummerSDK.b, commonPageParams, (code, msg, data) -> callbackJs(callback, code, msg, data));
                break;
            case BINDCARD: /*绑卡*/
                DDPSDKBindCardParams bindCardParams = GSON.fromJson(GSON.toJson(params), DDPSDKBindCardParams.class);
                DiDiPaySDK.bindCard(HummerSDK.b, bindCardParams, (code, msg, data) -> callbackJs(callback, code, msg, data));
                break;
            case SIGNCARD: /*签约*/
                DDPSDKSignCardPageParams signCardParams = GSON.fromJson(GSON.toJson(params), DDPSDKSignCardPageParams.class);
                DiDiPaySDK.signCard(HummerSDK.b, signCardParams, (code, msg, data) -> callbackJs(callback, code, msg, data));
                break;
        }
    }

    @JsMethod("startPay")
    public static void startPay(@NonNull HummerContext hmContext, String params, JSCallback callback) {
        // params is a JSON string. The payment outcome reaches JS as a single DDPSDKCode, chosen
        // by whichever listener the SDK calls.
        DDPSDKPayParams payParams = GSON.fromJson(params, DDPSDKPayParams.class);
        DiDiPaySDK.pay2(HummerSDK.b, payParams, new DiDiPayCallBack() {
            @Override
            public void onFailed() {
                callbackJs(callback, DDPSDKCode.DDPSDKCodeFail);
            }
            @Override
            public void onCancel() {
                callbackJs(callback, DDPSDKCode.DDPSDKCodeCancel);
            }
            @Override
            public void onSuccess() {
                callbackJs(callback, DDPSDKCode.DDPSDKCodeSuccess);
            }
        });
    }

    @JsMethod("verifyPassword")
    public static void verifyPassword(String params, JSCallback callback) {
        DDPSDKVerifyPwdPageParams verifyPwdParams = GSON.fromJson(params, DDPSDKVerifyPwdPageParams.class);
        DiDiPaySDK.verifyPwdNative(HummerSDK.b, verifyPwdParams, (code, msg, data) -> callbackJs(callback, code, msg, data));
    }
}
