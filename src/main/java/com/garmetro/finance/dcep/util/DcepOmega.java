package com.garmetro.finance.dcep.util;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/**
 * The e-CNY SDK's events to Omega (b is the short form the HTTP manager calls).
 */
public class DcepOmega {

    public static void trackEvent(String event, Map<String, Object> attrs) {
        Omega.trackEvent(event, attrs);
    }

    public static void b(String event, Map<String, Object> attrs) {
        trackEvent(event, attrs);
    }
}
