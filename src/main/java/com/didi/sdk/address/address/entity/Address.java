package com.didi.sdk.address.address.entity;

import java.io.Serializable;

/**
 * A place the address picker offers or the user chose.
 */
public class Address implements Serializable {
    public String uid;
    public String name;
    public String displayName;
    public String address;
    public String fullName;
    public double latitude = Double.MIN_VALUE;
    public double longitude = Double.MIN_VALUE;
    public float accuracy = Float.MIN_VALUE;
    public String provider;
    public int cityId;
    public String cityName;
    public String srcTag;
    public String airportStr;
    public String language;
    public double distance;
    public int emptyViewType;
    public boolean isSuggestDeparture;
    public long curTimeMills;

    public Address() {
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLanguage() {
        return language;
    }
}
