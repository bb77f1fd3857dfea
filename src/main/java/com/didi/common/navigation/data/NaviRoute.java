/*
 * Wraps a single INaviRouteDelegate and forwards every route query to it. The delegate is fixed at
 * construction and may be null. In that case object getters return null, numeric ones 0 and
 * boolean ones false, so callers need not test for a null delegate themselves. getSegmentCount is
 * the only value computed here rather than forwarded.
 */
package com.didi.common.navigation.data;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;

import java.util.List;

public class NaviRoute {

    private INaviRouteDelegate delegate;

    public NaviRoute(INaviRouteDelegate delegate) {
        this.delegate = delegate;
    }

    public INaviRouteDelegate getDelegate() {
        return delegate;
    }

    public String getRouteName() {
        return null == delegate ? null : delegate.getRouteName();
    }

    public String getDistance() {
        return null == delegate ? null : delegate.getDistance();
    }

    public String getRouteId() {
        return null == delegate ? null : delegate.getRouteId();
    }

    public int getLength() {
        return null == delegate ? 0 : delegate.getLength();
    }

    public int getTime() {
        return null == delegate ? 0 : delegate.getTime();
    }

    public int getSegmentLength(int segmentIndex) {
        return null == delegate ? 0 : delegate.getSegmentLength(segmentIndex);
    }

    public boolean isTollFree() {
        return null == delegate ? false : delegate.isTollFree();
    }

    public boolean isHighway() {
        return null == delegate ? false : delegate.isHighway();
    }

    /**
     * 获取路线起点
     */
    public LatLng getStartPoint() {
        return null == delegate ? null : delegate.getStartPoint();
    }

    /**
     * 获取路线终点
     */
    public LatLng getDestination() {
        return null == delegate ? null : delegate.getDestination();
    }

    public List<String> getRoadNames() {
        return null == delegate ? null : delegate.getRoadNames();
    }

    public List<WayPoint> getWayPoints() {
        return null == delegate ? null : delegate.getWayPoints();
    }

    public List<Integer> getCongestionLevels() {
        return null == delegate ? null : delegate.getCongestionLevels();
    }

    public LineOptions.MultiColorLineInfo[] getMultiColorLineInfos() {
        // OrderRouteDelegate and RoutePlanDelegate return an empty array, so null here means the
        // delegate itself is missing.
        return null == delegate ? null : delegate.getMultiColorLineInfos();

    }

    public List<LatLng> getDetailPoints() {
        return null == delegate ? null : delegate.getDetailPoints();

    }

    public List<LatLng> getRoutePoints() {
        return null == delegate ? null : delegate.getRoutePoints();
    }

    /**
     * The number of segments of the route: one between each two route points.
     */
    public int getSegmentCount() {
        // Each call fetches the points again, and both route delegates build a fresh list per
        // call, so repeated calls repeat the conversion.
        List<LatLng> points = getRoutePoints();
        // Example: 5 points give 4 segments, a single point gives 0, and a null or empty list
        // gives 0 rather than -1.
        return points == null || points.isEmpty() ? 0 : points.size() - 1;
    }
}
