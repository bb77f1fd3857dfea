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
}
