package com.didi.wechatbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.callback.ShareCallbackBridge;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.dmc.WechatUserCodeProtocolImpl;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's answers reach the app through its entry activity, sent the way WeChat sends them (the
 * open SDK's message channel): a sign-in code goes to the caller that asked for it, once; a share
 * result goes to the share callbacks through the registered share handler.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest {

    @Test
    public void signInCodeGoesToItsCallerOnceAndShareResultsToTheShareCallbacks() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> codes = new ArrayList<>();
        new WechatUserCodeProtocolImpl().loginWithWechat(app, codes::add);

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "C-123";
        Activity entry = deliver(app, auth);
        assertEquals("{\"code\":\"C-123\"}", codes.get(0));
        assertTrue(entry.isFinishing());
        assertNull(WXEntryDispatcher.getHandler());

        new WechatUserCodeProtocolImpl().loginWithWechat(app, codes::add);
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        deliver(app, denied);
        assertEquals("{\"code\":\"\"}", codes.get(1));

        List<String> shares = new ArrayList<>();
        ICallback.IPlatformShareCallback shareCallback = new ICallback.IPlatformShareCallback() {
            @Override
            public void onShareCancel(SharePlatform platform) {
                shares.add("cancel " + platform);
            }

            @Override
            public void onShareSuccess(SharePlatform platform) {
                shares.add("success " + platform);
            }

            @Override
            public void onShareFail(SharePlatform platform) {
                shares.add("fail " + platform);
            }
        };
        // each share hands its callback to the bridge, which answers it once
        ShareCallbackBridge.getInstance().setCallback(shareCallback);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        deliver(app, shared);
        ShareCallbackBridge.getInstance().setCallback(shareCallback);
        SendMessageToWX.Resp failed = new SendMessageToWX.Resp();
        failed.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        deliver(app, failed);
        assertEquals(2, codes.size());
        assertEquals("[success WXCHAT_PLATFORM, fail WXCHAT_PLATFORM]", shares.toString());
    }

    private static Activity deliver(Application app, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=test";
        args.token = "com.tencent.mm.openapi.token";
        ContextWrapper weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(weChat, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
    }
}
