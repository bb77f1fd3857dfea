/*
 * Works out the bookable time range for a date, hour and minute picker and builds the lists the
 * picker shows. getEarliestTime is the core step: it adds the advance minutes to the current time
 * and rounds up to a 10-minute step. If the result falls outside the daily start/end window, it
 * moves to the next valid start. findEarliestDayIndex, buildDateList and isTimeDisabled all build
 * on that earliest time. Settings live in mutable fields that the setters change, and each call
 * reads the clock again, so results shift as time passes.
 */
package com.didi.sdk.view.timepicker;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.dialog.ProductControllerStyleManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@Deprecated
public class TimeStrategy {

    private static final int HOURS_PER_DAY = 24;
    private static final int MINUTES_PER_HOUR = 60;

    //最小粒度 , 10分钟为一档
    private static final int DEFAULT_MINUTE_INTERVAL = 10;
    // 预约时间，外层做预约的 开始时间
    private static final int DEFAULT_START_HOUR = 0;
    private static final int DEFAULT_START_MINUTE = 0;
    // 预约时间，外层做预约的 结束时间
    private static final int DEFAULT_END_HOUR = 24;
    private static final int DEFAULT_END_MINUTE = 0;

    // 预约呼叫 提前多长时间
    private int advanceMinutes;
    /**
     * Rounding step for roundToInterval, so earliest times land on multiples of it, e.g. :00, :10
     * … :50.
     */
    private int minuteInterval = DEFAULT_MINUTE_INTERVAL;
    // 最大 小时数
    private int maxHour = HOURS_PER_DAY;
    // 最大 分钟数
    private int maxMinute = MINUTES_PER_HOUR;
    // 最多 预约天数
    private int dayCount = 3;

    private int startHour = DEFAULT_START_HOUR;
    private int startMinute = DEFAULT_START_MINUTE;
    private int endHour = DEFAULT_END_HOUR;
    private int endMinute = DEFAULT_END_MINUTE;

    /**
     * Only isTimeDisabled reads this; buildDateList takes its own flag as a parameter.
     */
    private boolean allowUnset;

    /**
     * Locale for the formatted day labels, read once when the object is built, from the shared
     * style manager.
     */
    private Locale locale = ProductControllerStyleManager.
            getInstance().getLocaleDelegate().getLocale();

    public TimeStrategy() {
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int hour) {
        startHour = hour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int minute) {
        startMinute = minute;
    }

    public void setAdvanceMinutes(int minutes) {
        this.advanceMinutes = minutes;
    }

    public void setEndHour(int hour) {
        this.endHour = hour;
    }

