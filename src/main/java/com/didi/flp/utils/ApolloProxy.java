package com.didi.flp.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The fused location SDK's toggles, read through Apollo.
 */
public class ApolloProxy {
    private static final ApolloProxy INSTANCE = new ApolloProxy();

    private ApolloProxy() {
    }

    public static ApolloProxy getInstance() {
        return INSTANCE;
    }

    private static boolean allow(String name) {
        IToggle t = Apollo.getToggle(name);
        return t != null && t.allow();
    }

    private static long param(String name, String key, long def) {
        IToggle t = Apollo.getToggle(name);
        if (t == null || !t.allow() || t.getExperiment() == null) {
            return def;
        }
        Object v = t.getExperiment().getParam(key, def);
        return v instanceof Number ? ((Number) v).longValue() : def;
    }

    private static boolean flag(String name, String key, boolean def) {
        IToggle t = Apollo.getToggle(name);
        if (t == null || !t.allow()) {
            return def;
        }
        return param(name, key, def ? 1 : 0) == 1;
    }

    public boolean isUseBtAbsoluteLoc() {
        return allow("flpsdk_use_bluetooth_absolute_loc");
    }

    public boolean isUseBtLocInTunnel() {
        return flag("locsdk_start_bluetooth_transfer", "flp_use_loc_in_tunnel", true);
    }

    public boolean isUseBtLocExitingTunnel() {
        return flag("locsdk_start_bluetooth_transfer", "flp_use_loc_exiting_tunnel", true);
    }

    public boolean isUploadBtLocForStatistics() {
        return allow("flpsdk_upload_bluetooth_location_4_statistics");
    }

    public long getBtLocRelativeTimeMs() {
        return param("flpsdk_use_bt_loc_relative_time", "time_ms", 300L);
    }

    public boolean isVdrAssistEnabled() {
        return allow("flpsdk_vdr_assist");
    }

    public boolean isUseNewV2p() {
        return allow("flpsdk_use_new_v2p");
    }

    public boolean isVdrStrategyEnabled() {
        return allow("flpsdk_vdr_strategy");
    }

    public boolean isElevatedRoadDetectionEnabled() {
        return allow("vdrsdk_elevated_road_detaction");
    }

    /** The dead-reckoning engine's config for this device, "" for none. */
    public String getVdrConfig(String deviceInfo) {
        IToggle t = Apollo.getToggle("flpsdk_vdr_config");
        if (t == null || !t.allow() || t.getExperiment() == null) {
            return "";
        }
        return String.valueOf(t.getExperiment().getParam("config", ""));
    }

    /** collect, collect error, start period, collect all; null while the network location is off. */
    public long[] getNlpParams() {
        if (!allow("flpsdk_nlp_params")) {
            return null;
        }
        return new long[]{param("flpsdk_nlp_params", "collect", 20000L),
                param("flpsdk_nlp_params", "collect_error", 60000L),
                param("flpsdk_nlp_params", "start_period", 8000L),
                param("flpsdk_nlp_params", "collect_all", 0L)};
    }

    public long getSensorTraceInterval() {
        return param("flpsdk_sensor_trace", "interval", 0L);
    }

    /** count, speed, hdop, line angle, line count, angle; null while the filter is off. */
    public int[] getFilterGpsUsingBtLocParams() {
        String n = "flpsdk_filter_gps_using_bt_loc";
        if (!allow(n)) {
            return null;
        }
        return new int[]{(int) param(n, "count", 5), (int) param(n, "speed", 40), (int) param(n, "hdop", 3),
                (int) param(n, "line_angle", 30), (int) param(n, "line_count", 3), (int) param(n, "angle", 60)};
    }

    /** enabled, accuracy, distance. */
    public static long[] getTunnelGpsFilterParams() {
        String n = "flpsdk_tunnel_gps_filter";
        return new long[]{allow(n) ? 1 : 0, param(n, "accuracy", 30L), param(n, "distance", 100L)};
    }

    /** enabled, minimum satellites, minimum average signal. */
    public static long[] getNoSatellitesFilterParams() {
        String n = "flpsdk_no_satellites_filter";
        return new long[]{allow(n) ? 1 : 0, param(n, "satellites", 4L), param(n, "snr", 20L)};
    }
}
