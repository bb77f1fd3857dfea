package com.didi.flp.data_structure;

/**
 * A network location in the GPS quality window (timestamp in seconds), with its match to the planned route.
 */
public class QualityNL {
    public long timestamp;
    public double lon;
    public double lat;
    public float accuracy;
    public float routeDistance = -1;
    public double projLon;
    public double projLat;
    public LinkGeoPointGcj routeSegStart;
    public LinkGeoPointGcj routeSegEnd;

    public QualityNL(NetLocation nl) {
        timestamp = nl.getTimeStamp() / 1000;
        lon = nl.getLon();
        lat = nl.getLat();
        accuracy = nl.getAccuracy();
    }
}
