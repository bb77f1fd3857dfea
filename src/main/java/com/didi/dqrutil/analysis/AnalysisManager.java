package com.didi.dqrutil.analysis;

import java.util.HashMap;
import java.util.Map;

/**
 * Scan analysis: events of one scan session, handed to the AnalysisInter given at init.
 */
public class AnalysisManager {
    private static volatile AnalysisInter analysis;
    private static volatile String sessionId;
    private static final Map<String, Integer> counts = new HashMap<>();

    public static void init(AnalysisInter inter) {
        analysis = inter;
    }

    public static void setSessionId(String id) {
        sessionId = id;
        synchronized (counts) {
            counts.clear();
        }
    }

    public static void track(String eventId) {
        synchronized (counts) {
            Integer c = counts.get(eventId);
            counts.put(eventId, c == null ? 1 : c + 1);
        }
        AnalysisInter a = analysis;
        if (a != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("session_id", sessionId);
            a.trackEvent(eventId, params);
        }
    }

    public static int getCount(String eventId) {
        synchronized (counts) {
            Integer c = counts.get(eventId);
            return c == null ? 0 : c;
        }
    }

    /** The scan page paused: the session's counts are reported. */
    public static void onPause() {
        AnalysisInter a = analysis;
        Map<String, Object> params = new HashMap<>();
        synchronized (counts) {
            params.putAll(counts);
        }
        params.put("session_id", sessionId);
        if (a != null) {
            a.trackEvent("dqr_scan_session", params);
        }
    }
}
