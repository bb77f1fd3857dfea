/*
 * Projects geographic points with the Mercator formula onto a 268435456-unit world square. It also
 * converts between map pixels and world units using the map's scale level.
 */
package com.didi.map.config;

import com.didi.map.core.base.impl.MapParam;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

public class MapProjection {

    private double worldSize = 268435456;
    private double halfWorldSize = worldSize / 2;
    private double degreeSize = worldSize / 360;
    private double radianSize = worldSize / (2 * Math.PI);

    private MapParam mapParam;
    private OverlayMapView mapView;

    public MapProjection(OverlayMapView map) {
        mapView = map;
        mapParam = mapView.getMap().getMapParam();
    }

    /**
     * Divides by the pixels per world unit at the map's current level, which turns pixel
     * coordinates into world units.
     */
    public DoublePoint toTilePoint(DoublePoint p) {
        double zoomScale = getCurrentScale();
        DoublePoint result = new DoublePoint();
        result.x = p.x / zoomScale;
        result.y = p.y / zoomScale;
        return result;
    }

    public double getCurrentScale() {
        return scaleForZoom(mapParam.getScaleLevel());
    }

    public DoublePoint fromGeoPoint(GeoPoint geo) {
        DoublePoint world = new DoublePoint(0, 0);
        if (null != geo) {
            double y, x;
            double lat = geo.getLatitudeE6() / 1E6;
            double sinLatitude = Math.sin(lat * (Math.PI / 180));
            // Clamping keeps the logarithm finite near the poles, which limits y to about ±4.95
            // radians' worth of world units from the center.
            sinLatitude = Math.min(Math.max(sinLatitude, -0.9999), 0.9999);
            x = halfWorldSize + geo.getLongitudeE6() / 1E6 * degreeSize;
            // Y grows northward, and the equator maps to halfWorldSize, which is 134217728.
            y = halfWorldSize + 0.5 * Math.log((1 + sinLatitude) / (1 - sinLatitude)) * radianSize;
            world.x = x;
            world.y = y;
        }
        return world;
    }

    public MapParam getMapParam() {
        return mapParam;
    }

    /**
     * Pixels per world unit, e.g. level 20 gives 1 and level 10 gives 1/1024.
     */
    public double scaleForZoom(int zl) {
        return (1 << zl) / 1048576.0;
    }

}
