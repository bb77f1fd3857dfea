/*
 * Listens to the platform LocationManager on both the network and GPS providers and turns each
 * valid fix into a NavigationGpsDescriptor, with coordinates passed through
 * CoordinateTransform.wgs84ToGcj02. start registers for updates after a permission check, and stop
 * unregisters. Provider and status callbacks are forwarded unchanged to the one
 * InternalGpsListener. A GpsCompensator is reset on every start and sees every fix; it emits
 * tracking events on the eleventh GPS fix and on the first invalid fix.
 */
package com.didi.hawiinav.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;

public final class InternalGpsProvider implements LocationListener {

    private Context context;
    private volatile InternalGpsListener listener;
    private boolean started = false;
    private GpsCompensator compensator = new GpsCompensator();
    /**
     * Obtained from the context passed to the constructor; every update request and removal goes
     * through it.
     */
    @NonNull
    private LocationManager locationManager;

    public InternalGpsProvider(Context context) {
        // Only the application context is kept for the permission checks.
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    }

    /**
     * Rejects null and out-of-range values, and also any fix with longitude or latitude exactly 0,
     * so latitude 0.0 with longitude 120.0 counts as invalid.
     */
    private static boolean isValidLocation(Location location) {
        if (location == null) {
            return false;
        }

        double lon = location.getLongitude();
        double lat = location.getLatitude();
        return lon != 0 && lat != 0 &&
                !(lon > 180) && !(lat > 90) && !(lon < -180) && !(lat < -90);
    }

    public void setListener(InternalGpsListener listener) {
        this.listener = listener;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized void start() {
        // The compensator restarts its counters even when the permission check below fails.
        compensator.reset();
        // Either fine or coarse permission is enough; with neither, start returns and started
        // stays false.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            NavUtils2.logWarn("InternalGPSProvider permission failed");
            return;
        }

        //强制开启网络定位
        try {
            // Zero minimum time and zero minimum distance ask for every update. A network failure
            // is only logged, so the GPS request still runs.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0,
                    0, this);
        } catch (Exception e) {
            NavUtils2.logWarn("InternalGPSProvider " + e.getMessage());
            e.printStackTrace();
        }

        try {
            // A GPS failure returns before started is set, so isStarted reports false.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0,
                    0, this);
        } catch (Exception e) {
            NavUtils2.logWarn("InternalGPSProvider " + e.getMessage());
            e.printStackTrace();
            return;
        }
        started = true;
    }

    public synchronized void stop() {
        // One removeUpdates call drops both registrations because both used this listener.
        locationManager.removeUpdates(this);
        started = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }

        if (!isValidLocation(location)) {
            NavUtils2.logWarn(
                    "InternalGPSProvider onLocation - incorrect location:" + location.getProvider()
                            + ", " + location.getLongitude() + "," + location.getLatitude());
            // Invalid fixes reach only the compensator and never the listener.
            compensator.onInvalidLocation();
            return;
        }

        // The compensator sees the raw fix before coordinate conversion.
        compensator.onLocation(location);

        // dArray[0] 为经度，dArray[1] 为纬度
        double[] dArray = CoordinateTransform.wgs84ToGcj02(location.getLongitude(), location.getLatitude());
        // time is the fix time carried by the location, while timestamp is the local clock when
        // the fix is handled here.
        NavigationGpsDescriptor desc = new NavigationGpsDescriptor();
        desc.latitude = dArray[1];
        desc.longitude = dArray[0];
        desc.time = location.getTime();
        desc.speed = location.getSpeed();
        desc.altitude = location.getAltitude();
        desc.accuracy = location.getAccuracy();
        desc.provider = location.getProvider();
        desc.bearing = location.getBearing();
        desc.timestamp = System.currentTimeMillis();

        InternalGpsListener l;
        // Copies the listener once, so the null check and the call use the same reference even if
        // setListener runs in between.
        synchronized (this) {
            l = listener;
        }

        if (l != null) {
            l.onLocationChangedFromInternalGPS(desc);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        NavUtils2.logWarn("InternalGPSProvider onProviderDisabled:" + provider);
        InternalGpsListener l;
        synchronized (this) {
            l = listener;
        }

        if (l != null) {
            l.onProviderDisabledFromInternalGPS(provider);
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        NavUtils2.logWarn("InternalGPSProvider onProviderEnabled:" + provider);
        InternalGpsListener l;
        synchronized (this) {
            l = listener;
        }

        if (l != null) {
            l.onProviderEnabledFromInternalGPS(provider);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Unlike the two provider callbacks, status changes are forwarded without logging.
        InternalGpsListener l;
        synchronized (this) {
            l = listener;
        }

        if (l != null) {
            l.onStatusChangedFromInternalGPS(provider, status, extras);
        }
    }

    public interface InternalGpsListener {
        void onLocationChangedFromInternalGPS(NavigationGpsDescriptor gpsDescriptor);

        void onProviderDisabledFromInternalGPS(String provider);

        void onProviderEnabledFromInternalGPS(String provider);

        void onStatusChangedFromInternalGPS(String provider, int status, Bundle extras);
    }

    /**
     * Counts GPS fixes and watches for invalid fixes between resets, reporting each through
     * DebugLog.trackEvent.
     */
    public static class GpsCompensator {

        private volatile int fixCount = 0;

        private volatile boolean armed;

        public GpsCompensator() {
            reset();
        }

        public void onLocation(Location location) {
            // Only providers whose name contains "gps" are counted. The post-increment compares
            // the old value, so the event fires on the eleventh such fix after a reset, when
            // fixCount goes from 10 to 11.
            if (location.getProvider().contains("gps")) {
                if (fixCount++ == 10) {
                    DebugLog.trackEvent("hawaii_location_gps_compensator_onlocation");
                }
            }
        }

        public void onInvalidLocation() {
            // armed makes this event fire on the first invalid fix after a reset; later invalid
            // fixes are ignored until reset re-arms it.
            if (armed) {
                DebugLog.trackEvent("hawaii_location_gps_compensator_onlocation_invalid");
                armed = false;
            }
        }

        /**
         * Called from the constructor and from InternalGpsProvider.start.
         */
        public void reset() {
            fixCount = 0;
            armed = true;
        }
    }
}
