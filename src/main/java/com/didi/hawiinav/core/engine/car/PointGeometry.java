/*
 * Geometry helpers in projected integer coordinates, where x is sent to the native code as
 * longitude and y as latitude. distanceBetweenPoints and distanceBetweenLatLngs delegate the
 * actual measurement to the native RG_PG_DistanceBetweenPoints. projectToRoute snaps a point onto
 * the nearest segment of a polyline, writing the snapped point, the segment index and the offset
 * along it into an AttachInfo. Each instance also owns a native handle that finalize releases.
 */
package com.didi.hawiinav.core.engine.car;

import android.graphics.Point;

import com.didi.hawiinav.camera.AttachInfo;
import com.didi.hawiinav.swig.GeoPoint_t;
import com.didi.hawiinav.swig.swig_hawiinav_didi;
import com.didi.hawiinav.swig.swig_hawiinav_didiJNI;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.outer.model.LatLng;

import java.util.List;

public class PointGeometry {
    /**
     * Created per instance and released in finalize; none of the static methods use it.
     */
    private long handle = swig_hawiinav_didiJNI.RG_PG_CreateVPHandler();

    /**
     * Returns -1 when either point is null; otherwise the result is the distance the native call
     * computes between the two projected points.
     */
    public static int distanceBetweenPoints(Point a, Point b) {
        if (a != null && b != null) {
            GeoPoint_t pa = toGeoPoint(a);
            GeoPoint_t pb = toGeoPoint(b);
            return swig_hawiinav_didi.RG_PG_DistanceBetweenPoints(pa, pb);
        } else {
            return -1;
        }
    }

    private static GeoPoint_t toGeoPoint(Point point) {
        GeoPoint_t p = new GeoPoint_t();
        p.setLng(point.x);
        p.setLat(point.y);
        return p;
    }

    /**
     * Does nothing unless the route has at least two points and every argument is non-null. For
     * each segment it projects the point with parameter u, clamps it to the segment ends, and
     * keeps the candidate with the smallest native distance. Example: p1=(0,0), p2=(10,0),
     * gps=(4,3) gives u=(4*10+3*0)/100=0.4, so the candidate is (4,0); gps=(-5,2) gives u=-0.5, so
     * the candidate is p1.
     */
    public static void projectToRoute(List<Point> route, Point gpsPoint, AttachInfo attachInfo) {
        if (route != null && route.size() >= 2 && gpsPoint != null && attachInfo != null) {
            Point attachPoint = null;
            int minDistance = Integer.MAX_VALUE;
            int coordIdx = -1;
            int matchIdx = -1;

            for (int j = 0; j < route.size() - 1; ++j) {
                Point p1 = route.get(j);
                Point p2 = route.get(j + 1);
                Point tempAttachPoint = new Point();
                int dx = p2.x - p1.x;
                int dy = p2.y - p1.y;
                // Zero-length segments are skipped, which avoids a division by zero in u.
                if (dx != 0 || dy != 0) {
                    double u = ((gpsPoint.x - p1.x) * dx + (gpsPoint.y - p1.y) * dy) / (double) (dx * dx + dy * dy);
                    if (u < 0.0D) {
                        tempAttachPoint = p1;
                    } else if (u > 1.0D) {
                        tempAttachPoint = p2;
                    } else {
                        tempAttachPoint.set((int) (p1.x + u * dx), (int) (p1.y + u * dy));
                    }

                    int distance = distanceBetweenPoints(gpsPoint, tempAttachPoint);
                    // Strict less-than, so on a tie the earlier segment wins.
                    if (distance < minDistance) {
                        attachPoint = tempAttachPoint;
                        minDistance = distance;
                        coordIdx = j;
                        // The offset is measured from the segment start to the snapped point, not
                        // from the route start.
                        matchIdx = distanceBetweenPoints(p1, tempAttachPoint);
                    }
                }
            }

            // If every segment had zero length, attached keeps its old value while both indexes
            // below become -1.
            if (attachPoint != null) {
                attachInfo.attached = TransformUtil.pointToGeoPoint(attachPoint.x, attachPoint.y);
            }

            attachInfo.matchIndex = matchIdx;
            attachInfo.prePointIndex = coordIdx;
        }

    }

    /**
     * Degrees are scaled by 1e6 and truncated to int, then projected, so the distance is computed
     * in the same projected space as distanceBetweenPoints; a null argument gives -1.
     */
    public static int distanceBetweenLatLngs(LatLng a, LatLng b) {
        if (a != null && b != null) {
            Point pa = TransformUtil.lngLatToPoint((int) (a.longitude * 1000000.0D), (int) (a.latitude * 1000000.0D));
            GeoPoint_t lla = toGeoPoint(pa);
            Point pb = TransformUtil.lngLatToPoint((int) (b.longitude * 1000000.0D), (int) (b.latitude * 1000000.0D));
            GeoPoint_t llb = toGeoPoint(pb);
            return swig_hawiinav_didi.RG_PG_DistanceBetweenPoints(lla, llb);
        } else {
            return -1;
        }
    }

    /**
     * Frees the native handle when the object is garbage collected and zeroes the field.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        swig_hawiinav_didi.RG_PG_DestroyVPHandler(this.handle);
        this.handle = 0L;
    }
}
