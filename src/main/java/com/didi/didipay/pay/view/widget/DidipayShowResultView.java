package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.view.IResultView;

/**
 * The pay result of the wallet payment: title, amount, text and a button that closes it.
 */
public class DidipayShowResultView extends LinearLayout {
    private final TextView titleText;
    private final TextView amountText;
    private final TextView descText;
    private IResultView iResult;

    public DidipayShowResultView(Context context) {
        this(context, null);
    }

    public DidipayShowResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        titleText = new TextView(context);
        titleText.setTextSize(18);
        addView(titleText);
        amountText = new TextView(context);
        amountText.setTextSize(28);
        addView(amountText);
        descText = new TextView(context);
        addView(descText);
        Button done = new Button(context);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        addView(done);
    }

    public void setIResult(IResultView iResult) {
        this.iResult = iResult;
    }

    public void bindResult(DidipayResultInfoResponse.PayResult result) {
        setResultInfo(result);
    }

    public void setResultInfo(DidipayResultInfoResponse.PayResult result) {
        if (result == null) {
            return;
        }
        titleText.setText(result.title);
        amountText.setText(result.amount);
        descText.setText(result.desc);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void showResult() {
        show();
    }

    public void close() {
        setVisibility(GONE);
        if (iResult != null) {
            iResult.close();
        }
    }
}
