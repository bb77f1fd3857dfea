/*
 * Spherical helpers working in radians and on haversine values, plus clamping and range wrapping.
 * EARTH_RADIUS is in meters.
 */
package com.didi.map.google;

public class MathUtil {
    public static final double EARTH_RADIUS = 6371009.0;

    public static double clamp(double x, double min, double max) {
        if (x < min) {
            return min;
        }
        if (x > max) {
            return max;
        }
        return x;
    }

    public static double wrapToRange(double val, double min, double max) {
        // wrapToRange(190, -180, 180) gives -180 + positiveMod(370, 360) = -170. max itself wraps
        // to min.
        if (val >= min && val < max) return val;
        double range = max - min;
        return min + positiveMod(val - min, range);
    }

    public static double positiveMod(double x, double m) {
        // Java's % keeps the dividend's sign, so adding m makes the result non-negative:
        // positiveMod(-30, 360) = 330.
        return (x % m + m) % m;
    }

    public static double haversine(double fromLatRad, double toLatRad, double lonDeltaRad) {
        // Gives the haversine of the central angle between the two points; arcFromHav turns it
        // back into an angle.
        return hav(fromLatRad - toLatRad) + hav(lonDeltaRad) * Math.cos(fromLatRad) * Math.cos(toLatRad);
    }

    public static double lonOffsetTerm(double sehv) {
        // Equals (1 - sqrt(1 - s*s)) / 2, the haversine of asin(s), written in a form that avoids
        // cancellation for small s.
        return (sehv * sehv) / (Math.sqrt(1 - (sehv * sehv)) + 1) / 2;
    }

    public static double gudermannian(double y) {
        // The inverse of mercatorY: gudermannian(mercatorY(x)) returns x.
        return 2 * Math.atan(Math.exp(y)) - Math.PI / 2;
    }

    public static double mercatorY(double latRad) {
        return Math.log(Math.tan(Math.PI / 4 + latRad / 2));
    }

    public static double hav(double x) {
        double sinHalfX = Math.sin(x * 0.5);
        return sinHalfX * sinHalfX;
    }

    public static double arcFromHav(double sinSqdHalfTheta) {
        // arcFromHav(0.5) = 2*asin(sqrt 0.5) = pi/2, which matches hav(pi/2) = 0.5.
        return 2 * Math.asin(Math.sqrt(sinSqdHalfTheta));
    }


    public static double chordFromFraction(double q) {
        // For q = hav(x) with x in 0..pi, this gives sin(x); q = 0.5 gives 1.
        return 2 * Math.sqrt((1 - q) * q);
    }

    public static double blendSqrtTerms(double p, double q) {
        // With p = hav(a) and q = hav(b), this returns sin(a + b), because 1 - 2*hav equals cos.
        // For example, p = q = 0.5 gives 0, which is sin(pi).
        double a = Math.sqrt(p * (1 - p));
        double b = Math.sqrt(q * (1 - q));
        return 2 * (a + b - 2 * (p * b + q * a));
    }
}
