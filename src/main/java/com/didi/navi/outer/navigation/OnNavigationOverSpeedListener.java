package com.didi.navi.outer.navigation;

/**
 * Told when the car goes over, or back under, the speed limit.
 */
public interface OnNavigationOverSpeedListener {

    class NavigationOverSpeedInfo {
        /**
         * 0 while over the limit, 1 otherwise.
         */
        public int overSpeedState;
        public float speedLimit = -1f;
        public int currentSpeed;
        public float overSpeedDistance;
    }

    void onOverSpeed(NavigationOverSpeedInfo info);
}
