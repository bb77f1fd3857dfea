package com.didi.navi.outer.wrapper;

import com.didi.map.core.point.DoublePoint;

/**
 * A simulated drive along a route: its speed and point rate, pausing, and the points it emits.
 */
public interface NavigationSimulateCreator {

    /** One simulated position: x is the longitude, y the latitude. */
    class NavSimulatePointInfo {
        public DoublePoint point;
        public float bearing;
        public boolean forceReport;
        public boolean isVertex;
    }

    void setSpeed(int speed);

    int getSpeed();

    void increaseSpeed();

    void decreaseSpeed();

    void doubleRate();

    void halveRate();

    void resetRate();

    void block();

    void unblock();

    void setSkipDelay(boolean skip);

    void stopSimulate();

    NavSimulatePointInfo pollNextPoint();

    int pendingCount();
}
