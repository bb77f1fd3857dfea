/*
 * String values for the absorb kinds. The loading task passes the same literals ("frontend",
 * "backend", "none") to the location store as confirm tags.
 */
package com.didi.map.poiconfirm;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 吸附类型
 */
public class RecommendAbsorb {

    public static final String ABSORB_STATION = "station";
    public static final String ABSORB_RECCLICK = "recclick";
    public static final String ABSORB_NONE = "none";
    public static final String ABSORB_BACKEND = "backend";
    public static final String ABSORB_FRONTEND = "frontend";

    /**
     * Source-retention marker for these values; its body is empty, so it adds no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }
}
