/*
 * Gson-serializable address record whose JSON keys differ from the field names, as each
 * @SerializedName maps them. It can also be built from an Address by copying that object's city,
 * coordinates and search fields. getDisplayAddress picks the text to show by falling back from
 * address to addressDetail to displayName.
 */
package com.didi.bike.polaris.biz.widgets.map.departure;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonAddress implements Serializable {
    @SerializedName("area")
    public int cityId = 0;

    @SerializedName("cityname")
    public String cityName;

    @SerializedName("name")
    public String name;

    @SerializedName("to_name")
    public String displayName;

    @SerializedName("to_address")
    public String address;

    @SerializedName("addr")
    public String addressDetail;

    @SerializedName("lat")
    public double latitude;

    @SerializedName("lng")
    public double longitude;

    @SerializedName("uid")
    public String uid;

    @SerializedName("searchid")
    public String searchId;

    @SerializedName("srctag")
    public String srcTag;

    /**
     * Returns the first non-empty value among address and addressDetail, else displayName, which
     * may itself be null or empty; TextUtils.isEmpty treats null and "" alike.
     */
    public String getDisplayAddress() {
        if (!TextUtils.isEmpty(address)) {
            return address;
        }
        if (!TextUtils.isEmpty(addressDetail)) {
            return addressDetail;

        }
        return getDisplayName();
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return "CommonAddress{" +
                "cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", name='" + name + '\'' +
                ", displayName='" + displayName + '\'' +
                ", address='" + address + '\'' +
                ", addressDetail='" + addressDetail + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", uid=" + uid +
                ", searchid=" + searchId +
                ", srctag=" + srcTag +
                '}';
    }

    public CommonAddress() {}
    /**
     * A null Address leaves every field at its default: cityId 0, null strings and 0.0 for
     * latitude and longitude.
     */
    public CommonAddress(Address address) {
        if (address == null) return;
        this.cityId = address.cityId;
        this.cityName = address.cityName;
        this.displayName = address.q();
        // address and addressDetail both receive address.b(), so getDisplayAddress returns that
        // value whenever it is non-empty.
        this.address = address.b();
        this.addressDetail = address.b();
        this.latitude = address.latitude;
        this.longitude = address.longitude;
        this.searchId = address.searchId;
        this.srcTag = address.srcTag;
        this.uid = address.uid;
    }
}
