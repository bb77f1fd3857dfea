package com.didi.sdk.map.mapbusiness.recommendpoi.track;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

/**
 * Omega events of the boarding point recommendation.
 */
public class RecommendTrack {
    private static final String EVENT = "map_recommendpoi";

    private static void track(String step, String key, Object value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("step", step);
        if (key != null) {
            params.put(key, value);
        }
        Omega.trackEvent(EVENT, "", params);
    }

    public static void trackStart() {
        track("start", null, null);
    }

    public static void trackDeviceId(String deviceId) {
        track("device", "deviceid", deviceId);
    }

    public static void trackInvalidInput(boolean noParam, boolean noListener) {
        track("invalid_input", "reason", (noParam ? "param" : "") + (noListener ? "listener" : ""));
    }

    public static void trackResponse() {
        track("response", null, null);
    }

    public static void trackPushtop(int productId, int pushtop) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("step", "pushtop");
        params.put("productid", productId);
        params.put("pushtop", pushtop);
        Omega.trackEvent(EVENT, "", params);
    }

    public static void trackSuccess() {
        track("success", null, null);
    }

    public static void trackFailure(String reason, int code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("step", "failure");
        params.put("reason", reason);
        params.put("code", code);
        Omega.trackEvent(EVENT, "", params);
    }

    public static void trackFailureMessage(String message) {
        track("failure_message", "message", message);
    }
}
