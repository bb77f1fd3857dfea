/*
 * Holds one location fix as plain public fields: coordinates, accuracy values, source type,
 * address text, floor and building data. A new object built from another through the copy
 * constructor gets every field from it except speed, which stays 0.0, while setLatLng changes only
 * latitude and longitude.
 */
package com.didi.map.location;

import com.didi.map.outer.model.LatLng;

public class LocationResult {

    /**
     * Values for source; the default source is TYPE_GPS, and no constant for 1 is defined here.
     */
    public final static int UNKNOWN_TYPE = -1;

    public final static int TYPE_GPS = 0;

    public final static int TYPE_NETWORK = 2;

    /**
     * Starts at -1 and stays there until set.
     */
    public int errorCode = -1;

    public double latitude = 0.0;

    public double longitude = 0.0;

    public double altitude = 0.0;

    /**
     * 精度
     */
    public double accuracy = 0.0;

    @Deprecated
    public double speed = 0.0;

    public double bearing = 0.0;

    public double radius = 0.0;

    public int source = TYPE_GPS;

    public String address = null;

    public String cityName = null;

    public String street = null;

    /**
     * Left at 0 by the no-argument constructor.
     */
    public long timestamp;

    /**
     * 航向精度
     */
    public float bearingAccuracy = -1f;

    /**
     * 速度精度
     */
    public float speedAccuracy = -1f;

    /**
     * 楼层数据
     */
    public int floor = -1;

    /**
     * 建筑物 id
     */
    public int buildingId = -1;
    /** Fix quality as the location SDK reports it, passed on to the guidance engine. */
    public int flag;
    public int quality;
    public int level;
    public String extra;

    public LocationResult() {

    }

    /**
     * rt must be non-null, since copyFrom reads its fields directly.
     */
    public LocationResult(LocationResult rt) {
        copyFrom(rt);
    }

    /**
     * latLng must be non-null; altitude, accuracy and every other field keep their values.
     */
    public void setLatLng(LatLng latLng) {
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
    }

    /*
     *
     * 拷贝数据（不含 speed）
     */
    public void copyFrom(LocationResult rt) {
        // Strings are shared by reference, not duplicated, and this object's own speed is left as
        // it was.
        this.errorCode = rt.errorCode;
        this.latitude = rt.latitude;
        this.longitude = rt.longitude;
        this.altitude = rt.altitude;
        this.accuracy = rt.accuracy;
        this.bearing = rt.bearing;
        this.source = rt.source;
        this.cityName = rt.cityName;
        this.address = rt.address;
        this.street = rt.street;
        this.radius = rt.radius;
        this.timestamp = rt.timestamp;
        this.floor = rt.floor;
        this.speedAccuracy = rt.speedAccuracy;
        this.bearingAccuracy = rt.bearingAccuracy;
        this.buildingId = rt.buildingId;
        this.flag = rt.flag;
        this.quality = rt.quality;
        this.level = rt.level;
        this.extra = rt.extra;
    }
}
