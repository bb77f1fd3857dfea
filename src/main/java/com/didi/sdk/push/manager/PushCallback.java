package com.didi.sdk.push.manager;

public interface PushCallback {
    void onRequest(byte[] msgId, int retCode);
}
