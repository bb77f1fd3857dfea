package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A row of the wallet cashier: a left label, a right value with an optional arrow or check mark,
 * and a line of small text below.
 */
public class DidipayPayItemView extends LinearLayout {
    private final TextView leftText;
    private final TextView rightText;
    private final TextView bottomText;
    private final ImageView rightIcon;
    private boolean chooseAble;
    private boolean chosen;
    private SelectStateCallback selectStateCallback;

    public DidipayPayItemView(Context context) {
        this(context, null);
    }

    public DidipayPayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        leftText = new TextView(context);
        row.addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightText = new TextView(context);
        row.addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightIcon = new ImageView(context);
        rightIcon.setVisibility(GONE);
        row.addView(rightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row);
        bottomText = new TextView(context);
        bottomText.setVisibility(GONE);
        addView(bottomText);
        rightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!chooseAble) {
                    return;
                }
                chosen = !chosen;
                rightIcon.setImageResource(chosen ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
                if (selectStateCallback != null) {
                    selectStateCallback.onSelectStateChanged(chosen);
                }
            }
        });
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setLeftTextWithColor(String text, int colorRes) {
        leftText.setText(text);
        leftText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightTextWithColor(String text, int colorRes) {
        rightText.setText(text);
        rightText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setBottomText(String text, int colorRes) {
        bottomText.setText(text);
        bottomText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        bottomText.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setTextSize(int sp) {
        leftText.setTextSize(sp);
        rightText.setTextSize(sp);
    }

    /**
     * Shows the arrow to a list behind this row.
     */
    public void setRightIcon(boolean show) {
        chooseAble = false;
        rightIcon.setImageResource(android.R.drawable.ic_media_play);
        rightIcon.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Shows a check mark the user can toggle, checked as given.
     */
    public void setRightIconChooseAble(boolean checked) {
        chooseAble = true;
        chosen = checked;
        rightIcon.setImageResource(checked ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        rightIcon.setVisibility(VISIBLE);
    }

    public void setSelectStateCallback(SelectStateCallback callback) {
        this.selectStateCallback = callback;
    }

    public void resetView() {
        leftText.setText("");
        rightText.setText("");
        bottomText.setText("");
        bottomText.setVisibility(GONE);
        rightIcon.setVisibility(GONE);
        chooseAble = false;
        chosen = false;
        selectStateCallback = null;
    }

    public interface SelectStateCallback {
        void onSelectStateChanged(boolean isChoosed);
    }
}
