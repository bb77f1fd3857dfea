/*
 * Represents a location fix matched to the route and converts it in both directions across the
 * native boundary. fromGpsPoint reads an RGGPSPoint_t, marks the point off route when its
 * coordinate index is -1, and converts the position to a GeoPoint. toGpsPoint builds a new native
 * struct from the fields, including the flp values and gpsProvider that fromGpsPoint does not
 * read. toCsvString, toDebugString and toString format the same data for logs.
 */
package com.didi.hawiinav.core.model.car;

import android.graphics.Point;

import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.point.GeoPoint;

public class MatchedGpsPoint {

    public int coorIdx; //匹配点的coorIdx
    public float heading; //匹配点方向
    public float accuracy; //精度
    public float speed;
    public long timestamp; //时间戳
    public int source;
    public GeoPoint mapPoint = new GeoPoint();
    public int shapeOffset;
    /**
     * Set by fromGpsPoint: 1 when the coordinate index is -1, otherwise 0.
     */
    public int offRoute;

    /**
     * Preset to -1 because fromGpsPoint never sets the flp fields, so such points carry -1 rather
     * than 0 until a caller fills them in.
     */
    public float flpBearing = -1.0f; //flp方向
    public float flpConfidence = -1.0f; //flp置信度
    public int flpStatus = -1; //flp状态
    /**
     * Also preset to -1. No method in this class sets or reads flag, quality, level, speedLimit or
     * extra.
     */
    public int gpsProvider = -1;
    public int flag;
    public int quality;
    public int level;
    /** The speed limit at the matched point, km/h; 0 when there is none. */
    public float speedLimit;
    public String extra;


    public static MatchedGpsPoint fromGpsPoint(RGGPSPoint_t gpsPoint) {
        MatchedGpsPoint matchPoint = new MatchedGpsPoint();
        matchPoint.coorIdx = gpsPoint.getRouteMapPos().getCoorIdx();

        // 离航
        if (-1 == matchPoint.coorIdx) {
            // Example: coorIdx -1 gives offRoute 1, while coorIdx 0 or 57 gives 0.
            matchPoint.offRoute = 1;
        } else {
            matchPoint.offRoute = 0;
        }

        matchPoint.mapPoint = TransformUtil.toGeoPoint(gpsPoint.getRouteMapPos().getGeoPoint().getLng(), gpsPoint.getRouteMapPos().getGeoPoint().getLat());
        matchPoint.heading = gpsPoint.getHeading();
        matchPoint.accuracy = gpsPoint.getLocationAccuracy();
        matchPoint.speed = gpsPoint.getVelocity();
        matchPoint.timestamp = gpsPoint.getTimestamp();
        matchPoint.source = gpsPoint.getSource();
        matchPoint.shapeOffset = gpsPoint.getRouteMapPos().getShapeOffset();

        return matchPoint;
    }

    /**
     * Produces eleven columns in a fixed order, and the ninth is always the constant 0.0. From
     * flpBearing onward the separator is ", " instead of ",".
     */
    public String toCsvString() {
        StringBuilder builder = new StringBuilder();
        builder.append(mapPoint.toString()).append(",");
        builder.append(accuracy).append(",");
        builder.append(heading).append(",");
        builder.append(speed).append(",");
        builder.append(timestamp).append(",");
        builder.append(flpBearing).append(", ");
        builder.append(flpConfidence).append(", ");
        builder.append(flpStatus).append(", ");
        builder.append("0.0").append(", ");
        builder.append(source).append(", ");
        builder.append(gpsProvider);
        return builder.toString();
    }

    public RGGPSPoint_t toGpsPoint() {
        RGGPSPoint_t gpsPoint = new RGGPSPoint_t();
        gpsPoint.setHeading(this.heading);
        gpsPoint.setLocationAccuracy(this.accuracy);
        // Converts mapPoint back to integer x and y with TransformUtil.toPoint and stores them as
        // lng and lat, reversing the toGeoPoint step in fromGpsPoint.
        Point offSetPoint = TransformUtil.toPoint(mapPoint);
        gpsPoint.getRouteMapPos().getGeoPoint().setLng(offSetPoint.x);
        gpsPoint.getRouteMapPos().getGeoPoint().setLat(offSetPoint.y);
        gpsPoint.getRouteMapPos().setCoorIdx(this.coorIdx);
        // The shape offset is always written as -1, whatever the shapeOffset field holds.
        gpsPoint.getRouteMapPos().setShapeOffset(-1);
        gpsPoint.setSource(this.source);
        // The cast keeps only the low 32 bits of the long timestamp, so a value above
        // Integer.MAX_VALUE wraps.
        gpsPoint.setTimestamp((int) this.timestamp);
        gpsPoint.setVelocity(this.speed);
        gpsPoint.setFlpBearing(this.flpBearing);
        gpsPoint.setFlpConfidence(this.flpConfidence);
        gpsPoint.setFlpStatus(this.flpStatus);
        gpsPoint.setGpsProvider(this.gpsProvider);

        return gpsPoint;
    }

    /**
     * Prints the position as E6 integer longitude and latitude, with "||" separators, unlike
     * toString.
     */
    public String toDebugString() {
        StringBuilder builder = new StringBuilder();
        builder.append("cooridx=").append(coorIdx);
        builder.append("||lng=").append(mapPoint.getLongitudeE6());
        builder.append("||lat=").append(mapPoint.getLatitudeE6());
        builder.append("||dir=").append(heading);
        builder.append("||timestamp=").append(timestamp);
        builder.append("||speed=").append(speed);
        return builder.toString();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("index:").append(coorIdx);
        builder.append(",pt(").append(mapPoint.toString()).append(")");
        builder.append(",dir:").append(heading);
        builder.append(",timestamp:").append(timestamp);
        builder.append(",speed:").append(speed);
        builder.append(",src:").append(source);
        builder.append(",accuracy:").append(accuracy);
        builder.append(",flpBearing:").append(flpBearing);
        builder.append(",flpConfidence:").append(flpConfidence);
        builder.append(",flpStatus:").append(flpStatus);

        return builder.toString();
    }
}
