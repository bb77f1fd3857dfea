/*
 * Turns epoch-millisecond values into date, time, weekday, and duration strings, and parses
 * "yyyy-MM-dd HH:mm:ss" text back into milliseconds. The SimpleDateFormat instances are static and
 * shared by every call; formatDateDay builds its own each time. Weekday names come from a Calendar
 * in the default time zone.
 */
package com.didi.bike.polaris.biz.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtil {
    /**
     * Each format takes the default locale and time zone at class load.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat hourMinuteFormatCopy = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String formatDateTime(long dateTime) {
        return dateTimeFormat.format(new Date(dateTime));
    }

    public static String formatDate(long dateTime) {
        return dateFormat.format(new Date(dateTime));
    }

    /**
     * Formats only the time of day as "HH:mm:ss", the same output as formatTime.
     */
    public static String formatWeek(long dateTime) {
        return timeFormat.format(new Date(dateTime));
    }

    public static String formatTime(long date) {
        Date d1 = new Date(date);
        return timeFormat.format(d1);
    }

    public static String formatDateDay(long dateTime) {
        return new SimpleDateFormat("MM月dd日").format(new Date(dateTime));
    }

    public static String formatDotDate(long dateTime) {
        return dotDateFormat.format(new Date(dateTime));
    }

    /**
     * Example: 3725 s gives hours 1, padded to "01", then minutes 125 / 60 = 2 and seconds 125 %
     * 60 = 5, so "01:02:05". 125 s skips the hour part and gives "02:05".
     */
    public static String formatDuration(long durationSeconds) {
        StringBuffer text = new StringBuffer();

        // Hours are padded only below 10, so 360000 s prints "100:00:00".
        if (durationSeconds >= 3600) {
            text.append(durationSeconds / 3600 < 10 ? "0" : "");
            text.append((int) (durationSeconds / 3600));
            text.append(":");
            appendMinutesAndSeconds(durationSeconds, (int) ((durationSeconds % 3600) / 60), text);
        } else {
            appendMinutesAndSeconds(durationSeconds, (int) ((durationSeconds % 3600) / 60), text);
        }

        return text.toString();
    }

    public static String formatHourMinute(long dateTime) {
        return hourMinuteFormatCopy.format(new Date(dateTime));
    }

    /**
     * The input must match "yyyy-MM-dd HH:mm:ss". A ParseException prints the stack trace and
     * returns 0, the same value as the epoch itself.
     */
    public static long parseDateTime(String dateTime) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dateTimeFormat.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0l;
        }

        return cal.getTimeInMillis();
    }

    private static void appendMinutesAndSeconds(long durationSeconds, int minutes, StringBuffer text) {
        text.append(minutes < 10 ? "0" : "");
        text.append(minutes + ":");

        // Taking % 3600 and then % 60 leaves the seconds within the current minute, so 3725 gives
        // 5.
        int seconds = (int) (durationSeconds % 3600 % 60);
        text.append(seconds < 10 ? "0" : "");
        text.append(seconds);
    }

    /**
     * Double arithmetic appears directly in the text: 120 gives "2.0m", and 90 gives "1.5m30.0s".
     */
    public static String formatMinutes(double minutes) {
        String result = "";
        double second = minutes % 60;
        if (second == 0) {
            result = minutes / 60 + "m";
        } else {
            result = minutes / 60 + "m" + second + "s";
        }
        return result;
    }

    public static String formatChineseDateWithWeek(long dateTime) {
        return chineseDateFormat.format(new Date(dateTime)) + " " + getWeekdayName(dateTime);
    }

    public static String formatDateWithWeek(long dateTime) {
        return dateFormat.format(new Date(dateTime)) + "  " + getWeekdayName(dateTime);
    }

    public static String getWeekdayName(long timestamp) {
        String mWay = "";

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and each value has a branch, so the
        // empty default is never returned.
        Calendar c = startOfDay(timestamp);
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            mWay = "星期六";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            mWay = "星期日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            mWay = "星期一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            mWay = "星期二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            mWay = "星期三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            mWay = "星期四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            mWay = "星期五";
        }
        return mWay;
    }

    /**
     * Works in the default time zone, so the weekday follows the device's local date.
     */
    private static Calendar startOfDay(long date) {
        final Calendar day = Calendar.getInstance();
        day.setTimeInMillis(date);
        clearTimeOfDay(day);
        return day;
    }

    private static void clearTimeOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

}
