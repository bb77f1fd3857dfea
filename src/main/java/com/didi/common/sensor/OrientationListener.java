package com.didi.common.sensor;

/**
 * Told the device's heading, pitch and roll in degrees. {@link OrientationManager} calls
 * {@code e}, which passes on to {@code onOrientationChanged}; listeners implement whichever they
 * use.
 */
public interface OrientationListener {

    default void onOrientationChanged(float heading, float pitch, float roll) {
    }

    default void e(float heading, float pitch, float roll) {
        onOrientationChanged(heading, pitch, roll);
    }
}
