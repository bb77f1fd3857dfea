/*
 * Holds the lifecycle delegates for one Activity and fans each lifecycle callback out to them,
 * passing the activity given at construction. The hosting activity calls the dispatch methods from
 * its own lifecycle methods. Delegates run in the order they were added.
 */
package com.didi.one.login.card.app;

import android.app.Activity;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * activity 代理管理类，由之引起回调
 */
public class ActivityDelegateManager {

    /**
     * LinkedHashSet keeps insertion order for dispatch and drops duplicates, so adding the same
     * delegate twice still means one call per event.
     */
    private Set<IActivityLifeCycle> delegates = new LinkedHashSet<>();
    private Activity activity;

    public ActivityDelegateManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null delegates are ignored here and in removeDelegate.
     */
    public void addDelegate(IActivityLifeCycle iActivityLifeCycle) {
        if (iActivityLifeCycle != null) {
            delegates.add(iActivityLifeCycle);
        }
    }

    public void dispatchCreate() {
        for (IActivityLifeCycle delegate : delegates) {
            delegate.onCreate(activity);
        }
    }

    public void dispatchDestroy() {
        for (IActivityLifeCycle delegate : delegates) {
            delegate.onDestroy(activity);
        }
    }

    public void dispatchPause() {
        for (IActivityLifeCycle delegate : delegates) {
            delegate.onPause(activity);
        }
    }

    public void dispatchResume() {
        for (IActivityLifeCycle delegate : delegates) {
            delegate.onResume(activity);
        }
    }

    public void dispatchStart() {
        for (IActivityLifeCycle delegate : delegates) {
            delegate.onStart(activity);
        }
    }

    public void dispatchStop() {
        for (IActivityLifeCycle delegate : delegates) {
            delegate.onStop(activity);
        }
    }

    public void removeDelegate(IActivityLifeCycle iActivityLifeCycle) {
        if (iActivityLifeCycle != null) {
            delegates.remove(iActivityLifeCycle);
        }
    }
}
