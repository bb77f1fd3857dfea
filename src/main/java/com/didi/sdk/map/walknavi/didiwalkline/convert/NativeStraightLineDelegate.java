package com.didi.sdk.map.walknavi.didiwalkline.convert;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;
import com.didi.common.navigation.data.INaviRouteDelegate;
import com.didi.common.navigation.data.WayPoint;
import com.didi.sdk.map.walknavi.util.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A route that is the straight line drawn between its points.
 */
public class NativeStraightLineDelegate implements INaviRouteDelegate {
    private final List<LatLng> points;

    public NativeStraightLineDelegate(List<LatLng> points) {
        this.points = points != null ? points : new ArrayList<LatLng>();
    }

    @Override
    public String getRouteName() {
        return "";
    }

    @Override
    public String getDistance() {
        return String.valueOf(getLength());
    }

    @Override
    public String getRouteId() {
        return "";
    }

    @Override
    public int getLength() {
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += DistanceUtil.getDistance(points.get(i - 1), points.get(i));
        }
        return (int) length;
    }

    @Override
    public int getTime() {
        return 0;
    }

    @Override
    public int getSegmentLength(int segmentIndex) {
        if (segmentIndex < 0 || segmentIndex + 1 >= points.size()) {
            return 0;
        }
        return (int) DistanceUtil.getDistance(points.get(segmentIndex), points.get(segmentIndex + 1));
    }

    @Override
    public boolean isTollFree() {
        return true;
    }

    @Override
    public boolean isHighway() {
        return false;
    }

    @Override
    public LatLng getStartPoint() {
        return points.isEmpty() ? null : points.get(0);
    }

    @Override
    public LatLng getDestination() {
        return points.isEmpty() ? null : points.get(points.size() - 1);
    }

    @Override
    public List<String> getRoadNames() {
        return Collections.emptyList();
    }

    @Override
    public List<WayPoint> getWayPoints() {
        return Collections.emptyList();
    }

    @Override
    public List<Integer> getCongestionLevels() {
        return Collections.emptyList();
    }

    @Override
    public LineOptions.MultiColorLineInfo[] getMultiColorLineInfos() {
        return new LineOptions.MultiColorLineInfo[0];
    }

    @Override
    public List<LatLng> getDetailPoints() {
        return points;
    }

    @Override
    public List<LatLng> getRoutePoints() {
        return points;
    }
}
