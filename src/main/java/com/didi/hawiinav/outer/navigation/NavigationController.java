/*
 * Contract for a navigation driver. Callers can set a route id, a Callback2 listener and flags
 * through the setters, then start it. The callback receives raw bytes, NavigationData objects and
 * a finish signal.
 */
package com.didi.hawiinav.outer.navigation;

import androidx.annotation.NonNull;

import com.didi.navi.outer.json.NavigationData;

public interface NavigationController {
    void start();

    void setRecording(boolean isRecording);

    void setMute(boolean isRecording);

    interface Callback2 {
        boolean onRawData(long p0, byte[] p1);

        void onFinish();

        void onData(NavigationData p0);
    }

    void setRouteId(String routeId);

    void setListener(@NonNull Callback2 p0);

    void reportProgress(boolean p0, boolean p1, long p2, long p3);
}
