package com.didi.mait.sdk.common;

/**
 * Gets a result with its code (0 ok).
 */
public interface CodeCallback<T> {
    void onCallback(int code, T result);
}
