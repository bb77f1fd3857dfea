package com.didi.bike.cms.common;

/**
 * A one-value callback: call hands the value to onResult.
 */
public abstract class LambdaCallBack<T> {
    public abstract void onResult(T t);

    public void call(T t) {
        onResult(t);
    }
}
