package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * The OS network location provider.
 */
public class OSNLPManager {
    private static final OSNLPManager INSTANCE = new OSNLPManager();
    private LocationManager locationManager;
    private volatile Location location;
    private boolean started;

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

    private OSNLPManager() {
    }

    public static OSNLPManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (locationManager == null && context != null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
    }

    public synchronized void start() {
        if (started || locationManager == null || !locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            return;
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0, listener,
                    ThreadDispatcher.getWorkerThread().getLooper());
            started = true;
        } catch (SecurityException | IllegalArgumentException e) {
            LogHelper.log("osnlp start failed: " + e.getMessage());
        }
    }

    public synchronized void stop() {
        if (started && locationManager != null) {
            locationManager.removeUpdates(listener);
        }
        started = false;
    }

    /** The latest network fix, else the provider's last known one. */
    public Location getLocation() {
        Location l = location;
        if (l == null && locationManager != null) {
            try {
                l = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
        }
        return l;
    }

    public OSLocationWrapper getLastLocation() {
        Location l = getLocation();
        return l == null ? null : new OSLocationWrapper(l, l.getTime());
    }
}
