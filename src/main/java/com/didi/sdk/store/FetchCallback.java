package com.didi.sdk.store;

/**
 * A store's answer to a fetch.
 */
public abstract class FetchCallback<T> {

    public abstract void onSuccess(T result);

    public void onFail(int errorCode) {
    }
}
