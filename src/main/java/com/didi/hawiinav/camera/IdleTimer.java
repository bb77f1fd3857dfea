/*
 * Fires a listener once on the main thread after 5 seconds without a reset; each resetTimeout
 * restarts the countdown.
 */
package com.didi.hawiinav.camera;

import android.os.Handler;
import android.os.Looper;

public class IdleTimer {
    private Handler handler = new Handler(Looper.getMainLooper());
    private TimeoutListener listener;

    public interface TimeoutListener {
        public void onTimeout();
    }

    public IdleTimer(TimeoutListener l) {
        listener = l;
    }

    public void resetTimeout() {
        // Removing first keeps at most one timeout pending.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 5000);
    }

    private Runnable timeoutTask = new Runnable() {
        public void run() {
            if (listener != null) {
                listener.onTimeout();
            }
        }
    };
}
