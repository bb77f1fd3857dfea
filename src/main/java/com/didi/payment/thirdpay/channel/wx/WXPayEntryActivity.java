/*
 * Receives WeChat pay responses through an intent and forwards them as a WXPayResult to the
 * callback held by WXPayCallbackSingleton, finishing after any request or response. The IWXAPI is
 * built with the app id that registerApp stored in the singleton.
 */
package com.didi.payment.thirdpay.channel.wx;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.didi.payment.thirdpay.util.LogHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPay";

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.log(TAG, "WXPay onCreate");
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        wxApi = WXAPIFactory.createWXAPI(this, WXPayCallbackSingleton.getInstance().getAppId());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogHelper.log(TAG, "WXPay onNewIntent");
        // This keeps getIntent in step with the newest intent, which is the one handled below.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogHelper.log(TAG, "WXPay onReq");
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogHelper.log(TAG, "WXPay onOpenResponse");
        if (WXPayCallbackSingleton.getInstance().getCallback() != null) {
            WXPayResult result = new WXPayResult();
            if (resp != null) {
                // No response type gets special handling here, so only these four base fields
                // reach the callback.
                result.errCode = resp.errCode;
                result.errStr = resp.errStr;
                result.transaction = resp.transaction;
                result.openId = resp.openId;
            } else {
                // Null responses follow the same code and message convention as the other entry
                // points.
                result.errCode = -9999999;
                result.errStr = "resp == null";
            }
            WXPayCallbackSingleton.getInstance().getCallback().onPayResult(result);
        }
        // The page closes even when no callback is set.
        finish();
    }
}
