package com.didi.one.login.util;

/**
 * The newer login SDK's countdown, for listeners that take the ticks as onTick.
 */
public class TimerCount extends com.didi.unifylogin.utils.TimerCount {

    public TimerCount(long millisInFuture, long countDownInterval, TimerListener listener) {
        super(millisInFuture, countDownInterval, listener);
    }

    public interface TimerListener extends com.didi.unifylogin.utils.TimerCount.TimerListener {
        void onTick(long millisUntilFinished);

        @Override
        default void onTick2(long millisUntilFinished) {
            onTick(millisUntilFinished);
        }
    }
}
