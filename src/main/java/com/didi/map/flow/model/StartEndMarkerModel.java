package com.didi.map.flow.model;

import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.ArrayList;

/**
 * The start and end places with their marker icons, and the way points between them.
 */
public class StartEndMarkerModel {
    public RpcPoiBaseInfo startPoi;
    public int startIcon;
    public RpcPoiBaseInfo endPoi;
    public int endIcon;
    public ArrayList<WayPointDataPair> wayPoints;

    public StartEndMarkerModel() {
    }

    public StartEndMarkerModel(RpcPoiBaseInfo startPoi, int startIcon, RpcPoiBaseInfo endPoi, int endIcon) {
        this.startPoi = startPoi;
        this.startIcon = startIcon;
        this.endPoi = endPoi;
        this.endIcon = endIcon;
    }
}
