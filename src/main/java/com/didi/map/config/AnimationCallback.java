package com.didi.map.config;

/**
 * Told when a map camera animation starts, finishes or is cancelled.
 */
public interface AnimationCallback {
    void onStart();

    void onFinish();

    void onCancel();
}
