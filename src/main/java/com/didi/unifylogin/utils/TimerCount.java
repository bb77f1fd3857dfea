/*
 * Countdown timer that forwards each tick and the finish to a listener it holds only weakly. The
 * owner of the listener can therefore be garbage-collected while the timer still runs, and after
 * that the callbacks are dropped.
 */
package com.didi.unifylogin.utils;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

/**
 * 倒计时
 */
public class TimerCount extends CountDownTimer {
    public WeakReference<TimerListener> listenerRef;

    public TimerCount(long millisInFuture, long countDownInterval, TimerListener listener) {
        super(millisInFuture, countDownInterval);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onFinish() {
        TimerListener listener = listenerRef.get();
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onTick(long arg0) {
        TimerListener listener = listenerRef.get();
        if (listener != null) {
            listener.onTick2(arg0);
        }
    }

    public interface TimerListener {
        public void onTick2(long millisUntilFinished);

        public void onFinish();
    }
}
