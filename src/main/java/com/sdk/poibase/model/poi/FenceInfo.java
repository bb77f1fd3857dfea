package com.sdk.poibase.model.poi;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An area (station, airport, ...) with its outline and the POIs to board or alight at.
 */
public class FenceInfo implements Serializable {
    public String fenceId;
    public ArrayList<FenceLatLng> polygon;
    public FenceStyle fenceStyle;
    public String fenceBubbleDesc;
    public int drawFence;
    public int infenceAbsorb;
    public ArrayList<RpcPoi> resultPois;
    public ArrayList<RpcPoi> recEndPois;
    public String city;
    public int cityId;
    public int countryId;
    public int errno;

    public ArrayList<RpcPoi> getResultPois() {
        return resultPois;
    }

    public ArrayList<RpcPoi> getRecEndPois() {
        return recEndPois;
    }
}
