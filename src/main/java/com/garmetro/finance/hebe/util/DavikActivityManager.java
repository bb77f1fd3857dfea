package com.garmetro.finance.hebe.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Knows the activity on top: registered with the application by HebeApplicationDelegate.
 */
public class DavikActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final DavikActivityManager INSTANCE = new DavikActivityManager();
    private WeakReference<Activity> top;

    public static DavikActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return top == null ? null : top.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (getTopActivity() == activity) {
            top = null;
        }
    }
}
