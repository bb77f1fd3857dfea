package com.garmetro.finance.dcep.util;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/**
 * The e-CNY SDK's events to Omega.
 */
public class DcepOmega {

    public static void trackEvent(String event, Map<String, Object> attrs) {
        Omega.trackEvent(event, attrs);
    }
}
