/*
 * Describes one serving cell as plain public fields: long identifiers and signal values, two
 * double coordinates, and a neighbour list that starts empty.
 */
package com.didi.loc.business.locatepoi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class cell_info_t implements Serializable {
    public long cellid_bsid;
    public long lac_nid;
    public long mcc;
    public long mnc_sid;
    public long rssi;
    public long type;
    public List<neigh_cell_t> neighcells = new ArrayList<>();
    public double lat_cdma;
    public double lon_cdma;
}
