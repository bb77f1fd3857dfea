package com.didi.map.core.base;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

/**
 * Converts between geographic points and screen pixels for the map's current camera.
 */
public interface OnMapTransformer {
    DoublePoint toScreentLocation(GeoPoint geoPoint);

    GeoPoint fromScreenLocation(DoublePoint screenPoint);

    double metersPerPixel(double latitude);
}
