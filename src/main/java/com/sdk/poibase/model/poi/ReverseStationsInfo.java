package com.sdk.poibase.model.poi;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.ArrayList;

/**
 * Boarding spots and stations around a point.
 */
public class ReverseStationsInfo extends HttpResultBase {
    public ArrayList<RpcPoi> result;
    public ArrayList<RpcPoi> recStartPoints;
    public ArrayList<RpcPoi> recDestination;
    public ArrayList<RpcPoi> grayStartPoints;
    public String specialPoiList;
    public RpcPoiBaseInfo base_info;
    public FenceInfo startFenceInfo;
    public StationInfo stationInfo;
    public int showStationInfo;
    public PickUpShiftBoxInfo depatureRecCardInfor;
    public String carPoolExtraMsg;
    public int cityId;
    public int countryId;
    public String countryCode;
    public String city;
    public String language;
    public GeoFence geoFence;
    public ArrayList<String> geofenceTags;
    public int recomRipple;
    public SpecialPoiGuidance specialPoiGuidance;
    public StationV2Info stationInfoV2;

    public ArrayList<RpcPoi> getResultPois() {
        return result;
    }

    public ArrayList<RpcPoi> getRecStartPois() {
        return recStartPoints;
    }

    public ArrayList<RpcPoi> getRecommendPois() {
        return recStartPoints;
    }

    /**
     * The start point: the first result.
     */
    public RpcPoi getStartPoi() {
        return result == null || result.isEmpty() ? null : result.get(0);
    }

    public RpcPoi getDeparturePoi() {
        RpcPoi start = getStartPoi();
        return start == null ? null : start.getDeparturePoi();
    }
}
