/*
 * Repeatedly asks a RouteProvider for a dynamic route to replace the current one and reports it to
 * a RouteResultListener. Each RouteFetchTask reads the current route and fetches a dynamic route
 * in its background step. In onPostExecute it passes that route on only when its
 * dynamicInfo.originalRouteId still equals the current route id, passing null otherwise, then
 * schedules the next round as message 0 on the handler after interval milliseconds. The task
 * reaches all state through its updater field, which must be set before it runs. cancel flags the
 * in-flight task; stop also drops pending messages, the route and the provider.
 */
package com.didi.hawiinav.camera;

import android.os.Handler;

import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.outer.navigation.RoutePlanDescriptorImpl;
import com.didi.util.NavLog;

public class NavDynamicUpdater {

    private int interval;
    private Handler handler;
    private RouteFetchTask fetchTask;
    private boolean running;
    private boolean updating;
    /**
     * Zero-length array used only as the monitor for cancel and stop.
     */
    private byte[] lock = new byte[0];
    private RoutePlanDescriptorImpl route;
    private RouteResultListener listener;
    private RouteProvider routeProvider;

    public class RouteFetchTask extends MapTask<Void, Void, RoutePlanDescriptorImpl> {
        private boolean cancelled;
        public NavDynamicUpdater updater;

        @Override
        public void onPreExecute() {
            updater.updating = updater.running && !cancelled;
            super.onPreExecute();
        }


        @Override
        public RoutePlanDescriptorImpl doInBackground(Void... strings) {
            if (updater.running && !cancelled) {
                try {
                    updater.route = updater.routeProvider.getRoute();
                    if (updater.route != null) {
                        if (!StringUtil.isEmpty(updater.route.getRouteId())) {
                            // No dynamic route is requested when the id is empty or equals "O"
                            // ignoring case; the task then yields null.
                            if (!updater.route.getRouteId().equalsIgnoreCase("O")) {

                                NavUtils2.logWarn("dynamic NavDynamicUpdater doInBackground originalRouteId=" + updater.route.getRouteId());

                                return updater.routeProvider.getDynamicRoute();
                            }
                        }
                    }
                } catch (Exception e) {
                    NavLog.logCrash(e);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(RoutePlanDescriptorImpl routePlanDescriptor) {
            super.onPostExecute(routePlanDescriptor);
            if (updater.running && !cancelled) {
                try {
                    // The current route is read again here, so a dynamic route fetched for an
                    // earlier route is reported as null rather than passed on. For example,
                    // current id "A" with originalRouteId "A" passes the route, while "B" passes
                    // null.
                    updater.route = updater.routeProvider.getRoute();
                    NavUtils2.logWarn("dynamic NavDynamicUpdater onPostExecute originalRouteId="
                            + (updater.route == null ? "null" : updater.route.getRouteId()) + ",dyrouteid="
                            + ((routePlanDescriptor != null) ? routePlanDescriptor.getRouteId() : "null"));

                    // 无需更新
                    if (updater.route == null || routePlanDescriptor == null || routePlanDescriptor.route == null || routePlanDescriptor.route.dynamicInfo == null || routePlanDescriptor.route.dynamicInfo.originalRouteId == null || !updater.route.getRouteId().equalsIgnoreCase(routePlanDescriptor.route.dynamicInfo.originalRouteId)) {
                        if (updater.listener != null) {
                            updater.listener.onResult(null, String.valueOf(0));
                        }
                    }
                    else {
                        if (updater.listener != null) {
                            updater.listener.onResult(routePlanDescriptor, String.valueOf(0));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Rescheduling follows every run while running is true, even after cancelFetch;
            // clearing message 0 first avoids a second pending round.
            updater.handler.removeMessages(0);
            if (updater.running) {
                updater.handler.sendEmptyMessageDelayed(0, updater.interval);
            }
            updater.fetchTask = null;
            updater.updating = false;

        }

        public void cancelFetch() {
            cancelled = true;
        }
    }


    public void setUpdateInterval(int time) {
        NavUtils2.logWarn("dynamic NavDynamicUpdater setUpdateInterval time=" + time);
        // Floored at one minute: 30000 becomes 60000, while 90000 stays.
        interval = time < 1000 * 60 ? 1000 * 60 : time;
    }

    /**
     * Does nothing unless running. It only flags the task, whose onPostExecute still runs, skips
     * the listener, and clears fetchTask and updating.
     */
    public void cancel() {
        NavUtils2.logWarn("dynamic NavDynamicUpdater cancel");

        synchronized (lock) {
            if (!running) {
                return;
            }

            if (fetchTask != null) {
                fetchTask.cancelFetch();
                fetchTask = null;
            }
        }
    }


    public boolean isUpdating() {
        return updating;
    }


    public void stop() {
        NavUtils2.logWarn("dynamic NavDynamicUpdater stop");

        cancel();
        synchronized (lock) {
            handler.removeMessages(0);
            running = false;
            route = null;
            routeProvider = null;
        }
    }
}
