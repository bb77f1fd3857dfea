package com.didi.payment.base.push;

import android.content.Context;

/**
 * The host's push channel for payment messages (found by ServiceLoader).
 */
public interface IPayPush {
    void registerPush(Context context, String topic, PushListener listener);

    void unregisterPush(PushListener listener);
}
