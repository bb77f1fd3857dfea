package com.didichuxing.bigdata.dp.locsdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;

import java.util.List;

/**
 * Clock, permission, provider and mock-location helpers of the location SDK.
 */
public class Utils {
    private static volatile boolean mockLocationDetected;
    private static volatile int coordinateType = DIDILocation.COORDINATE_TYPE_GCJ02;

    public static long now() {
        return System.currentTimeMillis();
    }

    /** Milliseconds since boot. */
    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /** Milliseconds since boot when the fix was taken (now when the fix has no boot time). */
    public static long getLocationElapsedRealtime(Location location) {
        long nanos = location == null ? 0 : location.getElapsedRealtimeNanos();
        return nanos > 0 ? nanos / 1000000 : SystemClock.elapsedRealtime();
    }

    public static boolean isValidLocation(Location location) {
        return location != null && isValidLatLon(location.getLatitude(), location.getLongitude());
    }

    public static boolean isValidLocation(DIDILocation location) {
        return location != null && isValidLatLon(location.getLatitude(), location.getLongitude());
    }

    private static boolean isValidLatLon(double lat, double lon) {
        return !(lat == 0 && lon == 0) && Math.abs(lat) <= 90 && Math.abs(lon) <= 180
                && !Double.isNaN(lat) && !Double.isNaN(lon);
    }

    public static boolean isMockLocation(Location location) {
        return location != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && location.isFromMockProvider();
    }

    public static void setMockLocationDetected(boolean detected) {
        mockLocationDetected = detected;
    }

    public static boolean isMockLocationDetected() {
        return mockLocationDetected;
    }

    /** Whether mock locations are in use: a mock fix was seen or the developer setting is on. */
    public static boolean isMockLocationEnabled(Context context) {
        return mockLocationDetected || isMockSettingOn(context);
    }

    @SuppressWarnings("deprecation")
    public static boolean isMockSettingOn(Context context) {
        if (context == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return false;
        }
        return !"0".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));
    }

    public static boolean hasGpsProvider(LocationManager lm) {
        if (lm == null) {
            return false;
        }
        List<String> providers = lm.getAllProviders();
        return providers != null && providers.contains(LocationManager.GPS_PROVIDER);
    }

    public static boolean hasLocationPermission(Context context) {
        return context != null
                && (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /** Whether the location setting is on. */
    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return lm.isLocationEnabled();
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Permission granted and the location setting on. */
    public static boolean isLocationPermitted(Context context) {
        return hasLocationPermission(context) && isLocationEnabled(context);
    }

    /** The name of the OS network location provider, or "" when there is none. */
    public static String getNlpProviderName(Context context) {
        LocationManager lm = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null && lm.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return "";
    }

    public static int getCoordinateType() {
        return coordinateType;
    }

    public static void setCoordinateType(int type) {
        coordinateType = type;
    }

    /** Whether the Tencent location engine is skipped: it is not bundled. */
    public static boolean shouldSkipTencent() {
        return true;
    }

    public static void setTimeAdjusted(Location location, boolean adjusted) {
        if (location == null) {
            return;
        }
        Bundle extras = location.getExtras() != null ? location.getExtras() : new Bundle();
        extras.putBoolean("ntp_adjusted", adjusted);
        location.setExtras(extras);
    }

    /** Six decimals. */
    public static double toDouble(double value) {
        return Math.round(value * 1e6) / 1e6;
    }

    public static float toFloat(double value) {
        return (float) toDouble(value);
    }
}
