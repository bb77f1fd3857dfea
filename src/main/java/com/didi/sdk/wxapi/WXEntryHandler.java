/*
 * Turns WeChat share responses into callbacks on the share bridge and the WXEntryCallBack
 * listeners, and sends the user to the home screen for get-message and show-message requests. The
 * platform reported to the bridge is a static field, so callers set it before sharing and it stays
 * until set again.
 */
package com.didi.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.callback.ShareCallbackBridge;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.log.Logger;
import com.didi.wechatbase.DiDiWxEventHandler;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXEntryHandler implements DiDiWxEventHandler {

    /**
     * Defaults to the WeChat chat platform and is shared by all instances.
     */
    private static SharePlatform sharePlatform = SharePlatform.WXCHAT_PLATFORM;

    public static void setSharePlatform(SharePlatform mSharePlatform) {
        sharePlatform = mSharePlatform;
    }

    @Override
    public void handleResp(BaseResp resp, Activity activity) {
        Logger.getLogger("Plugin").d("微信分享回调" + resp.errCode + " " +resp.errStr);
        // The local listeners run before the bridge, so they see the response even when no bridge
        // case matches.
        WXEntryCallBack.getInstance().dispatchResult(resp);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ShareCallbackBridge.getInstance().getBridgeCallback().onShareSuccess(sharePlatform);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ShareCallbackBridge.getInstance().getBridgeCallback().onShareCancel(sharePlatform);
                break;
            // The three failure codes share one path. A callback that also implements
            // IPlatformShareCallback2 receives the raw code as well as the plain failure call.
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                ICallback.IPlatformShareCallback callback = ShareCallbackBridge.getInstance().getBridgeCallback();
                callback.onShareFail(sharePlatform);
                if (callback instanceof ICallback.IPlatformShareCallback2) {
                    ((ICallback.IPlatformShareCallback2) callback).onShareFailWithCode(sharePlatform,resp.errCode);
                }
                break;
            // Codes not listed above notify the bridge of nothing.
            default:
                break;
        }
        // The activity finishes for every response, whether or not a case matched.
        activity.finish();
    }

    @Override
    public void handleReq(BaseReq req, Activity activity) {
        String msg = "onReq start " + req.getType();
        // Both command types lead to the home screen. Other request types are ignored.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                //调用返回APP的方法
                returnToHome(activity);
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                returnToHome(activity);
                break;
            default:
                break;
        }
    }

    /**
     * Launches the activity registered for com.didi.home with the default category and finishes
     * the WeChat entry activity.
     */
    private void returnToHome(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("com.didi.home");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivity(intent);
        activity.finish();
    }
}
