package com.didi.bike.ammox;

/**
 * Receives one result.
 */
public interface SingleCallback<T> {
    void onResult(T result);
}
