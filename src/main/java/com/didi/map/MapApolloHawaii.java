package com.didi.map;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The map's Apollo switches read by navigation.
 */
public class MapApolloHawaii {

    private static boolean on(String name) {
        IToggle t = Apollo.getToggle(name);
        return t != null && t.allow();
    }

    /** Whether route plans ask the server for fishbone road names. */
    public static boolean isOpenFbRoadName() {
        return on("hawaii_fb_roadname");
    }

    public static boolean canShowRouteBubbles() {
        return on("hawaii_route_bubbles");
    }

    /** Version of the 3D base map data (part of the data directory's name). */
    public static int getSupport3DBaseMapVersion() {
        IToggle t = Apollo.getToggle("hawaii_3d_basemap");
        if (t == null || !t.allow() || t.getExperiment() == null) {
            return 0;
        }
        return t.getExperiment().getParam("version", 0);
    }
}
