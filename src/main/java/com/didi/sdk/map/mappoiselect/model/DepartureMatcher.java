/*
 * Remembers a poi and the index it came from, and snaps a coordinate onto that poi when asked
 * about a different index.
 */
package com.didi.sdk.map.mappoiselect.model;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.util.LatLngUtil;
import com.sdk.poibase.model.RpcPoi;

public class DepartureMatcher {
    private int index;
    private RpcPoi poi;

    public DepartureMatcher(int index, RpcPoi poi) {
        this.poi = poi;
        this.index = index;
    }

    public LatLng matchLatLng(LatLng oldlatlng, int newIdx) {
        if (poi == null) {
            return oldlatlng; // no match
        }
        if (index == newIdx) {
            return oldlatlng; //same index
        }

        // Reads base_info directly. A different index whose coordinate counts as the same point
        // returns a fresh LatLng with the poi's own coordinates; any other case returns oldlatlng.
        LatLng curLatlng = new LatLng(poi.base_info.lat, poi.base_info.lng);
        if (LatLngUtil.isSameLatLng(curLatlng, oldlatlng)) {
            return new LatLng(poi.base_info.lat, poi.base_info.lng);
        }

        return oldlatlng;
    }
}
