package com.didi.sdk.view.picker;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.sdk.view.SimplePopupBase;

import java.util.List;

/**
 * Bottom pop-up with a row of wheels (wheelContainer) that subclasses fill and place in their
 * layout; confirming hands the selection to onSelected.
 */
public abstract class PickerBase<T extends IPickerData> extends SimplePopupBase {
    public View rootView;
    public LinearLayout wheelContainer;
    public NumberPickerView[] wheels = new NumberPickerView[0];
    public int wheelCount;
    public int[] selectedIndices = new int[0];
    /** True once the wheels were built: later initial values are ignored. */
    public boolean initialized;
    /** When set, every wheel change reports the selection at once. */
    public boolean notifyOnChange;
    public T[] initialData;
    public int[] initialIndices;
    /** Values a subclass keeps until the wheels exist, handed to applyPendingExtras. */
    public Object firstPendingExtra;
    public Object secondPendingExtra;
    public Style defaultStyle = new Style();
    public Style customStyle;

    public abstract List<T> getSelectedData();

    public abstract int[] getSelectedIndices();

    public abstract void setInitialData(T... data);

    public abstract void setInitialIndices(int... index);

    @Override
    public void initView() {
        rootView = contentView;
        wheelContainer = new LinearLayout(getContext());
        wheelContainer.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setStyle(Style style) {
        customStyle = style;
        if (initialized) {
            applyStyle(style);
        }
    }

    /** Column weights, padding, text colour and size of the wheels; unset (-1/null) fields are left alone. */
    public void applyStyle(Style style) {
        if (style == null || wheelContainer == null) {
            return;
        }
        if (style.paddingStart >= 0 || style.paddingEnd >= 0) {
            wheelContainer.setPaddingRelative(Math.max(style.paddingStart, 0), 0, Math.max(style.paddingEnd, 0), 0);
        }
        for (int i = 0; i < wheels.length; i++) {
            NumberPickerView wheel = wheels[i];
            if (style.columnCounts != null && i < style.columnCounts.length) {
                wheel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, style.columnCounts[i]));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (style.textColor != -1) {
                    wheel.setTextColor(style.textColor);
                }
                if (style.textSize > 0) {
                    wheel.setTextSize(style.textSize);
                }
            }
        }
    }

    public void applyPendingExtras(Object first, Object second) {
    }

    /** Hands the current selection to onSelected. */
    public void notifySelected() {
        onSelected(getSelectedData(), getSelectedIndices());
    }

    public void onSelected(List<T> data, int[] indices) {
    }

    public void onSelectionChanged(List<T> data, int[] indices) {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
