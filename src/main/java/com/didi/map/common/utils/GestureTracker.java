package com.didi.map.common.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Notes what a touch sequence did on the map (moved, zoomed in or out, used two fingers) and
 * reports it with the scale level when the gesture ends.
 */
public class GestureTracker {
    private static boolean moved;
    private static boolean zoomedIn;
    private static boolean zoomedOut;
    private static boolean multiTouch;

    public static synchronized void setMoved(boolean value) {
        moved = value;
    }

    public static synchronized void setZoomedIn(boolean value) {
        zoomedIn = value;
    }

    public static synchronized void setZoomedOut(boolean value) {
        zoomedOut = value;
    }

    public static synchronized void setMultiTouch(boolean value) {
        multiTouch = value;
    }

    public static void onUp(int scaleLevel) {
        report("up", scaleLevel);
    }

    public static void onTwoPointerUp(int scaleLevel) {
        report("two_pointer_up", scaleLevel);
    }

    public static void onTwoFingerTap(int scaleLevel) {
        report("two_finger_tap", scaleLevel);
    }

    public static void onDoubleTap(int scaleLevel) {
        report("double_tap", scaleLevel);
    }

    private static void report(String gesture, int scaleLevel) {
        Map<String, Object> attrs = new HashMap<>();
        synchronized (GestureTracker.class) {
            if (!moved && !zoomedIn && !zoomedOut && !gesture.contains("tap")) {
                return;
            }
            attrs.put("gesture", gesture);
            attrs.put("level", scaleLevel);
            attrs.put("moved", moved);
            attrs.put("zoom_in", zoomedIn);
            attrs.put("zoom_out", zoomedOut);
            attrs.put("multi_touch", multiTouch);
            moved = zoomedIn = zoomedOut = false;
        }
        Omega.trackEvent("map_gesture", attrs);
    }
}
