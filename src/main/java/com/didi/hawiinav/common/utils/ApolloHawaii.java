package com.didi.hawiinav.common.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * Navigation SDK switches read from Apollo toggles; a toggle that is off keeps the default.
 */
public class ApolloHawaii {

    private static IToggle toggle(String name) {
        return Apollo.getToggle(name);
    }

    private static <T> T param(String toggle, String name, T defaultValue) {
        IToggle t = toggle(toggle);
        if (t == null || !t.allow() || t.getExperiment() == null) {
            return defaultValue;
        }
        return t.getExperiment().getParam(name, defaultValue);
    }

    public static boolean useNewCameraDisplayStyle() {
        IToggle t = toggle("hawaii_navi_camera_display_style");
        return t != null && t.allow();
    }

    /** Largest GPS accuracy (meters) that still counts as a good fix. */
    public static int getGpsAccuracyThreshold(int defaultValue) {
        return param("hawaii_navi_gps_accuracy", "threshold", defaultValue);
    }

    private static boolean on(String name) {
        IToggle t = toggle("hawaii_navi_" + name);
        return t != null && t.allow();
    }

    public static boolean isBestViewDebugEnabled() {
        return on("best_view_debug");
    }

    public static boolean isBusFishboneEnabled() {
        return on("bus_fishbone");
    }

    public static boolean isCameraDisplayEnabled() {
        return on("camera_display");
    }

    public static boolean isCameraDisplayOpen() {
        return on("camera_display");
    }

    public static boolean isCarMarkerAnimEnabled() {
        return on("car_marker_anim");
    }

    public static boolean isCircleOptionEnabled() {
        return on("circle_option");
    }

    public static boolean isDisplayTraceEnabled() {
        return on("display_trace");
    }

    public static boolean isDynamicRouteEnabled() {
        return on("dynamic_route");
    }

    public static boolean isDynamicRouteRefreshEnabled() {
        return on("dynamic_route_refresh");
    }

    public static boolean isFishboneEnabled() {
        return on("fishbone");
    }

    public static boolean isFishboneOpen() {
        return on("fishbone");
    }

    public static boolean isTravelFishboneOpen() {
        return on("travel_fishbone");
    }

    public static boolean isFromSavedEnabled() {
        return on("saved_route");
    }

    public static boolean isSavedRouteEnabled() {
        return on("saved_route");
    }

    public static boolean isGpsStatusCheckEnabled() {
        return on("gps_status_check");
    }

    public static boolean isGpsTrackEnabled() {
        return on("gps_track");
    }

    public static boolean isInternalGpsEnabled() {
        return on("internal_gps");
    }

    public static boolean isLastLocationEnabled() {
        return on("last_location");
    }

    public static boolean isUseLastLocation() {
        return on("last_location");
    }

    public static boolean isLocationCompensateEnabled() {
        return on("location_compensate");
    }

    public static boolean isMultiRouteEnabled() {
        return on("multi_route");
    }

    public static boolean isMultiRouteOpen() {
        return on("multi_route");
    }

    public static boolean isMultiRouteLogEnabled() {
        return on("multi_route_log");
    }

    public static boolean isNetStateReceiverEnabled() {
        return on("net_state_receiver");
    }

    public static boolean isRecordRouteDataEnabled() {
        return on("route_data_log");
    }

    public static boolean isRouteDataLogEnabled() {
        return on("route_data_log");
    }

    public static boolean isRouteLogOpen() {
        return on("route_data_log");
    }

    public static boolean isRetryDisabled() {
        return on("route_retry_disabled");
    }

    public static boolean isRouteRetryDisabled() {
        return on("route_retry_disabled");
    }

    public static boolean isSearchOffRouteEnabled() {
        return on("search_off_route");
    }

    public static boolean isSkipSegmentCheck() {
        return on("skip_segment_check");
    }

    public static boolean isTrafficEventEnabled() {
        return on("traffic_event");
    }

    public static boolean isTrafficEventOpen() {
        return on("traffic_event");
    }

    public static boolean isTrafficIconEnabled() {
        return on("traffic_icon");
    }

    public static boolean isTrafficReportRouteEnabled() {
        return on("traffic_report_route");
    }

