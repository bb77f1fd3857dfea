/*
 * Abstract base for navigation controllers that keeps the listener, route session id, recording
 * flag, enabled flag, a main-thread Handler and a timeout; the three overridden setters only store
 * their argument in these public fields.
 */
package com.didi.hawiinav.outer.navigation;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public abstract class BaseNavigationRequest implements NavigationController {
    @NonNull
    public NavigationManager planner;
    /**
     * Starts true; nothing here reads it, so subclasses decide what disabling means.
     */
    public boolean enabled = true;

    public boolean active;
    public Callback2 listener;
    public String sessionId;

    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * 1000 * 60 = 60,000 ms, one minute.
     */
    public long timeoutMillis = 1000 * 60;

    @Override
    public void setListener(@NonNull Callback2 callback2) {
        listener = callback2;
    }

    @Override
    public void setRouteId(String ruId) {
        this.sessionId = ruId;
    }

    @Override
    public void setRecording(boolean activity) {
        this.active = activity;
    }
}
