/*
 * Adapts a RoutePlanRes to INaviRouteDelegate by decoding its delta-encoded geometry into LatLng
 * points. getRoutePoints rebuilds the list from routeGeos on every call. getDistance and getTime
 * read the boxed distance and eta fields with null checks. The remaining getters return a fixed
 * null, 0, false or empty array.
 */
package com.didi.common.navigation.adapter.googleadapter;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;
import com.didi.common.navigation.data.INaviRouteDelegate;
import com.didi.common.navigation.data.WayPoint;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.didichuxing.mapprotolib.routeplan.RoutePlanRes;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanDelegate implements INaviRouteDelegate {

    private RoutePlanRes routePlanRes = null;

    public RoutePlanDelegate(RoutePlanRes res) {
        routePlanRes = res;
    }

    /**
     * Returns null unless the response holds exactly one DiffGeoPoints entry, so a response with
     * zero geometries or with several yields no points.
     */
    private List<LatLng> buildRoutePoints(){
        if(routePlanRes == null){
            return null;
        }
        if(routePlanRes.routeGeos == null){
            return null;
        }
        if(routePlanRes.routeGeos.size() != 1 ){
            return null;
        }
        List<LatLng> latLngArrayList = new ArrayList<>();
        DiffGeoPoints points = routePlanRes.routeGeos.get(0);
        if(null == points){
            return latLngArrayList;
        }
        // Coordinates are integers scaled by 100000. If base is null, the running sums start at 0
        // and no base point is added.
        DoublePoint basePoint = points.base;
        double baseLat = 0;
        double baseLng = 0;
        if (basePoint != null){
            baseLat = basePoint.lat.floatValue();
            baseLng = basePoint.lng.floatValue();
            LatLng latLng = new LatLng(baseLat/100000, baseLng/100000);
            latLngArrayList.add(latLng);
        }
        List<Integer> dlats = points.dlats;
        List<Integer> dlngs = points.dlngs;
        // A missing delta list, or two lists of unequal length, stops decoding here and leaves at
        // most the base point.
        if (dlats == null || dlngs == null || dlats.size() != dlngs.size()){
            return latLngArrayList;
        }

        // Each delta is in hundredths of a scaled unit and adds to the running value, so the
        // points are cumulative. Example: a base lat of 3990000 gives 39.9; a dlat of 500 adds
        // 5.0, giving 3990005 and 39.90005.
        for (int index = 0; index < dlats.size(); index++) {
            baseLat += dlats.get(index) / 100.0;
            baseLng += dlngs.get(index) / 100.0;
            LatLng latLng = new LatLng(baseLat/100000, baseLng/100000);
            latLngArrayList.add(latLng);
        }

        return latLngArrayList;
    }

    @Override
    public String getRouteName() {
        return null;
    }

    @Override
    public String getDistance() {
        if(routePlanRes == null || routePlanRes.distance == null) {
            return null;
        }
        // String concatenation turns the boxed distance into its toString text.
        return ""+routePlanRes.distance;
    }

    @Override
    public int getLength() {
        return 0;
    }

    @Override
    public LineOptions.MultiColorLineInfo[] getMultiColorLineInfos() {
        return new LineOptions.MultiColorLineInfo[0];
    }

    @Override
    public List<String> getRoadNames() {
        return null;
    }

    @Override
    public LatLng getStartPoint() {
        return null;
    }

    @Override
    public String getRouteId() {
        return null;
    }

    @Override
    public List<LatLng> getRoutePoints() {
        if(routePlanRes == null) {
            return null;
        }
        return buildRoutePoints();
    }

    @Override
    public LatLng getDestination() {
        return null;
    }

    @Override
    public List<Integer> getCongestionLevels() {
        return null;
    }

    @Override
    public int getSegmentLength(int arg0) {
        return 0;
    }

    @Override
    public int getTime() {
        if(routePlanRes == null) {
            return 0;
        }
        // A null eta is reported as 0 rather than being unboxed.
        return routePlanRes.eta == null ? 0 : routePlanRes.eta;
    }

    @Override
    public List<LatLng> getDetailPoints() {
        return null;
    }

    @Override
    public List<WayPoint> getWayPoints() {
        return null;
    }

    @Override
    public boolean isTollFree() {
        return false;
    }

    @Override
    public boolean isHighway() {
        return false;
    }
}
