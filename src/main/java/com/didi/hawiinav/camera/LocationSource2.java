/*
 * Supplies location fixes, GPS status and heading; LocationProducer registers as both observer
 * kinds and also polls the latest fix and the heading.
 */
package com.didi.hawiinav.camera;

import com.didi.map.location.LocationResult;

public interface LocationSource2 {

    void addLocationObserver(LocationResultListener observer);

    void removeLocationObserver(LocationResultListener observer);

    void addGpsStatusObserver(GpsStatusListener listener);

    void removeGpsStatusObserver(GpsStatusListener listener);

    double getHeading();

    LocationResult getLatestLocation();
}
