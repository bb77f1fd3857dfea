package com.didi.ph.foundation.service.network;

public interface WSEventCallback {
    void onOpen();

    void onMessage(String text);

    void onClose(int code, String reason);

    void onError(String message);
}
