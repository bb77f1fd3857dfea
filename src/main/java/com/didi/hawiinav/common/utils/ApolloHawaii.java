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
}
