package com.didi.map.core.base;

import com.didichuxing.omega.sdk.Omega;

/**
 * Passes engine events on to the app's event reporting.
 */
public class MapEventDispatcher {
    private static final MapEventDispatcher INSTANCE = new MapEventDispatcher();

    public static MapEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void reportEngineCrashInfo(String info) {
        Omega.trackEvent("hawaii_map_engine_crash", info);
    }
}
