package com.didi.didipay.pay.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The six boxes of the password: a dot per digit entered; the sixth digit completes it.
 */
public class DidipayNumberboxLayout extends LinearLayout {
    private static final int LENGTH = 6;
    private final StringBuilder digits = new StringBuilder();
    private final TextView[] boxes = new TextView[LENGTH];
    private NumberBoxListener listener;

    public DidipayNumberboxLayout(Context context) {
        this(context, null);
    }

    public DidipayNumberboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            boxes[i] = box;
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setNumberBoxListener(NumberBoxListener listener) {
        this.listener = listener;
    }

    public void addNumber(String number) {
        if (number == null || number.isEmpty() || digits.length() >= LENGTH) {
            return;
        }
        digits.append(number);
        refresh();
        if (digits.length() == LENGTH && listener != null) {
            listener.onComplete(digits.toString());
        }
    }

    public void deleteNumber() {
        if (digits.length() > 0) {
            digits.deleteCharAt(digits.length() - 1);
            refresh();
        }
    }

    public void clearNumbers() {
        digits.setLength(0);
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < digits.length() ? "\u25cf" : "");
        }
    }

    public interface NumberBoxListener {
        void onComplete(String psd);
    }
}
