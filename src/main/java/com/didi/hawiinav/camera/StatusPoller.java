/*
 * After setStatus switches to 1, polls a StatusProvider on the main thread every second until it
 * reports 1, then records the time. A switch from 2 delays the first poll 40 s; a switch from
 * another status checks at once first. Any status other than 1 cancels polling.
 */
package com.didi.hawiinav.camera;

import android.os.Handler;
import android.os.Looper;

public class StatusPoller {

    public interface StatusProvider {
        public int getStatus();
    }

    private int status = 0;
    private long lastTime = 0;
    private StatusProvider statusProvider;
    private Handler handler = new Handler(Looper.getMainLooper());

    public StatusPoller(StatusProvider statusProvider) {
        this.statusProvider = statusProvider;
    }

    public void setStatus(int newStatus) {
        // Calls within 1,000,000 ms of the last recorded success are ignored, and status is not
        // updated; lastTime starts at 0, so early calls pass.
        if (System.currentTimeMillis() - lastTime < 1000000) {
            return;
        }

        if (newStatus == 1) {
            if (status != newStatus) {
                if (status == 2) {
                    handler.postDelayed(pollTask, 40000);
                } else {
                    if (statusProvider.getStatus() == 1) {
                        lastTime = System.currentTimeMillis();
                    } else {
                        handler.postDelayed(pollTask, 1000);
                    }
                }
            }
        } else {
            handler.removeCallbacks(pollTask);
        }

        status = newStatus;
    }

    private Runnable pollTask = new Runnable() {
        public void run() {
            if (statusProvider == null) {
                return;
            }

            if (statusProvider.getStatus() == 1) {
                lastTime = System.currentTimeMillis();
                return;
            }

            handler.postDelayed(pollTask, 1000);
        }
    };
}
