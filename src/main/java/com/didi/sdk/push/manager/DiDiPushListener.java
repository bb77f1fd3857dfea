package com.didi.sdk.push.manager;

/**
 * The long-connection side DPushManager talks to.
 */
public interface DiDiPushListener {
    boolean isConnected();

    void registerReconnectionListener(ConnectionListener listener);

    void sendPushMessage(int cmd, byte[] body, byte[] msgId, PushCallback callback);
}
