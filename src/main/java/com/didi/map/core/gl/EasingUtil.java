/*
 * Static interpolation helpers that map elapsed time to a value between begin and end, plus a
 * level flag chosen from the maximum heap size when the class loads.
 */
package com.didi.map.core.gl;

public class EasingUtil {

    public static int current = 0;

    static {
        // current becomes 1 at 16 MiB or less and 2 at 64 MiB or more; otherwise it stays 0.
        long maxMemory = Runtime.getRuntime().maxMemory();
        if (maxMemory <= 16 * 1024 * 1024) {
            current = 1;
        } else if (maxMemory >= 64 * 1024 * 1024) {
            current = 2;
        }
    }

    public static double easeOutQuad(double begin, double end, long dur, long pass) {
        // With begin 0, end 100, dur 200 and pass 100, d is 0.5 and the result is 25. A pass
        // beyond dur is not clamped.
        double d = pass / (double) dur;
        return ((end - begin) * (d * d)) + begin;
    }

    public static double easeInQuad(double begin, double end, long dur, long pass) {
        // The same inputs give d = -0.5 and a result of 75.
        double d = pass / (double) dur - 1;
        return ((end - begin) * (1 - d * d)) + begin;
    }

    public static double easeOutQuart(double begin, double end, long dur, long pass) {
        double d = pass / (double) dur;
        // dd*dd is d to the fourth power, and squaring that gives d to the eighth.
        double dd = d * d;
        double dddd = dd * dd;
        return ((end - begin) * (dddd * dddd)) + begin;
    }

    public static double easeInQuart(double begin, double end, long dur, long pass) {

        double d = pass / (double) dur - 1;
        double dd = d * d;
        double dddd = dd * dd;
        return ((end - begin) * (1 - dddd * dddd)) + begin;
    }
}
