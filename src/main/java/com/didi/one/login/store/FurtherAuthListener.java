package com.didi.one.login.store;

/**
 * Asked when the server wants more than a code (identity check) before signing in: the host
 * checks the signed-in ticket and tells the callback.
 */
public interface FurtherAuthListener {
    void onFurtherAuth(String token, FurthAuthCallback callback);
}
