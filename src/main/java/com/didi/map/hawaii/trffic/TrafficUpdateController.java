package com.didi.map.hawaii.trffic;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the traffic refresh task now and then every INTERVAL_MS until stopped.
 */
public class TrafficUpdateController {
    private static final long INTERVAL_MS = 60_000L;

    private final Runnable task;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            new Thread(task, "sctx-traffic").start();
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public TrafficUpdateController(Runnable task) {
        this.task = task;
    }

    public synchronized void start() {
        if (running || task == null) {
            return;
        }
        running = true;
        handler.post(tick);
    }

    public synchronized void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
