/*
 * Activity that WeChat launches to hand back requests and responses. Incoming intents reach the
 * WeChat API object in onCreate and again in onNewIntent, which call back onReq or onResp here.
 * Each request or response goes to every DiDiWxEventHandler service that DRouter returns, then to
 * the handler held in WXEntryDispatcher, and then the activity finishes. For a show-message
 * request whose extra info is "wechat" while the main screen is not running, MiniProgramHandler
 * runs first to open the home screen.
 */
package com.didi.sdk.wechatbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.didi.drouter.api.DRouter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Iterator;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    /**
     * Queries ActivityLifecycleManager through reflection, so this module needs no compile-time
     * link to it. A missing class or method, a failing call or a null result all count as not
     * running.
     */
    private boolean isMainActivityRunning() {
        try {
            Class<?> clazz = Class.forName("com.didi.sdk.app.ActivityLifecycleManager");
            Object instance = clazz.getMethod("getInstance").invoke(null);
            Boolean isRunning = (Boolean) clazz.getMethod("isMainActivityRunning").invoke(instance);
            return isRunning == null ? false : isRunning.booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        // The API object is created without an app id and is used here to parse incoming intents
        // into onReq and onResp calls.
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        api = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent first makes getIntent() return the new one, so the fresh
        // request is handled rather than the launch intent.
        setIntent(intent);
        api.handleIntent(getIntent(), this);
    }

    //微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        if (req instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req showFromWXReq = (ShowMessageFromWX.Req) req;
            if (showFromWXReq != null) {
                WXMediaMessage wxMsg = showFromWXReq.message;
                if (wxMsg != null && "wechat".equals(wxMsg.messageExt) && !isMainActivityRunning()) { // 扩展信息为 wechat 且主界面未运行时，交由 MiniProgramHandler 处理
                    MiniProgramHandler miniHandler = new MiniProgramHandler();
                    miniHandler.handleReq(req, this);
                }
            }
        }

        DiDiWxEventHandler handler;
        // The for header fetches nothing itself. The body assigns each service, and the update
        // clause then calls that service's handleReq, so every registered handler sees the
        // request.
        for (Iterator iterator = DRouter.build(DiDiWxEventHandler.class).getAllService().iterator(); iterator.hasNext();
                handler.handleReq(req, this)) {
            handler = (DiDiWxEventHandler)iterator.next();
        }
        // The dispatcher handler is left in place here, unlike in onResp, so it can also receive
        // later requests.
        if (WXEntryDispatcher.getHandler() != null) {
            WXEntryDispatcher.getHandler().handleReq(req, this);
        }
        // Finishing after dispatch closes the activity whether or not a handler already did.
        finish();
    }

    //第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        DiDiWxEventHandler handler;
        for (Iterator iterator = DRouter.build(DiDiWxEventHandler.class).getAllService().iterator(); iterator.hasNext();
                handler.handleResp(resp, this)) {
            handler = (DiDiWxEventHandler)iterator.next();
        }
        if (WXEntryDispatcher.getHandler() != null) {
            WXEntryDispatcher.getHandler().handleResp(resp, this);
            // Clearing after use makes the dispatcher handler single-use for responses: a handler
            // set before a WeChat call receives at most one response.
            WXEntryDispatcher.setHandler(null);
        }
        finish();
    }
}
