package com.didi.sdk.push;

public interface PushReceiveListener<T> {
    void onReceive(T response);
}
