package com.didi.map.common.utils;

import android.graphics.PointF;

import com.didi.map.outer.model.LatLng;

public class MathUtil {
    private static final double METERS_PER_DEGREE = 111319.49077777778;

    /** Points in metres on a local plane around lat0 (x east, y north). */
    private static double[] toPlane(LatLng p, double lat0) {
        return new double[]{p.longitude * METERS_PER_DEGREE * Math.cos(Math.toRadians(lat0)),
                p.latitude * METERS_PER_DEGREE};
    }

    private static LatLng fromPlane(double x, double y, double lat0) {
        return new LatLng(y / METERS_PER_DEGREE, x / (METERS_PER_DEGREE * Math.cos(Math.toRadians(lat0))));
    }

    /** Distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double[] pa = toPlane(a, a.latitude);
        double[] pb = toPlane(b, a.latitude);
        return Math.hypot(pa[0] - pb[0], pa[1] - pb[1]);
    }

    /** The point of segment a-b nearest to p. */
    public static LatLng perpendicularFoot(LatLng p, LatLng a, LatLng b) {
        double[] pp = toPlane(p, p.latitude);
        double[] pa = toPlane(a, p.latitude);
        double[] pb = toPlane(b, p.latitude);
        double dx = pb[0] - pa[0];
        double dy = pb[1] - pa[1];
        double len2 = dx * dx + dy * dy;
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((pp[0] - pa[0]) * dx + (pp[1] - pa[1]) * dy) / len2));
        return fromPlane(pa[0] + t * dx, pa[1] + t * dy, p.latitude);
    }

    /** Distance in metres from p to segment a-b. */
    public static double distanceToSegment(LatLng p, LatLng a, LatLng b) {
        return distance(p, perpendicularFoot(p, a, b));
    }

    /** p moved the given metres further away from the point it is measured from. */
    public static LatLng movePoint(LatLng p, LatLng from, int meters) {
        double[] pp = toPlane(p, p.latitude);
        double[] pf = toPlane(from, p.latitude);
        double dx = pp[0] - pf[0];
        double dy = pp[1] - pf[1];
        double len = Math.hypot(dx, dy);
        if (len == 0 || meters == 0) {
            return new LatLng(p.latitude, p.longitude);
        }
        return fromPlane(pp[0] + dx / len * meters, pp[1] + dy / len * meters, p.latitude);
    }

    /** Whether the circle crosses segment a-b; a circle that only touches it does not. */
    public static boolean circleIntersectsSegment(LatLng center, double radius, LatLng a, LatLng b) {
        return distanceToSegment(center, a, b) < radius - 1e-6;
    }

    /** An angle difference in degrees brought into -180..180 (the short way round). */
    public static float normalizeAngle(float angle) {
        float a = angle % 360;
        if (a > 180) {
            a -= 360;
        } else if (a < -180) {
            a += 360;
        }
        return a;
    }

    /** Where line a1-a2 meets line b1-b2, or null when they are parallel. */
    public static PointF getLineIntersection(PointF a1, PointF a2, PointF b1, PointF b2) {
        float d = (a1.x - a2.x) * (b1.y - b2.y) - (a1.y - a2.y) * (b1.x - b2.x);
        if (d == 0) {
            return null;
        }
        float t = ((a1.x - b1.x) * (b1.y - b2.y) - (a1.y - b1.y) * (b1.x - b2.x)) / d;
        return new PointF(a1.x + t * (a2.x - a1.x), a1.y + t * (a2.y - a1.y));
    }
}
