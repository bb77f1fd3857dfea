/*
 * Works out which days, hours and minutes a time picker may offer, starting from a base time. The
 * base is now plus a lead, rounded up to the minute interval and clamped into the daily start and
 * end window. getBaseTimeMillis computes and caches that base in baseCalendar on its first call;
 * getBaseCalendar and getLastDate read the cache, so getBaseTimeMillis must run first.
 * buildDateList combines labels supplied by the caller for the first days with generated labels
 * for later days, and the window and interval bound the hour and minute lists. The setters do not
 * clear a base that is already cached.
 */
package com.didi.sdk.view.picker;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.dialog.ProductControllerStyleManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间选择策略
 */
public class TimeStrategy {

    private static final int MINUTES_PER_HOUR = 60;
    private static final int HOURS_PER_DAY = 24;
    private static final int DEFAULT_LEAD_MINUTES = 30;
    private static final int DEFAULT_MINUTE_INTERVAL = 10;

    /**
     * The cached earliest selectable time; it stays null until getBaseTimeMillis sets it.
     */
    private Calendar baseCalendar;

    //  now的提前时间
    private int leadMinutes = DEFAULT_LEAD_MINUTES;
    //  分钟的间隔时间
    private int minuteInterval = DEFAULT_MINUTE_INTERVAL;
    //  一天的开始时间
    private int startHour = 0;
    private int startMinute = 0;
    //  一天的结束时间
    private int endHour = HOURS_PER_DAY;
    /**
     * Exclusive upper bound for getMinuteOptions; getEndCalendar ignores it while endHour is 24.
     */
    private int endMinute = MINUTES_PER_HOUR;
    //  天数
    private int dayCount = 3;
    //  语言环境
    private Locale locale = ProductControllerStyleManager.getInstance().getLocaleDelegate().getLocale();
    //  时区
    private TimeZone timeZone = TimeZone.getDefault();

