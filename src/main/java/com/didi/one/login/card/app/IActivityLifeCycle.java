package com.didi.one.login.card.app;

import android.app.Activity;

/**
 * Called with the activity at each of its lifecycle steps.
 */
public interface IActivityLifeCycle {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
