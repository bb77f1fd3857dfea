package com.didi.sdk.map.mappoiselect.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The departure pin's feature switches, read from Apollo. An unknown toggle is off.
 */
public final class DepartureApollo {
    private static final float DEFAULT_ZOOM = 18f;

    private DepartureApollo() {
    }

    private static boolean allow(String name) {
        return Apollo.getToggle(name).allow();
    }

    public static float getDefaultZoom() {
        IToggle toggle = Apollo.getToggle("map_departure_default_zoom");
        if (!toggle.allow()) {
            return DEFAULT_ZOOM;
        }
        return toggle.getExperiment().getParam("zoom", DEFAULT_ZOOM);
    }

    public static boolean isAlwaysRequestPoi() {
        return allow("map_departure_always_request_poi");
    }

    public static boolean isFirstLoadEnabled() {
        return allow("map_departure_first_load");
    }

    public static boolean isHighlightAllEnabled() {
        return allow("map_departure_highlight_all");
    }

    public static boolean isKeepReverseResult() {
        return allow("map_departure_keep_reverse_result");
    }

    public static boolean isLastPoiReuseDisabled() {
        return allow("map_departure_disable_last_poi");
    }

    public static boolean isMarkerTextSplitEnabled() {
        return allow("map_departure_marker_text_split");
    }

    public static boolean isSensingEnabled() {
        return allow("map_departure_sensing");
    }

    public static boolean isServerAbsorbEnabled() {
        return allow("map_departure_server_absorb");
    }

    public static boolean shouldDisableMarkerOption() {
        return allow("map_departure_disable_marker_option");
    }
}
