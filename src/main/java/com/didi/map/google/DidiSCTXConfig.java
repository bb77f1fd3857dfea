package com.didi.map.google;

/**
 * Switches of the Google-map same-route SDK.
 */
public class DidiSCTXConfig {
    /**
     * Whether the passenger map zooms to the driver's route.
     */
    public static boolean zoomToRouteEnabled = true;
    /**
     * The driver camera follows every this many location updates.
     */
    public static int cameraUpdateInterval = 5;
    /**
     * Passenger requests use protocol version 3 (no track points).
     */
    public static boolean useVersion3 = false;
}
