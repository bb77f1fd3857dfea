package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * The OS fused location provider, where the device has one.
 */
public class GoogleFLPManager {
    private static final String FUSED = "fused";
    private final LocationManager locationManager;
    private volatile Location location;
    private boolean requested;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location l) {
            location = l;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public GoogleFLPManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Asks for fused fixes this often (ms). */
    public synchronized void setInterval(long interval) {
        if (locationManager == null || !locationManager.getAllProviders().contains(FUSED)) {
            return;
        }
        try {
            if (requested) {
                locationManager.removeUpdates(listener);
            }
            locationManager.requestLocationUpdates(FUSED, interval, 0, listener, ThreadDispatcher.getWorkerThread().getLooper());
            requested = true;
        } catch (SecurityException | IllegalArgumentException e) {
            LogHelper.log("fused provider request failed: " + e.getMessage());
        }
    }

    public synchronized void stop() {
        if (requested && locationManager != null) {
            locationManager.removeUpdates(listener);
        }
        requested = false;
    }

    public Location getLocation() {
        return location;
    }
}
