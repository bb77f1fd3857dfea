package com.sdk.poibase.model.dropoff;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.GeoFence;

import java.util.ArrayList;

/**
 * Spots to alight at around a destination.
 */
public class DropOffPointInfo extends HttpResultBase {
    public ArrayList<RpcPoi> result;
    public ArrayList<RpcPoi> recEndPoints;
    public FenceInfo dropOffFenceInfoArray;
    public GeoFence geoFence;
    public ArrayList<String> geofenceTags;
    public int globalRecommendAbsorb;
    public String city;
    public int cityId;
    public String countryCode;
    public int countryId;
    public String language;
}
