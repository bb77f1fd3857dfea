package com.didi.one.login.store;

/**
 * The outcome of a further check the host app runs after a sign-in.
 */
public interface FurthAuthCallback {
    void onFail(int errno, String msg);

    void onSuccess();
}
