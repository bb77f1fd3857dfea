/*
 * String tags passed to setLanguage to record how the end point was chosen: none for the raw pin,
 * frontend for client-side matches, backend for flagged absorb points.
 */
package com.didi.map.destinationselector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DestinationRecommendAbsorb {
    public DestinationRecommendAbsorb() {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final String TYPE_NONE = "none";
    public static final String TYPE_FRONTEND = "frontend";
    public static final String TYPE_BACKEND = "backend";
    public static final String TYPE_RECCLICK = "recclick";
    public static final String TYPE_STATION = "station";
}
