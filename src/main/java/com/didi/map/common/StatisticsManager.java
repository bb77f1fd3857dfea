package com.didi.map.common;

import com.didichuxing.omega.sdk.Omega;

import java.util.Collections;

public class StatisticsManager {
    private static volatile String curTapEvent;

    public static void setCurTapEvent(String event) {
        curTapEvent = event;
    }

    /** Reports the current tap event together with the map state it left. */
    public static void addMapTapEvent(String mapState) {
        String event = curTapEvent;
        if (event != null) {
            Omega.trackEvent("map_tap_event", event, Collections.singletonMap("state", mapState));
        }
    }
}
