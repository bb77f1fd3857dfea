package com.didichuxing.diface.utils.http;

public interface AbsHttpCallback<T> {
    void onSuccess(T result);

    void onFailed(int code, String msg);
}
