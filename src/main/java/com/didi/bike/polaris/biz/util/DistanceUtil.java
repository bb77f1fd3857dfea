package com.didi.bike.polaris.biz.util;

import com.didi.common.map.model.LatLng;

public class DistanceUtil {

    private static final String TAG = "DistanceUtil";

    /**
     * 实际里程与直线距离之间的比例因子
     */
    private static final float detourFactor = 1.4f;

    /**
     * 地球半径 - 单位（m）
     */
    private static final double earthRadius = 6378137;

    /**
     * 计算两经纬坐标之间的直线距离 - 单位（m）
     *
     * @param lat1
     * @param lon1
     * @param lat2
     * @param lon2
     * @return
     */
    public static double haversineDistance(double lat1, double lon1, double lat2, double lon2) {

        double radLatA = lat1 * Math.PI / 180.0;
        double radLatB = lat2 * Math.PI / 180.0;
        double deltaLatRad = radLatA - radLatB;
        double deltaLonRad = (lon1 - lon2) * Math.PI / 180.0;

        // Haversine central angle in radians, scaled by the 6378137 m equatorial radius below.
        double d = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(deltaLatRad / 2), 2)
                + Math.cos(radLatA) * Math.cos(radLatB) * Math.pow(Math.sin(deltaLonRad / 2), 2)));

        // Math.round yields a long and dividing by 10000D keeps four decimals, so the result is
        // in meters to 0.0001: 1234.56789 m gives 1234.5679.
        return Math.round(d * earthRadius * 10000D) / 10000D;
    }

    /**
     * 计算两经纬度坐标之间的直线距离 - 单位（m）
     *
     * @param start
     * @param end
     * @return
     */
    public static double getDistance(LatLng start, LatLng end) {
        if (start == null || end == null) {
            return 0;
        }
        double distance = haversineDistance(start.latitude, start.longitude, end.latitude, end.longitude);
        return distance;
    }

    /**
     * 预估两经纬坐标之间的行驶距离 - 单位（m）
     * <p>
     * 将行驶距离预估为直线距离的 detourFactor 倍
     *
     * @param requestDistance
     * @param start
     * @param end
     * @return
     */
    public static long getEstimatedDistance(long requestDistance, LatLng start, LatLng end, boolean mergeLBS) {
        // A negative requestDistance counts as absent; without mergeLBS a valid requestDistance is
        // returned unchanged.
        if (!mergeLBS && requestDistance >= 0) {
            return requestDistance;
        }
        // Null points give 0 even when mergeLBS is set and requestDistance is valid.
        if (start == null || end == null) {
            return 0l;
        }
        // Straight line times 1.4, truncated: 1000 m becomes 1400.
        long estimatedDistance = (long) (detourFactor * haversineDistance(start.latitude, start.longitude, end.latitude, end.longitude));
        // With mergeLBS the smaller value wins: a request of 1200 against 1400 returns 1200.
        return mergeLBS && requestDistance >= 0 ? Math.min(requestDistance, estimatedDistance) : estimatedDistance;
    }

    /**
     * 获取[start,end]之间的距离, 单位是km
     *
     * @param startLat
     * @param startLng
     * @param endLat
     * @param endLng
     * @return
     */
    public static double getDistanceKm(double startLat, double startLng, double endLat, double endLng) {
        // Never below 0.1 km: 1234 m gives 1.234, 50 m gives 0.1.
        return Math.max(0.1, haversineDistance(startLat, startLng, endLat, endLng) / 1000);
    }

    public static long clampMinDistance(long distance) {
        // Anything below 100, including negatives, becomes 100.
        return distance < 100 ? 100 : distance;
    }
}
