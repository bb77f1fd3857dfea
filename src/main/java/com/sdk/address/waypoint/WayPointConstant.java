/*
 * Shared values for the way-point screen: a marker tag, a four-point limit, the start key, a
 * debug-log flag that is off, and three screen-state numbers.
 */
package com.sdk.address.waypoint;

public class WayPointConstant {
    public static final String MARKERS_TAG = "waypoint_markers_tag";
    //最大的点个数
    public static final int MAX_POINT_COUNT = 4;
    //起点的key
    public static final String START_KEY = "start";

    public static final boolean ENABLE_DEBUG_LOG = false;

    public static int STATE_CITY_LIST = 1;
    public static int STATE_CONTENT = 2;
    public static int STATE_CONFIRM = 3;
}
