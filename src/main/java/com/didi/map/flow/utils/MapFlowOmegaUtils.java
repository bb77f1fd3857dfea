package com.didi.map.flow.utils;

import com.didi.map.flow.scene.mainpage.MainPageSceneParam;
import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;

/**
 * Omega events of the map flow.
 */
public final class MapFlowOmegaUtils {

    private MapFlowOmegaUtils() {
    }

    private static HashMap<String, Object> poi(String step, String searchId, RpcPoiBaseInfo info) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("step", step);
        params.put("search_id", searchId);
        if (info != null) {
            params.put("poi_id", info.poi_id);
            params.put("displayname", info.displayname);
            params.put("lat", info.lat);
            params.put("lng", info.lng);
        }
        return params;
    }

    private static HashMap<String, Object> scene(MainPageSceneParam param) {
        HashMap<String, Object> params = new HashMap<>();
        if (param != null && param.bizIdGetter != null) {
            params.put("biz_id", param.bizIdGetter.getBizId());
        }
        return params;
    }

    public static void trackDeparturePoi(String step, String searchId, RpcPoiBaseInfo info) {
        Omega.trackEvent("map_flow_departure_poi", "", poi(step, searchId, info));
    }

    public static void trackPinResult(String step, String searchId, RpcPoiBaseInfo info) {
        Omega.trackEvent("map_flow_pin_result", "", poi(step, searchId, info));
    }

    public static void trackResetToLocation(MainPageSceneParam param) {
        Omega.trackEvent("map_flow_reset_to_location", "", scene(param));
    }

    public static void trackBestView(MainPageSceneParam param) {
        Omega.trackEvent("map_flow_best_view", "", scene(param));
    }

    public static void trackUserInfo(String passengerId, String phone) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("passenger_id", passengerId);
        params.put("phone", phone);
        Omega.trackEvent("map_flow_user_info", "", params);
    }
}
