/*
 * Day, hour and minute picker with an optional leading "now" row and optional views above and
 * below the wheels. prepareNodes drops today when its first day node has no hours left, and
 * prepends the "now" row when showNow is set. computeTimeMillis maps a selection to epoch millis,
 * returning 0 for the "now" row.
 */
package com.didi.sdk.view.picker;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.TextUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class TimePicker extends TimePickerBase {

    private FrameLayout topContainer;

    private FrameLayout bottomContainer;

    private View topView;

    private View bottomView;

    private boolean showNow; // 是否现在

    @Override
    public List<PickerDataNode<PickerString>> prepareNodes(List<PickerDataNode<PickerString>> nodes) {
        // A first day with no hour children means every slot today has passed.
        if (!nodes.isEmpty() && (nodes.get(0).children == null || nodes.get(0).children.isEmpty())) {
            dayOffset = 1;
            // 如果今天最近的时间全部都过期了，则只展示明天开始天的时间
            setDayCount(strategy.getDayCount() + 1);
            // 明天开始的天
            nodes = buildDayNodes();
            nodes.remove(0);
        }
        if (showNow) {
            // The "now" row gets single "--" hour and minute children, so the tree keeps three
            // levels and the wheels show placeholders.
            List<PickerDataNode<PickerString>> minuteChilds = Collections.singletonList(new PickerDataNode<>(new PickerString("--")));
            List<PickerDataNode<PickerString>> childs = Collections.singletonList(new PickerDataNode<>(new PickerString("--"), minuteChilds));
            nodes.add(0, new PickerDataNode<>(new PickerString(getResources().getString(R.string.now)), childs));
        }
        return nodes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_free;
    }

    @Override
    public int getExtraDayOffset() {
        // The "now" row occupies day index 0, so real days shift by one.
        return showNow ? 1 : 0;
    }

    @Override
    public void initView() {
        super.initView();
        topContainer = (FrameLayout) rootView.findViewById(R.id.time_picker_top);
        bottomContainer = (FrameLayout) rootView.findViewById(R.id.time_picker_bottom);
        // Top and bottom views are only added if they were set before initView.
        if (topView != null) {
            topContainer.addView(topView);
        }
        if (bottomView != null) {
            bottomContainer.addView(bottomView);
        }
    }

    @Override
    public int getContainerId() {
        return R.id.time_picker;
    }

    @Override
    public long computeTimeMillis(Calendar baseCalendar, List<PickerString> list, int[] selectedIndex) {
        // Index 0 is the "now" row when showNow is on.
        if (showNow && selectedIndex[0] == 0) {
            return 0;
        }
        // Example: with showNow, dayOffset 1 and day index 1, this adds 1 + 1 - 1 = 1 day.
        baseCalendar.add(Calendar.DAY_OF_MONTH, selectedIndex[0] + dayOffset - getExtraDayOffset());
        // The numeric check skips "--" placeholders, leaving the calendar's hour unchanged.
        if (list.size() > 1 && TextUtil.isNumeric(list.get(1).getText())) {
            baseCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(list.get(1).getText()));
        }
        if (list.size() > 2 && TextUtil.isNumeric(list.get(2).getText())) {
            baseCalendar.set(Calendar.MINUTE, Integer.valueOf(list.get(2).getText()));
        }
        return baseCalendar.getTimeInMillis();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Three columns: day, hour and minute, with the hour and minute values restricted to
        // digits.
        Style style = new Style.Builder()
                .setColumnCounts(2, 1, 1)
                .setLabels("", getString(R.string.time_picker_hour), getString(R.string.time_picker_min))
                .setRegexes("", "^[0-9]*$", "^[0-9]*$")
                .build();
        setStyle(style);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the views lets the same top and bottom views be added again when the view is
        // recreated, since Android rejects adding a view that already has a parent.
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setShowNow(boolean showNow) {
        this.showNow = showNow;
    }
}
