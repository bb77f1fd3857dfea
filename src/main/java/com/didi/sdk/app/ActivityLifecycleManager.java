/*
 * Singleton that follows the app's activity lifecycle once init has been given the Application.
 * One callback set counts live main-activity instances; another keeps a per-activity trace of
 * lifecycle counts, remembers the last resumed activity and the main task id, and flips the
 * foreground flag when the set of started activities becomes empty or non-empty, notifying
 * AppStateListeners. A broadcast receiver turns home-key dialog-close broadcasts into
 * HomeKeyEventListener calls. Listener lists are guarded by their own locks and copied before
 * dispatch, so a listener may add or remove listeners while being called.
 */
package com.didi.sdk.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.didi.sdk.util.SingletonHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class ActivityLifecycleManager {

    /**
     * Live instances of the main activity, raised on create and lowered on destroy by the counting
     * callbacks.
     */
    private int createdActivityCount = 0;
    private Application application;

    /**
     * Activities that have been started and not yet stopped; the app counts as foreground exactly
     * while this is non-empty.
     */
    private ArrayList<Activity> startedActivities = new ArrayList<>();

    private ArrayList<AppStateListener> appStateListeners = new ArrayList<>();

    /**
     * Set on every resume and not cleared on pause or destroy; it changes only when another
     * activity resumes.
     */
    private Activity currentActivity;
    /**
     * One trace per created activity, added on create and removed on destroy.
     */
    private HashMap<Activity, ActivityTrace> activityTraces = new HashMap<>();

    /**
     * Volatile so a read from a thread other than the one running the lifecycle callbacks sees the
     * latest value.
     */
    private volatile boolean isForeground = false;

    private HomeKeyEventReceiver homeKeyEventReceiver;
    /**
     * Stays -1 until a main activity is created, and is then overwritten by each later
     * main-activity creation.
     */
    private int mainTaskId = -1;
    private ArrayList<HomeKeyEventListener> homeKeyEventListeners = new ArrayList<>();

    private ActivityLifecycleManager() {

    }

    /**
     * 监听App home button
     */
    public final class HomeKeyEventReceiver extends BroadcastReceiver {
        final private String reasonKey = "reason";
        final private String homeKeyReason = "homekey";


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only a close-system-dialogs broadcast whose "reason" extra equals "homekey" counts
            // as a home press; a missing reason is ignored.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(reasonKey);
                if (reason != null) {
                    if (reason.equals(homeKeyReason)) {
                        notifyHomeKeyPressed();
                    }
                }
            }
        }
    }

    public interface AppStateListener {
        /**
         * Values passed to onStateChanged: 1 when the first activity starts, 0 when the last
         * started activity stops.
         */
        int STATE_BACKGROUND = 0;
        int STATE_FOREGROUND = 1;
        void onStateChanged(int state);
    }

    public interface HomeKeyEventListener {
        void onHomeKeyPressed();
    }

    public static ActivityLifecycleManager getInstance() {
        return SingletonHolder.getInstance(ActivityLifecycleManager.class);
    }

    /**
     * application must be set first because each register step uses it; a null app makes the
     * callback registrations do nothing but makes registerReceiver throw.
     */
    public static void init(Application app) {
        getInstance().application = app;
        getInstance().registerCountCallbacks();
        getInstance().registerTraceCallbacks();
        getInstance().registerHomeKeyReceiver();
    }

    private boolean isMainActivity(Class activityClazz) {
        // Matches NimbleMainActivity by exact class identity, so its subclasses are not matched,
        // or any class whose name is exactly com.didi.sdk.app.MainActivity.
        return activityClazz == NimbleMainActivity.class
                || activityClazz.getName().equals("com.didi.sdk.app.MainActivity");
    }

    private void registerCountCallbacks() {
        registerCallbacks(activityCountCallbacks);

    }

    private void registerTraceCallbacks() {
        registerCallbacks(activityTraceCallbacks);
    }

    private void dispatchStateChanged(int state) {
        // Iterates a copy so listeners may change the list during dispatch; null entries are
        // skipped because addAppStateListener accepts null.
        Object[] listeners = snapshotStateListeners();
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                AppStateListener listener = (AppStateListener) listeners[i];
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            }
        }
    }

    private void notifyHomeKeyPressed() {
        // No null check here because addHomeKeyEventListener refuses null listeners.
        Object[] listeners = snapshotHomeKeyListeners();
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                HomeKeyEventListener listener = (HomeKeyEventListener) listeners[i];
                listener.onHomeKeyPressed();
            }
        }
    }

    private void registerHomeKeyReceiver() {
        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeKeyEventReceiver = new HomeKeyEventReceiver();
        application.registerReceiver(homeKeyEventReceiver, homeFilter);

    }

    private void unregisterHomeKeyReceiver() {
        application.unregisterReceiver(homeKeyEventReceiver);
    }

    private Object[] snapshotStateListeners() {
        synchronized (appStateListeners) {
            // Returns null instead of an empty array; both dispatch methods treat null as no
            // listeners.
            return appStateListeners.size() > 0 ? appStateListeners.toArray() : null;
        }
    }

    private Object[] snapshotHomeKeyListeners() {
        synchronized (homeKeyEventListeners) {
            return homeKeyEventListeners.size() > 0 ? homeKeyEventListeners.toArray() : null;
        }
    }

    public void removeAppStateListener(AppStateListener listener) {
        synchronized (appStateListeners) {
            // ArrayList.remove drops one occurrence, and adding allows duplicates, so a listener
            // added twice must be removed twice.
            appStateListeners.remove(listener);
        }
    }

    public void removeHomeKeyEventListener(HomeKeyEventListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (homeKeyEventListeners) {
            homeKeyEventListeners.remove(listener);
        }
    }


    /**
     * Does nothing before init or below API 14, matching registerCallbacks.
     */
    public void unregisterCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        if (application == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }

        application.unregisterActivityLifecycleCallbacks(callbacks);
    }

    @TargetApi(14)
    public static class AbsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        public void onLaunchIntent(Intent intent) {

        }
    }

    /**
     * Counts only main-activity instances; isMainActivityRunning reads this count.
     */
    private AbsActivityLifecycleCallbacks activityCountCallbacks = new AbsActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Counted per instance: two main activities alive give 2, and isMainActivityRunning
            // stays true until both are destroyed.
            if (isMainActivity(activity.getClass())) {
                createdActivityCount++;
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (isMainActivity(activity.getClass())) {
                createdActivityCount--;
            }
        }
    };

    public void addAppStateListener(AppStateListener listener) {
        synchronized (appStateListeners) {
            appStateListeners.add(listener);
        }
    }

    public void addHomeKeyEventListener(HomeKeyEventListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (homeKeyEventListeners) {
            homeKeyEventListeners.add(listener);
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isForeground() {
        return isForeground;
    }

    /**
     * 判断是否只有首页可见
     */
    public boolean isOnlyMainActivityVisible() {
        // A resumed main activity settles it at once; otherwise the traces are checked.
        if (currentActivity != null && isMainActivity(currentActivity.getClass())) {
            return true;
        }

        Collection<ActivityTrace> traces = activityTraces.values();
        if (traces != null) {
            for (ActivityTrace trace : traces) {

                boolean isMainActivityLocal = isMainActivity(trace.activity.getClass());
                // startCount only grows, so any non-main activity in the main task that was
                // started at least once since its creation makes the result false, even if it has
                // since stopped. Example: a main activity in task 12 plus a detail activity in
                // task 12 started once gives false; the same detail activity in task 13 gives
                // true.
                boolean isStartedLocal = trace.startCount > 0;
                boolean isSameTaskLocal = trace.activity.getTaskId() == mainTaskId;

                if (!isMainActivityLocal && isStartedLocal && isSameTaskLocal) {
                    return false;
                }
            }
        }

        return true;
    }

    public boolean isMainActivityRunning() {
        return createdActivityCount > 0;
    }


    /**
     * Silently skipped before init has set the application or below API 14, where the lifecycle
     * callback API is unavailable.
     */
    public void registerCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        if (application == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }

        application.registerActivityLifecycleCallbacks(callbacks);
    }

    private AbsActivityLifecycleCallbacks activityTraceCallbacks = new AbsActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (isMainActivity(activity.getClass())) {
                // The task of the most recently created main activity becomes the reference task
                // for isOnlyMainActivityVisible.
                mainTaskId = activity.getTaskId();
            }
            // A new trace starts with all counts at zero and replaces any earlier trace for the
            // same instance.
            ActivityTrace trace = new ActivityTrace(activity);
            activityTraces.put(activity, trace);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityTraces.remove(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ActivityTrace trace = activityTraces.get(activity);
            if (trace != null) {
                trace.pauseCount++;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
            ActivityTrace trace = activityTraces.get(activity);
            if (trace != null) {
                trace.resumeCount++;
            }
        }


        @Override
        public void onActivityStarted(Activity activity) {
            // Checked before adding, so FOREGROUND fires once per transition. Example: A starts
            // (empty, so FOREGROUND), B starts (no event), A stops (B remains), B stops (empty, so
            // BACKGROUND).
            if (startedActivities.isEmpty()) {
                isForeground = true;
                dispatchStateChanged(AppStateListener.STATE_FOREGROUND);
            }

            startedActivities.add(activity);


            ActivityTrace trace = activityTraces.get(activity);
            if (trace != null) {
                trace.startCount++;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Removal must come before the emptiness check so the last stop is what triggers
            // BACKGROUND.
            startedActivities.remove(activity);

            if (startedActivities.isEmpty()) {
                isForeground = false;
                dispatchStateChanged(AppStateListener.STATE_BACKGROUND);
            }
            ActivityTrace trace = activityTraces.get(activity);
            if (trace != null) {
                trace.stopCount++;
            }
        }
    };

    /**
     * Counters only ever increase; each counts one kind of lifecycle event since the activity was
     * created.
     */
    public static class ActivityTrace {
        public Activity activity;
        public int startCount;
        public int stopCount;
        public int resumeCount;
        public int pauseCount;

        public ActivityTrace(Activity activity) {
            this.activity = activity;
        }
    }

}
