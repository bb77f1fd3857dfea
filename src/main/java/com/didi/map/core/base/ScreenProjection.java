package com.didi.map.core.base;

import android.graphics.Rect;

import com.didi.map.core.base.impl.MapParam;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

/**
 * Web Mercator projection (256 px tiles) for the camera held in MapParam: the centre sits in the
 * middle of the screen and the map turns around it by the rotate angle.
 */
public class ScreenProjection implements OnMapTransformer {
    private static final double EARTH_CIRCUMFERENCE = 40075016.686;

    private final MapParam param;
    private final MapContext map;

    public ScreenProjection(MapParam param, MapContext map) {
        this.param = param;
        this.map = map;
    }

    private double worldSize() {
        return 256.0 * Math.pow(2.0, param.getScaleFactor());
    }

    private static double worldX(double lng, double size) {
        return (lng + 180.0) / 360.0 * size;
    }

    private static double worldY(double lat, double size) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size;
    }

    private double[] screenCenter() {
        Rect r = map.getScreenRect();
        return r == null ? new double[]{0, 0} : new double[]{r.width() / 2.0, r.height() / 2.0};
    }

    @Override
    public DoublePoint toScreentLocation(GeoPoint geoPoint) {
        double size = worldSize();
        GeoPoint c = param.getCenter();
        double dx = worldX(geoPoint.getLongitudeE6() / 1E6, size) - worldX(c.getLongitudeE6() / 1E6, size);
        double dy = worldY(geoPoint.getLatitudeE6() / 1E6, size) - worldY(c.getLatitudeE6() / 1E6, size);
        double a = Math.toRadians(param.getRotateAngle());
        double[] sc = screenCenter();
        return new DoublePoint(sc[0] + dx * Math.cos(a) - dy * Math.sin(a), sc[1] + dx * Math.sin(a) + dy * Math.cos(a));
    }

    @Override
    public GeoPoint fromScreenLocation(DoublePoint screenPoint) {
        double size = worldSize();
        GeoPoint c = param.getCenter();
        double[] sc = screenCenter();
        double a = Math.toRadians(-param.getRotateAngle());
        double sx = screenPoint.x - sc[0];
        double sy = screenPoint.y - sc[1];
        double x = worldX(c.getLongitudeE6() / 1E6, size) + sx * Math.cos(a) - sy * Math.sin(a);
        double y = worldY(c.getLatitudeE6() / 1E6, size) + sx * Math.sin(a) + sy * Math.cos(a);
        double lng = x / size * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2.0 * Math.PI * y / size)));
        return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lng * 1E6));
    }

    @Override
    public double metersPerPixel(double latitude) {
        return EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(latitude)) / worldSize();
    }
}
