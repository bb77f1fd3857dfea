package com.didi.function.base.util;

import com.valrelin.bridge.hummer.regist.clazz.MFETracker;

import java.util.Map;

/**
 * Tracking of the MFE pages by app id: b an event, f an error.
 */
public class MFETrackUtil {

    public static void b(String appId, String eventName) {
        MFETracker.trackEvent(appId, eventName, null);
    }

    public static void f(String appId, String eventName, Exception exception, Map<String, Object> extra) {
        MFETracker.trackError(appId, eventName, exception, extra);
    }
}
