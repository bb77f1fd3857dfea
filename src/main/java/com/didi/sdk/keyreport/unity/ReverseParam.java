package com.didi.sdk.keyreport.unity;

/**
 * What the reverse geocoding of a picked point sends.
 */
public class ReverseParam {
    public int productid;
    public double reverseLat;
    public double reverseLng;
    public double userLat;
    public double userLng;
    public String isPassenger = "1";
    public String mapType = "soso";
    public String mapSdkType = "soso";
    public boolean isHistory;
    public boolean isFilterRecom;
    public boolean isFence;
    public String phoneNum;
    public String passengerId;
    public String strategy;
    public String maplevel;
}
