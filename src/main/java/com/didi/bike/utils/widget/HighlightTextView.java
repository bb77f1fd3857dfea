/*
 * Text view that shows each "{...}" part of its text in a highlight colour, with the braces
 * removed. Every setText call passes the text through highlightText with highlightColor. That
 * colour comes from the highlight_color attribute, with a resource colour as the default. Each
 * constructor calls initAttributes after super, which reads the colour and then sets the current
 * text again.
 */
package com.didi.bike.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.didi.bike.utils.R;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighlightTextView extends AppCompatTextView {
    public HighlightTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public HighlightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public HighlightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Returns "" for null, blank or "null" text, and returns the input unchanged, braces kept,
     * when the colour is 0.
     */
    private static CharSequence highlightText(CharSequence src, int textColor) {
        if (isEmptyText(src)) return "";
        if (textColor == 0) return src;
        Matcher matcher = Pattern.compile("\\{[^}]*\\}").matcher(src);
        // Matches are pushed and then popped, so they are handled from last to first; deleting
        // braces further along never shifts the indices of an earlier match.
        Stack<Range> ranges = new Stack<>();
        while (matcher.find()) ranges.push(new Range(matcher.start(), matcher.end()));
        src = new SpannableStringBuilder(src);
        while (ranges.size() > 0) {
            Range range = ranges.pop();
            ((SpannableStringBuilder) src).delete(range.start, range.start + 1);
            ((SpannableStringBuilder) src).delete(range.end - 2, range.end - 1);
            ((SpannableStringBuilder) src).setSpan(
                    new ForegroundColorSpan(textColor),
                    range.start, range.end - 2,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
            );
        }
        return src;
    }

    public static class Range {
        public final int start;
        public final int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Stays 0 when the view is built without attributes, and highlightText then leaves the text as
     * it is.
     */
    private int highlightColor;

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HighlightTextView);
            highlightColor = typedArray.getColor(
                    R.styleable.HighlightTextView_highlight_color,
                    getResources().getColor(R.color.ride_ammo_color_FF7F41)
            );
            typedArray.recycle();
        }
        // Text assigned while the superclass constructor ran went through setText while
        // highlightColor was still 0, so it is set again here to apply the colour.
        CharSequence text = getText();
        if (!TextUtils.isEmpty(text)) {
            setText(text);
        }
    }

    public static boolean isEmptyText(CharSequence s) {
        if (s == null) return true;
        return isBlankText(s.toString());
    }

    public static boolean isBlankText(String s) {
        if (s == null) return true;
        s = s.trim();
        // A literal "null" after trimming counts as blank, so such text is shown as empty.
        return s.length() == 0 || s.equals("null");
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        text = highlightText(text, this.highlightColor);
        super.setText(text, type);
    }
}
