package com.didi.function.base.util;

import com.valrelin.bridge.hummer.regist.clazz.MFETracker;

import java.util.Map;

/**
 * Tracking of the MFE pages by app id.
 */
public class MFETrackUtil {

    public static void trackEvent(String appId, String eventName) {
        MFETracker.trackEvent(appId, eventName, null);
    }

    public static void trackError(String appId, String eventName, Exception exception, Map<String, Object> extra) {
        MFETracker.trackError(appId, eventName, exception, extra);
    }
}
