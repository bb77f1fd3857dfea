package com.didi.one.login.store;

/**
 * Result of one login store request, delivered on the main thread.
 */
public interface ResponseListener<T> {
    void onSuccess(T response);

    void onFail(Throwable error);
}
