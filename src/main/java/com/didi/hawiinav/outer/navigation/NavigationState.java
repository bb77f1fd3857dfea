/*
 * Holds navigation state for the whole process in static fields. Setters store the tag, name,
 * mode, status, enabled flag, last GPS fix and centre point, and getters read them back. Because
 * everything is static, every caller shares one copy, and values persist until overwritten; status
 * alone is reset, to -1, by resetStatus. setNavigationName, setGpsDescriptor and setCenterPoint
 * write into fields inherited from NavigationGlobal, so those values live in the superclass state.
 */
package com.didi.hawiinav.outer.navigation;

import android.os.Build;

import com.didi.map.core.point.GeoPoint;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;

public class NavigationState extends NavigationGlobal {

    public static GeoPoint currentLocation = new GeoPoint();

    public static int stateA = 0;
    public static int stateB = 0;
    public static int stateC = 0;

    private static String cachedDeviceId = null;
    private static String osTag = null;
    private static int naviMode = 0;
    /**
     * -1 is both the starting value and the value resetStatus restores.
     */
    private static int status = -1;
    private static boolean enabled = false;
    public static long startTime2 = 0;
    public static long lastUpdateTime2 = 0;
    public static long elapsedTime2 = 0;
    public static long lastBindTime = 0;
    public static GeoPoint lastBindPoint;
    public static int lastBindCoorStart = 0;
    public static float lastBindAngle = 0;
    public static int yawType = 0;
    public static int offRouteReason = 0;
    public static int pendingState = 0;
    public static final int REROUTE_SEARCH_TYPE = 2;
    /** Times in a row the old route was kept over a proposed one. */
    public static int oldRouteTimes = 0;
    public static String tag = "";

    public static void setTag(String tag) {
        NavigationState.tag = tag;
    }

    public static void setNavigationName(String name) {
        // Stores into extraInfo, which is inherited from NavigationGlobal, not into tag.
        extraInfo = name;
    }

    public static void setEnabled(boolean mEnabled) {
        enabled = mEnabled;
    }

    public static void setNaviMode(int mode) {
        naviMode = mode;
    }

    public static void setStatus(int mstatus) {
        status = mstatus;
    }

    public static void setGpsDescriptor(NavigationGpsDescriptor gpsDes) {
        NavigationState.lastGps = gpsDes;
    }

    public static void setCenterPoint(GeoPoint geoPoint) {
        NavigationState.currentPoint = geoPoint;
    }


    public static String getTag() {
        return tag;
    }

    public static String getOsTag() {
        // Built lazily on the first call as "A" followed by Build.VERSION.RELEASE, and cached from
        // then on. Two threads racing on the first call may each build it, but they produce the
        // same string.
        if (osTag == null) {
            osTag = "A" + Build.VERSION.RELEASE;
        }

        return osTag;
    }

    public static int getNaviMode() {
        return naviMode;
    }

    public static int getStatus() {
        return status;
    }

    public static void resetStatus() {
        status = -1;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
