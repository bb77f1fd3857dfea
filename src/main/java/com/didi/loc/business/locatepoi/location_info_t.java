/*
 * One located point: a long accuracy, two double coordinates and a confidence.
 */
package com.didi.loc.business.locatepoi;

import java.io.Serializable;

public class location_info_t implements Serializable {
    public long accuracy;
    public double lat_gcj;
    public double lon_gcj;
    public double confidence;
}
