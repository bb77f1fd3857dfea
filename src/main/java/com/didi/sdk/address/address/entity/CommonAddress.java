package com.didi.sdk.address.address.entity;

import java.io.Serializable;

/**
 * An address the user keeps (home, work, ...).
 */
public class CommonAddress implements Serializable {
    public String name;
    public String displayName;
    public String fullName;
    public String address;
    public String addressDetail;
    public int cityId;
    public String cityName;
    public double latitude;
    public double longitude;

    public CommonAddress() {
    }

    public CommonAddress(Address address) {
        if (address == null) {
            return;
        }
        this.displayName = address.getDisplayName();
        this.fullName = address.fullName;
        this.address = address.getAddress();
        this.cityId = address.cityId;
        this.cityName = address.cityName;
        this.latitude = address.latitude;
        this.longitude = address.longitude;
    }
}
