package com.didi.payment.base.view.webview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title row of the pay web page: a back arrow and the page title.
 */
public class PayWebTitleBar extends LinearLayout {
    private final TextView backView;
    private final TextView titleView;

    public PayWebTitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        backView = new TextView(context);
        backView.setText("\u2190");
        backView.setPadding(0, 0, pad, 0);
        addView(backView);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        addView(titleView);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitleVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