    public static boolean isTrafficRestrictionToastEnabled() {
        return on("traffic_restriction_toast");
    }

    public static boolean isUseTestUrl() {
        return on("use_test_url");
    }

    public static boolean isVoiceLogEnabled() {
        return on("voice_log");
    }

    public static boolean isWayoutRetryDisabled() {
        return on("wayout_retry_disabled");
    }

    public static boolean isWayoutTimeoutEnabled() {
        return on("wayout_timeout");
    }

    public static boolean keepLocatorLightOnYaw() {
        return on("locator_light_on_yaw");
    }

    public static boolean useNewCameraOverlay() {
        return on("new_camera_overlay");
    }

    public static long getArriveCallbackDelay() {
        return param("hawaii_navi_arrive_delay", "delay", 2000L);
    }

    public static long getArriveDelayTime() {
        return param("hawaii_navi_arrive_delay", "delay", 2000L);
    }

    public static float getConfidenceLower() {
        return param("hawaii_navi_confidence", "lower", 0.3f);
    }

    public static float getConfidenceUpper() {
        return param("hawaii_navi_confidence", "upper", 0.7f);
    }

    public static int getDiaUpgrade() {
        return param("hawaii_navi_dia_upgrade", "value", 0);
    }

    public static String getEngineParam() {
        return param("hawaii_navi_engine_param", "value", "");
    }

    public static int getFishbone() {
        return param("hawaii_navi_fishbone", "value", 0);
    }

    public static int getFishboneValue() {
        return param("hawaii_navi_fishbone", "value", 0);
    }

    public static int getGpsCacheLimit() {
        return param("hawaii_navi_gps_cache", "limit", 50);
    }

    public static int getGpsCompareMode() {
        return param("hawaii_navi_gps_compare", "mode", 0);
    }

    public static long getGpsDelayThreshold() {
        return param("hawaii_navi_gps_delay", "threshold", 3000L);
    }

    public static int getGpsSource() {
        return param("hawaii_navi_gps_source", "type", 0);
    }

    public static int getGpsSourceType() {
        return param("hawaii_navi_gps_source", "type", 0);
    }

    public static int getGpsTrackDelaySeconds() {
        return param("hawaii_navi_gps_track", "delay", 10);
    }

    public static long getLastLocationTimeout() {
        return param("hawaii_navi_last_location", "timeout", 30000L);
    }

    public static int getLocationSourceMode() {
        return param("hawaii_navi_location_source", "mode", 0);
    }

    public static int getRejectAvoidJamTimes() {
        return param("hawaii_navi_avoid_jam", "reject_times", 3);
    }

    public static int getRouteAbTestMode() {
        return param("hawaii_navi_route_ab_test", "mode", 0);
    }

    public static float getSpeedLowerLimit() {
        return param("hawaii_navi_speed_limit", "lower", 0f);
    }

    public static float getSpeedUpperLimit() {
        return param("hawaii_navi_speed_limit", "upper", 120f);
    }

    public static long getWayOutTimeout() {
        return param("hawaii_navi_wayout_timeout", "timeout", 10000L);
    }

    public static int getWayoutTimeoutSeconds() {
        return param("hawaii_navi_wayout_timeout", "seconds", 10);
    }

    public static int getWayoutMaxRetryCount() {
        return param("hawaii_navi_wayout_timeout", "max_retry", 3);
    }

    public static int getWayoutRetryCount() {
        return param("hawaii_navi_wayout_timeout", "retry", 3);
    }

    public static boolean isAltitudeEnabled() {
        return on("route_altitude");
    }

    public static boolean isSpeedEnabled() {
        return on("route_speed");
    }

    public static boolean isCourseEnabled() {
        return on("route_course");
    }

    public static int getSmoothLevel() {
        return param("hawaii_navi_route_smooth", "level", 0);
    }

    /** Route requests are held back while the route service is blocked. */
    public static boolean isBlocked() {
        return on("route_blocked");
    }

    public static int getRerouteDelaySeconds() {
        return param("hawaii_navi_reroute", "delay", 3);
    }

    public static boolean isTrafficPushEnabled() {
        return on("traffic_push");
    }
}
