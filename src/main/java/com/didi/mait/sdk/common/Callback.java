package com.didi.mait.sdk.common;

/**
 * Gets a result.
 */
public interface Callback<T> {
    void onResult(T result);
}
