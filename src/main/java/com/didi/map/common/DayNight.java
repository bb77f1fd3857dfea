/*
 * Decides whether the map should be in night mode by comparing the current local time, as
 * fractional hours, with the sunrise and sunset hours for a location. sRise and sSunset are cached
 * and filled lazily by calculateTwilightFromNative, while updateLoc recomputes both on every call
 * without storing them. The flags bAutoSwitch, bNight and bNeedFlash are shared across calls.
 * setAutoSwitch raises bNeedFlash, the next updateLoc or checkTwilightSwitch then reports true
 * once so the caller can apply the mode, and the flag is cleared.
 */
package com.didi.map.common;

import com.didi.hawaii.log.HWLog;
import com.didi.map.outer.model.LatLng;
import com.didi.util.NavLog;

import java.util.Date;

public class DayNight {

    /**
     * Compared against hours plus minutes/60, so it holds fractional hours. Double.MIN_VALUE marks
     * it as not yet computed and triggers calculateTwilightFromNative.
     */
    public static double sRise = Double.MIN_VALUE;
    public static double sSunset = Double.MIN_VALUE;

    private static boolean bAutoSwitch;
    private static boolean bNight;
    private static Date dt = new Date();
    /**
     * Starts true, so the first check that gets past the (-1, -1) test returns true even if the
     * night state has not changed.
     */
    private static boolean bNeedFlash = true;

    private static double calculateSunriseDate(double latitude, double longitude, int year, int month, int day) {
        return TwilightCalculator.calculateSunrise(latitude, longitude, year, month, day);
    }

    private static double calculateSunsetDate(double latitude, double longitude, int year, int month, int day) {
        return TwilightCalculator.calculateSunset(latitude, longitude, year, month, day);
    }

