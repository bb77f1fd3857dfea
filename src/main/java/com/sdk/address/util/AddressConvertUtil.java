package com.sdk.address.util;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;

/**
 * Between a place (RpcPoi) and a common address (RpcCommonPoi); null stays null.
 */
public class AddressConvertUtil {

    public static RpcCommonPoi toCommonPoi(RpcPoi poi) {
        if (poi == null || poi.base_info == null) {
            return null;
        }
        RpcCommonPoi common = new RpcCommonPoi();
        common.poi_id = poi.base_info.poi_id;
        common.name = poi.base_info.displayname;
        common.displayName = poi.base_info.displayname;
        common.address = poi.base_info.address;
        common.latitude = poi.base_info.lat;
        common.longitude = poi.base_info.lng;
        common.base_info = poi.base_info;
        common.extend_info = poi.extend_info;
        return common;
    }

    public static RpcCommonPoi toRpcCommonPoi(RpcPoi poi) {
        return toCommonPoi(poi);
    }

    public static RpcPoi toRpcPoi(RpcCommonPoi common) {
        if (common == null) {
            return null;
        }
        RpcPoi poi = new RpcPoi();
        poi.base_info = common.base_info;
        if (poi.base_info == null) {
            poi.base_info = new com.sdk.poibase.model.RpcPoiBaseInfo();
            poi.base_info.poi_id = common.poi_id;
            poi.base_info.displayname = common.displayName;
            poi.base_info.address = common.address;
            poi.base_info.lat = common.latitude;
            poi.base_info.lng = common.longitude;
        }
        poi.extend_info = common.extend_info;
        return poi;
    }
}
