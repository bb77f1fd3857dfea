/*
 * Holds an integer longitude/latitude pair with an index, plus a flag and a tunnel speed limit
 * that are set afterwards through setters.
 */
package com.didi.vdr.entity;

import androidx.annotation.Keep;

@Keep
public class GeoPoint {
    @Keep
    public int mLon = 0;
    @Keep
    public int mLat = 0;
    @Keep
    public long mIndex = -1;
    @Keep
    public short mFlag = 0;
    @Keep
    public long mTunnelLimitSpeed = 0;

    public GeoPoint(int lon, int lat, long index) {
        mLon = lon;
        mLat = lat;
        mIndex = index;
    }

    public void setFlag(short flag) {
        mFlag = flag;
    }

    public void setTunnelLimitSpeed(long limitSpeed) {
        mTunnelLimitSpeed = limitSpeed;
    }

    public String toString() {
        // With the defaults, GeoPoint(1, 2, 3) prints as "1,2,3,0,0".
        String result = String.format("%d,%d,%d,%d,%d", mLon, mLat, mIndex, mFlag, mTunnelLimitSpeed);
        return result;
    }
}
