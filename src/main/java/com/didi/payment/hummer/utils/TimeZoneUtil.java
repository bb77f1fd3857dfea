/*
 * Formats the default time zone as a GMT offset string such as GMT+05:30. The offset is built from
 * whole minutes, with zero-padded hours and minutes.
 */
package com.didi.payment.hummer.utils;

import java.util.TimeZone;

/**
 * 时区处理类
 */
public class TimeZoneUtil {

    /**
     * Appends {@code number} to this string builder, padded to {@code width}.
     */
    private static void appendPadded(StringBuilder stringBuilder, int width, int number) {
        // Pads only up to width. For example, width 2 and number 5 give 05, while 123 is appended
        // unchanged.
        String string = Integer.toString(number);
        for (int i = 0; i < width - string.length(); i++) {
            stringBuilder.append('0');
        }
        stringBuilder.append(string);
    }

    private static String formatOffset(boolean isSimpleFormat, boolean useColon, int offsetMillis) {
        // Whole minutes are kept and seconds dropped. For example, -18000000 ms gives -300 and
        // sign '-'; then 300/60=5 and 300%60=0, so GMT-05:00 with both flags set.
        int mutableOffset = offsetMillis / 60000;
        char sign = mutableOffset < 0 ? '-' : '+';
        mutableOffset = Math.abs(mutableOffset);

        StringBuilder result = new StringBuilder(9);
        if (isSimpleFormat) {
            result.append("GMT");
        }
        result.append(sign);
        appendPadded(result, 2, mutableOffset / 60);
        if (useColon) {
            result.append(':');
        }
        appendPadded(result, 2, mutableOffset % 60);
        return result.toString();
    }

    /**
     * 获取时区
     */
    public static String getTimeZoneOffset() {
        TimeZone timeZone = TimeZone.getDefault();
        String timeZoneStr = null;
        try {
            // getRawOffset ignores daylight saving, so the result is the zone's standard offset.
            timeZoneStr = formatOffset(true, true, timeZone.getRawOffset());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeZoneStr;
    }
}
