/*
 * Shows a day, hour and minute wheel picker whose first day begins with a localized "now" entry.
 * onCreate sets the column style, and initView runs the base setup before wiring the title area.
 * prepareNodes inserts "now" as the first time of the first day, and computeTimeMillis maps that
 * entry to 0. A title or message given before the view exists is kept in fields and applied by
 * setupTitleBar; later calls write to the views directly.
 */
package com.didi.sdk.view.picker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;

import java.util.Calendar;
import java.util.List;

/**
 * 「国际版」时间选择器
 */
public class TimePickerGlobal extends TimePickerBase {

    private CommonPopupTitleBar titleBar;

    private CharSequence title;
    private String message;

    /**
     * Always hides the combined title bar and shows the separate title, close image and confirm
     * text, so listeners are attached to both sets of controls but only the second set is visible.
     */
    private void setupTitleBar(View convertView) {
        titleBar = convertView.findViewById(R.id.title_bar);
        TextView mTitleBar = convertView.findViewById(R.id.title_bar2);
        convertView.findViewById(R.id.rl_root);
        View container_title = convertView.findViewById(R.id.containertitle_bar);



        // A title stored before the view existed is applied to both title views here.
        if (title != null) {
            titleBar.setTitle(title.toString());
            mTitleBar.setText(title.toString());
        }
        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }

        // Each confirm path calls notifySelected before dismiss, so the choice is reported before
        // the picker closes.
        titleBar.setRight(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifySelected();
                TimePickerGlobal.this.dismiss();
            }
        });

        TextView tConfirm = convertView.findViewById(R.id.tv_confirm2);
        // The close image and the title bar's left button only dismiss and report nothing.
        View imageClose = convertView.findViewById(R.id.imageClose);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerGlobal.this.dismiss();
            }
        });

        titleBar.setVisibility(View.GONE);
        tConfirm.setVisibility(View.VISIBLE);
        container_title.setVisibility(View.VISIBLE);

        convertView.findViewById(R.id.tv_confirm2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifySelected();
                TimePickerGlobal.this.dismiss();
            }
        });

        titleBar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TimePickerGlobal.this.dismiss();
            }
        });
    }


    /**
     * Puts "now" at position 0 of the first day's times, so day index 0 with time index 0 means
     * now. The list must hold at least one day node, and that node's children list must allow
     * insertion.
     */
    @Override
    public List<PickerDataNode<PickerString>> prepareNodes(List<PickerDataNode<PickerString>> dateNodes) {
        PickerDataNode<PickerString> nowNode = new PickerDataNode<>(new PickerString(getResources()
                .getString(R.string.now)));
        PickerDataNode<PickerString> node = dateNodes.get(0);
        node.children.add(0, nowNode);
        return dateNodes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_local_global;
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
     * Returns 0 for the "now" entry. Otherwise it works on a copy of the strategy's base calendar
     * rather than the passed one. It moves that copy forward indexes[0] days and sets the hour and
     * minute from columns 1 and 2 when their texts are digits. Example: indexes {1, 3} with texts
     * "14" and "30" gives the base date plus one day at 14:30.
     */
    @Override
    public long computeTimeMillis(Calendar baseCalendar, List<PickerString> values, int[] indexes) {
        if (!(indexes.length > 1 && indexes[0] == 0 && indexes[1] == 0)) {
            Calendar calendar = strategy.getBaseCalendar();
            calendar.add(Calendar.DATE, indexes[0]);

            // A non-numeric text leaves that field as it was in the base calendar.
            if (values.size() > 1 && TextUtil.isNumeric(values.get(1).getText())) {
                calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(values.get(1).getText()));
            }

            if (values.size() > 2 && TextUtil.isNumeric(values.get(2).getText())) {
                calendar.set(Calendar.MINUTE, Integer.valueOf(values.get(2).getText()));
            }
            return calendar.getTimeInMillis();
        }
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hour column gets the digit-only pattern, and the minute column has a label but no
        // pattern.
        Style style =  new Style.Builder()
                .setColumnCounts(2, 1, 1)
                .setLabels("", getString(R.string.time_picker_hour), getString(R.string.time_picker_min))
                .setRegexes("", "^[0-9]*$", "")
                .setPadding(dpToPx(getContext(), 25), dpToPx(getContext(), 25))
                .build();
        setStyle(style);
    }

    /**
     * Once the view is built, the title goes straight to both title views. Before that, or for a
     * null title, the value is only stored, and setupTitleBar applies it only if it is non-null.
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
     * An empty message is stored rather than shown, and setupTitleBar skips it as well.
     */
    public void setMessage(String message) {
        if (titleBar != null && !TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        } else {
            this.message = message;
        }
    }
}
