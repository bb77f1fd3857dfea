/*
 * Adapts a route from the Google route driver to the common INaviRouteDelegate shape. The members
 * that read the route give "0", null or 0 when it is null, and the rest return fixed empty values
 * such as null, 0, false or an empty array.
 */
package com.didi.common.navigation.adapter.googleadapter;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;
import com.didi.common.navigation.adapter.googleadapter.converter.GoogleAdapter;
import com.didi.common.navigation.data.INaviRouteDelegate;
import com.didi.common.navigation.data.WayPoint;
import com.didi.map.google.model.NaviRoute;

import java.util.List;

public class NaviRouteDelegate implements INaviRouteDelegate{
    private NaviRoute naviRoute;

    public NaviRouteDelegate(NaviRoute naviRoute){
        this.naviRoute = naviRoute;
    }

    @Override
    public String getDistance() {
        // Distance is returned as its decimal string, e.g. 1500 becomes "1500".
        return naviRoute == null ? "0" : String.valueOf(naviRoute.getDistance());
    }

    @Override
    public List<LatLng> getRoutePoints() {
        // Route points are derived from the route's multi-color line infos through GoogleAdapter.
        return naviRoute == null ? null : GoogleAdapter.toMapLatLngList(naviRoute.getMultiColorLineInfos());
    }

    @Override
    public int getTime() {
        return naviRoute == null ? 0 : naviRoute.getRoadNames();
    }

    @Override
    public List<WayPoint> getWayPoints() {
        return null;
    }

    @Override
    public List<String> getRoadNames() {
        return null;
    }

    @Override
    public List<Integer> getCongestionLevels() {
        return null;
    }

    @Override
    public int getLength() {
        return 0;
    }

    @Override
    public LineOptions.MultiColorLineInfo[] getMultiColorLineInfos() {
        // An empty array rather than null, so callers can loop over it without a null check.
        return new LineOptions.MultiColorLineInfo[0];
    }

    @Override
    public LatLng getDestination() {
        return null;
    }

    @Override
    public int getSegmentLength(int i) {
        return 0;
    }

    @Override
    public String getRouteId() {
        return null;
    }

    @Override
    public List<LatLng> getDetailPoints() {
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

    @Override
    public LatLng getStartPoint() {
        return null;
    }

    @Override
    public String getRouteName() {
        return null;
    }
}
