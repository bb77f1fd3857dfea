package com.sdk.poibase.model.endpoint;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.StationInfo;

import java.util.ArrayList;

/**
 * Alighting spots for a destination.
 */
public class EndPointInfo extends HttpResultBase {
    public ArrayList<RpcPoi> result;
    public ArrayList<RpcPoi> recEndPoints;
    public ArrayList<RpcPoi> recDestination;
    public FenceInfo endFenceInfo;
    public StationInfo stationInfo;
    public int showStationInfo;
    public int cityId;
    public String city;
    public int countryId;
    public String language;

    public ArrayList<RpcPoi> getResultPois() {
        return result;
    }

    public ArrayList<RpcPoi> getRecPois() {
        return recEndPoints;
    }

    public ArrayList<RpcPoi> getRecPoiList() {
        return recEndPoints;
    }

    /**
     * The destination itself: the first result, else the first recommendation.
     */
    public RpcPoi getEndPoi() {
        if (result != null && !result.isEmpty()) {
            return result.get(0);
        }
        return getDefaultPoi();
    }

    public RpcPoi getDefaultPoi() {
        if (recEndPoints != null && !recEndPoints.isEmpty()) {
            return recEndPoints.get(0);
        }
        return null;
    }
}
