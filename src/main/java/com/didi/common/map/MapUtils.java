/*
 * Geometry and helper routines for the map layer: expanding bounds by mirroring, a zoom for a
 * metric radius, pixel-to-coordinate shifts in level-20 Web Mercator space, view snapshots, and
 * Google API status and error dialogs. The last three go through IMapApiDelegateFactory, which
 * only yields a delegate for GOOGLE, so other vendors get null or Integer.MIN_VALUE.
 * MapDelegateFactory uses the status value to decide on EmptyMap.
 */
package com.didi.common.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.didi.common.map.internal.IMapApiDelegate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.tools.MapApolloTools;

public class MapUtils {

    /**
     * Needs at least one argument, as does minOf; an empty array throws
     * ArrayIndexOutOfBoundsException at array[0].
     */
    private static double maxOf(double... array) {
        double max = array[0];
        for (double i : array) {
            if (i > max) {
                max = i;
            }
        }
        return max;
    }

    private static double minOf(double... array) {
        double min = array[0];
        for (double i : array) {
            if (i < min) {
                min = i;
            }
        }
        return min;
    }

    /**
     * Returns the smallest box centered on latLng that holds both original corners, found by
     * adding each corner's mirror. Example: bounds (0,0)-(2,2) and point (3,1) mirror to (6,2) and
     * (4,0), giving (0,0)-(6,2). Longitudes are plain numbers with no wrap at ±180.
     */
    public static final LatLngBounds extendBounds(LatLngBounds bounds, LatLng latLng) {
        LatLng latLng1 = bounds.southwest;
        LatLng latLng2 = bounds.northeast;

        LatLng mirrorLatLng1 = mirrorLatLng(latLng1, latLng);
        LatLng mirrorLatLng2 = mirrorLatLng(latLng2, latLng);


        double minLatitude = minOf(latLng1.latitude, mirrorLatLng1.latitude, latLng2.latitude,
                mirrorLatLng2.latitude);
        double minLongitude = minOf(latLng1.longitude, mirrorLatLng1.longitude, latLng2.longitude,
                mirrorLatLng2.longitude);

        double maxLatitude = maxOf(latLng1.latitude, mirrorLatLng1.latitude, latLng2.latitude,
                mirrorLatLng2.latitude);
        double maxLongitude = maxOf(latLng1.longitude, mirrorLatLng1.longitude, latLng2.longitude,
                mirrorLatLng2.longitude);


        return new LatLngBounds(new LatLng(minLatitude, minLongitude),
                new LatLng(maxLatitude, maxLongitude));
    }

    /**
     * 以 center 为中心求 latLng 的对称点
     */
    public static final LatLng mirrorLatLng(LatLng latLng, LatLng center) {
        // Example: center (1,1) and point (0,3) give (2,-1).
        return new LatLng(2 * center.latitude - latLng.latitude,
                2 * center.longitude - latLng.longitude);
    }


    public static final float calculateZoom(Map map, LatLng center,
                                            double distance, int mapWidth, int mapHeight, int paddingH, int paddingV) {

        // Returns zoom 0 when the map or center is null, before any conversion.
        if (map == null || center == null) {
            return 0.0f;
        }
        double cLat = center.latitude;
        double cLng = center.longitude;
        // Builds a box of ±distance meters around center on a sphere of radius 6378137 m, widening
        // longitude by 1/cos(latitude). Example: 111319.5 m gives 1° of latitude and, at 60°, 2°
        // of longitude.
        double deltaLng = metersToLongitudeDegrees(cLat, distance);
        double deltaLat = metersToLatitudeDegrees(distance);
        LatLng latLng1 = new LatLng(cLat - deltaLat, cLng - deltaLng);
        LatLng latLng2 = new LatLng(cLat + deltaLat, cLng + deltaLng);
        return map.calculateZoomForSpan(mapWidth, mapHeight, paddingH, paddingV, latLng1, latLng2);
    }

