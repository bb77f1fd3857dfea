package com.didi.sdk.keyreport.ui;

import java.io.Serializable;

/**
 * The place of a report: its coordinates (as text), address and poi, and who reports it.
 */
public class MapParameter implements Serializable {
    public String longitude;
    public String latitude;
    public String address;
    public String addressAmend;
    public String poiid;
    public String bussinessId;
    public String userType;
    public boolean isFromSug;

    public MapParameter(String bussinessId, String userType) {
        this.bussinessId = bussinessId;
        this.userType = userType;
    }

    public MapParameter(String longitude, String latitude, String address, String bussinessId, String userType) {
        this(bussinessId, userType);
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
    }
}
