/*
 * Angle helpers in degrees: a wrapped heading difference and a flat-plane bearing between two
 * coordinates.
 */
package com.didi.hawiinav.camera;

import com.didi.map.outer.model.LatLng;

public class AngleUtil {
    public static float normalizeAngleDiff(float a, float b) {
        float diff = a - b;
        // Wraps only once: 350 - 10 = 340 becomes -20.
        if (diff < -180) {
            diff += 360;
        }
        if (diff > 180) {
            diff -= 360;
        }
        return diff;
    }

    public static float bearingBetween(LatLng from, LatLng to) {
        float heading = 0f;
        if (from != null && to != null) {
            // Due north gives 0, due east 90 and due west -90.
            heading = (float) (90 - Math.atan2(to.latitude - from.latitude, to.longitude - from.longitude) / Math.PI * 180);
        }
        return heading;
    }
}
