package com.didi.map.hawaii.slidingdowngrade.anim;

import com.didi.map.outer.model.LatLng;

public class RenderAnimUtils {
    /**
     * Treats lat/lng as flat x/y. The result is clockwise from north, in [-90, 270): due east
     * gives 90 and due west gives -90. A null point gives 0.
     */
    public static float computeBearing(LatLng startPoint, LatLng endPoint) {
        if (startPoint == null || endPoint == null) {
            return 0.0f;
        }

        // Compute the angle.
        double theta = Math.atan2(endPoint.latitude - startPoint.latitude, endPoint.longitude - startPoint.longitude);

        // convert math angle to bearing angle
        theta = 90.0 - (theta / Math.PI) * 180.0;

        return (float) theta;
    }

    // Shifts the new angle by a full turn when it lies more than 180 degrees below the current one.
    public static float unwrapAngle(float current, float newAngle) {
        if (current - newAngle > 180.0) newAngle += 360.0f;
        return newAngle;
    }

    // Compute the signed minimal angle difference between two angles.
    public static float angleDelta(float a, float b) {
        float delta = a - b;
        if (delta < -180.0) delta += 360.0f;
        if (delta > 180.0) delta -= 360.0f;
        return delta;
    }
}
