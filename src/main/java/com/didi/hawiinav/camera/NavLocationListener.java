/*
 * Receives the filtered location, source-change and GPS events that LocationProducer forwards to
 * its single listener.
 */
package com.didi.hawiinav.camera;

import com.didi.map.location.LocationResult;

public interface NavLocationListener {
    void onGpsStatusChanged(int status);

    void onGpsAvailabilityChanged(boolean enable);

    void onLocationUpdate(LocationResult location);

    void onLocationStateChanged(int state);

    void onFirstUnvalidEvent();
}
