/*
 * Sends analytics events for the drop-off confirm page through Omega.trackEvent; each public
 * method builds its own parameter map and passes it to the private trackEvent, leaving out the
 * keys whose inputs are absent.
 */
package com.didi.map.poiconfirm.track;

import com.didi.map.poiconfirm.PoiConfirmSelectorConfig;
import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;
import java.util.Map;

public class PoiConfirmTrack {
    //页面加载埋点 tech_dropoff_confirm_bestview
    //无终点或终点位置不准确埋点 tech_dropoff_confirm_no_rec_poi
    //屏幕拖动的埋点 dropoff_point_ck
    private static void trackEvent(String name, Map<String, Object> params) {
        Omega.trackEvent(name, params);
    }

    /**
     * 页面加载
     */
    public static void trackBestView(int countShow, int countAll) {
        Map<String, Object> params = new HashMap<>();
        params.put("show_rec_poi_count", countShow);
        params.put("all_rec_poi_count", countAll);

        // 1 only when there are recommendations and all were shown: 3 of 3 gives 1, 2 of 3 gives
        // 0, and 0 of 0 gives 0.
        int isShowAll = 0;
        if (countAll > 0) {
            if (countAll == countShow) {
                isShowAll = 1;
            }
        }
        params.put("is_show_all_rec_poi", isShowAll);
        trackEvent("tech_dropoff_confirm_bestview", params);
    }

    /**
     * 无终点或终点位置不准确埋点 tech_dropoff_confirm_no_rec_poi
     */
    public static void trackNoRecPoi(RpcPoiBaseInfo selectedPoi, String searchId) {

        Map<String, Object> params = new HashMap<>();
        // Coordinates are added only with a selected poi; search_id is always put, even when null.
        if (selectedPoi != null) {
            params.put("select_lat", selectedPoi.lat);
            params.put("select_lng", selectedPoi.lng);
        }
        params.put("search_id", searchId);
        trackEvent("tech_dropoff_confirm_no_rec_poi", params);
    }

    /**
     * 屏幕拖动的埋点  dropoff_point_ck
     */
    public static void trackDropOffConfirm(PoiConfirmSelectorConfig config, RpcPoi recommendPoi, RpcPoi inputPoi) {
        Map<String, Object> params = new HashMap<>();
        // User fields need both config and its callback; recommended fields need a valid
        // recommended poi, and the input name needs a valid input poi.
        if (config != null && config.userInfoCallback != null) {
            params.put("passenger_id", config.userInfoCallback.getUid());
            params.put("phone", config.userInfoCallback.getPhone());
        }
        if (recommendPoi != null && recommendPoi.isValid()) {
            params.put("rec_poiid", recommendPoi.base_info.poi_id);
            params.put("rec_poi_display_name", recommendPoi.base_info.displayname);
        }

        if (inputPoi != null && inputPoi.isValid()) {
            params.put("poi_display_name", inputPoi.base_info.displayname);
        }

        PoiConfirmTrack.trackEvent("dropoff_point_ck", params);
    }

}
