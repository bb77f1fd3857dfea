/*
 * Gathers ActivityDelegate instances and relays each activity callback to all of them, passing the
 * activity given at construction. Delegates come either from the listener registered with the base
 * class, which also tags each one with a BizInfo named after its business, or from addDelegate.
 * All dispatches walk the same insertion-ordered set, so a delegate added earlier is always called
 * earlier.
 */
package com.didi.sdk.app.delegate;

import android.app.Activity;
import android.content.Intent;

import com.didi.sdk.home.model.BizInfo;

import java.util.LinkedHashSet;
import java.util.Set;

public class ActivityDelegateManager extends AbstractDelegateManager<ActivityDelegate> {

    /**
     * The set is insertion-ordered and ignores duplicates, so a delegate added twice still
     * receives one call per dispatch, at the position where it was first added.
     */
    private Set<ActivityDelegate> delegates = new LinkedHashSet<>();

    private Activity activity;

    public ActivityDelegateManager(Activity activity) {
        this.activity = activity;
        // Delegates that arrive through this callback are stored and tagged with the business name
        // they were delivered under; delegates passed to addDelegate get no BizInfo here.
        registerDelegateListener(ActivityDelegate.class, new DelegateListener<ActivityDelegate>() {
            @Override
            public void onDelegate(String bizName, ActivityDelegate activityDelegate) {
                delegates.add(activityDelegate);
                BizInfo bizInfo = new BizInfo();
                bizInfo.setName(bizName);
                activityDelegate.setBizInfo(bizInfo);
            }
        });
    }

    public void addDelegate(ActivityDelegate delegate) {
        delegates.add(delegate);
    }

    public void dispatchNewIntent(Intent intent) {
        // If a delegate adds or removes delegates during a dispatch, the set's iterator can throw
        // ConcurrentModificationException.
        for (ActivityDelegate delegate : delegates) {
            delegate.onNewIntent(intent);
        }
    }

    public void dispatchCreate() {
        for (ActivityDelegate delegate : delegates) {
            delegate.onCreate(activity);
        }
    }

    public void dispatchDestroy() {
        for (ActivityDelegate delegate : delegates) {
            delegate.onDestroy(activity);
        }
    }

    public void dispatchPause() {
        for (ActivityDelegate delegate : delegates) {
            delegate.onPause(activity);
        }
    }

    public void dispatchPreCreate() {
        for (ActivityDelegate delegate : delegates) {
            delegate.onPreCreate(activity);
        }
    }

    public void dispatchResume() {
        for (ActivityDelegate delegate : delegates) {
            delegate.onResume(activity);
        }
    }

    public void dispatchStart() {
        for (ActivityDelegate delegate : delegates) {
            delegate.onStart(activity);
        }
    }

    public void dispatchStop() {
        for (ActivityDelegate delegate : delegates) {
            delegate.onStop(activity);
        }
    }

    /**
     * Like dispatchNewIntent, this passes only the event value and not the activity.
     */
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        for (ActivityDelegate delegate : delegates) {
            delegate.onWindowFocusChanged(hasFocus);
        }
    }

    public void removeDelegate(ActivityDelegate delegate) {
        // Removing a delegate that is not in the set does nothing.
        delegates.remove(delegate);
    }

}
