/*
 * Tracks whether the app is in the foreground by counting activity starts minus stops through
 * lifecycle callbacks registered on the Application, and remembers the simple class name of the
 * last started activity. Until register has run and an activity has started, getAppState reports
 * UNKNOWN. Each start and stop pushes the new state and name to every added listener, on the
 * thread that delivers the lifecycle callback.
 */
package com.didi.mapbizinterface.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class AppStateMonitor
{
    public enum AppState
    {
        FOREGROUND,
        BACKGROUND,
        UNKNOWN
    }

    private final AppStateCallbacks lifecycleCallbacks = new AppStateCallbacks();
    private volatile boolean started = false;
    private volatile int startedCount = 0;

    public AppState getAppState()
    {
        if (started)
        {
            // Example: two started activities give a count of 2 and FOREGROUND; once both stop the
            // count is 0 and BACKGROUND, and started is never reset, so UNKNOWN does not return.
            return startedCount > 0 ? AppState.FOREGROUND : AppState.BACKGROUND;
        }
        return AppState.UNKNOWN;
    }

    private volatile String currentActivityName;

    public String getCurrentActivityName()
    {
        return currentActivityName;
    }

    public static AppStateMonitor getInstance()
    {
        return SingletonHolder.instance;
    }

    public static class SingletonHolder
    {
        public static AppStateMonitor instance = new AppStateMonitor();

        private SingletonHolder()
        {
        }
    }

    public void register(Context context)
    {
        Context appContext = context.getApplicationContext();
        // If the application context is not an Application, no callbacks are registered and the
        // state stays UNKNOWN.
        if (appContext instanceof Application)
        {
            ((Application) appContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public interface OnAppStateChangedListener
    {
        void onAppStateChanged(AppState state, String activityName);
    }

    private void notifyListeners(AppState appState, String activityName)
    {
        for (OnAppStateChangedListener listener : listeners)
        {
            listener.onAppStateChanged(appState, activityName);
        }
    }

    public class AppStateCallbacks implements Application.ActivityLifecycleCallbacks
    {
        private AppStateCallbacks()
        {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle)
        {

        }

        @Override
        public void onActivityStarted(Activity activity)
        {
            startedCount++;
            currentActivityName = activity.getClass().getSimpleName();
            started = true;
            notifyListeners(getAppState(), getCurrentActivityName());
        }

        @Override
        public void onActivityResumed(Activity activity)
        {

        }

        @Override
        public void onActivityPaused(Activity activity)
        {

        }

        @Override
        public void onActivityStopped(Activity activity)
        {
            // Clamped at zero so a stop without a counted start cannot push the count below zero.
            startedCount = startedCount > 0 ? --startedCount : 0;
            // The name is cleared only when the stopped activity is the current one; if A then B
            // start and A stops, B stays current.
            boolean equal = TextUtils.equals(activity.getClass().getSimpleName(), currentActivityName);
            if (equal)
            {
                currentActivityName = null;
            }
            notifyListeners(getAppState(), getCurrentActivityName());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
        {

        }

        @Override
        public void onActivityDestroyed(Activity activity)
        {

        }
    }

    /**
     * Copy-on-write lets a listener add or remove listeners from inside its callback without
     * disturbing the loop in progress.
     */
    private CopyOnWriteArrayList<OnAppStateChangedListener> listeners =
            new CopyOnWriteArrayList<OnAppStateChangedListener>();

    /**
     * Null is ignored; the list permits duplicates, so adding the same listener twice makes it
     * receive each event twice.
     */
    public void addListener(OnAppStateChangedListener listener)
    {
        if (listener != null)
        {
            listeners.add(listener);
        }
    }

    public void removeListener(OnAppStateChangedListener listener)
    {
        if (listener != null)
        {
            listeners.remove(listener);
        }
    }

    private AppStateMonitor()
    {

    }
}
