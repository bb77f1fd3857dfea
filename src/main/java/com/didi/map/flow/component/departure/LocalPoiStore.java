/*
 * Keeps one nearby POI and its type in process-wide static fields.
 */
package com.didi.map.flow.component.departure;

import com.didi.common.map.model.LatLng;
import com.didi.map.flow.utils.MapUtil;

public class LocalPoiStore {
    public static int lastPoiIndex = -1;
    public static LatLng lastPoiLatLng;

    public static void recordPoi(int pointType, LatLng userFix, LatLng poi) {
        // Overwrites only when both points exist, pointType is positive and the POI is under 300 m
        // from the fix; otherwise the earlier values stay.
        if (userFix != null && pointType > 0 && poi != null && MapUtil.distanceMeters(userFix, poi) < 300.0d) {
            lastPoiLatLng = poi;
            lastPoiIndex = pointType;
        }
    }
}
