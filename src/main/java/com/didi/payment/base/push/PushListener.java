package com.didi.payment.base.push;

public interface PushListener {
    void onPush(PushMessage message);
}
