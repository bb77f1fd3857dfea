package com.didi.map.common.utils;

import android.graphics.PointF;

public class MathUtil {
    /** An angle difference in degrees brought into -180..180 (the short way round). */
    public static float a(float angle) {
        float a = angle % 360;
        if (a > 180) {
            a -= 360;
        } else if (a < -180) {
            a += 360;
        }
        return a;
    }

    /** Where line a1-a2 meets line b1-b2, or null when they are parallel. */
    public static PointF getLineIntersection(PointF a1, PointF a2, PointF b1, PointF b2) {
        float d = (a1.x - a2.x) * (b1.y - b2.y) - (a1.y - a2.y) * (b1.x - b2.x);
        if (d == 0) {
            return null;
        }
        float t = ((a1.x - b1.x) * (b1.y - b2.y) - (a1.y - b1.y) * (b1.x - b2.x)) / d;
        return new PointF(a1.x + t * (a2.x - a1.x), a1.y + t * (a2.y - a1.y));
    }
}
