/*
 * Forwards an analytics event from page script to the app's analysis service. The optional
 * "params" object is copied into a flat map of event attributes.
 */
package com.didi.bike.beatles.container.jsbridge;

import android.text.TextUtils;

import com.didi.bike.ammox.biz.AmmoxBizService;
import com.didi.bike.beatles.container.util.LogUtil;
import com.didi.onehybrid.jsbridge.CallbackFunction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class OmegaSubJSBridge {
    public OmegaSubJSBridge() {
        LogUtil.info("OmegaSubJSBridge init");
    }

    public void trace(JSONObject args, CallbackFunction callback) {
        LogUtil.info("NavigationBarSubJSBridge trace: " + args);
        if (args.has("eventId")) {
            String eventId = args.optString("eventId", "");
            // A missing or empty "eventId" sends nothing, and no reply is given in either case.
            if (!TextUtils.isEmpty(eventId)) {
                JSONObject params = args.optJSONObject("params");
                Map<String, Object> paramMap = new HashMap<>();
                if (params != null) {
                    // Only top-level keys are copied; nested objects and arrays stay as their
                    // org.json values.
                    Iterator<String> it = params.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        paramMap.put(key, params.opt(key));
                    }
                }
                AmmoxBizService.getAnalysisService().trackEvent(eventId, paramMap);
            }
        }
    }
}
