/*
 * Defines the contract that a route-source adapter fills so that NaviRoute can expose one route.
 * The adapters that implement it return null, 0, false or an empty array for any value their
 * response does not carry, so callers must expect those results.
 */
package com.didi.common.navigation.data;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;

import java.util.List;

public interface INaviRouteDelegate {

    String getRouteName();

    String getDistance();

    String getRouteId();

    int getLength();

    int getTime();

    int getSegmentLength(int segmentIndex);

    boolean isTollFree();

    boolean isHighway();

    LatLng getStartPoint();

    LatLng getDestination();

    List<String> getRoadNames();

    List<WayPoint> getWayPoints();

    List<Integer> getCongestionLevels();

    LineOptions.MultiColorLineInfo[] getMultiColorLineInfos();

    List<LatLng> getDetailPoints();

    List<LatLng> getRoutePoints();

}
