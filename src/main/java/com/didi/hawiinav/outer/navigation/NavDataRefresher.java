/*
 * Periodically loads navigation data for the planner's current route off the UI thread and passes
 * it to the listener. refreshRunnable runs on uiHandler: it asks any earlier NavDataFetchTask to
 * cancel, starts a new one on AsyncTask's serial executor unless the route id is "0", and reposts
 * itself after timeoutMillis while enabled is set. reportProgress and setMute schedule that
 * runnable, and start cancels the task and removes pending runs. The task holds the refresher
 * weakly and reads its planner and active flag in the background.
 */
package com.didi.hawiinav.outer.navigation;

import android.os.AsyncTask;

import com.didi.hawaii.task.MapTask;
import com.didi.navi.outer.json.NavigationData;

import java.lang.ref.WeakReference;

public class NavDataRefresher extends BaseNavigationRequest {

    /**
     * Kept so the next refresh or start can cancel it.
     */
    private NavDataFetchTask task = null;

    public NavDataRefresher(NavigationManager planner) {
        this.planner = planner;
        // Default repeat interval of 60000 ms, used until reportProgress supplies another.
        this.timeoutMillis = 60 * 1000;
    }

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Asking the previous task to cancel first keeps only the newest fetch meant to
            // deliver.
            if (task != null) {
                task.cancel(true);
            }

            String id = String.valueOf(planner.getCurrentRouteId());
            // "0" means no route, so no task starts, but the loop below still reposts.
            if (id != null && !id.equals("0")) {
                task = new NavDataFetchTask(id, NavDataRefresher.this);
                task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }

            if (enabled) {
                uiHandler.postDelayed(refreshRunnable, timeoutMillis);
            }
        }
    };

    @Override
    public void setMute(boolean mute) {
        // The flag is stored as active, which the task passes to loadNavigationData. A refresh
        // then runs at once, with enabled and timeoutMillis left unchanged.
        this.active = mute;
        uiHandler.post(refreshRunnable);
    }

    @Override
    public void start() {
        if (task != null) {
            task.cancel(true);
        }
        // enabled is not cleared, so a later setMute would restart the repeating loop if it was
        // set.
        uiHandler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void reportProgress(boolean active, boolean enabled, long delayMillis, long timeoutMillis) {
        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
        this.active = active;

        // A delay of 0 or less posts the first refresh at once.
        if (delayMillis > 0) {
            uiHandler.postDelayed(refreshRunnable, delayMillis);
        } else {
            uiHandler.post(refreshRunnable);
        }
    }

    public static class NavDataFetchTask extends
            MapTask<Void, NavigationData, NavigationData> {
        /**
         * Weak, so a pending task doesn't keep the refresher alive; if the refresher is collected,
         * results are dropped.
         */
        public WeakReference<NavDataRefresher> ownerRef;
        public String routeId = "";

        public NavDataFetchTask(String id, NavDataRefresher owner) {
            ownerRef = new WeakReference<>(owner);
            routeId = id;
        }

        @Override
        public void onPostExecute(NavigationData navigationData) {
            super.onPostExecute(navigationData);

            NavDataRefresher owner = ownerRef.get();
            if (owner == null) {
                return;
            }

            // Cancellation or missing data is reported as null, so the listener learns that the
            // refresh produced nothing.
            if (this.isCancelled() || navigationData == null) {
                owner.listener.onData(null);
                return;
            }

            if (routeId == null) {
                return;
            }

            owner.listener.onData(navigationData);
        }

        @Override
        public NavigationData doInBackground(Void... params) {
            // Checked before anything else, so a task cancelled before it runs does no loading.
            if (this.isCancelled()) {
                return null;
            }

            if (routeId == null || routeId.equals("0")) {
                return null;
            }

            NavDataRefresher owner = ownerRef.get();
            if (owner == null) {
                return null;
            }
            NavigationData navData = owner.planner.loadNavigationData(routeId, owner.active);
            return navData;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
