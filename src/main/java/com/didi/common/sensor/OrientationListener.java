package com.didi.common.sensor;

/**
 * Told the device's heading, pitch and roll in degrees.
 */
public interface OrientationListener {

    default void onOrientationChanged(float heading, float pitch, float roll) {
    }
}
