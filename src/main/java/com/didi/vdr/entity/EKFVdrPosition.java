package com.didi.vdr.entity;

import androidx.annotation.Keep;

/**
 * Data class to contain ekf vdr position
 */

@Keep
public class EKFVdrPosition {
    @Keep public double mLon = 0; //lon
    @Keep public double mLat = 0; //lat
    @Keep public float mGpsAccuracy = -1;


    /**
     * This is the only constructor and it sets all three fields, so their defaults are never seen.
     */
    public EKFVdrPosition(double lon, double lat, float accuracy) {
        mLon = lon;
        mLat = lat;
        mGpsAccuracy = accuracy;
    }
}
