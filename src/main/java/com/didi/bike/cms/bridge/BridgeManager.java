package com.didi.bike.cms.bridge;

import android.text.TextUtils;

import com.didi.bike.ammox.biz.AmmoxBizService;
import com.didi.bike.ammox.biz.webview.WebViewService;
import com.didi.bike.cms.ILegoRender;
import com.didi.bike.cms.util.LogReporter;
import com.didi.hummer.core.engine.JSCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries out the native calls of a Hummer layout: ANALYSIS (track params.event), WEBVIEW (open
 * params.url), SHOW and DISMISS (the view). The JS callback gets true when the call was handled.
 */
public class BridgeManager {
    private ILegoRender render;
    private LogReporter logReporter;

    public BridgeManager(ILegoRender render) {
        this.render = render;
    }

    public void setRender(ILegoRender render) {
        this.render = render;
    }

    public void setLogReporter(LogReporter logReporter) {
        this.logReporter = logReporter;
    }

    public void dispatch(String eventId, Map<String, Object> params, JSCallback callback) {
        boolean handled = false;
        Map<String, Object> p = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        if ("ANALYSIS".equals(eventId)) {
            Object event = p.remove("event");
            if (event != null && logReporter != null) {
                logReporter.reportWithParams(String.valueOf(event), p);
                handled = true;
            }
        } else if ("WEBVIEW".equals(eventId)) {
            Object url = p.get("url");
            if (render != null && url != null && !TextUtils.isEmpty(url.toString())) {
                WebViewService.Config config = new WebViewService.Config();
                config.url = url.toString();
                AmmoxBizService.getWebViewService().open(render.getContext(), config);
                handled = true;
            }
        } else if ("SHOW".equals(eventId)) {
            if (render != null) {
                render.show();
                handled = true;
            }
        } else if ("DISMISS".equals(eventId)) {
            if (render != null) {
                render.dismiss();
                handled = true;
            }
        }
        if (callback != null) {
            callback.call(handled);
        }
    }
}