    public void setEndMinute(int minute) {
        this.endMinute = minute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setAllowUnset(boolean allow) {
        allowUnset = allow;
    }

    /**
     * 计算最早可选时间是从今天起的第几天（今天为1），100天内找不到则返回-1。
     *
     * @return 最早可选时间是第几天
     */
    public int findEarliestDayIndex() {

        // Only the day of month of the earliest time is matched below, counting from today as 1
        // and stepping a day at a time, e.g. an earliest time tomorrow gives 2.
        long dayInMills = getEarliestTime();

        Calendar calByDayMills = Calendar.getInstance();

        calByDayMills.setTimeInMillis(dayInMills);

        int dayOfMonth1 = calByDayMills.get(Calendar.DAY_OF_MONTH);

        Calendar todayCal = Calendar.getInstance();

        // Scans at most 100 days; i is the 1-based result and j the guard counter.
        for (int i = 1, j = 0; j < 100; ++i, ++j, todayCal.add(Calendar.DAY_OF_MONTH, 1)) {
            if (todayCal.get(Calendar.DAY_OF_MONTH) == dayOfMonth1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取最早时间
     *
     * @return long
     */
    public long getEarliestTime() {
        long now = System.currentTimeMillis();
        // Advance is in minutes; multiplying by 60 and 1000 turns it into milliseconds, e.g. 30
        // minutes adds 1,800,000 ms.
        long advancedNow = now + advanceMinutes * MINUTES_PER_HOUR * 1000;

        Calendar earliestCal = Calendar.getInstance();
        earliestCal.setTimeInMillis(advancedNow);

        // Seconds and millis are zeroed so the result sits exactly on an interval boundary and
        // compares cleanly with the start and end calendars built from it.
        earliestCal.set(Calendar.SECOND, 0);
        earliestCal.set(Calendar.MILLISECOND, 0);

        int minute = earliestCal.get(Calendar.MINUTE);
        // round up to the nearest interval
        int roundedMinute = roundToInterval(minute);

        // E.g. 11:55 rounds to 60, which is not a valid minute, so the time carries to 12:00;
        // 11:47 instead becomes 11:50.
        if (roundedMinute == maxMinute) {
            earliestCal.add(Calendar.HOUR_OF_DAY, 1);
            earliestCal.set(Calendar.MINUTE, 0);
        } else {
            earliestCal.set(Calendar.MINUTE, roundedMinute);
        }

        long earliestTime = earliestCal.getTimeInMillis();

        // Start and end are built on the candidate's own date. With start 08:00 and end 22:00, a
        // candidate of 22:10 moves to 08:00 the next day, and 06:30 moves to 08:00 the same day.
        if (earliestCal.compareTo(buildEndCalendar(earliestTime)) >= 0) {
            // 如果是在 结束时间之后
            earliestCal.add(Calendar.DAY_OF_MONTH, 1);
            earliestCal.set(Calendar.HOUR_OF_DAY, startHour);
            earliestCal.set(Calendar.MINUTE, startMinute);
            return earliestCal.getTimeInMillis();
        } else if (earliestCal.compareTo(buildStartCalendar(earliestTime)) < 0) {
            // 如果是在 开始时间之前
            earliestCal.set(Calendar.HOUR_OF_DAY, startHour);
            earliestCal.set(Calendar.MINUTE, startMinute);
            return earliestCal.getTimeInMillis();
        }

        return earliestTime;
    }

    /**
     * 构造开始时间的Calendar
     *
     * @param startTime 开始时间
     * @return Calendar
     */
    private Calendar buildStartCalendar(long startTime) {
        // Keeps the date of the given instant and replaces only hour and minute; seconds and
        // millis carry over from the input.
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(startTime);
        startCal.set(Calendar.HOUR_OF_DAY, startHour);
        startCal.set(Calendar.MINUTE, startMinute);

        return startCal;
    }


    /**
     * 构造结束时间的Calendar
     *
     * @param endTime 结束时间
     * @return Calendar
     */
    private Calendar buildEndCalendar(long endTime) {
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(endTime);
        // An end hour equal to maxHour (24) is expressed as 00:00 of the following day, so with
        // defaults the window closes at the next midnight.
        if (endHour == maxHour) {
            endCal.add(Calendar.DAY_OF_MONTH, 1);
            endCal.set(Calendar.HOUR_OF_DAY, 0);
            endCal.set(Calendar.MINUTE, 0);
        } else {
            endCal.set(Calendar.HOUR_OF_DAY, endHour);
            endCal.set(Calendar.MINUTE, endMinute);

        }
        return endCal;
    }


    private int roundToInterval(int minute) {
        // Rounds up to the next multiple: 47 gives remainder 7 and quotient 4, so 50; 40 stays 40;
        // 0 stays 0; 55 gives 60, which getEarliestTime carries into the next hour.
        int remainder = minute % minuteInterval;
        int quotient = minute / minuteInterval;
        return (remainder == 0 ? quotient : quotient + 1) * minuteInterval;
    }

    /**
     * The first entries come from dayArrayRes, indexed by day number with an optional unset label
     * at slot 0. They are used only when the earliest day is among the first three; later days are
     * formatted dates.
     */
    public List<String> buildDateList(Resources resources, String[] dayArrayRes, boolean allowUnset) {

        ArrayList<String> dataList = new ArrayList<String>();

        int earliestDayIndex = findEarliestDayIndex();

        if (allowUnset) {
            dataList.add(dayArrayRes[0]);
        }

        if (earliestDayIndex < 4) {
            // 考虑到allowUnset的存在，所以减1
            int firstIndex = allowUnset ? earliestDayIndex : earliestDayIndex - 1;
            for (int i = firstIndex; i < dayArrayRes.length; ++i) {
                dataList.add(dayArrayRes[i]);
            }
        }

        if (earliestDayIndex == -1) {
            return null;
        }

        appendDateOptions(resources, dataList, earliestDayIndex);

        return dataList;
    }

    private void appendDateOptions(Resources res, ArrayList<String> dataList, int earliestDayIndex) {
        int optionCount = -1;
        int startDayIncrement = 3;

        if (earliestDayIndex < 4) {
            // Counts the formatted days that follow the array entries: dayCount 3 and earliest day
            // 2 give 3 - (1 + 1) = 1 date, three days from today; earliest day 1 gives 0.
            optionCount = dayCount - ((3 - earliestDayIndex) + 1);
        } else {
            // From day 4 on, no array labels were added, so all dayCount days are formatted
            // starting at the earliest day, e.g. day 5 starts four days from today.
            optionCount = dayCount;
            startDayIncrement = earliestDayIndex - 1;
        }

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, startDayIncrement);

        for (int i = 0; i < optionCount; ++i) {
            dataList.add(formatDateLabel(res, c, locale, false));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }

        // 如果预定的天数小于用户业务接收的天数，那么去掉超出的项。
        if (optionCount < 0) {
            // A negative count means the array already supplied too many days; e.g. dayCount 1 and
            // earliest day 1 give -2, so the last two entries are dropped, with a guard for an
            // empty list.
            for (int i = 0; i < -optionCount; ++i) {
                int size = dataList.size();
                if (size - 1 >= 0) {
                    dataList.remove(size - 1);
                }
            }
        }
    }

    public List<String> buildHourList(int lastMinute) {
        ArrayList<String> hourList = new ArrayList<>();
        // 使用当前时间对应的小时数是否合理？
        int firstHour = Math.max(startHour, lastMinute);
        int lastHour = (endHour == maxHour) ? endHour : endHour;
        // Hours run from firstHour up to lastHour, exclusive.
        for (int i = firstHour; i < lastHour; ++i) {
            hourList.add(String.valueOf(i));
        }

        return hourList;
    }

    /**
     * Starts at the rounded-up minute, so 47 yields only 50, and 51 or later yields an empty list.
     */
    public List<String> buildMinuteList(int current) {
        ArrayList<String> minutes = new ArrayList<>();
        // 这儿先简单实现
        for (int i = roundToInterval(current); i < maxMinute; i += 10) {
            // Minute 0 is shown as 00; other values such as 10 are shown as they are.
            minutes.add(i == 0 ? "00" : String.valueOf(i));
        }

        return minutes;
    }

    public int getAdvanceMinutes() {
        return advanceMinutes;
    }

    /**
     * A time is disabled when it is before the earliest time, after the end of the last bookable
     * day, or outside the daily start/end window on its own date; with allowUnset, 0 means unset
     * and is allowed.
     */
    public boolean isTimeDisabled(long time) {
        if (allowUnset && time == 0) {
            return false;
        }

        long earliestTime = getEarliestTime();

        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(time);

        if (time < earliestTime) {
            return true;
        }

        Calendar earliestCal = Calendar.getInstance();
        earliestCal.setTimeInMillis(earliestTime);

        // The last bookable day is dayCount - 1 days after the earliest day, e.g. dayCount 3 with
        // earliest today allows up to the end of the day after tomorrow.
        if (dayCount > 1) {
            // 最晚选择时间基于最早时间计算。
            earliestCal.add(Calendar.DAY_OF_MONTH, dayCount - 1);
        }

        long latestTime = buildEndCalendar(earliestCal.getTimeInMillis()).getTimeInMillis();
        if (time > latestTime) {
            return true;
        }

        // Checks the window on the target's own date, so a time inside the overall range but
        // outside start/end that day is still rejected.
        if (targetCal.after(buildEndCalendar(time))) {
            return true;
        }
        if (targetCal.before(buildStartCalendar(time))) {
            return true;
        }
        return false;
    }

    @SuppressLint("StringFormatMatches")
    public static String formatDateLabel(Resources res, Calendar cal, Locale locale, boolean isToday) {
        String monthName = cal.getDisplayName(
                Calendar.MONTH, Calendar.SHORT, locale);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        String weekday = cal.getDisplayName(Calendar.DAY_OF_WEEK,
                locale == Locale.US ? Calendar.SHORT : Calendar.LONG, locale);
        // The today label replaces the weekday when isToday is set.
        String today = res.getString(R.string.today);
        return String.format(
                locale,
                res.getString(R.string.time_picker_date_format,
                        monthName, dayOfMonth, isToday ? today : weekday)
        );
    }
}
