// Stand-in for the WheelView widget library (com.zyyoona7.wheel): a vertical list of items with one selected.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends NumberPicker {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    private final List<T> data = new ArrayList<>();
    private OnItemSelectedListener<T> listener;
    private float textSizePx;
    private float lineSpacingPx;
    private float dividerHeightPx;
    private int dividerColor = Color.LTGRAY;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener != null && newVal >= 0 && newVal < data.size()) {
                listener.onItemSelected(WheelView.this, data.get(newVal), newVal);
            }
        });
    }

    private float px(float value, boolean isDp) {
        return isDp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) : value;
    }

    /** Text size (dp when isDp). */
    public void Y(float size, boolean isDp) {
        textSizePx = px(size, isDp);
    }

    /** Divider height (dp when isDp). */
    public void R(float height, boolean isDp) {
        dividerHeightPx = px(height, isDp);
    }

    /** Line spacing (dp when isDp). */
    public void U(float spacing, boolean isDp) {
        lineSpacingPx = px(spacing, isDp);
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setVisibleItems(int count) {
        setMinimumHeight((int) (count * Math.max(textSizePx + lineSpacingPx, 1)));
    }

    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        String[] labels = new String[Math.max(1, data.size())];
        for (int i = 0; i < data.size(); i++) {
            labels[i] = String.valueOf(data.get(i));
        }
        if (data.isEmpty()) {
            labels[0] = "";
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
    }

    public List<T> getData() {
        return data;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    public void setSelectedItemPosition(int position) {
        if (position >= getMinValue() && position <= getMaxValue()) {
            setValue(position);
        }
    }

    public int getSelectedItemPosition() {
        return getValue();
    }
}
