package com.didi.one.login.util;

import android.os.CountDownTimer;

/**
 * A countdown that hands its ticks and its end to a listener.
 */
public class TimerCount extends CountDownTimer {
    private final TimerListener listener;

    public TimerCount(long millisInFuture, long countDownInterval, TimerListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        listener.onFinish();
    }

    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
