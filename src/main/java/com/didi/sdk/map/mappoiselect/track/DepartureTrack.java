package com.didi.sdk.map.mappoiselect.track;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.model.DeparturePrickModel;
import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;

/**
 * Omega events of the departure pin.
 */
public class DepartureTrack {

    private static HashMap<String, Object> poiParams(String searchId, RpcPoiBaseInfo info) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("search_id", searchId);
        if (info != null) {
            params.put("poi_id", info.poi_id);
            params.put("displayname", info.displayname);
            params.put("lat", info.lat);
            params.put("lng", info.lng);
            params.put("srctag", info.srctag);
        }
        return params;
    }

    private static HashMap<String, Object> latLngParams(LatLng latLng) {
        HashMap<String, Object> params = new HashMap<>();
        if (latLng != null) {
            params.put("lat", latLng.latitude);
            params.put("lng", latLng.longitude);
        }
        return params;
    }

    private static void departure(String event, boolean isDeparture, boolean absorbed, String srcTag, String fenceId, String searchId, RpcPoiBaseInfo info) {
        HashMap<String, Object> params = poiParams(searchId, info);
        params.put("is_departure", isDeparture ? 1 : 0);
        params.put("absorbed", absorbed ? 1 : 0);
        params.put("src_tag", srcTag);
        params.put("fence_id", fenceId);
        Omega.trackEvent(event, "", params);
    }

    public static void trackDepartureMove(boolean isDeparture, boolean absorbed, String srcTag, String fenceId, String searchId, RpcPoiBaseInfo info) {
        departure("map_departure_move", isDeparture, absorbed, srcTag, fenceId, searchId, info);
    }

    public static void trackDepartureChange(boolean isDeparture, boolean recommendEnabled, String srcTag, String fenceId, String searchId, RpcPoiBaseInfo info) {
        departure("map_departure_change", isDeparture, recommendEnabled, srcTag, fenceId, searchId, info);
    }

    public static void trackDepartureResult(boolean isDeparture, boolean absorbed, String srcTag, String fenceId, String searchId, RpcPoiBaseInfo info) {
        departure("map_departure_result", isDeparture, absorbed, srcTag, fenceId, searchId, info);
    }

    public static void trackAbsorb(boolean isDeparture, boolean absorbed, String srcTag, String fenceId, String searchId, RpcPoiBaseInfo info) {
        departure("map_departure_absorb", isDeparture, absorbed, srcTag, fenceId, searchId, info);
    }

    public static void trackAbsorb(RpcPoi poi) {
        if (poi == null) {
            return;
        }
        Omega.trackEvent("map_recommend_autoAdsorb", "", poiParams(poi.searchId, poi.base_info));
    }

    public static void trackDragAbsorb(RpcPoi poi, Map map, boolean absorbed, String phone) {
        HashMap<String, Object> params = poi == null ? new HashMap<String, Object>() : poiParams(poi.searchId, poi.base_info);
        params.put("absorbed", absorbed ? 1 : 0);
        params.put("phone", phone);
        if (map != null && map.getCameraPosition() != null) {
            params.put("zoom", map.getCameraPosition().zoom);
        }
        Omega.trackEvent("map_recommend_drag", "", params);
    }

    public static void trackDragStart(IDepartureParamModel model) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("biz_id", model.getBizId());
        params.put("phone", model.getPhone());
        Omega.trackEvent("map_departure_drag_start", "", params);
    }

    public static void trackZoomChange(double zoom, IDepartureParamModel model) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("zoom", zoom);
        params.put("biz_id", model.getBizId());
        Omega.trackEvent("map_departure_zoom", "", params);
    }

    public static void trackFirstPin(Double startLon, Double startLat, Double endLon, Double endLat, Long timestamp, Double zoom, boolean autoRequest, IDepartureParamModel model) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("start_lng", startLon);
        params.put("start_lat", startLat);
        params.put("loc_lng", endLon);
        params.put("loc_lat", endLat);
        params.put("loc_time", timestamp);
        params.put("zoom", zoom);
        params.put("auto_request", autoRequest ? 1 : 0);
        params.put("biz_id", model.getBizId());
        Omega.trackEvent("map_departure_first_pin", "", params);
    }

    public static void trackReverseStart(LatLng latLng) {
        Omega.trackEvent("map_departure_reverse_start", "", latLngParams(latLng));
    }

    public static void trackReverseResult(LatLng latLng, int code) {
        HashMap<String, Object> params = latLngParams(latLng);
        params.put("code", code);
        Omega.trackEvent("map_departure_reverse_result", "", params);
    }

    public static void trackPoiInfoResult(String errno, LatLng latLng, String phone, String requestSrcType) {
        HashMap<String, Object> params = latLngParams(latLng);
        params.put("errno", errno);
        params.put("phone", phone);
        params.put("src_type", requestSrcType);
        Omega.trackEvent("map_departure_poiinfo_result", "", params);
    }

    public static void trackPrick(DeparturePrickModel model) {
        if (model == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("lat", model.lat);
        params.put("lng", model.lng);
        params.put("status", model.status);
        params.put("start_index", model.startIndex);
        params.put("end_index", model.endIndex);
        Omega.trackEvent("pin_move", "", params);
    }

    public static void trackRecommendClick(RpcPoi poi, Context context, String phone) {
        HashMap<String, Object> params = poi == null ? new HashMap<String, Object>() : poiParams(poi.searchId, poi.base_info);
        params.put("phone", phone);
        Omega.trackEvent("map_recommend_ck", "", params);
    }

    public static void trackMarkerShow(RpcPoi poi) {
        if (poi != null) {
            Omega.trackEvent("map_recommend_sw", "", poiParams(poi.searchId, poi.base_info));
        }
    }

    public static void trackMarkerClick(RpcPoi poi) {
        if (poi != null) {
            Omega.trackEvent("map_recommend_marker_ck", "", poiParams(poi.searchId, poi.base_info));
        }
    }
}
