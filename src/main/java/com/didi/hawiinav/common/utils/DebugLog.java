package com.didi.hawiinav.common.utils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.camera.AttachInfo;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

/**
 * Navigation SDK diagnostics: log lines go to HWLog, tracked events to Omega.
 */
public class DebugLog {
    private static final String TAG = "hawiinav";

    public static void info(String msg) {
        HWLog.log(1, TAG, msg);
    }

    public static void logMatch(String routeId, AttachInfo matchInfo) {
        HWLog.log(1, TAG, "match route=" + routeId + " " + matchInfo);
    }

    public static void trackEvent(String event) {
        Omega.trackEvent(event);
    }

    public static void trackEventWithParams(String event, HashMap<String, Object> params) {
        Omega.trackEvent(event, params);
    }
}
