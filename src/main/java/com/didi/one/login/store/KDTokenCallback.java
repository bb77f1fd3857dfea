package com.didi.one.login.store;

public interface KDTokenCallback<T> {
    void onSuccess(T info);

    void onFail(String reason);
}
