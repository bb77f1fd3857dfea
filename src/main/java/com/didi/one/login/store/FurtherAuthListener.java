package com.didi.one.login.store;

/**
 * Asked when the server wants more than a code (identity check) before signing in.
 */
public interface FurtherAuthListener {
    void onFurtherAuth();
}
