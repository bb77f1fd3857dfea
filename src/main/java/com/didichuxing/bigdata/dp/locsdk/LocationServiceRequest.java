package com.didichuxing.bigdata.dp.locsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * What the location server locates from: the serving cell and the wifi access points seen.
 */
public class LocationServiceRequest {

    public static class CellInfo {
        public long mcc;
        public long mnc_sid;
        public long lac_nid;
        public long cellid_bsid;
        public List<Long> neighcells = new ArrayList<Long>();
    }

    public static class WifiInfo {
        public String mac;
        public int level;
    }

    public static class GpsInfo {
        public double lon;
        public double lat;
        public float accuracy;
        public long timestamp;
    }

    /** A ValidFlagEnum ordinal: what the request locates from (cell, wifi or both). */
    public int valid_flag;
    public GpsInfo gps;
    public CellInfo cell = new CellInfo();
    public List<WifiInfo> wifis = new ArrayList<WifiInfo>();
    public long timestamp;
}
