package com.didi.one.login.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/**
 * The sign-in pages' tracked events, handed to Omega.
 */
public class OmegaUtil {
    public static void trackEvent(String event) {
        Omega.trackEvent(event);
    }

    public static void trackEventWithParams(String event, Map<String, Object> params) {
        Omega.trackEvent(event, params);
    }

    public static void trackEventWithAttrs(String event, Map<String, Object> attrs) {
        Omega.trackEvent(event, attrs);
    }
}
