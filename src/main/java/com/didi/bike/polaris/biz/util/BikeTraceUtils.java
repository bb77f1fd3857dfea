package com.didi.bike.polaris.biz.util;

import android.app.Activity;
import android.util.Log;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking events of the app, handed to the Omega tracking SDK.
 */
public final class BikeTraceUtils {
    private static final String TAG = "BikeTrace";

    private BikeTraceUtils() {
    }

    public static void trace(String event, Map<String, ?> params) {
        Map<String, Object> attrs = params == null ? new HashMap<>() : new HashMap<>(params);
        Log.i(TAG, event + attrs);
        Omega.trackEvent(event, attrs);
    }

    public static void trace(String event) {
        trace(event, null);
    }

    public static void report(String event) {
        trace(event, null);
    }

    public static void trackEvent(String event, Map<String, ?> params) {
        trace(event, params);
    }

    public static void track(String event, Map<String, ?> params) {
        trace(event, params);
    }

    public static void send(String event, Map<String, ?> params) {
        trace(event, params);
    }

    public static void traceAll(String event, Map<String, ?> params) {
        trace(event, params);
    }

    public static void traceWithParams(String event, Map<String, ?> params) {
        trace(event, params);
    }

    /**
     * Page show of a main tab: 1 home, 2 insurance, 3 store, 4 mine (0 none).
     */
    public static void tracePageShow(Activity activity, int tab) {
        if (tab <= 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("tab_type", tab);
        params.put("page", activity == null ? "" : activity.getClass().getSimpleName());
        trace("psc_app_tab_sw", params);
    }
}
