package com.didi.map.model;

import java.io.Serializable;

/**
 * A place: its POI id, names, coordinates and the search and city data it came with.
 */
public class Address implements Serializable {
    public String uid;
    public String displayName;
    public String address;
    public String fullName;
    public double latitude;
    public double longitude;
    public String srcTag;
    public int isRecommendTag;
    public int cotype;
    public double weight;
    public int cityId;
    public String cityName;
    public String language;
    public String airportStr;
    public String searchId;
    public String category;
    public String categoryCode;
    public String rawtag;
    public int[] geofence;
    /**
     * 1 when the place can be used as given (e.g. a pick-up point that is open).
     */
    public int availableStatus;

    public String getAddress() {
        return address;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getAvailableStatus() {
        return availableStatus;
    }

    @Override
    public String toString() {
        return "Address{uid=" + uid + ", displayName=" + displayName + ", address=" + address
                + ", lat=" + latitude + ", lng=" + longitude + ", cityId=" + cityId + "}";
    }
}
