/*
 * Combines a NavDataRefresher and a RawBytesPoller for one planner and sends their callbacks to a
 * single Callback2. Parsed data reaches the outer listener only from the refresher, and raw bytes
 * and the finish signal only from the poller; each wrapper drops the other callbacks. The stop
 * methods call each controller's start(), which in both controllers cancels pending work.
 */
package com.didi.hawiinav.outer.navigation;

import androidx.annotation.NonNull;

import com.didi.navi.outer.json.NavigationData;

public class NavPollCoordinator {

    private NavigationController refresher;
    private NavigationController poller;

    public NavPollCoordinator(NavigationManager planner) {
        refresher = new NavDataRefresher(planner);
        poller = new RawBytesPoller(planner);
    }

    public void setListener(@NonNull final NavigationController.Callback2 listener) {
        refresher.setListener(new NavigationController.Callback2() {
            @Override
            public boolean onRawData(long timeStamp, byte[] rawData) {
                return false;
            }

            @Override
            public void onData(NavigationData data) {
                listener.onData(data);

            }

            @Override
            public void onFinish() {

            }
        });

        poller.setListener(new NavigationController.Callback2() {
            @Override
            public boolean onRawData(long timeStamp, byte[] rawData) {
                listener.onRawData(timeStamp, rawData);
                // Returns false whatever the outer listener answers.
                return false;
            }

            @Override
            public void onData(NavigationData data) {

            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        });
    }

    public void stopRefresh() {
        // On these controllers start() cancels scheduled work, so it is used here to stop.
        refresher.start();
    }

    public void stopPoll() {
        poller.start();
    }


    public void stopAll() {
        refresher.start();
        poller.start();
    }

    public void setActive(boolean active) {
        // Only the refresher receives this flag.
        refresher.setRecording(active);
    }

    public void startRefresh(boolean mute) {
        refresher.setMute(mute);
    }

    public void startPoll(boolean mute, long delayMillis, long timeoutMillis) {
        // enabled is passed as false; mute becomes the poller's active flag used when building the
        // request bytes.
        poller.reportProgress(mute, false, delayMillis, timeoutMillis);
    }

    public void setRouteId(String id) {
        // Both controllers get the same id.
        refresher.setRouteId(id);
        poller.setRouteId(id);
    }
}
