package com.didi.flp.utils;

import com.didi.flp.data_structure.LinkBrief;
import com.didi.flp.data_structure.LinkGeoPointGcj;
import com.didi.flp.data_structure.LocationWithQuality;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.data_structure.WifiMinDistWrapper;
import com.didichuxing.bigdata.dp.locsdk.EvilTransform;

import java.util.List;

/**
 * Plane geometry on longitude/latitude: distances in metres, bearings in degrees from north.
 */
public class CoordinateUtils {
    private static final double EARTH_RADIUS = 6378137.0;

    /** WGS-84 to GCJ-02, {lon, lat}. */
    public static double[] transformLonLat(double lon, double lat) {
        return EvilTransform.transform(lon, lat);
    }

    /** GCJ-02 back to WGS-84, {lon, lat}. */
    public static double[] convertCoordinate(double lon, double lat) {
        double[] g = EvilTransform.transform(lon, lat);
        return new double[]{2 * lon - g[0], 2 * lat - g[1]};
    }

    public static double distance(double lon1, double lat1, double lon2, double lat2) {
        return EvilTransform.distance(lon1, lat1, lon2, lat2);
    }

    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        return distance(lon1, lat1, lon2, lat2);
    }

    public static double bearing(double lon1, double lat1, double lon2, double lat2) {
        double rLat1 = Math.toRadians(lat1);
        double rLat2 = Math.toRadians(lat2);
        double dLon = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dLon) * Math.cos(rLat2);
        double x = Math.cos(rLat1) * Math.sin(rLat2) - Math.sin(rLat1) * Math.cos(rLat2) * Math.cos(dLon);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    public static double computeBearing(double lon1, double lat1, double lon2, double lat2) {
        return bearing(lon1, lat1, lon2, lat2);
    }

    public static double getDirection(double lon1, double lat1, double lon2, double lat2) {
        return bearing(lon1, lat1, lon2, lat2);
    }

    /** The smaller angle between two bearings, 0..180. */
    public static double angleDiff(double a, double b) {
        double d = Math.abs(a - b) % 360;
        return d > 180 ? 360 - d : d;
    }

    public static double getAngleDiff(double a, double b) {
        return angleDiff(a, b);
    }

    /** The bearing halfway between two bearings. */
    public static double combineBearings(double a, double b) {
        double x = Math.cos(Math.toRadians(a)) + Math.cos(Math.toRadians(b));
        double y = Math.sin(Math.toRadians(a)) + Math.sin(Math.toRadians(b));
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** Local metres east/north of (lon0, lat0). */
    private static double[] toLocal(double lon0, double lat0, double lon, double lat) {
        double x = Math.toRadians(lon - lon0) * EARTH_RADIUS * Math.cos(Math.toRadians(lat0));
        double y = Math.toRadians(lat - lat0) * EARTH_RADIUS;
        return new double[]{x, y};
    }

    public static double[] offsetLngLat(double lon, double lat, double east, double north) {
        double dLat = Math.toDegrees(north / EARTH_RADIUS);
        double dLon = Math.toDegrees(east / (EARTH_RADIUS * Math.cos(Math.toRadians(lat))));
        return new double[]{lon + dLon, lat + dLat};
    }

    /** Foot of the perpendicular from p onto the line through 1 and 2, {lon, lat}. */
    public static double[] footPoint(double lon1, double lat1, double lon2, double lat2, double lon, double lat) {
        double[] b = toLocal(lon1, lat1, lon2, lat2);
        double[] p = toLocal(lon1, lat1, lon, lat);
        double len2 = b[0] * b[0] + b[1] * b[1];
        double t = len2 == 0 ? 0 : (p[0] * b[0] + p[1] * b[1]) / len2;
        return offsetLngLat(lon1, lat1, t * b[0], t * b[1]);
    }

    /** Signed distance from p to the line through 1 and 2: positive on the right of 1 to 2. */
    public static double distanceToLine(double lon1, double lat1, double lon2, double lat2, double lon, double lat) {
        double[] b = toLocal(lon1, lat1, lon2, lat2);
        double[] p = toLocal(lon1, lat1, lon, lat);
        double len = Math.hypot(b[0], b[1]);
        if (len == 0) {
            return Math.hypot(p[0], p[1]);
        }
        return (b[1] * p[0] - b[0] * p[1]) / len;
    }

    public static WifiMinDistWrapper minDistToLink(double lon, double lat, LinkBrief link) {
        WifiMinDistWrapper result = new WifiMinDistWrapper();
        if (link == null || link.points == null) {
            return result;
        }
        for (int i = 0; i + 1 < link.points.length; i++) {
            LinkGeoPointGcj s = link.points[i];
            LinkGeoPointGcj e = link.points[i + 1];
            double[] b = toLocal(s.lon, s.lat, e.lon, e.lat);
            double[] p = toLocal(s.lon, s.lat, lon, lat);
            double len2 = b[0] * b[0] + b[1] * b[1];
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (p[0] * b[0] + p[1] * b[1]) / len2));
            float d = (float) Math.hypot(p[0] - t * b[0], p[1] - t * b[1]);
            if (d < result.distance) {
                double[] proj = offsetLngLat(s.lon, s.lat, t * b[0], t * b[1]);
                result.distance = d;
                result.projLon = proj[0];
                result.projLat = proj[1];
                result.segStart = s;
                result.segEnd = e;
            }
        }
        return result;
    }

    /** True when the point lies at either end of the link (within 10 m), where links cross. */
    public static boolean isCrossingLink(LinkBrief link, LocationWithQuality location) {
        if (link == null || link.points == null || link.points.length == 0) {
            return false;
        }
        LinkGeoPointGcj first = link.points[0];
        LinkGeoPointGcj last = link.points[link.points.length - 1];
        return distance(first.lon, first.lat, location.lon, location.lat) < 10
                || distance(last.lon, last.lat, location.lon, location.lat) < 10;
    }

    /**
     * The square of range metres around a point as {left, bottom, right, top} in 1e-6 degrees,
     * or null for an invalid position.
     */
    public static int[] getQueryRect(double lon, double lat, int range, String coordinate) {
        if (lon <= 0 || lat <= 0 || lon > 180 || lat > 90) {
            return null;
        }
        double[] min = offsetLngLat(lon, lat, -range, -range);
        double[] max = offsetLngLat(lon, lat, range, range);
        return new int[]{(int) (min[0] * 1e6), (int) (min[1] * 1e6), (int) (max[0] * 1e6), (int) (max[1] * 1e6)};
    }

    public static int[] getLocalRect(double lat, double lon, int range, String coordinate) {
        return getQueryRect(lon, lat, range, coordinate);
    }

    /** The network location with the highest confidence, null for none. */
    public static NetLocation selectBestLocation(List<NetLocation> locations) {
        NetLocation best = null;
        if (locations != null) {
            for (NetLocation l : locations) {
                if (best == null || l.getConfidence() > best.getConfidence()) {
                    best = l;
                }
            }
        }
        return best;
    }
}
