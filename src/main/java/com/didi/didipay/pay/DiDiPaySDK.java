package com.didi.didipay.pay;

import android.content.Context;

import com.didi.didipay.pay.model.pay.DDPSDKBindCardParams;
import com.didi.didipay.pay.model.pay.DDPSDKPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.model.pay.DDPSDKSignCardPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.service.DidiPayServiceImpl;
import com.didi.didipay.pay.service.IDidiPayService;

import java.util.Map;

/**
 * The wallet's entry the Hummer bridge calls.
 */
public class DiDiPaySDK {
    private static final IDidiPayService SERVICE = new DidiPayServiceImpl();

    public static void bindCard(Context context, DDPSDKBindCardParams params, DiDiPayCompleteCallBack callBack) {
        SERVICE.bindCard(context, params, callBack);
    }

    public static void openPage(Context context, DDPSDKPageParams params, DiDiPayCompleteCallBack callBack) {
        SERVICE.openPage(context, params, callBack);
    }

    public static void openNativeWeb(Context context, String sceneId, String bindId, Map<String, String> extras, DiDiPayCompleteCallBack callBack) {
        SERVICE.openNativeWeb(context, sceneId, bindId, extras, callBack);
    }

    public static void signCard(Context context, DDPSDKSignCardPageParams params, DiDiPayCompleteCallBack callBack) {
        SERVICE.signCard(context, params, callBack);
    }

    public static void pay2(Context context, DDPSDKPayParams params, DiDiPayCallBack callBack) {
        SERVICE.pay2(context, params, callBack);
    }

    public static void verifyPwdNative(Context context, DDPSDKVerifyPwdPageParams params, DiDiPayCompleteCallBack callBack) {
        SERVICE.verifyPwdNative(context, params, callBack);
    }
}
