package com.didi.ph.foundation.service.callback;

/**
 * The result of an asynchronous service call: a value, or an error code and message.
 */
public abstract class Callback<T> {
    public abstract void onSuccess(T result);

    public void onFail(int code, String msg) {
    }
}
