package com.didi.sdk.push;

public interface PushConnectionListener {
    void onConnection(PushConnResult result);
}
