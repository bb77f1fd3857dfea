package com.didi.common.navigation.internal.navi;

import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.data.GpsLocation;

import java.util.List;

public interface ISameRouteProxyDelegate {
    void updatePosition(LatLng position);

    void updateRoutePoints(List<LatLng> points);

    void updateGpsLocation(GpsLocation location);
}
