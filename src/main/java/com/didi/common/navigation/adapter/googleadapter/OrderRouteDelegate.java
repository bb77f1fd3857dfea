/*
 * Adapts a Google-side OrderRouteRes to INaviRouteDelegate so that NaviRoute can read it. Only the
 * distance, the route points and the time come from the wrapped response. Every other getter
 * returns a fixed null, 0, false or empty array. A null response is accepted, and those three
 * getters then return null or 0 as well.
 */
package com.didi.common.navigation.adapter.googleadapter;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;
import com.didi.common.navigation.adapter.googleadapter.converter.GoogleAdapter;
import com.didi.common.navigation.data.INaviRouteDelegate;
import com.didi.common.navigation.data.WayPoint;
import com.didi.map.google.model.OrderRouteRes;

import java.util.List;

public class OrderRouteDelegate implements INaviRouteDelegate {
    /**
     * Set once by the constructor and may be null, so each getter that reads it checks for null
     * first.
     */
    private OrderRouteRes routeRes = null;

    public OrderRouteDelegate(OrderRouteRes res) {
        this.routeRes =res;
    }

    @Override
    public String getDistance() {
        if(null == routeRes){
            return null;
        }
        return routeRes.getDistance();
    }

    @Override
    public LineOptions.MultiColorLineInfo[] getMultiColorLineInfos() {
        // Builds a new zero-length array on each call and never returns null.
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
        if(null == routeRes){
            return null;
        }
        // Converts each Google LatLng into the map library's LatLng and builds a new list on every
        // call; a null point list in the response gives null.
        return GoogleAdapter.toMapLatLngList(routeRes.getRoutePoints());
    }

    @Override
    public String getRouteName() {
        return null;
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
    public int getLength() {
        return 0;
    }

    @Override
    public int getTime() {
        if(null == routeRes){
            return 0;
        }
        return routeRes.getEta();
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
