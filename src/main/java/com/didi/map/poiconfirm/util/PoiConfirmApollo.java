/*
 * Reads the minimum view level from an Apollo toggle, using 14 when the toggle is not allowed and
 * passing 14 as the parameter's default; isEnabled always returns true.
 */
package com.didi.map.poiconfirm.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class PoiConfirmApollo {
    private static final String VIEW_LEVEL_TOGGLE = "map_firstpage_android_viewlevel_toplimit";
    private static final String PARAM_MIN_LEVEL = "min_level";
    private static final float DEFAULT_MIN_LEVEL = 14;

    public static boolean isEnabled() {
        return true;
    }

    public static float getMinLevel() {
        IToggle t = Apollo.getToggle(VIEW_LEVEL_TOGGLE);
        if (t.allow()) {
            return t.getExperiment().getParam(PARAM_MIN_LEVEL, DEFAULT_MIN_LEVEL);
        }
        return DEFAULT_MIN_LEVEL;
    }
}
