/*
 * Per-column picker settings, assembled by Builder. Every int field starts at -1. Builder mutates
 * a single Style, and build returns that same instance each time. The array setters store the
 * array they are given rather than a copy of it.
 */
package com.didi.sdk.view.picker;

/**
 * 具体的风格尺寸，表示级联选择器的风格尺寸
 */
public class Style {
    /**
     * TimePicker passes one count per column (2, 1, 1).
     */
    public int[] columnCounts;
    public String labels[];
    public String[] regexes;  // 每一个columns的匹配正则
    public int textColor = -1;
    public int lineColor = -1;
    public int textSize = -1;
    public int paddingStart = -1;
    public int paddingEnd = -1;

    public static class Builder {
        private Style style;

        public Builder() {
            this.style = new Style();
        }

        public Style build() {
            return style;
        }

        public Builder setTextSize(int textSize) {
            style.textSize = textSize;
            return this;
        }

        public Builder setLineColor(int lineColor) {
            style.lineColor = lineColor;
            return this;
        }

        public Builder setPadding(int paddingStart, int paddingEnd) {
            style.paddingStart = paddingStart;
            style.paddingEnd = paddingEnd;
            return this;
        }

        public Builder setLabels(String... labels) {
            style.labels = labels;
            return this;
        }

        public Builder setRegexes(String... regexes) {
            style.regexes = regexes;
            return this;
        }

        public Builder setTextColor(int textColor) {
            style.textColor = textColor;
            return this;
        }

        public Builder setColumnCounts(int... columnCounts) {
            style.columnCounts = columnCounts;
            return this;
        }
    }
}
