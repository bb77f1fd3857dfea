package com.didi.map.constant;

import com.didi.map.outer.map.DidiMap;

public class MapParamConstant {
    /** Whether the map takes its engine parameters from the map config; some host apps turn it off. */
    public static boolean mapParamEnabled = true;

    public static void setMapParamEnabled(boolean enabled) {
        mapParamEnabled = enabled;
    }

    /** Whether the navigation parameters are on the map, and whether in their night form. */
    public static boolean navParamsApplied;
    public static boolean darkMode;

    public static void applyNavParams(DidiMap map, boolean night) {
        if (!mapParamEnabled || map == null) {
            return;
        }
        navParamsApplied = true;
        applyDarkMode(map, night);
    }

    public static void applyDarkMode(DidiMap map, boolean night) {
        if (mapParamEnabled && map != null) {
            darkMode = night;
        }
    }

    public static void resetNavParams(DidiMap map) {
        navParamsApplied = false;
        darkMode = false;
    }

    /** Whether the app runs as the driver edition (driver map config files); false for passengers. */
    public static boolean isDriver = false;
}
