package com.didi.bike.ammox.biz.location;

/**
 * The place (poi) at a position: its name, city and area.
 */
public class POIInfo {
    public String name;
    public String area = "";
    public int cityId = -1;
    public LocationInfo latLng = new LocationInfo();
    public LocationInfo location = latLng;
}
