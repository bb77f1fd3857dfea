package com.didi.map.google;

import com.google.android.gms.maps.model.LatLng;

/**
 * Angles for turning the car marker.
 */
public class RenderAnimUtils {
    /**
     * The bearing from one point to the next, degrees clockwise from north in [0, 360).
     */
    public static float getBearing(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return 0f;
        }
        return (GoogleMapUtils.computeBearing(from, to) + 360f) % 360f;
    }

    /**
     * The target angle moved by whole turns so that it is at most 180° from the current angle.
     */
    public static float closestAngle(float current, float target) {
        float end = target;
        while (end - current > 180f) {
            end -= 360f;
        }
        while (end - current < -180f) {
            end += 360f;
        }
        return end;
    }

    /**
     * The signed turn from one angle to the other.
     */
    public static float angleBetween(float from, float to) {
        return to - from;
    }
}
