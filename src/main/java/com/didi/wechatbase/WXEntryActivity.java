/*
 * Entry activity that the WeChat SDK delivers its intents to: onCreate and onNewIntent hand the
 * intent to IWXAPI.handleIntent, which calls back onReq or onResp. Each callback passes the event
 * to every DiDiWxEventHandler registered with DRouter, then to the single handler held in
 * WXEntryDispatcher, and then finishes the activity. Show-message requests whose messageExt is
 * "wechat" also open the home screen when the main page is not already running.
 */
package com.didi.wechatbase;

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

import java.lang.reflect.Method;
import java.util.List;

import sdk.didi.com.sharewx.R;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    /**
     * Asks ActivityLifecycleManager through reflection, so it works without a compile-time
     * dependency on that class; a missing class or method, any invocation failure, or a null
     * answer all yield false.
     */
    private boolean isMainPageRunning() {
        try {
            Class<?> clz = Class.forName("com.didi.sdk.app.ActivityLifecycleManager");
            Method m = clz.getMethod("getInstance");

            Object obj = m.invoke(null);
            Method m2 = clz.getMethod("isMainActivityRunning");

            Boolean res = (Boolean) m2.invoke(obj);
            if (res == null) {
                return false;
            }
            return res;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        // handleIntent parses the launching intent and calls back onReq or onResp on this
        // activity.
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        api = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so getIntent on the next line returns the new intent rather than the
        // one that first created the activity.
        setIntent(intent);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // 从微信打开
        if (req != null && req instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req req1 = (ShowMessageFromWX.Req) req;
            if (req1 != null) {
                WXMediaMessage message = req1.message;
                if (message != null
                        && "wechat".equals(message.messageExt)
                        && !isMainPageRunning()) {
                    new MiniProgramHandler().handleReq(req, this);
                }
            }
        }

        final List<DiDiWxEventHandler> services = DRouter.b(DiDiWxEventHandler.class).getAllService();
        for (DiDiWxEventHandler service : services) {
            service.handleReq(req, this);
        }

        // The dispatcher's handler is kept after a request; only onResp clears it.
        if (WXEntryDispatcher.getHandler() != null) {
            WXEntryDispatcher.getHandler().handleReq(req, this);
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        final List<DiDiWxEventHandler> services = DRouter.b(DiDiWxEventHandler.class).getAllService();
        for (DiDiWxEventHandler service : services) {
            service.handleResp(resp, this);
        }

        if (WXEntryDispatcher.getHandler() != null) {
            WXEntryDispatcher.getHandler().handleResp(resp, this);
            // Cleared after one response, so a handler set through WXEntryDispatcher receives at
            // most one onResp.
            WXEntryDispatcher.setHandler(null);
        }
        finish();
    }
}
