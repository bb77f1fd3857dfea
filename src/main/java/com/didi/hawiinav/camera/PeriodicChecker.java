/*
 * Polls NavContext2.isOnline on the main thread until it reports true, then calls onNetworkReady
 * once and marks itself inactive. The first check waits 60 s if the network was already online at
 * construction, otherwise 10 s. Each failed check retries after 10 s, and stop cancels the pending
 * check.
 */
package com.didi.hawiinav.camera;

import android.os.Handler;
import android.os.Looper;

public class PeriodicChecker {
    public interface ReadyListener {
        public void onNetworkReady();
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean active;
    private ReadyListener listener;
    private NavContext2 checker;

    public PeriodicChecker(NavContext2 context, ReadyListener listener) {
        checker = context;
        this.listener = listener;
        active = true;

        if (queryNetwork()) {
            handler.postDelayed(checkTask, 1000*60);
        } else {
            handler.postDelayed(checkTask, 1000*10);
        }
    }

    private boolean queryNetwork() {
        return checker.isOnline();
    }

    private Runnable checkTask = new Runnable() {
        public void run() {
            if (queryNetwork()) {
                active = false;
                if (listener != null) {
                    listener.onNetworkReady();
                }
            } else {
                handler.postDelayed(checkTask, 1000*10);
            }
        }
    };

    public void stop() {
        active = false;
        handler.removeCallbacks(checkTask);
    }

    public boolean isActive() {
        return active;
    }
}
