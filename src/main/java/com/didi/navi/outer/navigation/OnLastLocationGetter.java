package com.didi.navi.outer.navigation;

/**
 * Supplies the app's last known location when the SDK has none of its own.
 */
public interface OnLastLocationGetter {
    NavigationGpsDescriptor getLastLocation();

    default void onLastLocationUnavailable() {
    }

    default void onLocationWeak() {
    }
}
