package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the device's location providers are on, and when GPS last gave a fix.
 */
public class SensorMonitor {
    private static volatile SensorMonitor instance;
    private final Context context;
    private volatile boolean started;
    private volatile long lastGpsLocationTime;

    private SensorMonitor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SensorMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (SensorMonitor.class) {
                if (instance == null) {
                    instance = new SensorMonitor(context);
                }
            }
        }
        return instance;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private LocationManager lm() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isGpsEnabled() {
        LocationManager lm = lm();
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Whether any location provider is on. */
    public boolean isAvailable() {
        LocationManager lm = lm();
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public void notifyGpsLocationTime(long time) {
        lastGpsLocationTime = time;
    }

    public long getLastGpsLocationTime() {
        return lastGpsLocationTime;
    }
}
