package com.sdk.poibase.model.poi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A station (airport, railway station) and its areas.
 */
public class StationInfo implements Serializable {
    public String name;
    public int showStationInfo;
    public ArrayList<StationFencePoi> functionAreas;
}
