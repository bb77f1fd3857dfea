package com.didi.sdk.push.manager;

public interface DPushLisenter {
    DPushType pushType();

    String topic();

    void pushBody(DPushBody body);
}
