/*
 * Snaps a coordinate to a stored poi's coordinate when PoiConfirmCommonUtil.isSameLocation treats
 * the two as matching, unless the caller's index equals the stored one.
 */
package com.didi.map.poiconfirm.model;

import com.didi.common.map.model.LatLng;
import com.didi.map.poiconfirm.util.PoiConfirmCommonUtil;
import com.sdk.poibase.model.RpcPoi;

/**
 * 如果传入的坐标和记录的poi位置相同，用poi的坐标
 */
public class PoiConfirmMatcher {

    private RpcPoi poi;

    private int index;

    public PoiConfirmMatcher(int index, RpcPoi poi) {
        this.poi = poi;
        this.index = index;
    }

    /**
     * With a null poi, or with currentIndex equal to index, the input latLng comes back unchanged;
     * on a match a fresh LatLng is built from the poi's base_info.
     */
    public LatLng pickLatLng(LatLng latLng, int currentIndex) {
        if (poi != null && index != currentIndex) {
            LatLng p = new LatLng(poi.base_info.lat, poi.base_info.lng);
            if (PoiConfirmCommonUtil.isSameLocation(p, latLng)) {
                return new LatLng(poi.base_info.lat, poi.base_info.lng);
            }
        }
        return latLng;
    }
}
