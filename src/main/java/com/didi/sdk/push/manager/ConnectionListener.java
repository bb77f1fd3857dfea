package com.didi.sdk.push.manager;

public interface ConnectionListener {
    void onReconnection(int retCode);
}