    /**
     * Returns the same calendar day as time, with the clock set to the start hour and minute and
     * the seconds left unchanged.
     */
    private Calendar atStartTime(long time) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, startHour);
        calendar.set(Calendar.MINUTE, startMinute);
        return calendar;
    }

    /**
     * 获取最小时间的索引
     */
    private int findDayIndex() {
        // Walks forward from today and returns the 1-based position of the first day whose day of
        // month matches the base day's: 1 when the base is today, 2 when it is tomorrow. Only the
        // day of month is compared, and the result is -1 after 99 days without a match.
        Calendar minCalendar = Calendar.getInstance(timeZone);
        minCalendar.setTimeInMillis(getBaseTimeMillis());

        Calendar calendar = Calendar.getInstance(timeZone);

        for (int i = 1; i < 100; i++) {
            if (calendar.get(Calendar.DAY_OF_MONTH) == minCalendar.get(Calendar.DAY_OF_MONTH)) {
                return i;
            } else {
                calendar.add(Calendar.DATE, 1);
            }
        }
        return -1;
    }


    /**
     * Returns now plus leadMinutes with the seconds cleared and the minutes rounded up to the
     * interval. Example with lead 30 and interval 10: 14:52 becomes 15:22 and then 15:30, while
     * 15:22 becomes 15:52, rounds to 60 and becomes 16:00.
     */
    private long computeEarliestTime() {
        long nowMillis = Calendar.getInstance(timeZone).getTimeInMillis();
        long earliestTime = nowMillis + leadMinutes * MINUTES_PER_HOUR * 1000;

        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(earliestTime);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int roundedMin = roundUpToInterval(calendar.get(Calendar.MINUTE));

        if (roundedMin == MINUTES_PER_HOUR) {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            calendar.set(Calendar.MINUTE, 0);
        } else {
            calendar.set(Calendar.MINUTE, roundedMin);
        }

        return calendar.getTimeInMillis();
    }

    /**
     * Gives the end of the window on baseTime's day; endHour 24 means 00:00 of the following day.
     */
    private Calendar getEndCalendar(long baseTime) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(baseTime);

        if (endHour == HOURS_PER_DAY) {
            // end hour is next day 00:00
            calendar.add(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, endHour);
            calendar.set(Calendar.MINUTE, endMinute);
        }

        return calendar;
    }

    /**
     * Appends generated labels for the days after those buildDateList copied. Below minIndex 4,
     * generation starts three days from today and adds dayCount - (4 - minIndex) labels, and a
     * negative count instead removes that many labels from the end. Example with dayCount 3:
     * minIndex 1 adds none, and minIndex 2 gives -1 and drops the last label. From minIndex 4 up,
     * dayCount labels start minIndex - 1 days from today, which is the base day.
     */
    private void fillDateOptions(Resources res, List<String> dateList, int minIndex) {
        int offset = 3;
        int countAfterOffset;
        if (minIndex < 4) {
            countAfterOffset = dayCount - (3 - minIndex + 1);
        } else {
            offset = minIndex - 1;
            countAfterOffset = dayCount;
        }

        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.add(Calendar.DATE, offset);
        for (int i = 0; i < countAfterOffset; i++) {
            // 都不是当天
            dateList.add(formatDateLabel(res, calendar, false));
            calendar.add(Calendar.DATE, 1);
        }

        //   移除多余的日期
        if (countAfterOffset < 0) {
            int size = countAfterOffset * -1;
            for (int i = 0; i < size; i++) {
                int removeIndex = dateList.size() - 1;
                if (removeIndex >= 0) {
                    dateList.remove(removeIndex);
                }
            }
        }
    }

    /**
     * 向上取整,取分钟数的最小间隔
     */
    private int roundUpToInterval(int minute) {
        // Example with interval 10: 23 has quotient 2 and remainder 3, giving 30; 20 stays 20; 55
        // gives 60. minuteInterval must be positive.
        int baseUnit = minuteInterval;
        int remainder = minute % baseUnit;
        int quotient = minute / baseUnit;
        int finalQuotient = remainder == 0 ? quotient : quotient + 1;
        return finalQuotient * baseUnit;
    }

    /**
     * 构建时间的label,注意：星期显示逻辑统一放到这里去做
     */
    @SuppressLint("StringFormatMatches")
    public String formatDateLabel(Resources res, Calendar dateValue, boolean isToday) {
        // The date-format resource receives the short month name, the day of month, and either the
        // weekday or the "today" string. The weekday is short only when locale is the Locale.US
        // constant itself and long otherwise.
        String month = dateValue.getDisplayName(Calendar.MONTH, Calendar.SHORT, locale);
        int day = dateValue.get(Calendar.DATE);
        String dayOfWeek = dateValue.getDisplayName(Calendar.DAY_OF_WEEK,
                locale == Locale.US ? Calendar.SHORT : Calendar.LONG,
                locale);


        String dayOfWeekName = res.getString(R.string.today);
        return String.format(locale,
                res.getString(R.string.time_picker_date_format, month, day, isToday ? dayOfWeekName : dayOfWeek));
    }

    public int getDayCount() {
        return dayCount;
    }

    /**
     * Four entries in availableDates mean the first one is kept as a now label. Returns null when
     * findDayIndex finds no base day. An entry's index matches minIndex when the now label is
     * present and minIndex - 1 otherwise, so copying starts at the base day's own label.
     */
    public List<String> buildDateList(Resources res, String[] availableDates) {
        boolean hasNow = availableDates.length == 4;
        List<String> dateList = new ArrayList<>();
        int minIndex = findDayIndex();

        if (minIndex == -1) {
            return null;
        }

        if (hasNow) {
            //  NOW
            dateList.add(availableDates[0]);
        }


        // Labels for base days within the first three positions come from the supplied entries; a
        // base day further out uses generated labels only.
        if (minIndex < 4) {
            // 前3天有可用时间的情况
            int i = hasNow ? minIndex : (minIndex - 1);
            for (; i < availableDates.length; i++) {
                dateList.add(availableDates[i]);
            }
        }

        fillDateOptions(res, dateList, minIndex);

        return dateList;
    }

    /**
     * Returns hours from the later of the configured start and the argument, up to but not
     * including endHour. Example: startHour 8, argument 10 and endHour 24 give 10 through 23.
     */
    public List<String> getHourOptions(int startHour) {
        List<String> hourOptions = new ArrayList<>();

        for (int i = Math.max(this.startHour, startHour); i < endHour; i++) {
            hourOptions.add(String.valueOf(i));
        }
        return hourOptions;
    }

    /**
     * 获取日期的最大值
     */
    public Calendar getLastDate() {
        // Moves a copy of the base forward dayCount - 1 days and returns that day's window end;
        // baseCalendar must already be set.
        Calendar calendar = (Calendar) baseCalendar.clone();
        if (dayCount > 1) {
            calendar.add(Calendar.DATE, dayCount - 1);
        }
        return getEndCalendar(calendar.getTimeInMillis());
    }

    public Calendar getBaseCalendar() {
        return baseCalendar != null ? (Calendar) baseCalendar.clone() : null;
    }

    /**
     * Example with a window from 08:00 to 22:00 (endHour 22, endMinute 0) and a 30-minute lead: at
     * 21:50 the earliest time is 22:20, which is past the end, so the base becomes 08:00 the next
     * day. At 06:00 the earliest time is 06:30, before the start, so the base becomes 08:00 today.
     * Later calls return the cached value.
     */
    public long getBaseTimeMillis() {
        if (baseCalendar != null) {
            return baseCalendar.getTimeInMillis();
        }
        long earliestTime = computeEarliestTime();
        baseCalendar = Calendar.getInstance(timeZone);
        baseCalendar.setTimeInMillis(earliestTime);
        Calendar startCalendar = atStartTime(earliestTime);

        if (baseCalendar.compareTo(getEndCalendar(earliestTime)) >= 0) {
            baseCalendar.add(Calendar.DATE, 1);
            baseCalendar.set(Calendar.HOUR_OF_DAY, startHour);
            baseCalendar.set(Calendar.MINUTE, startMinute);
            earliestTime = baseCalendar.getTimeInMillis();
        } else if (baseCalendar.compareTo(startCalendar) < 0) {
            // 【最小时间】早于【start钟点】，则使用【start钟点】
            baseCalendar.set(Calendar.HOUR_OF_DAY, startHour);
            baseCalendar.set(Calendar.MINUTE, startMinute);
            earliestTime = baseCalendar.getTimeInMillis();
        }
        return earliestTime;
    }

    public List<String> getMinuteOptions(int startMinute) {
        List<String> minuteOptions = new ArrayList<>();

        // Starts from the later of the two start minutes rounded up to the interval and steps by
        // minuteInterval while below endMinute. Example: interval 10, argument 23 and endMinute 60
        // give 30, 40 and 50.
        for (int i = roundUpToInterval(Math.max(this.startMinute, startMinute)); i < endMinute; i += minuteInterval) {
            minuteOptions.add(String.valueOf(i));
        }
        return minuteOptions;

    }

    /**
     * getLastDate and fillDateOptions read this value.
     */
    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setLeadMinutes(int leadMinutes) {
        this.leadMinutes = leadMinutes;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setMinuteInterval(int minuteInterval) {
        this.minuteInterval = minuteInterval;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }
}
