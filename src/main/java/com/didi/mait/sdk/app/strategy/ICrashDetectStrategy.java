package com.didi.mait.sdk.app.strategy;

/**
 * Tells whether the app crashed last time (then the newly installed bundle is not trusted).
 */
public interface ICrashDetectStrategy {
    boolean isLastAppCrash();
}
