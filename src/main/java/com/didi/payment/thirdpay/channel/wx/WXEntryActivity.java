/*
 * Receives WeChat SDK callbacks carried by an intent, turns each response into a WXPayResult for
 * the callback held by WXPayCallbackSingleton, then closes itself. onCreate and onNewIntent both
 * pass the current intent to an IWXAPI built with the app id that registerApp stored in the
 * singleton. Mini-program launch responses are read from their JSON extMsg, and other responses
 * are copied field by field. The class is marked deprecated in favour of the handler that
 * WXPayCallbackSingleton.setCallback registers.
 */
package com.didi.payment.thirdpay.channel.wx;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated // 不使用透明页机制，使用DiDiWxEventHandler机制
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        wxApi = WXAPIFactory.createWXAPI(this, WXPayCallbackSingleton.getInstance().getAppId());
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so getIntent on the next line returns this new
        // intent rather than the launch intent.
        setIntent(intent);
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (WXPayCallbackSingleton.getInstance().getCallback() != null) {
            WXPayResult result = new WXPayResult();
            if (resp != null) {
                if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                    WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
                    // 对应JsApi navigateBackApplication中的extraData字段数据
                    String extraData = launchMiniProgramResp.extMsg;
                    String openId = null;
                    boolean isDiDiPayAuth = false;
                    try {
                        // A null extMsg becomes an empty string, which JSONObject rejects, so that
                        // case, malformed text and a missing "source" key all end in the catch
                        // with isDiDiPayAuth false and openId null; if "source" matches but
                        // "openId" is absent, the flag is already true and openId stays null.
                        JSONObject object = new JSONObject(extraData == null ? "" : extraData);
                        isDiDiPayAuth = "DiDiPayAuth".equals(object.getString("source"));
                        openId = object.getString("openId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A matching source overrides the SDK result with success (0), whatever
                    // resp.errCode was.
                    if (isDiDiPayAuth) {
                        result.errCode = 0;
                        result.errStr = "";
                    } else {
                        result.errCode = resp.errCode;
                        result.errStr = resp.errStr;
                    }
                    result.openId = openId;
                } else {
                    result.errCode = resp.errCode;
                    result.errStr = resp.errStr;
                    result.transaction = resp.transaction;
                    result.openId = resp.openId;
                }
            } else {
                // A null response still reaches the callback, as code -9999999 with a descriptive
                // errStr.
                result.errCode = -9999999;
                result.errStr = "resp == null";
            }
            WXPayCallbackSingleton.getInstance().getCallback().onPayResult(result);
        }
        // finish runs even when no callback is registered, so the page closes after every
        // response.
        finish();
    }
}
