package com.didi.map.destinationselector.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.map.destinationselector.marker.DestinationPinMarker;
import com.didi.map.destinationselector.recommend.entity.DestinationRecommendMarker;
import com.didi.map.destinationselector.widget.DestinationPinMarkerView;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

/**
 * Helpers of the destination pin: point comparison, distances and camera moves.
 */
public final class DestinationPoiSelectUtil {

    private static final double EARTH_RADIUS = 6378137.0;
    private static final double SAME_LOCATION_TOLERANCE = 0.00001;

    private DestinationPoiSelectUtil() {
    }

    /**
     * Exact equality of both coordinates.
     */
    public static boolean isSameLatLng(LatLng a, LatLng b) {
        return a != null && b != null && a.latitude == b.latitude && a.longitude == b.longitude;
    }

    /**
     * Equal within about a metre on each axis.
     */
    public static boolean isSameLocation(LatLng a, LatLng b) {
        return a != null && b != null
                && Math.abs(a.latitude - b.latitude) <= SAME_LOCATION_TOLERANCE
                && Math.abs(a.longitude - b.longitude) <= SAME_LOCATION_TOLERANCE;
    }

    /**
     * Great-circle distance in metres, longitude first.
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        return distance(lat1, lng1, lat2, lng2);
    }

    /**
     * Great-circle distance in metres, latitude first.
     */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat1 - radLat2;
        double dLng = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(dLng / 2), 2)));
        return s * EARTH_RADIUS;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean containsPoi(List<RpcPoi> pois, RpcPoi poi) {
        if (pois == null || poi == null || poi.base_info == null) {
            return false;
        }
        for (RpcPoi p : pois) {
            if (p != null && p.base_info != null && p.base_info.lat == poi.base_info.lat
                    && p.base_info.lng == poi.base_info.lng) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasMarkerForPoi(List<DestinationRecommendMarker> markers, RpcPoi poi) {
        if (markers == null || poi == null || poi.base_info == null) {
            return false;
        }
        for (DestinationRecommendMarker marker : markers) {
            if (marker != null && marker.getLatitude() == poi.base_info.lat
                    && marker.getLongitude() == poi.base_info.lng) {
                return true;
            }
        }
        return false;
    }

    public static void moveCamera(Map map, LatLng latLng) {
        if (map != null && latLng != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    public static void moveCameraTo(Map map, LatLng latLng) {
        if (map != null && latLng != null) {
            map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    /**
     * After the delay the pin drops; when it has landed on the marker's point, the marker shows
     * its bubble.
     */
    public static void animatePinToMarker(final Map map, final DestinationPinMarker pinMarker,
                                          final DestinationRecommendMarker marker, long delay) {
        if (pinMarker == null || marker == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                pinMarker.playAnimation(new DestinationPinMarkerView.AnimationFinishListener() {
                    @Override
                    public void onFinish() {
                        if (map == null || map.getCameraPosition() == null) {
                            return;
                        }
                        LatLng markerLatLng = new LatLng(marker.getLatitude(), marker.getLongitude());
                        if (isSameLocation(markerLatLng, map.getCameraPosition().target)) {
                            marker.showBubble();
                        }
                    }
                });
            }
        }, delay);
    }
}
