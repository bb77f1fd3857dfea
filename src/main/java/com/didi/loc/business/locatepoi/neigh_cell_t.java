/*
 * One neighbouring cell held as three longs: cid, lac and rssi.
 */
package com.didi.loc.business.locatepoi;

import java.io.Serializable;

public class neigh_cell_t implements Serializable {
    public long cid;
    public long lac;
    public long rssi;
}
