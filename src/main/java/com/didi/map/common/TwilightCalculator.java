package com.didi.map.common;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Sunrise and sunset for a place and day, in fractional hours of the device's local time
 * (the usual solar-position approximation, zenith 90.833°).
 */
public class TwilightCalculator {
    private static final double ZENITH = 90.833;

    public static double calculateSunrise(double latitude, double longitude, int year, int month, int day) {
        return calculate(latitude, longitude, year, month, day, true);
    }

    public static double calculateSunset(double latitude, double longitude, int year, int month, int day) {
        return calculate(latitude, longitude, year, month, day, false);
    }

    private static double calculate(double latitude, double longitude, int year, int month, int day, boolean rise) {
        Calendar cal = new GregorianCalendar(year, month - 1, day);
        int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
        double lngHour = longitude / 15.0;
        double t = dayOfYear + ((rise ? 6.0 : 18.0) - lngHour) / 24.0;
        double m = 0.9856 * t - 3.289;
        double l = m + 1.916 * Math.sin(Math.toRadians(m)) + 0.020 * Math.sin(Math.toRadians(2 * m)) + 282.634;
        l = normalize(l, 360.0);
        double ra = Math.toDegrees(Math.atan(0.91764 * Math.tan(Math.toRadians(l))));
        ra = normalize(ra, 360.0);
        double lQuadrant = Math.floor(l / 90.0) * 90.0;
        double raQuadrant = Math.floor(ra / 90.0) * 90.0;
        ra = (ra + (lQuadrant - raQuadrant)) / 15.0;
        double sinDec = 0.39782 * Math.sin(Math.toRadians(l));
        double cosDec = Math.cos(Math.asin(sinDec));
        double cosH = (Math.cos(Math.toRadians(ZENITH)) - sinDec * Math.sin(Math.toRadians(latitude)))
                / (cosDec * Math.cos(Math.toRadians(latitude)));
        if (cosH > 1) {
            // the sun never rises: night all day
            return rise ? 24.0 : 0.0;
        }
        if (cosH < -1) {
            // the sun never sets
            return rise ? 0.0 : 24.0;
        }
        double h = rise ? 360.0 - Math.toDegrees(Math.acos(cosH)) : Math.toDegrees(Math.acos(cosH));
        h = h / 15.0;
        double localMean = h + ra - 0.06571 * t - 6.622;
        double utc = normalize(localMean - lngHour, 24.0);
        double offsetHours = TimeZone.getDefault().getOffset(cal.getTimeInMillis()) / 3600000.0;
        return normalize(utc + offsetHours, 24.0);
    }

    private static double normalize(double value, double range) {
        double v = value % range;
        return v < 0 ? v + range : v;
    }
}
