package com.didi.hawiinav.common.utils;

import android.content.Context;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.camera.AttachInfo;
import com.didi.map.outer.model.LatLng;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Navigation SDK diagnostics: log lines go to HWLog, tracked events to Omega.
 */
public class DebugLog {
    private static final String TAG = "hawiinav";

    public static void info(String msg) {
        HWLog.log(1, TAG, msg);
    }

    public static void logMatch(String routeId, AttachInfo matchInfo) {
        HWLog.log(1, TAG, "match route=" + routeId + " " + matchInfo);
    }

    public static void trackEvent(String event) {
        Omega.trackEvent(event);
    }

    public static void trackEventWithParams(String event, HashMap<String, Object> params) {
        Omega.trackEvent(event, params);
    }

    private static final Map<String, String> values = new HashMap<>();

    /** A counter or flag kept for the session, "0" until put. */
    public static String getValue(String key) {
        String v = values.get(key);
        return v == null ? "0" : v;
    }

    public static void putValue(String key, String value) {
        values.put(key, value);
    }

    public static void v(String msg) {
        info(msg);
    }

    public static void log(String msg) {
        info(msg);
    }

    public static void logError(String msg) {
        info(msg);
    }

    public static void error(String msg) {
        info(msg);
    }

    public static void reportError(String msg) {
        info(msg);
    }

    public static void logWarning(String msg) {
        info(msg);
    }

    public static void logVoice(String msg) {
        info(msg);
    }

    public static void logRouteRequest() {
        info("logRouteRequest");
    }

    public static void logOrderNotFound() {
        info("logOrderNotFound");
    }

    public static void logRouteSuccess() {
        info("logRouteSuccess");
    }

    public static void logRouteLimit() {
        info("logRouteLimit");
    }

    public static void flushRouteSwitch() {
        info("flushRouteSwitch");
    }

    public static void trackWayoutTimeoutStart() {
        trackEvent("hawaii_trackWayoutTimeoutStart");
    }

    public static void trackWayOutTimeout() {
        trackEvent("hawaii_trackWayOutTimeout");
    }

    public static void trackPassengerRetryFailed() {
        trackEvent("hawaii_trackPassengerRetryFailed");
    }

    public static void reportWayOutTimeout() {
        trackEvent("hawaii_reportWayOutTimeout");
    }

    public static void reportPushTimeout() {
        trackEvent("hawaii_reportPushTimeout");
    }

    public static void reportLocationNotWork() {
        trackEvent("hawaii_reportLocationNotWork");
    }

    public static void endWayoutTimeout() {
        trackEvent("hawaii_endWayoutTimeout");
    }

    public static void startWayoutTimeout() {
        trackEvent("hawaii_startWayoutTimeout");
    }

    public static void trackWayoutTimeoutEnd() {
        trackEvent("hawaii_trackWayoutTimeoutEnd");
    }

    public static void logDisplayItem(int type, String text) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("text", text);
        trackEventWithParams("hawaii_logDisplayItem", params);
    }

    public static void trackRouteSwitch(String a, String b, String c, String d, String e, String f) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", a);
        params.put("b", b);
        params.put("c", c);
        params.put("d", d);
        params.put("e", e);
        params.put("f", f);
        trackEventWithParams("hawaii_trackRouteSwitch", params);
    }

    public static void logGpsSwitch(int state, String source, LatLng point) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", state);
        params.put("source", source);
        params.put("point", point);
        trackEventWithParams("hawaii_logGpsSwitch", params);
    }

    public static void trackWayoutSearch(int count) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("count", count);
        trackEventWithParams("hawaii_trackWayoutSearch", params);
    }

    public static void trackGpsWeak(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        trackEventWithParams("hawaii_trackGpsWeak", params);
    }

    public static void reportGpsLost(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        trackEventWithParams("hawaii_reportGpsLost", params);
    }

    public static void reportGpsDelay(int type, long gpsTime, long now, long diff) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("gpsTime", gpsTime);
        params.put("now", now);
        params.put("diff", diff);
        trackEventWithParams("hawaii_reportGpsDelay", params);
    }

    public static void reportGpsBuffer(String buffer) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("buffer", buffer);
        trackEventWithParams("hawaii_reportGpsBuffer", params);
    }

    public static void reportLocateError(int code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        trackEventWithParams("hawaii_reportLocateError", params);
    }

    public static void reportGpsCount(String source, int count) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("count", count);
        trackEventWithParams("hawaii_reportGpsCount", params);
    }

    public static void trackOutWay(long time) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("time", time);
        trackEventWithParams("hawaii_trackOutWay", params);
    }

    public static void reportVersionMismatch(int expected, int actual) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("expected", expected);
        params.put("actual", actual);
        trackEventWithParams("hawaii_reportVersionMismatch", params);
    }

    public static void reportConfidence(String routeId, int confidence) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("routeId", routeId);
        params.put("confidence", confidence);
        trackEventWithParams("hawaii_reportConfidence", params);
    }

    public static void reportEtaEda(int eta, int eda, String routeId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("eta", eta);
        params.put("eda", eda);
        params.put("routeId", routeId);
        trackEventWithParams("hawaii_reportEtaEda", params);
    }

    public static void reportGpsHealth(String source, long duration, Map<String, Long> counts) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("duration", duration);
        params.put("counts", counts);
        trackEventWithParams("hawaii_reportGpsHealth", params);
    }

    public static void trackWayoutResult(int result, int count) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("result", result);
        params.put("count", count);
        trackEventWithParams("hawaii_trackWayoutResult", params);
    }

    public static void onTrafficLost() {
        log("traffic lost");
    }
}
