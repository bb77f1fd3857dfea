/*
 * Wraps a native route matcher. setRoute loads the route as projected integer points, and match
 * converts a location into the native input format, runs RG_PG_Match, and copies the snapped
 * result into the caller's AttachInfo. The returned code is 201 for arrival, 401 for off route and
 * 200 otherwise.
 */
package com.didi.hawiinav.core.engine.car;

import android.graphics.Point;

import com.didi.hawiinav.camera.AttachInfo;
import com.didi.hawiinav.swig.GPSLocation_t;
import com.didi.hawiinav.swig.GeoPoint_t;
import com.didi.hawiinav.swig.GeoPoint_tArray;
import com.didi.hawiinav.swig.swig_hawiinav_didi;
import com.didi.hawiinav.swig.swig_hawiinav_didiJNI;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.location.LocationResult;

import java.util.List;

public class RouteMatcher {
    /**
     * One native matcher per instance, holding whatever route setRoute last supplied; it is
     * released in finalize.
     */
    private long handle = swig_hawiinav_didiJNI.RG_PG_CreateVPHandler();

    private static GeoPoint_t toGeoPoint(Point point) {
        GeoPoint_t p = new GeoPoint_t();
        p.setLng(point.x);
        p.setLat(point.y);
        return p;
    }

    // returns 201 when arrived, 401 when off route, 200 otherwise
    public int match(LocationResult location, AttachInfo matchInfo) {
        // Degrees are scaled by 1e6 and truncated before projection, the same conversion used for
        // the route points.
        Point p = TransformUtil.lngLatToPoint((int) (location.longitude * 1000000.0),
                (int) (location.latitude * 1000000.0));
        GeoPoint_t gpsPoint = toGeoPoint(p);

        GPSLocation_t loc = new GPSLocation_t();
        loc.setPoint(gpsPoint);
        // Index 0 and status 0 are only seeds; the native call writes its own values into
        // snappedLoc.
        loc.setCoorIndex(0);
        loc.setHeading((float) location.bearing);
        loc.setLocationAccuracy((int) location.accuracy);
        loc.setVelocity((float) location.radius);
        loc.setTimestamp(location.timestamp);
        loc.setMatchStatus((byte) 0);

        GPSLocation_t snappedLoc = new GPSLocation_t();
        swig_hawiinav_didi.RG_PG_Match(this.handle, loc, snappedLoc);
        byte status = snappedLoc.getMatchStatus();
        // Status is a bit set: 2 matched, 4 off route, 8 arrived. Example: 0x0A (matched plus
        // arrived) returns 201, and 0x06 returns 401; arrival is tested first, so it wins when
        // both bits are set.
        boolean matched = (status & 2) != 0;
        boolean offRoute = (status & 4) != 0;
        boolean arrived = (status & 8) != 0;
        GeoPoint_t attachPoint = snappedLoc.getPoint();
        // The snapped point is converted back from projected coordinates to a geographic point.
        GeoPoint attachLatLng = TransformUtil.pointToGeoPoint(attachPoint.getLng(), attachPoint.getLat());
        // Latitude and longitude in E6 units, truncated.
        matchInfo.location = new GeoPoint((int) (location.latitude * 1000000.0),
                (int) (location.longitude * 1000000.0));// raw location
        matchInfo.speed = snappedLoc.getVelocity();
        matchInfo.isValidAttach = matched;
        matchInfo.attached = attachLatLng;// attach location
        matchInfo.confidence = (float) location.radius;
        matchInfo.prePointIndex = snappedLoc.getCoorIndex();// matched index
        matchInfo.direction = snappedLoc.getHeading();
        matchInfo.timestamp = snappedLoc.getTimestamp();
        // matchIndex holds the native shape offset, which PositionTracker compares within one
        // segment.
        matchInfo.matchIndex = snappedLoc.getShapeOffset();
        if (arrived) {
            return 201;
        } else if (offRoute) {
            return 401;
        } else {
            return 200;
        }
    }

    public void setRoute(List<GeoPoint> points) {
        // A null list becomes a zero-length array, so the native side is handed an empty route.
        int locationCount = points == null ? 0 : points.size();
        GeoPoint_tArray location = new GeoPoint_tArray(locationCount);

        for (int i = 0; i < locationCount; ++i) {
            GeoPoint p = points.get(i);
            Point res = TransformUtil.geoPointToPoint(p);
            location.setitem(i, toGeoPoint(res));
        }

        swig_hawiinav_didi.RG_PG_SetRoute(this.handle, location.cast(), locationCount);
    }

    /**
     * Frees the native matcher when the object is garbage collected.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        swig_hawiinav_didi.RG_PG_DestroyVPHandler(this.handle);
        this.handle = 0L;
    }
}
