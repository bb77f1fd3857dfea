package com.didi.map.flow.scene.mainpage.driving.constract;

/**
 * Asks the host for the destination and for where the car is.
 */
public interface IDrivingQuery {
    void queryDestination(IDrivingDataCallback callback);

    void queryLocation(IDrivingLocaionCallback callback);
}
