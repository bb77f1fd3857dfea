package com.didi.flp.data_structure;

import com.didi.flp.v2.entity.InternalLocation;

/**
 * A sampled GPS point in the quality window (timestamp in seconds) with its map features.
 */
public class LocationWithQuality {
    public long timestamp;
    public double lon;
    public double lat;
    public float speed;
    public float bearing;
    /** The GPS heading, 361 for none. */
    public float heading = 361;
    public int navState;
    public float navBearing = -1;
    public float linkDistance = -1;
    public float medianLinkDistance = -1;
    public float routeDistance = -1;
    public double projLon;
    public double projLat;
    public LinkGeoPointGcj routeSegStart;
    public LinkGeoPointGcj routeSegEnd;
    public int quality = -1;

    public LocationWithQuality(InternalLocation location) {
        timestamp = location.getTimestamp() / 1000;
        lon = location.getLongitude();
        lat = location.getLatitude();
        speed = location.getSpeed();
        bearing = location.getBearing();
        heading = bearing >= 0 ? bearing : 361;
    }
}
