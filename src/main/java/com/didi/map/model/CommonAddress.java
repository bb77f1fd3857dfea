/*
 * Carries a saved address whose fields map to JSON keys through Gson's SerializedName, and it is
 * Serializable. getBestAddress chooses the text to show by trying address, then addressDetail,
 * then displayName. The Address-based constructor fills fields from an Address and leaves every
 * field at its default when given null.
 */
package com.didi.map.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonAddress implements Serializable {
    /**
     * Defaults to 0, which also remains when built from a null Address.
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

    public CommonAddress() {

    }

    /**
     * TextUtils.isEmpty treats null and "" alike. For example, with address "" and addressDetail
     * "Gate 2" the result is "Gate 2". If both are empty, displayName is returned, even when it is
     * null.
     */
    public String getBestAddress() {
        if (!TextUtils.isEmpty(this.address)) {
            return this.address;
        } else if (!TextUtils.isEmpty(this.addressDetail)) {
            return this.addressDetail;
        } else {
            return this.getDisplayName();
        }
    }

    public String getDisplayName() {
        return this.displayName;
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

    /**
     * With null, cityId stays 0, coordinates 0.0 and strings null. The name field is never set
     * here.
     */
    public CommonAddress(Address address) {
        if (address != null) {
            this.cityId = address.cityId;
            this.cityName = address.cityName;
            this.displayName = address.getDisplayName();
            this.address = address.getAddress();
            // Both address fields get the same text, so for objects built here getBestAddress
            // returns that text when it is non-empty and otherwise displayName.
            this.addressDetail = address.getAddress();
            this.latitude = address.latitude;
            this.longitude = address.longitude;
            this.searchId = address.searchId;
            this.srcTag = address.srcTag;
            this.uid = address.uid;
        }
    }
}
