package com.didi.didipay.pay.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

/**
 * The digit keyboard of the password page: 1-9, 0 and back.
 */
public class DidipayKeyboardView extends GridLayout {
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "back"};
    private OnKeyboardClickListener listener;

    public DidipayKeyboardView(Context context) {
        this(context, null);
    }

    public DidipayKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (final String key : KEYS) {
            Button button = new Button(context);
            button.setText("back".equals(key) ? "\u232b" : key);
            button.setTag(key);
            button.setEnabled(!key.isEmpty());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    if ("back".equals(key)) {
                        listener.onBack();
                    } else {
                        listener.onKeyClick(key);
                    }
                }
            });
            addView(button);
        }
    }

    public void setOnKeyboardClickListener(OnKeyboardClickListener listener) {
        this.listener = listener;
    }

    public interface OnKeyboardClickListener {
        void onKeyClick(String value);

        void onBack();
    }
}
