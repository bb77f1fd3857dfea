package com.didi.bike.ammox.biz.kop;

public abstract class HttpCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onFail(int code, String msg);
}
