package com.valrelin.bridge.hummer.regist.clazz;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * The tracking of the MFE Hummer pages: events, errors and requests go to Omega under the app id.
 */
public class MFETracker {

    public static void trackEvent(String appId, String eventName, Map<String, Object> attrs) {
        Map<String, Object> all = attrs == null ? new HashMap<String, Object>() : new HashMap<>(attrs);
        all.put("app_id", appId);
        Omega.trackEvent(eventName, all);
    }

    public static void trackError(String appId, String eventName, Exception exception, Map extra) {
        Map<String, Object> all = new HashMap<>();
        if (extra != null) {
            for (Object key : extra.keySet()) {
                all.put(String.valueOf(key), extra.get(key));
            }
        }
        all.put("app_id", appId);
        all.put("exception", exception == null ? null : String.valueOf(exception.getMessage()));
        Omega.trackEvent(eventName, all);
    }

    public static void trackRequest(String appId, String url, String headers, Map request, Map response,
                                    long startTime, long endTime, int code) {
        Map<String, Object> all = new HashMap<>();
        all.put("app_id", appId);
        all.put("url", url);
        all.put("headers", headers);
        all.put("request", request == null ? null : request.toString());
        all.put("response", response == null ? null : response.toString());
        all.put("cost", endTime - startTime);
        all.put("code", code);
        Omega.trackEvent("mfe_request", all);
    }
}
