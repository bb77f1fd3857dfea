package com.sdk.poibase;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Apollo switches of the POI SDK.
 */
public final class PoiBaseLibApolloUtil {

    private static final String MAP_LOG_TOGGLE = "map_poibase_log_toggle";

    private PoiBaseLibApolloUtil() {
    }

    public static boolean isMapLogEnabled() {
        return Apollo.getToggle(MAP_LOG_TOGGLE).allow();
    }
}
