package com.didi.bike.polaris.biz.util;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracking events of the app. Each event is logged and kept (name and attributes) until read.
 */
public final class BikeTraceUtils {
    private static final String TAG = "BikeTrace";

    public static final class TraceEvent {
        public final String name;
        public final Map<String, Object> attrs;

        TraceEvent(String name, Map<String, ?> attrs) {
            this.name = name;
            this.attrs = attrs == null ? new HashMap<>() : new HashMap<>(attrs);
        }

        @Override
        public String toString() {
            return name + attrs;
        }
    }

    private static final List<TraceEvent> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private BikeTraceUtils() {
    }

    public static void trace(String event, Map<String, ?> params) {
        TraceEvent e = new TraceEvent(event, params);
        EVENTS.add(e);
        Log.i(TAG, e.toString());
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

    public static List<TraceEvent> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
