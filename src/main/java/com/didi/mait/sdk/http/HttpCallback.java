package com.didi.mait.sdk.http;

public interface HttpCallback<T> {
    void onSucceed(T result);

    void onFailed(Exception e);
}
