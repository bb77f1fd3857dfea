package com.didi.map.common.utils;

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
}
