/*
 * Base for time pickers: builds a day, hour and minute tree from TimeStrategy, hands it to
 * PickerBaseTree in onCreate, and restores selectedTime in initView. Only the first hour list
 * built starts at the base time's hour, and only the first minute list starts at the base minute;
 * later lists start at 0. Strategy setters therefore have to be called before onCreate builds the
 * tree. Each selection change updates the container's accessibility description, and onSelected
 * converts the choice to millis for the listener.
 */
package com.didi.sdk.view.picker;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.Nullable;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.TextUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public abstract class TimePickerBase extends PickerBaseTree<PickerString> {
    public TimeStrategy strategy = new TimeStrategy();
    /**
     * Cleared by the first buildHourNodes, so only the first day starts at the base hour.
     */
    private boolean firstHour = true;
    /**
     * Cleared by the first minute list, or by an empty first hour list, so that the next day does
     * not inherit the base minute.
     */
    private boolean firstMinute = true;
    private TimeZone timeZone = TimeZone.getDefault();
    public int dayOffset; // 跳过今天时为1
    public long selectedTime;
    public OnTimeSelectedListener listener;

    public interface OnTimeSelectedListener {
        void onTimeSelected(long timeMillis);
    }

    private static List<PickerDataNode<PickerString>> toNodes(List<String> list) {
        List<PickerDataNode<PickerString>> nodes = new ArrayList<>();
        for (String item : list) {
            nodes.add(new PickerDataNode<>(new PickerString(item)));
        }
        return nodes;
    }

    public void setTimeZone(TimeZone zone) {
        timeZone = zone;
        strategy.setTimeZone(zone);
    }

    /**
     * Truncates all three calendars to midnight, then counts whole days from startDate. Returns -1
     * when date falls outside the range. Example: a date two days after start at 15:00 gives 2.
     */
    private int daysBetween(Calendar date, Calendar startDate, Calendar endDate) {
        Calendar dateStart = (Calendar) date.clone();
        dateStart.set(Calendar.HOUR_OF_DAY, 0);
        dateStart.set(Calendar.MINUTE, 0);
        dateStart.set(Calendar.SECOND, 0);
        dateStart.set(Calendar.MILLISECOND, 0);
        Calendar start = (Calendar) startDate.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) endDate.clone();
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        long start2DateDiff = dateStart.getTimeInMillis() - start.getTimeInMillis();
        long date2EndDiff = end.getTimeInMillis() - dateStart.getTimeInMillis();
        if (start2DateDiff < 0 || date2EndDiff < 0) {
            return -1;
        }
        return (int) (start2DateDiff / (24 * 3600 * 1000));
    }

    /**
     * Builds three labels for now, +24h and +48h, with only the first flagged as today.
     */
    private String[] buildDayLabels() {
        List<String> list = new ArrayList<>();
        Calendar current = Calendar.getInstance(timeZone);
        long baseMillis = current.getTimeInMillis();
        for (int i = 0; i < 3; i++) {
            current.setTimeInMillis(baseMillis + i * 24 * 3600 * 1000);
            list.add(strategy.formatDateLabel(getResources(), current, i == 0));
        }
        return list.toArray(new String[list.size()]);
    }

    public List<PickerDataNode<PickerString>> buildDayNodes() {
        List<PickerDataNode<PickerString>> nodes = toNodes(strategy.buildDateList(getResources(), buildDayLabels()));
        for (int i = 0; i < nodes.size(); i++) {
            nodes.get(i).children = buildHourNodes();
        }
        return nodes;
    }

    private List<PickerDataNode<PickerString>> buildHourNodes() {
        int startHour = 0;
        if (firstHour) {
            Calendar calendar = Calendar.getInstance(timeZone);
            calendar.setTimeInMillis(strategy.getBaseTimeMillis());
            startHour = calendar.get(Calendar.HOUR_OF_DAY);
            firstHour = false;
        }
        List<PickerDataNode<PickerString>> nodes = toNodes(strategy.getHourOptions(startHour));
        for (int i = 0; i < nodes.size(); i++) {
            nodes.get(i).children = buildMinuteNodes();
        }
        if (nodes.isEmpty()) {
            firstMinute = false;
        }
        return nodes;
    }

    private List<PickerDataNode<PickerString>> buildMinuteNodes() {
        int startMinute = 0;
        if (firstMinute) {
            Calendar calendar = Calendar.getInstance(timeZone);
            calendar.setTimeInMillis(strategy.getBaseTimeMillis());
            startMinute = calendar.get(Calendar.MINUTE);
            firstMinute = false;
        }
        return toNodes(strategy.getMinuteOptions(startMinute));
    }

    private void restoreSelection() {
        if (selectedTime <= 0) {
            return;
        }
        Calendar time = Calendar.getInstance(timeZone);
        time.setTimeInMillis(selectedTime);
        int targetHour = time.get(Calendar.HOUR_OF_DAY);
        int targetMinute = time.get(Calendar.MINUTE);

        int selectedDayIndex = daysBetween(time, strategy.getBaseCalendar(), strategy.getLastDate());
        if (selectedDayIndex >= 0) {
            // dayOffset：指是否跳过今天，则数据源为明天开始选取，默认从今天开始选取
            selectIndex(0, selectedDayIndex - dayOffset + getExtraDayOffset());
            // This reads the hours of the day just selected, because selectIndex re-cascaded the
            // deeper levels.
            List<PickerString> hours = getLevelData(1);
            // Matches the hour text produced by String.valueOf, so hour 9 matches "9".
            int selectedHourIndex = hours.indexOf(new PickerString(String.valueOf(targetHour)));
            if (selectedHourIndex >= 0) {
                selectIndex(1, selectedHourIndex);
                List<PickerString> minutes = getLevelData(2);
                int selectedMinuteIndex = 0;
                // Picks the first minute option at or after the target, falling back to index 0
                // when none is later.
                for (int i = 0; i < minutes.size(); i++) {
                    PickerString minute = minutes.get(i);
                    if (TextUtil.isNumeric(minute.getText())
                            && Integer.valueOf(minute.getText()) >= targetMinute) {
                        selectedMinuteIndex = i;
                        break;
                    }
                }
                selectIndex(2, selectedMinuteIndex);
            } else {
                selectIndex(1, 0);
                selectIndex(2, 0);
            }
        }
    }

    /**
     * Receives the freshly built day nodes and returns the list passed to setNodes.
     */
    public abstract List<PickerDataNode<PickerString>> prepareNodes(List<PickerDataNode<PickerString>> nodes);

    public int getExtraDayOffset() {
        return 0;
    }

    public abstract int getContainerId();

    public abstract long computeTimeMillis(Calendar baseCalendar, List<PickerString> list, int[] selectedIndex);

    public void setDayCount(int days) {
        // Non-positive values fall back to 3 days.
        if (days <= 0) {
            days = 3;
        }
        strategy.setDayCount(days);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tree is built here from the current strategy settings, before initView builds wheels
        // from it.
        List<PickerDataNode<PickerString>> dayNodes = prepareNodes(buildDayNodes());
        setNodes(dayNodes);
    }

    public void setHourRange(int hourRange) {
        strategy.setStartHour(hourRange);
    }

    @Override
    public void onSelected(List<PickerString> list, int[] selectedIndex) {
        // Passes the strategy's base calendar, which computeTimeMillis moves by the selected day
        // and time.
        long timeMillis = computeTimeMillis(strategy.getBaseCalendar(), list, selectedIndex);
        if (this.listener != null) {
            this.listener.onTimeSelected(timeMillis);
        }
    }

    @Override
    public void onSelectionChanged(List<PickerString> list, int[] selectedIndex) {
        StringBuilder builder = new StringBuilder();
        // Appends the hour and minute unit strings only to numeric hour and minute texts, so "--"
        // gets no unit.
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i).getText());
            if (i == 1 && TextUtil.isNumeric(list.get(i).getText())) {
                builder.append(getString(R.string.time_picker_hour));
            }
            if (i == 2 && TextUtil.isNumeric(list.get(i).getText())) {
                builder.append(getString(R.string.time_picker_min));
            }
        }
        wheelContainer.setContentDescription(builder.toString());
        wheelContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }

    public void setDayRange(int dayRange) {
        strategy.setStartMinute(dayRange);
    }

    public void setMinuteStep(int minuteStep) {
        // A negative value becomes 15, while 0 passes through unchanged.
        if (minuteStep < 0) {
            minuteStep = 15;
        }
        strategy.setLeadMinutes(minuteStep);
    }

    public void setSecondRange(int secondRange) {
        strategy.setEndHour(secondRange);
    }

    public void setYearRange(int yearRange) {
        strategy.setEndMinute(yearRange);
    }

    public void setSelectedTime(long time) {
        this.selectedTime = time;
    }

    public void setMinuteInterval(int minuteInterval) {
        if (minuteInterval < 0) {
            minuteInterval = 15;
        }
        strategy.setMinuteInterval(minuteInterval);
    }

    @Override
    public void initView() {
        super.initView();
        ViewGroup contentView = rootView.findViewById(getContainerId());
        contentView.addView(wheelContainer);
        // Runs after super.initView has built the wheels, so selectIndex can update them.
        restoreSelection();
    }

    public void setTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }
}
