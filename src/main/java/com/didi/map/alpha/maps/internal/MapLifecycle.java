package com.didi.map.alpha.maps.internal;

/**
 * The activity lifecycle calls a map passes on to its engine.
 */
public interface MapLifecycle {
    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
