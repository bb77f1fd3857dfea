/*
 * Builds request bytes for the planner's current route on the UI handler and passes them with a
 * timestamp to onRawData, then counts seconds until onFinish. reportProgress resets ticking,
 * stores the flags and schedules one fetchRunnable; setMute calls it with no delay. A fetch that
 * runs starts tickRunnable, and start cancels both the pending fetch and the ticker. active2 holds
 * the wanted ticking state and running the actual one; updateTickState brings them into line.
 */
package com.didi.hawiinav.outer.navigation;

public class RawBytesPoller extends BaseNavigationRequest {
    private long elapsedTicks;
    private boolean running;
    private boolean active2;

    public RawBytesPoller(NavigationManager planner) {
        this.planner = planner;
    }

    private final Runnable fetchRunnable = new Runnable() {
        @Override
        public void run() {
            String id = String.valueOf(planner.getCurrentRouteId());
            // A route id of "0" sends nothing and starts no ticking.
            if (id == null || id.equals("0")) {
                return;
            }

            byte[] data = planner.buildRequestData(id, active);
            long t = System.currentTimeMillis();
            listener.onRawData(t, data);
            startTicking();
        }
    };

    // ticks once a second after a frame; finishes after 15 ticks
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                uiHandler.postDelayed(tickRunnable, 1000L);
                elapsedTicks +=1;
                // The first tick runs at once and sets the count to 1, so onFinish fires on the
                // 15th run, about 14 s after the frame.
                if (elapsedTicks >= 15) {
                    listener.onFinish();
                    stopTicking();
                }
            }
        }
    };

    private void startTicking() {
        active2 = true;
        elapsedTicks = 0;
        updateTickState();
    }

    public void stopTicking() {
        active2 = false;
        elapsedTicks = 0;
        updateTickState();
    }

    private void updateTickState() {
        // Posting only on a change keeps a second tickRunnable chain from stacking on one that is
        // already running.
        if (active2 != running) {
            if (active2) {
                uiHandler.post(tickRunnable);
            } else {
                uiHandler.removeCallbacks(tickRunnable);
            }
            this.running = active2;
        }
    }

    @Override
    public void setMute(boolean mute) {
        reportProgress(mute, false, -1, 0L);
    }

    @Override
    public void start() {
        uiHandler.removeCallbacks(fetchRunnable);
        stopTicking();
    }

    @Override
    public void reportProgress(boolean active, boolean enabled, long delayMillis, long timeoutMillis) {
        stopTicking();

        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
        this.active = active;

        uiHandler.removeCallbacks(fetchRunnable);
        if (delayMillis > 0) {
            uiHandler.postDelayed(fetchRunnable, delayMillis);
        } else {
            uiHandler.post(fetchRunnable);
        }
    }
}
