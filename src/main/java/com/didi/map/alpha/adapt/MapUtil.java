package com.didi.map.alpha.adapt;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;

import com.didi.map.alpha.maps.internal.BitmapCache;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Conversions between the public LatLng and the engine's GeoPoint (micro-degrees), and bitmaps.
 */
public class MapUtil {
    public static final int COLOR_DEFAULT_POLYLINE = Color.argb(255, 0, 163, 255);
    /** Marker bitmaps shared by every map; MapManager creates it and clears it on destroy. */
    public static BitmapCache bimMapCach;
    /** Host of the map data server, read by initMapDomain from the "map.server.url" setting. */
    public static String mapDomain;

    public static GeoPoint getGeoPointFromLatLng(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new GeoPoint((int) Math.round(latLng.latitude * 1E6), (int) Math.round(latLng.longitude * 1E6));
    }

    public static LatLng getLatLngFromGeoPoint(GeoPoint geoPoint) {
        if (geoPoint == null) {
            return null;
        }
        return new LatLng(geoPoint.getLatitudeE6() / 1E6, geoPoint.getLongitudeE6() / 1E6);
    }

    public static Bitmap createBitmapFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        return bitmap.copy(config, false);
    }

    public static Bitmap createBitmapFromView(View view) {
        if (view == null) {
            return null;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static List<GeoPoint> getGeoPointFromLatLng(List<LatLng> latLngs) {
        if (latLngs == null) {
            return null;
        }
        List<GeoPoint> points = new ArrayList<>(latLngs.size());
        for (LatLng latLng : latLngs) {
            points.add(getGeoPointFromLatLng(latLng));
        }
        return points;
    }

    public static ArrayList<LatLng> getLatLngsFromGeoPoint(List<GeoPoint> geoPoints) {
        if (geoPoints == null) {
            return null;
        }
        ArrayList<LatLng> latLngs = new ArrayList<>(geoPoints.size());
        for (GeoPoint point : geoPoints) {
            latLngs.add(getLatLngFromGeoPoint(point));
        }
        return latLngs;
    }

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** Scales a bitmap drawn for xhdpi (density 2) to this screen's density. */
    public static Bitmap adaptFromXhResource(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        float scale = getDensity() / 2f;
        if (scale == 1f) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** A bitmap from the app's assets, or null when there is no such asset. */
    public static Bitmap getBitmapFromAsset(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    public static String getIMei(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Reads the map data server from its setting; with reset, an earlier value is read again. */
    public static void initMapDomain(boolean reset) {
        if (mapDomain == null || reset) {
            mapDomain = System.getProperty("map.server.url");
        }
    }
}
