package com.didi.flp.data_structure;

/**
 * The shortest distance from a point to a link, with the segment and the projection it lies on.
 */
public class WifiMinDistWrapper {
    public float distance = Float.MAX_VALUE;
    public double projLon;
    public double projLat;
    public LinkGeoPointGcj segStart;
    public LinkGeoPointGcj segEnd;
}
