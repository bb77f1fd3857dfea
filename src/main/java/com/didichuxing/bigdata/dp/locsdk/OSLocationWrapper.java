package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;
import android.os.Bundle;

/**
 * An OS location with the wall-clock time it reached the SDK.
 */
public class OSLocationWrapper {
    private final Location location;
    private final long timestamp;

    public OSLocationWrapper(Location location, long timestamp) {
        this.location = location;
        this.timestamp = timestamp;
    }

    public Location getLocation() {
        return location;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTime() {
        return location.getTime();
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getBearing() {
        return location.getBearing();
    }

    public float getSpeed() {
        return location.getSpeed();
    }

    public long getElapsedRealtimeNanos() {
        return location.getElapsedRealtimeNanos();
    }

    public void setExtras(Bundle extras) {
        location.setExtras(extras);
    }
}
