package com.didi.flp.utils;

import com.didi.flp.data_structure.NetLocation;

/**
 * Keeps the last accepted network location and rejects one that would mean moving faster than a car can.
 */
public class LocBufferManager {
    private static final double MAX_SPEED = 60.0;
    private NetLocation last;

    public synchronized boolean isRejected(NetLocation location) {
        if (location == null) {
            return true;
        }
        if (last != null) {
            double seconds = Math.max(1, Math.abs(location.getTimeStamp() - last.getTimeStamp()) / 1000.0);
            double meters = CoordinateUtils.distance(last.getLon(), last.getLat(), location.getLon(), location.getLat());
            if (meters > MAX_SPEED * seconds + location.getAccuracy() + last.getAccuracy()) {
                return true;
            }
        }
        last = location;
        return false;
    }

    public synchronized void clear() {
        last = null;
    }
}
