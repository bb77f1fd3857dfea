package com.didichuxing.bigdata.dp.locsdk;

/**
 * One position the location server answers with.
 */
public class location_info_t {
    public double lon_gcj;
    public double lat_gcj;
    public int accuracy;
    public int confidence;
}
