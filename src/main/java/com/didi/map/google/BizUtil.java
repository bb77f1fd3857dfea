/*
 * Turns a delta-encoded point list into LatLng values. The base point and every running sum are
 * divided by 100000, and each delta is divided by 100 before it is added. Null input or a null
 * base gives an empty list, and delta lists of unequal length give only the base point.
 */
package com.didi.map.google;

import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

// 有业务实体的转换
public class BizUtil {


    //区间点解码

    public static List<LatLng> decodeDiffPoints(DiffGeoPoints mapPoints) {
        List<LatLng> mapPointList = new ArrayList<>();
        if (null == mapPoints) {
            return mapPointList;
        }
        if (null == mapPoints.base) {
            return mapPointList;
        }

        double latBefore = mapPoints.base.lat.floatValue();
        double lngBefor = mapPoints.base.lng.floatValue();
        mapPointList.add(new LatLng(latBefore / 100000, lngBefor / 100000));

        if (mapPoints.dlats.size() != mapPoints.dlngs.size()) {
            return mapPointList;
        }
        for (int i = 0; i < mapPoints.dlats.size(); i++) {
            // Deltas accumulate, so each point depends on all the points before it. For example,
            // base lat 3990000 is 39.9, and a delta of 150 makes the sum 3990001.5, which is
            // 39.900015.
            latBefore += mapPoints.dlats.get(i) / 100.0;
            lngBefor += mapPoints.dlngs.get(i) / 100.0;
            mapPointList.add(new LatLng(latBefore / 100000, lngBefor / 100000.0));
        }
        return mapPointList;
    }


}
