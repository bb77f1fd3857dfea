package com.didi.map.config;

/**
 * Quadratic ease-out curves in the (time, begin, change, duration) form.
 */
public class Easing {
    public static float ease(long t, float begin, float change, long duration) {
        return (float) easeValue(t, begin, change, duration);
    }

    public static double easeValue(long t, double begin, double change, long duration) {
        if (duration <= 0 || t >= duration) {
            return begin + change;
        }
        double p = (double) t / duration;
        return begin + change * p * (2 - p);
    }
}
