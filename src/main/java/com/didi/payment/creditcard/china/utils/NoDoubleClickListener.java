/*
 * Forwards a click to onSingleClick only when more than 1000 ms have passed since the last
 * forwarded click on this listener instance.
 */
package com.didi.payment.creditcard.china.utils;

import android.view.View;

import java.util.Calendar;

/**
 * 防止双击触发多次点击事件
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_INTERVAL = 1000;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();

        // lastClickTime starts at 0, so the first click passes. Ignored clicks do not move it, and
        // a click exactly 1000 ms after the last forwarded one is still ignored.
        if (currentTime - lastClickTime > MIN_CLICK_INTERVAL) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
