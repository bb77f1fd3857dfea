package com.didi.map.config;

/**
 * Splits a move from begin by delta into count eased steps; the last value is begin + delta.
 */
public class PathInterpolator {
    public static double[] interpolate(int begin, int delta, int count) {
        double[] out = new double[Math.max(count, 0)];
        for (int i = 0; i < count; i++) {
            out[i] = Easing.easeValue(i + 1, begin, delta, count);
        }
        return out;
    }
}