    /**
     * 按屏幕像素偏移经纬度（20 级墨卡托像素坐标），结果保留 6 位小数
     */
    public static final LatLng moveLatLngByPixels(LatLng latLng, int dx, int dy, float tilt,
                                                  float rotation,
                                                  float zoom) {
        // Each zoom step halves the pixel size: zoom 18 gives scale 4, so 10 screen pixels become
        // 40 level-20 pixels. tilt and rotation go to Math.cos and Math.sin, so they are radians,
        // and dividing by cos(tilt) inflates offsets sharply as tilt nears π/2.
        final double scale = Math.pow(2.0, 20.0 - zoom);
        double cosTilt = Math.cos(tilt);
        double cosRotation = Math.cos(rotation);
        double sinRotation = Math.sin(rotation);
        double scaledDx = dx / cosTilt * scale;
        double scaledDy = dy / cosTilt * scale;
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        // 20 级下世界像素宽度的一半
        double halfWorldSize = Math.pow(2.0, 20.0) * 256.0 / 2.0;
        // Latitude maps to Mercator y through ln(tan((lat+90)·π/360)), scaled to pixels, then the
        // rotated offset dx·sin + dy·cos is added and atan(exp(y))·2 − π/2 maps back to degrees. A
        // positive combined term moves north, and multiplying by 1E6 before Math.round keeps 6
        // decimals.
        double lat = Math.round((Math.atan(Math.exp((Math.log(Math.tan((latitude + 90.0) * Math.PI / 360.0))
                / 0.017453292519943295 * halfWorldSize / 180.0 + (scaledDx * sinRotation + scaledDy * cosRotation))
                * 180.0 / halfWorldSize * Math.PI / 180.0))
                * 2.0 - 1.5707963267948966) * 57.29577951308232 * 1E06) / 1E06;
        // Longitude is linear in Mercator x. Example: zoom 20, tilt 0, rotation 0, dx 256 adds
        // 256·180/134217728 ≈ 0.000343 degrees.
        double lng = Math.round((longitude * halfWorldSize / 180.0 + (scaledDx * cosRotation - sinRotation * scaledDy))
                * 180.0 / halfWorldSize * 1E06) / 1E06;
        return new LatLng(lat, lng);
    }


    private static double degreesToRadians (double degrees) {
        return degrees * Math.PI / 180d;
    }

    private static double radiansToDegrees (double radians) {
        return radians * 180d / Math.PI;
    }

    private final static double EARTH_RADIUS = 6378137d;

    private static double metersToLatitudeDegrees (double meters) {
        return radiansToDegrees(meters / EARTH_RADIUS);
    }

    private static double metersToLongitudeDegrees (double latitude, double meters) {
        return radiansToDegrees(meters / (EARTH_RADIUS * Math.cos(degreesToRadians(latitude))));
    }

    private static String cachedText;

    /**
     * 捕获View为Bitmap
     */
    public static Bitmap captureView(View view) {
        Bitmap bm = null;
        try {
            view.setDrawingCacheEnabled(true);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Replaces the view's existing layout params with WRAP_CONTENT and measures with
            // UNSPECIFIED, so the bitmap has the view's natural size, not its on-screen size.
            view.setLayoutParams(layoutParams);
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache(true);
            bm = Bitmap.createBitmap(view.getDrawingCache());//通过view的cache获得bitmap
            view.setDrawingCacheEnabled(false);//清除绘图缓存
        } catch (Exception e) {
            String msg = "e : " + e;
            // The fallback is an all-black RGB_565 bitmap at the view's current size; a zero width
            // or height makes this createBitmap throw, and that exception leaves the method.
            bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            bm.eraseColor(Color.parseColor("#000000"));
        }
        return bm;
    }

    /**
     * Returns null for any vendor without an API delegate; both ints go to the delegate unchanged.
     */
    public static Dialog getErrorDialog(MapVendor mapVendor, Activity activity, int i, int i2) {
        final IMapApiDelegate deleget = IMapApiDelegateFactory.getApiDelegate(mapVendor);
        if (deleget != null) {
            return deleget.getErrorDialog(activity, i, i2);
        }

        return null;
    }

    public static Dialog getErrorDialog(MapVendor mapVendor, Activity activity, int i, int i2, DialogInterface
            .OnCancelListener onCancelListener) {
        final IMapApiDelegate deleget = IMapApiDelegateFactory.getApiDelegate(mapVendor);
        if (deleget != null) {
            return deleget.getErrorDialog(activity, i, i2, onCancelListener);
        }

        return null;
    }

    public static int getGooglePlayServicesStatus(Context context, MapVendor mapVendor) {

        // Reports 0, the value MapDelegateFactory treats as available, whenever the Google tile
        // switch is on, without asking any delegate.
        if (MapApolloTools.shouldShowGoogleTile(context)) {
            return 0;
        }
        final IMapApiDelegate deleget = IMapApiDelegateFactory.getApiDelegate(mapVendor);
        if (deleget != null) {
            return deleget.isGooglePlayServicesAvailable(context);
        }

        // With no delegate, for example a non-GOOGLE vendor or a failed reflective load, the
        // result is Integer.MIN_VALUE, which a comparison with 0 treats as unavailable.
        return Integer.MIN_VALUE;
    }
}
