package com.didi.map.destinationselector.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * Apollo switches of the destination pin.
 */
public final class DestinationPinApollo {
    private static final String PIN_TOGGLE = "map_destination_pin_toggle";
    private static final String ABSORB_TOGGLE = "map_destination_absorb_by_server";
    private static final String VIEW_LEVEL_TOGGLE = "map_firstpage_android_viewlevel_toplimit";
    private static final String PARAM_MIN_LEVEL = "min_level";
    private static final float DEFAULT_MIN_LEVEL = 14;

    private DestinationPinApollo() {
    }

    public static boolean isApolloEnabled() {
        return Apollo.getToggle(PIN_TOGGLE).allow();
    }

    /**
     * Whether the server decides which point the pin snaps to.
     */
    public static boolean isAbsorbByServer() {
        return Apollo.getToggle(ABSORB_TOGGLE).allow();
    }

    /**
     * The lowest zoom the pin page lets the map fit to: min_level of the view-level experiment,
     * 14 without it.
     */
    public static float getBasicMapMinZoom() {
        IToggle t = Apollo.getToggle(VIEW_LEVEL_TOGGLE);
        if (t.allow()) {
            return t.getExperiment().getParam(PARAM_MIN_LEVEL, DEFAULT_MIN_LEVEL);
        }
        return DEFAULT_MIN_LEVEL;
    }
}
