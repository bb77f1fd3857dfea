/*
 * Starts a WeChat OAuth login and reports the resulting temporary code to the caller.
 * loginWithWechat first installs a response handler on WXEntryDispatcher, then sends a SendAuth
 * request through the WeChat open SDK. When WeChat answers, the handler wraps the code in a JSON
 * object, passes its text to the callback and closes the activity that delivered the response.
 */
package com.didi.sdk.dmc;

import android.app.Activity;
import android.content.Context;

import com.didi.sdk.nimble.imc.annotation.ImcProvider;
import com.didi.wechatbase.DiDiWxEventHandler;
import com.didi.wechatbase.WXEntryDispatcher;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

@ImcProvider
public class WechatUserCodeProtocolImpl implements WechatUserCodeProtocol {

    @Override
    public void loginWithWechat(final Context context, final WechatTempCodeCallback tempCodeCallback) {
        // The handler is installed before sendReq so it is already in place when the reply is
        // dispatched.
        WXEntryDispatcher.setHandler(new DiDiWxEventHandler() {
            public String code = "";

            @Override
            public void handleResp(BaseResp resp, final Activity activity) {
                // On a failed or non-auth response, code keeps its previous value, which starts
                // empty, so the callback receives {"code":""}.
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    code = ((SendAuth.Resp) resp).code;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    if (tempCodeCallback != null) {
                        tempCodeCallback.onCodeReceived(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.finish();
            }

            @Override
            public void handleReq(BaseReq baseReq, Activity activity) {

            }

        });
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "example.login";
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }

}
