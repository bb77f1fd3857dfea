package com.didi.onekeyshare.track;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Share tracking: one event per share result, with the platform and the caller's parameters.
 */
public class OmegaTrack {
    private static final String EVENT_SHARE_RESULT = "tone_share_result";

    public static void trackShareResult(String platformName, Map<String, String> params, String result) {
        Map<String, Object> attrs = new HashMap<>();
        if (params != null) {
            attrs.putAll(params);
        }
        attrs.put("platform", platformName);
        attrs.put("result", result);
        Omega.trackEvent(EVENT_SHARE_RESULT, "", attrs);
    }
}
