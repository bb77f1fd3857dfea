package com.didi.onekeyshare.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.callback.ShareCallbackBridge;
import com.didi.onekeyshare.callback.ShareCallbackDelegate;
import com.didi.onekeyshare.callback.ShareCallbackDelegate2;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.wxapi.WXEntryHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends one share to its platform. WeChat (chat and moments) goes through the WeChat open SDK,
 * whose answer comes back through WXEntryHandler and the callback bridge; a platform with no
 * channel here, or WeChat not installed, fails at once. Results are tracked.
 */
public class ShareWrapper {

    public static void share(Context ctx, OneKeyShareInfo shareInfo, ICallback.IPlatformShareCallback callback) {
        ICallback.IPlatformShareCallback tracked = callback instanceof ICallback.IPlatformShareCallback2
                ? new ShareCallbackDelegate2((ICallback.IPlatformShareCallback2) callback, shareInfo.trackParams)
                : new ShareCallbackDelegate(callback, shareInfo.trackParams);
        SharePlatform platform = shareInfo.platform == null ? SharePlatform.UNKNOWN : shareInfo.platform;
        if (platform != SharePlatform.WXCHAT_PLATFORM && platform != SharePlatform.WXMOMENTS_PLATFORM) {
            tracked.onShareFail(platform);
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(ctx, null);
        if (!api.isWXAppInstalled()) {
            tracked.onShareFail(platform);
            return;
        }
        WXMediaMessage message = new WXMediaMessage(TextUtils.isEmpty(shareInfo.url)
                ? new WXTextObject(shareInfo.content) : new WXWebpageObject(shareInfo.url));
        message.title = shareInfo.title;
        message.description = shareInfo.content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = platform == SharePlatform.WXMOMENTS_PLATFORM
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        ShareCallbackBridge.getInstance().setCallback(tracked);
        WXEntryHandler.setSharePlatform(platform);
        if (!api.sendReq(req)) {
            ShareCallbackBridge.getInstance().getBridgeCallback().onShareFail(platform);
        }
    }
}
