package com.sdk.poibase.model.poi;

import android.content.Context;

import com.sdk.poibase.PoiSelectParam;

import java.util.HashMap;

/**
 * Request of the POI server's poi endpoint: the boarding spots at a point.
 */
public class PoiInfoParam extends PoiSelectParam {
    public String acckey;
    public String extendParams;
    public boolean isPassenger;
    public boolean isFirstLaunch;
    public boolean isFence;
    public boolean isFilterRecom;
    public long departureTime;
    public String mapSdkType;
    public int filterRec;
    public String requsterType;
    public String wifiInfor;

    @Override
    public HashMap<String, Object> buildParams(Context ctx) {
        HashMap<String, Object> map = super.buildParams(ctx);
        map.put("from_lat", reverseLat);
        map.put("from_lng", reverseLng);
        map.put("user_loc_lat", userLat);
        map.put("user_loc_lng", userLng);
        map.put("acckey", acckey);
        map.put("datatype", isPassenger ? 1 : 0);
        map.put("is_first_launch", isFirstLaunch ? 1 : 0);
        map.put("is_fence", isFence ? 1 : 0);
        map.put("is_filter_recom", isFilterRecom ? 1 : 0);
        map.put("departure_time", departureTime);
        map.put("sdkmaptype", mapSdkType);
        map.put("filter_rec", filterRec);
        map.put("requester_type", requsterType);
        map.put("wifi_info", wifiInfor);
        map.put("request_src_type", requestSrcType);
        if (extendParams != null) {
            map.put("extend_param", extendParams);
        }
        return map;
    }
}
