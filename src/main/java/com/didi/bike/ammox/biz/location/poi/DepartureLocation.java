/*
 * Plain holder of a user's position fix; fetchLocation copies only its user coordinates, accuracy
 * and provider into the reverse-geocode request.
 */
package com.didi.bike.ammox.biz.location.poi;

/**
 * 用户定位信息，用于逆地址解析请求
 */
public final class DepartureLocation {

    public double userLongitude;

    public double userLatitude;

    public float accuracy;

    public long timeMillis;

    public double altitude;

    public float verticalAccuracy;

    public float bearing;

    public int satelliteCount;

    public String provider;
}
