package com.didi.bike.ammox;

public interface AmmoxDataCallback<T> {
    void onSuccess(T result);

    void onFail(int code, String msg);
}
