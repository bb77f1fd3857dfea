package com.garmetro.finance.hebe.view.state;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmetro.finance.hebe.R;

/**
 * Stands in for the pay card while it loads, pays or ends: states 16 loading, 17 paid, 18 error
 * with retry, 19 network error with retry, 20 message with an OK button.
 */
public class HebeStateView extends LinearLayout {

    public interface IOnClickListener {
        void onClick(View view);
    }

    private final ProgressBar progress;
    private final TextView desText;
    private final TextView amountText;
    private final TextView discountText;
    private final TextView leftButton;
    private final TextView rightButton;

    public HebeStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        progress = new ProgressBar(context);
        addView(progress);
        desText = addText(context);
        amountText = addText(context);
        discountText = addText(context);
        LinearLayout buttons = new LinearLayout(context);
        addView(buttons);
        leftButton = new TextView(context);
        rightButton = new TextView(context);
        buttons.addView(leftButton);
        buttons.addView(rightButton);
    }

    private TextView addText(Context context) {
        TextView text = new TextView(context);
        addView(text);
        return text;
    }

    public void showState(byte state, String des, final IOnClickListener listener) {
        progress.setVisibility(state == 16 ? VISIBLE : GONE);
        desText.setText(state == 17 ? getResources().getString(R.string.hebe_pay_success)
                : state == 19 ? getResources().getString(R.string.hebe_net_error) : des);
        amountText.setVisibility(GONE);
        discountText.setVisibility(GONE);
        leftButton.setVisibility(GONE);
        if (listener == null) {
            rightButton.setVisibility(GONE);
            return;
        }
        setButton(rightButton, getResources().getString(state == 20 ? R.string.hebe_know : R.string.hebe_retry), listener);
    }

    public void showDoubleButton(String des, String left, IOnClickListener leftListener, String right, IOnClickListener rightListener) {
        showState((byte) 18, des, rightListener);
        rightButton.setText(right);
        setButton(leftButton, left, leftListener);
    }

    public void setPayAmount(String amount, String discount) {
        amountText.setText(amount);
        amountText.setVisibility(VISIBLE);
        discountText.setText(discount);
        discountText.setVisibility(discount == null || discount.isEmpty() ? GONE : VISIBLE);
    }

    public String getDesTvContent() {
        return desText.getText().toString();
    }

    private static void setButton(TextView button, String text, final IOnClickListener listener) {
        button.setText(text);
        button.setVisibility(VISIBLE);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