    /**
     * Uses the date held in dt, which is set at class load or by the latest method that replaced
     * it, not a fresh date. getYear()+1900 and getMonth()+1 turn Date's 1900-based year and
     * zero-based month into calendar values.
     */
    public static boolean calculateTwilightFromNative(LatLng lastLocation) {
        // 日出的累积时间
        sRise = calculateSunriseDate(lastLocation.latitude, lastLocation.longitude, dt.getYear() + 1900,
                dt.getMonth() + 1, dt.getDate());

        // 日落的累计时间
        sSunset = calculateSunsetDate(lastLocation.latitude, lastLocation.longitude, dt.getYear() + 1900,
                dt.getMonth() + 1, dt.getDate());

        // SDK多给一些时间
        if (ApolloHawaii.getTwilightFromNet()) {
            double sunsetExtra = 0;
            double sunriseExtra = 0;
            try {
                // Divides by 60, turning configured minutes into hours so they can be added to the
                // hour-based times, e.g. 30 becomes 0.5. If parsing fails, an extra already parsed
                // is kept and the other stays 0.
                sunriseExtra = Double.valueOf(ApolloHawaii.getSunriseExtra()) / 60;
                sunsetExtra = Double.valueOf(ApolloHawaii.getSunsetExtra()) / 60;
                HWLog.log(1, "navisdk", "calculateTwilightFromNative:  sunsetExtra  : " + sunsetExtra + " sunriseExtra : " + sunriseExtra);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            sRise += sunriseExtra;
            sSunset += sunsetExtra;
        }

        HWLog.log(1, "navisdk", "calculateTwilightFromNative:  sRise : " + sRise + " sSunset : " + sSunset);
        return true;
    }

    public static boolean updateLoc(LatLng lastLocation) {
        // A location of exactly (-1, -1) is treated as no fix and reports no change, leaving
        // bNeedFlash pending.
        if (lastLocation != null && lastLocation.latitude == -1 && lastLocation.longitude == -1) {
            return false;
        } else if (bAutoSwitch && lastLocation != null) {
            // Unlike checkTwilightSwitch, today's sunrise and sunset are recomputed on every call
            // and not stored in sRise or sSunset.
            dt = new Date();
            NavLog.d("navisdk", dt.toString());

            double sunrise = calculateSunriseDate(lastLocation.latitude, lastLocation.longitude, dt.getYear() + 1900,
                    dt.getMonth() + 1, dt.getDate());
            double sunset = calculateSunsetDate(lastLocation.latitude, lastLocation.longitude, dt.getYear() + 1900,
                    dt.getMonth() + 1, dt.getDate());

            double currentTime = dt.getHours() + (double) dt.getMinutes() / 60;
            NavLog.d("navisdk", "current time:" + dt.toString() + "  sunrise:" + sunrise + " sunset:" + sunset);

            boolean isNight = true;
            // The strict comparisons count the boundaries as night. With sunset 18.5, 18:30 gives
            // currentTime 18.5, which is not below it, so isNight stays true.
            if (currentTime > sunrise && currentTime < sunset) {
                isNight = false;
            }

            // Returns true once for each change of night state or pending refresh. Both branches
            // clear bNeedFlash, so the next call without a change returns false.
            if (isNight != bNight) {
                bNight = isNight;
                bNeedFlash = false;
                return true;
            } else if (bNeedFlash) {
                bNeedFlash = false;
                return true;
            } else {
                return false;
            }
        } else if (bNeedFlash) {
            bNeedFlash = false;
            return true;
        } else {
            // bNeedFlash is false on this path, so the method returns false.
            return bNeedFlash;
        }

    }

    /**
     * 判断日出日落开关有无变化
     */
    public static boolean checkTwilightSwitch(LatLng lastLocation) {
        if (lastLocation != null && lastLocation.latitude == -1 && lastLocation.longitude == -1) {
            return false;
        }

        // Sunrise and sunset are computed once and then reused, so later calls keep comparing
        // against those first values unless the public fields are reassigned.
        if (lastLocation != null && (sRise == Double.MIN_VALUE || sSunset == Double.MIN_VALUE)) {
            calculateTwilightFromNative(lastLocation);
        }

        if (bAutoSwitch && lastLocation != null) {
            dt = new Date();
            double currentTime = dt.getHours() + (double) dt.getMinutes() / 60;

            NavLog.d("navisdk",
                    "current time:" + dt.toString() + "  sunrise:" + sRise + " sunset:" + sSunset);

            boolean isNight = true;
            if (currentTime > sRise && currentTime < sSunset) {
                isNight = false;
            }

            if (isNight != bNight) {
                bNight = isNight;
                bNeedFlash = false;
                return true;
            } else if (bNeedFlash) {
                bNeedFlash = false;
                return true;
            } else {
                return false;
            }
        } else if (bNeedFlash) {
            bNeedFlash = false;
            return true;
        }

        return false;
    }

    /**
     * 判断当前时间是否夜景模式 true是夜景，false不是夜景
     */
    public static boolean currentIsNight(LatLng lastLocation) {
        // Unlike the other checks, a null location also returns false here. The result ignores
        // bAutoSwitch and leaves bNight and bNeedFlash unchanged.
        if (lastLocation == null || (lastLocation.latitude == -1 && lastLocation.longitude == -1)) {
            return false;
        }

        if (sRise == Double.MIN_VALUE || sSunset == Double.MIN_VALUE) {
            calculateTwilightFromNative(lastLocation);
        }

        dt = new Date();
        double currentTime = dt.getHours() + (double) dt.getMinutes() / 60;

        NavLog.d("navisdk",
                "current time:" + dt.toString() + "  sunrise:" + sRise + " sunset:" + sSunset);

        boolean isNight = true;
        if (currentTime > sRise && currentTime < sSunset) {
            isNight = false;
        }

        return isNight;
    }

    public static void setAutoSwitch(boolean _bAutoSwitch, boolean _bNight) {
        // Repeating the current settings does nothing, so it does not force another refresh.
        if (_bAutoSwitch == bAutoSwitch && bNight == _bNight) {
            return;
        }
        bNight = _bNight;
        bAutoSwitch = _bAutoSwitch;
        // Makes the next updateLoc or checkTwilightSwitch call return true so callers apply the
        // new mode.
        bNeedFlash = true;
    }

    public static boolean isNight() {
        return bNight;
    }
}
