/*
 * Constants for the open-screen spot; isOpenScreenSpot matches only the exact id string and
 * returns false for null.
 */
package com.didi.bike.cms.util;

public class SpotIdUtils {
    public static final String OPEN_SCREEN_PLR_ID = "plr-open-screen";
    private static final String OPEN_SCREEN_SPOT_ID = "polaris-client-home-openscreen";
    private SpotIdUtils() {
    }
    public static boolean isOpenScreenSpot(String spotId) {
        return OPEN_SCREEN_SPOT_ID.equals(spotId);
    }
}
