package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The agreement row of the cashier: its text with links, a switch to accept it and the discount
 * that comes with it.
 */
public class DidiPayContractItemView extends LinearLayout {
    private final TextView contractText;
    private final TextView discountText;
    private final SwitchButton switchButton;
    private ISwitchClickListener switchClickListener;

    public DidiPayContractItemView(Context context) {
        this(context, null);
    }

    public DidiPayContractItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        contractText = new TextView(context);
        contractText.setMovementMethod(LinkMovementMethod.getInstance());
        row.addView(contractText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        switchButton = new SwitchButton(context);
        row.addView(switchButton);
        addView(row);
        discountText = new TextView(context);
        discountText.setVisibility(GONE);
        addView(discountText);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchClickListener != null && buttonView.isPressed()) {
                    switchClickListener.onSwitchClick(isChecked);
                }
            }
        });
    }

    public void setContractText(SpannableString text, OnClickListener listener) {
        contractText.setText(text);
        contractText.setOnClickListener(listener);
    }

    public void setDiscountInfo(String info) {
        discountText.setText(info);
    }

    public void setDiscountInfoVisibility(boolean visible) {
        discountText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSwitchChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    public boolean isSwitchChecked() {
        return switchButton.isChecked();
    }

    public void setSwitchClickListener(ISwitchClickListener listener) {
        this.switchClickListener = listener;
    }

    public interface ISwitchClickListener {
        void onSwitchClick(boolean isChecked);
    }
}
