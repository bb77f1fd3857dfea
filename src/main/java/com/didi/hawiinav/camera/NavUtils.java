/*
 * Static helpers for the navigation layer: they copy positions from GeoPoint, DIDILocation and
 * LatLng into NavigationGpsDescriptor, resize bitmaps by display-density factors, and send
 * analytics events through DebugLog. The two scale factors are shared static state. They stay at 1
 * until initScale is called, and while they are 1 the bitmap helpers return their input unchanged.
 */
package com.didi.hawiinav.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.HashMap;

public class NavUtils {
    /**
     * A value of 1 means not yet initialised, and initScale only overwrites a factor that still
     * equals 1.
     */
    private static float widthScale = 1;
    private static float heightScale = 1;

    /**
     *
     * @param srcBitmap 原始位图
     */
    public static Bitmap scaleBitmapByHeight(Bitmap srcBitmap) {
        // Both dimensions are divided by the same factor, so with heightScale 0.5 a 40x60 bitmap
        // becomes 80x120.
        if (srcBitmap == null || heightScale == 1) {
            return srcBitmap;
        }

        return Bitmap.createScaledBitmap(srcBitmap, (int) (srcBitmap.getWidth() / heightScale),
                (int) (srcBitmap.getHeight() / heightScale), true);
    }

    public static NavigationGpsDescriptor fromGeoPoint(GeoPoint geoPoint) {
        NavigationGpsDescriptor positionEntity = new NavigationGpsDescriptor();
        if (geoPoint != null) {
            // E6 values are integer millionths of a degree, so 39904200 becomes 39.9042. A null
            // point yields a descriptor with default fields.
            positionEntity.latitude = (double) geoPoint.getLatitudeE6() / 1000000;
            positionEntity.longitude = (double) geoPoint.getLongitudeE6() / 1000000;

        }

        return positionEntity;
    }

    public static NavigationGpsDescriptor fromDidiLocation(DIDILocation location) {
        NavigationGpsDescriptor positionEntity = new NavigationGpsDescriptor();
        if (location != null) {
            positionEntity.latitude = location.getLatitude();
            positionEntity.longitude = location.getLongitude();
            positionEntity.time = location.getTime();
            positionEntity.speed = location.getSpeed();
            positionEntity.altitude = location.getAltitude();
            positionEntity.accuracy = location.getAccuracy();
            positionEntity.provider = location.getProvider();
            positionEntity.bearing = location.getBearing();
            // timestamp takes the location's local time, not getTime().
            positionEntity.timestamp = location.getLocalTime();
            positionEntity.source = location.getSource();

            Bundle extras = location.getExtra();
            if (extras != null) {
                // Keys missing from the extras fall back to -1 for the numbers and "" for the
                // strategy string.
                float vdrBearing = extras.getFloat(
                        "EXTRA_KEY_FLP_VDR_BEARING", -1f);
                float vdrBearingConfidence = extras.getFloat(
                        "EXTRA_KEY_FLP_VDR_BEARING_CONFIDENCE", -1f);
                int staticStatus = extras.getInt("EXTRA_KEY_FLP_STATIC_STATUS",
                        -1);
                String roadName = extras.getString("EXTRA_KEY_FLP_STRATEGY",
                        "");
                int satelliteNum = extras.getInt(
                        "EXTRA_KEY_FIX_LOC_SATELLITE_NUM", -1);
                // The strategy string goes into roadName and the satellite count into index. The
                // VDR bearing, its confidence and the static status go into planSpeed, offset and
                // flag.
                positionEntity.roadName = roadName;
                positionEntity.index = satelliteNum;
                positionEntity.setPlanSpeed(vdrBearing);
                positionEntity.setOffset(vdrBearingConfidence);
                positionEntity.setFlag(staticStatus);
            }
        }
        return positionEntity;
    }

    public static void reportEvent(String op, String mapName, String mapDetail) {
        // A null op falls back to a fixed event name. Nothing is sent without mapName, and
        // map_detail is added only when it is present.
        if (op == null) {
            op = "HAWII_PARAMS_OP";
        }
        try {
            if (op != null && mapName != null) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                if (mapName != null) {
                    params.put("map_name", mapName);
                }
                if (mapDetail != null) {
                    params.put("map_detail", mapDetail);
                }
                params.put("platform", "Android");
                DebugLog.trackEventWithParams(op, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static float getWidthScale() {
        return widthScale;
    }

    public static Bitmap scaleBitmapByWidth(Bitmap srcBitmap) {
        if (srcBitmap == null || widthScale == 1) {
            return srcBitmap;
        }

        // Requires a positive size; with widthScale 2/3, a 90x90 bitmap becomes 135x135.
        if (srcBitmap.getWidth() > 0 && srcBitmap.getHeight() > 0) {
            return Bitmap.createScaledBitmap(srcBitmap, (int) (srcBitmap.getWidth() / widthScale),
                    (int) (srcBitmap.getHeight() / widthScale), true);
        }

        return srcBitmap;
    }

    public static void initScale(Context context) {
        if (widthScale == 1) {
            // The factors are 320 and 480 over densityDpi. At 480 dpi, widthScale is about 0.667
            // and heightScale is 1, so only width-based scaling enlarges bitmaps there. A result
            // of exactly 1 still looks uninitialised, so it is recomputed on the next call.
            widthScale = ((float) 320) / ((float) context.getResources().getDisplayMetrics().densityDpi);
        }

        if (heightScale == 1) {
            heightScale = ((float) 480) / ((float) context.getResources().getDisplayMetrics().densityDpi);
        }
    }

    /**
     * A null LatLng yields a descriptor with default coordinates.
     */
    public static NavigationGpsDescriptor fromLatLng(LatLng latlng) {
        NavigationGpsDescriptor positionEntity = new NavigationGpsDescriptor();
        if (latlng != null) {
            positionEntity.latitude = latlng.latitude;
            positionEntity.longitude = latlng.longitude;
        }

        return positionEntity;
    }

}
