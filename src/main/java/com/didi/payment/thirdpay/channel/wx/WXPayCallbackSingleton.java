/*
 * Holds the WeChat app id and the current IWXPayCallback in one instance obtained from
 * SingletonHolder by class. Setting a callback also registers a handler with WXEntryDispatcher.
 * That handler converts each WeChat response into a WXPayResult, passes it to the callback and
 * finishes the hosting activity. The handler reads the callback from its instance when a response
 * arrives, not from the argument passed in, so a later setCallback changes who is notified.
 */
package com.didi.payment.thirdpay.channel.wx;

import android.app.Activity;

import com.didi.payment.thirdpay.openapi.IWXPayCallback;
import com.didi.payment.thirdpay.util.SingletonHolder;
import com.didi.sdk.wechatbase.DiDiWxEventHandler;
import com.didi.sdk.wechatbase.WXEntryDispatcher;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayCallbackSingleton {
	private String appId;
	private IWXPayCallback callback;

	private WXPayCallbackSingleton() {
	}

	public static WXPayCallbackSingleton getInstance() {
		return SingletonHolder.getInstance(WXPayCallbackSingleton.class);
	}

	/**
	 * Handlers already registered keep referring to the instance they were created with, because
	 * they capture WXPayCallbackSingleton.this.
	 */
	public static void releaseInstance() {
		SingletonHolder.removeInstance(WXPayCallbackSingleton.class);
	}

	public String getAppId() {
		return appId;
	}

	public IWXPayCallback getCallback() {
		return callback;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setCallback(IWXPayCallback callback) {
		// Passing null, as clearCallback does, still registers a new handler, and that handler
		// then only finishes the activity.
		this.callback = callback;

		DiDiWxEventHandler wxEventHandler = new DiDiWxEventHandler() {
            @Override
            public void handleReq(BaseReq baseReq, Activity activity) {

            }

            @Override
            public void handleResp(BaseResp resp, Activity activity) {
                if (getCallbackOf(WXPayCallbackSingleton.this) != null) {
                    WXPayResult result = new WXPayResult();
                    if (resp != null) {
                        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
                            // 对应JsApi navigateBackApplication中的extraData字段数据
                            String extraData = launchMiniProgramResp.extMsg;
                            String openId = null;
                            boolean isDiDiPayAuth = false;
                            try {
                                // A null extMsg parses as an empty object, so getString("source")
                                // throws and the catch leaves isDiDiPayAuth false and openId null;
                                // valid JSON with a matching source but no openId sets the flag
                                // and leaves openId null.
                                JSONObject object = new JSONObject(extraData == null ? "{}" : extraData);
                                isDiDiPayAuth = "DiDiPayAuth".equals(object.getString("source"));
                                openId = object.getString("openId");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (isDiDiPayAuth) {
                                result.errCode = 0;
                                result.errStr = "";
                            } else {
                                result.errCode = resp.errCode;
                                result.errStr = resp.errStr;
                            }
                            result.openId = openId;
                        } else { // 其他
                            result.errCode = resp.errCode;
                            result.errStr = resp.errStr;
                            result.transaction = resp.transaction;
                            result.openId = resp.openId;
                        }
                    } else {
                        result.errCode = -9999999;
                        result.errStr = "resp == null";
                    }
                    getCallbackOf(WXPayCallbackSingleton.this).onPayResult(result);
                }

                // The activity is finished whether or not a callback was notified, and only after
                // a null check.
                if (activity != null) {
                    activity.finish();
                }
            }
        };
        WXEntryDispatcher.setHandler(wxEventHandler);
	}

	/**
	 * Static accessor the anonymous handler uses to read the field of the exact instance it was
	 * created for.
	 */
	public static IWXPayCallback getCallbackOf(WXPayCallbackSingleton singleton) {
		return singleton.callback;
	}

}
