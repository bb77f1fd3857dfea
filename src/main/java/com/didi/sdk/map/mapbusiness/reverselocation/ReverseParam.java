package com.didi.sdk.map.mapbusiness.reverselocation;

/**
 * The point to name and the user's own position and identity.
 */
public class ReverseParam {
    public int productid;
    public String deviceId;
    public String mapType;
    public String mapSdkType;
    public String maplevel;
    public double reverseLat;
    public double reverseLng;
    public double userLat;
    public double userLng;
    public float accuracy;
    public String provider;
    public int isPassenger = 1;
    public boolean isHistory;
    public boolean isFilterRecom;
    public boolean isFence;
    public String phoneNum;
    public String passengerId;
    public int strategy;
}
