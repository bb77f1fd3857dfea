package com.didi.map.flow.utils;

import com.didi.map.flow.scene.mainpage.MainPageSceneParam;
import com.didi.map.flow.station.model.MapStationTrackEntity;
import com.didi.map.model.Address;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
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

    private static HashMap<String, Object> station(MapStationTrackEntity entity) {
        HashMap<String, Object> params = new HashMap<>();
        if (entity != null) {
            params.put("poi_id", entity.poiId);
            params.put("search_id", entity.searchId);
            params.put("phone", entity.phoneNum);
            params.put("city_id", entity.cityId);
        }
        return params;
    }

    private static HashMap<String, Object> route(String passengerId, long routeId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("passenger_id", passengerId);
        params.put("route_id", routeId);
        return params;
    }

    public static void trackRecCardShow(String stationName, int type, MainPageSceneParam param, DepartureAddress departure) {
        HashMap<String, Object> params = scene(param);
        params.put("station_name", stationName);
        params.put("type", type);
        if (departure != null && departure.getPoi() != null && departure.getPoi().base_info != null) {
            params.put("poi_id", departure.getPoi().base_info.poi_id);
        }
        Omega.trackEvent("map_flow_rec_card_show", "", params);
    }

    public static void trackPinAddress(Address address) {
        HashMap<String, Object> params = new HashMap<>();
        if (address != null) {
            params.put("poi_id", address.uid);
            params.put("displayname", address.displayName);
        }
        Omega.trackEvent("map_flow_pin_address", "", params);
    }

    public static void trackWelcomePageShow(MapStationTrackEntity entity) {
        Omega.trackEvent("map_flow_station_welcome_show", "", station(entity));
    }

    public static void trackStationCardShow(MapStationTrackEntity entity, int pageMode) {
        HashMap<String, Object> params = station(entity);
        params.put("page_mode", pageMode);
        Omega.trackEvent("map_flow_station_card_show", "", params);
    }

    public static void trackWelcomeConfirmClick(MapStationTrackEntity entity) {
        Omega.trackEvent("map_flow_station_welcome_confirm", "", station(entity));
    }

    public static void trackNotInAirportClick(MapStationTrackEntity entity) {
        Omega.trackEvent("map_flow_station_not_in_airport", "", station(entity));
    }

    public static void trackJamLineClick(String passengerId, long routeId) {
        Omega.trackEvent("map_flow_jam_line_click", "", route(passengerId, routeId));
    }

    public static void trackRestrictLineClick(String passengerId, long routeId) {
        Omega.trackEvent("map_flow_restrict_line_click", "", route(passengerId, routeId));
    }

    public static void trackJamBubbleClick(String passengerId, long routeId) {
        Omega.trackEvent("map_flow_jam_bubble_click", "", route(passengerId, routeId));
    }

    public static void trackRestrictBubbleClick(String passengerId, long routeId) {
        Omega.trackEvent("map_flow_restrict_bubble_click", "", route(passengerId, routeId));
    }

    public static void trackJamLabelShow(String passengerId, long routeId) {
        Omega.trackEvent("map_flow_jam_label_show", "", route(passengerId, routeId));
    }

    public static void trackRestrictLabelShow(String passengerId, long routeId) {
        Omega.trackEvent("map_flow_restrict_label_show", "", route(passengerId, routeId));
    }
}
