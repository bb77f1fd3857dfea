/*
 * Shows a popup with a title bar, a single scrolling wheel of strings and text labels before and
 * after it. Setters can be called before or after the views exist. Each one stores its value in a
 * field, which initViews applies once the views are built, and it also updates the view directly
 * if that view already exists. The right title-bar button reports the wheel's index to the
 * listener, the left one runs its own listener, and both then dismiss the popup.
 */
package com.didi.sdk.view.timepicker;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.SimplePopupBase;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;
import com.didi.sdk.view.wheel.Wheel;

import java.util.List;

@Deprecated
public class TimePickerSinglePopup extends SimplePopupBase {

    private CommonPopupTitleBar titleBar;
    private Wheel wheel;
    private TextView prefixView;
    private TextView suffixView;
    private OnTimeSelectedListener timeSelectedListener;
    private View.OnClickListener leftClickListener;
    private int selectedIndex = 0;
    private String title;
    private String message;
    private List<String> data;
    private String suffix;
    private String prefix;

    @Override
    public int getLayoutId() {
        return R.layout.time_picker_data_str;
    }

    /**
     * Tapping anywhere on the root view dismisses the popup without calling either listener.
     */
    private void initViews(final View view) {

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleBar = view.findViewById(R.id.title_bar);
        if (title != null) {
            titleBar.setTitle(title);
        }
        // The message is applied only when both title and message are non-empty, so a message set
        // without a title is not shown.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }
        titleBar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
                dismiss();
            }
        });
        titleBar.setRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read from the wheel at click time, so it reflects the user's
                // scrolling and not only the value passed to setSelectedIndex.
                if (timeSelectedListener != null) {
                    timeSelectedListener.onTimeSelected(getSelectedIndex());
                }
                dismiss();
            }
        });
        prefixView = view.findViewById(R.id.prefix_tv);
        suffixView = view.findViewById(R.id.suffix_tv);
        prefixView.setText(prefix);
        suffixView.setText(suffix);

        wheel = view.findViewById(R.id.wheel_simple);
        wheel.setData(data);
        wheel.setSelectedIndex(selectedIndex);
        prefixView = view.findViewById(R.id.prefix_tv);
        suffixView = view.findViewById(R.id.suffix_tv);

    }

    public int getSelectedIndex() {
        // Returns 0 until initView has created the wheel.
        return wheel != null ? wheel.getSelectedIndex() : 0;
    }

    /**
     * The stored index is applied by initViews if the wheel does not exist yet.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        if (wheel != null) {
            wheel.setSelectedIndex(index);
        }
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftClickListener = listener;
    }

    public void setTimeSelectedListener(OnTimeSelectedListener timeSelectedListener) {
        this.timeSelectedListener = timeSelectedListener;
    }

    public void setData3(List<String> data) {
        this.data = data;
        if (wheel != null) {
            wheel.setData(data);
        }
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
        if (prefixView != null) {
            prefixView.setText(prefix);
        }
    }

    /**
     * Once the bar exists, a non-empty title goes straight to it without updating the field. An
     * empty title, or any title set before the build, is only stored.
     */
    public void setTitle(String title) {
        if (titleBar != null && !TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        } else {
            this.title = title;
        }
    }


    /**
     * Same rule as setTitle: a non-empty message set after the build goes to the bar, and anything
     * else is only stored.
     */
    public void setMessage(String message) {
        if (titleBar != null && !TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        } else {
            this.message = message;
        }
    }


    public void setSuffix(String suffix) {
        this.suffix = suffix;
        if (suffixView != null) {
            suffixView.setText(suffix);
        }
    }

    @Override
    public void initView() {
        initViews(contentView);
    }

    public static interface OnTimeSelectedListener {
        /**
         * Called with the wheel's selected index when the right button is pressed.
         */
        void onTimeSelected(int index);
    }
}
