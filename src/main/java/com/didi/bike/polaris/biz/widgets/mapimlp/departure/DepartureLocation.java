/*
 * Plain mutable holder for one location fix: coordinates plus confidence, time, altitude,
 * accuracy, provider, bearing and fence.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.departure;

public final class DepartureLocation {
    /**
     * 经度
     */
    public double longitude;
    /**
     * 纬度
     */
    public double latitude;

    public float confidence;

    public long time;

    public double altitude;

    public float accuracy;

    public String provider;

    public float bearing;

    public int fence;

}
