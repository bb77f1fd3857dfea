/*
 * Replaces a coordinate with a stored POI's exact position when the two match but come from a
 * different source type.
 */
package com.didi.map.destinationselector.model;

import com.didi.common.map.model.LatLng;
import com.didi.map.destinationselector.util.DestinationPoiSelectUtil;
import com.sdk.poibase.model.RpcPoi;

public class DestinationMatcher {
    private RpcPoi poi;
    private int sourceType;
    public DestinationMatcher(int sourceType, RpcPoi poi) {
        this.poi = poi;
        this.sourceType = sourceType;
    }

    /**
     * The POI's own LatLng is returned only when a POI is set, srcType differs from the stored
     * type and isSameLatLng judges the points equal. Otherwise the given latLng comes back
     * unchanged. A set poi must have base_info, because it is read without a check.
     */
    public LatLng adjustLatLng(LatLng latLng, int srcType) {
        if (poi != null && this.sourceType != srcType) {
            if (DestinationPoiSelectUtil.isSameLatLng(new LatLng(poi.base_info.lat, poi
                            .base_info.lng),
                    latLng)) {
                return new LatLng(poi.base_info.lat, poi.base_info.lng);
            }
        }
        return latLng;
    }
}
