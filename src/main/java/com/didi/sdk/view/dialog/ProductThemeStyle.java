/*
 * Carries the styling values a product supplies for shared dialogs and widgets: colors, sizes,
 * spacing, checkbox and switch resources, a time picker mode, and nested styles for the title bar,
 * progress dialog and toast. Getters and setters expose each value without validation. Numeric
 * fields start at zero except lineCount, which starts at 2.
 */
package com.didi.sdk.view.dialog;

import androidx.annotation.LayoutRes;

import com.didi.sdk.util.DataEntity;
import com.didi.sdk.view.TimePickerMode;

public class ProductThemeStyle {
    /**
     * Each of these is returned unchanged until its setter is called.
     */
    private int buttonTextColor = 0;
    private int optionTextColor = 0;
    private int dividerColor = 0;
    private int backgroundColor = 0;
    private int iconSize = 0;
    private int paddingTop = 0;
    private int textSize = 0;
    private int margin = 0;
    private int lineCount = 2;
    private int themeColor = 0;
    /**
     * Has no setter of its own; setCheckBoxDrawable derives it.
     */
    private int checkBoxType = 0;
    private int checkBoxDrawable = 0;
    private int switchBackgroundRes = 0;

    private TimePickerMode timePickerMode = TimePickerMode.Normal;

    /**
     * Created eagerly, so getTitleBarStyle returns a usable object before any setter runs, unlike
     * the progress dialog and toast styles.
     */
    private TitleBarStyle titleBarStyle = new TitleBarStyle();

    /**
     * Null until setProgressDialogStyle is called, and toastStyle below behaves the same way, so
     * callers of these getters must handle null.
     */
    private ProgressDialogStyle progressDialogStyle;

    private ToastStyle toastStyle;

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public int getCheckBoxType() {
        return checkBoxType;
    }

    public int getCheckBoxDrawable() {
        return checkBoxDrawable;
    }

    public void setCheckBoxDrawable(int checkBoxDrawable) {
        // Derives the type from the drawable id: setCheckBoxDrawable(0) sets type 0, and any other
        // id sets type 1. Because this is the only place the type is written, the two fields
        // always change together.
        this.checkBoxType = checkBoxDrawable == 0 ? 0 : 1;
        this.checkBoxDrawable = checkBoxDrawable;
    }

    public int getSwitchBackgroundRes() {
        return switchBackgroundRes;
    }

    public void setSwitchBackgroundRes(int switchBackgroundRes) {
        this.switchBackgroundRes = switchBackgroundRes;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getMargin() {
        return margin;
    }

    public int getIconSize() {
        return iconSize;
    }

    public int getOptionTextColor() {
        return optionTextColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getLineCount() {
        return lineCount;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public ProgressDialogStyle getProgressDialogStyle() {
        return progressDialogStyle;
    }

    public TimePickerMode getTimePickerMode() {
        return timePickerMode;
    }

    public TitleBarStyle getTitleBarStyle() {
        return titleBarStyle;
    }

    public ToastStyle getToastStyle() {
        return toastStyle;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public void setOptionTextColor(int optionTextColor) {
        this.optionTextColor = optionTextColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public void setProgressDialogStyle(ProgressDialogStyle progressDialogStyle) {
        this.progressDialogStyle = progressDialogStyle;
    }

    public void setTimePickerMode(TimePickerMode timePickerMode) {
        this.timePickerMode = timePickerMode;
    }

    public void setTitleBarStyle(TitleBarStyle titleBarStyle) {
        this.titleBarStyle = titleBarStyle;
    }

    public void setToastStyle(ToastStyle toastStyle) {
        this.toastStyle = toastStyle;
    }

    /**
     * A non-static inner class, so code outside this class needs an outer instance to create one,
     * as in style.new TitleBarStyle(); height starts at zero by Java's int default.
     */
    public class TitleBarStyle {
        private int textColor = 0;
        private int height;
        private int padding = 0;

        public int getHeight() {
            return height;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getPadding() {
            return padding;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setPadding(int padding) {
            this.padding = padding;
        }
    }

    /**
     * Wraps only the layout resource id used for the progress dialog; the constructor requires it
     * because there is no no-argument form.
     */
    public static class ProgressDialogStyle {

        @LayoutRes
        private int layoutId;

        public ProgressDialogStyle(int layoutId) {
            this.layoutId = layoutId;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public void setLayoutId(int layoutId) {
            this.layoutId = layoutId;
        }
    }

    /**
     * Describes a toast as a layout resource, a gravity and x and y offsets; the constructor
     * requires all four.
     */
    public static class ToastStyle {
        @LayoutRes
        private int layoutId;

        private int xOffset;

        private int yOffset;

        private int gravity;

        @Deprecated
        private DataEntity data;

        /**
         * Takes layout, gravity, then the x and y offsets, an order different from the one in
         * which the fields are declared.
         */
        public ToastStyle(@LayoutRes int layoutId, int gravity, int xOffset, int yOffset) {
            this.layoutId = layoutId;
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }

        public DataEntity getData() {
            return data;
        }

        public int getGravity() {
            return gravity;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public int getXOffset() {
            return xOffset;
        }

        public int getYOffset() {
            return yOffset;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public void setLayoutId(int layoutId) {
            this.layoutId = layoutId;
        }

        public void setXOffset(int xOffset) {
            this.xOffset = xOffset;
        }

        public void setYOffset(int yOffset) {
            this.yOffset = yOffset;
        }
    }
}
