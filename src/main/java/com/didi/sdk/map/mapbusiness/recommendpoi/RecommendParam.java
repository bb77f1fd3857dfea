package com.didi.sdk.map.mapbusiness.recommendpoi;

/**
 * Where the user is and who asks for a boarding point.
 */
public class RecommendParam {
    public int productid;
    public String deviceId;
    public String mapType;
    public double userLat;
    public double userLng;
    public float accuracy;
    public String provider;
    public String phoneNum;
    public String passengerId;
}
