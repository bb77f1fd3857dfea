/*
 * Flat address record with a single coordinate pair and three text fields, convertible to and from
 * Address. getBestAddress picks the most specific non-empty text, and the constructor from Address
 * fills the fields from that Address's resolved getters.
 */
package com.didi.bike.ammox.biz.location.poi;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonAddress implements Serializable {
    /**
     * Defaults to 0, whereas Address defaults to -1, so a CommonAddress built from null keeps 0.
     */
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

    public CommonAddress () {}

    /**
     * Returns address if non-empty, else addressDetail if non-empty, else displayName; e.g.
     * address "" with addressDetail "Gate 2" gives "Gate 2". The result can still be null when
     * displayName is null.
     */
    public String getBestAddress() {
        return !TextUtils.isEmpty(address) ? address
                : !TextUtils.isEmpty(addressDetail) ? addressDetail
                : getDisplayName();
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

    public CommonAddress(Address address) {
        if (address != null) {
            this.cityId = address.cityId;
            this.cityName = address.cityName;
            this.displayName = address.getDisplayName();
            // Both address and addressDetail get the same resolved value, which has already fallen
            // back to addressGaoDe when the primary is empty.
            this.address = address.getAddress();
            this.addressDetail = address.getAddress();
            // Copies the raw fields rather than calling getLatitude and getLongitude, so an
            // Address holding only GaoDe coordinates passes Double.MIN_VALUE through.
            this.latitude = address.latitude;
            this.longitude = address.longitude;
            this.searchId = address.searchId;
            this.srcTag = address.srcTag;
            this.uid = address.uid;
        }
    }
}
