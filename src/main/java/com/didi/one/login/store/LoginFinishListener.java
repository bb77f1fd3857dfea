package com.didi.one.login.store;

/**
 * Told when a login page finishes.
 */
public interface LoginFinishListener {
    void onLoginFinish();
}
