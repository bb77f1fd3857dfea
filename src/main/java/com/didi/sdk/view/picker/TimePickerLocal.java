/*
 * Shows a day, hour and minute picker where a "now" row is optional and a first day with no times
 * left is skipped. prepareNodes changes the base class's nodes: an empty first day leads to a
 * rebuild with one more day, the first day is dropped and dayOffset is set to 1. When nowEnabled
 * is set, a "now" row goes in front. computeTimeMillis undoes both shifts by adding dayOffset and
 * subtracting getExtraDayOffset. Title, message and confirm handling follow TimePickerGlobal,
 * except that the theme's picker mode picks which title layout is visible.
 */
package com.didi.sdk.view.picker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.view.TimePickerMode;
import com.didi.sdk.view.dialog.ProductControllerStyleManager;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 「国内版」时间选择器
 */
public class TimePickerLocal extends TimePickerBase {

    private CommonPopupTitleBar titleBar;

    private CharSequence title;
    private String message;

    /**
     * When true, a "now" row sits at day index 0 and every real day moves down one position.
     */
    private boolean nowEnabled;

    private void setupTitleBar(View convertView) {
        titleBar = convertView.findViewById(R.id.title_bar);
        TextView mTitleBar = convertView.findViewById(R.id.title_bar2);
        convertView.findViewById(R.id.rl_root);
        View container_title = convertView.findViewById(R.id.containertitle_bar);

        if (title != null) {
            titleBar.setTitle(title.toString());
            mTitleBar.setText(title.toString());
        }
        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }

        titleBar.setRight(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifySelected();
                TimePickerLocal.this.dismiss();
            }
        });

        TextView tConfirm = convertView.findViewById(R.id.tv_confirm2);

        // In Global mode the combined bar is hidden in favor of the separate title and confirm
        // text; in any other mode only the combined bar shows.
        if (ProductControllerStyleManager.getInstance().getThemeStyle().getTimePickerMode() == TimePickerMode.Global) {
            titleBar.setVisibility(View.GONE);
            tConfirm.setVisibility(View.VISIBLE);
            container_title.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            tConfirm.setVisibility(View.GONE);
            container_title.setVisibility(View.GONE);
        }

        convertView.findViewById(R.id.tv_confirm2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifySelected();
                TimePickerLocal.this.dismiss();
            }
        });

        titleBar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TimePickerLocal.this.dismiss();
            }
        });

    }

    @Override
    public List<PickerDataNode<PickerString>> prepareNodes(List<PickerDataNode<PickerString>> dateNodes) {
        // workaround: 当天没有可选时间时，将日期往后加一天
        if (!dateNodes.isEmpty()) {
            PickerDataNode<PickerString> firstDay = dateNodes.get(0);
            if (firstDay.children == null || firstDay.children.isEmpty()) {
                //  first day is empty(no available time)
                dayOffset = 1;
                // Example: with dayCount 3 the count is set to 4 and the days are rebuilt.
                // Removing the first entry leaves 4 - 1 = 3 days, and dayOffset 1 records that
                // shown index 0 is one day later than the base day.
                int dayCount = strategy.getDayCount();
                setDayCount(dayCount + 1);
                dateNodes = buildDayNodes();
                //  remove first day node
                dateNodes.remove(0);
            }
        }

        // add Now node
        if (nowEnabled) {
            // Every column needs an entry on the now row, so it carries one "--" child, which in
            // turn has one "--" child. Collections.singletonList makes those child lists
            // fixed-size.
            List<PickerDataNode<PickerString>> nowTimeNode = Collections.singletonList(new PickerDataNode<>(new PickerString("--")));
            List<PickerDataNode<PickerString>> nowDateNode = Collections.singletonList(new PickerDataNode<>(new PickerString("--"), nowTimeNode));
            PickerDataNode<PickerString> parent = new PickerDataNode<>(new PickerString(getResources().getString(R.string.now)), nowDateNode);
            dateNodes.add(0, parent);
        }
        return dateNodes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_local_global;
    }

    /**
     * Reports 1 while the now row takes day index 0, so that shown positions can be mapped back to
     * real days.
     */
    @Override
    public int getExtraDayOffset() {
        return nowEnabled ? 1: 0;
    }

    @Override
    public void initView() {
        super.initView();
        setupTitleBar(rootView);
    }

    @Override
    public int getContainerId() {
        return R.id.time_picker;
    }

    /**
     * Returns 0 for the now row. Otherwise it moves the passed calendar itself forward by
     * indexes[0] + dayOffset - getExtraDayOffset() days and sets the hour and minute from numeric
     * texts. Example: with now enabled and the first day skipped, day index 2 gives 2 + 1 - 1 = 2
     * days after the base.
     */
    @Override
    public long computeTimeMillis(Calendar baseCalendar, List<PickerString> values, int[] indexes) {
        long timeMillis = 0;
        if (!nowEnabled || indexes[0] != 0) {
            baseCalendar.add(Calendar.DATE, indexes[0] + dayOffset - getExtraDayOffset());

            if (values.size() > 1 && TextUtil.isNumeric(values.get(1).getText())) {
                baseCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(values.get(1)
                        .getText()));
            }

            if (values.size() > 2 && TextUtil.isNumeric(values.get(2).getText())) {
                baseCalendar.set(Calendar.MINUTE, Integer.valueOf(values.get(2)
                        .getText()));
            }

            timeMillis = baseCalendar.getTimeInMillis();
        }

        return timeMillis;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hour and minute columns both get the digit-only pattern, unlike in TimePickerGlobal,
        // where the minute column has none.
        Style style =  new Style.Builder()
                .setColumnCounts(2, 1, 1)
                .setLabels("", getString(R.string.time_picker_hour), getString(R.string.time_picker_min))
                .setRegexes("", "^[0-9]*$", "^[0-9]*$")
                .setPadding(dpToPx(getContext(), 25), dpToPx(getContext(), 25))
                .build();
        setStyle(style);
    }

    /**
     * Same deferral as setMessage: the value is written directly only once titleBar exists and the
     * title is non-null.
     */
    public void setTitle(CharSequence title) {
        if (titleBar != null && title != null) {
            titleBar.setTitle(title.toString());
            ((TextView) rootView.findViewById(R.id.title_bar2)).setText(title.toString());
        } else {
            this.title = title;
        }
    }

    /**
     * prepareNodes, getExtraDayOffset and computeTimeMillis all read this flag, so set it before
     * the nodes are built and keep it unchanged afterwards, or the rows and the index arithmetic
     * will disagree.
     */
    public void setNowEnabled(boolean nowEnabled) {
        this.nowEnabled = nowEnabled;
    }

    public void setMessage(String message) {
        if (titleBar != null && !TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        } else {
            this.message = message;
        }
    }
}
