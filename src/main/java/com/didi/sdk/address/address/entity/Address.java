package com.didi.sdk.address.address.entity;

import android.text.TextUtils;

import com.didi.sdk.address.city.entity.City;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A place the address picker offers or the user chose.
 */
public class Address implements Serializable, Cloneable {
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
    public String distance;
    public int cotype;
    public int isHistory;
    public String tag;
    public String business_district;
    public ArrayList<Address> subPois;
    public int emptyViewType;
    public boolean isSuggestDeparture;
    public long curTimeMills;

    public Address() {
    }

    public Address(CommonAddress ca) {
        if (ca == null) {
            return;
        }
        this.cityId = ca.cityId;
        this.cityName = ca.cityName;
        this.name = ca.displayName;
        this.displayName = ca.displayName;
        this.fullName = ca.fullName;
        this.address = ca.address;
        this.latitude = ca.latitude;
        this.longitude = ca.longitude;
    }

    public boolean isHistory() {
        return isHistory == 1;
    }

    public boolean hasCfTag() {
        return !TextUtils.isEmpty(tag);
    }

    public boolean hasBusinessDistrict() {
        return !TextUtils.isEmpty(business_district);
    }

    public City getCity() {
        City city = new City();
        city.cityId = cityId;
        city.name = cityName;
        return city;
    }

    /**
     * True when this address is now in the city of the other one, whose position then stands for
     * it.
     */
    public boolean needCopyLocation(Address other) {
        return other != null && other.cityId == cityId;
    }

    @Override
    public Address clone() {
        try {
            return (Address) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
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
