package com.didi.map.common.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;

public class DynamicStatisUtils {
    private static volatile String curEvent;

    /** Names the gesture in progress; commitEvent reports it once. */
    public static void setCurEvent(String event) {
        curEvent = event;
    }

    public static void resetEvent() {
        curEvent = null;
    }

    public static void commitEvent() {
        String event = curEvent;
        curEvent = null;
        if (event != null) {
            Omega.trackEvent(event);
        }
    }

    /** 1 when the enlarged crossing map is switched off (Apollo), else 0. */
    public static int getEnlargeMapSwitch() {
        IToggle t = Apollo.getToggle("hawaii_navi_enlarge_map_off");
        return t != null && t.allow() ? 1 : 0;
    }

    /** The A/B group of the dynamic route the driver chose. */
    public static void recordGroup(String group) {
        Omega.trackEvent("hawaii_dynamic_route_group", group);
    }

    public static void reportFullBrowseShow(int type) {
        Omega.trackEvent("hawaii_full_browse_show", String.valueOf(type));
    }
}
