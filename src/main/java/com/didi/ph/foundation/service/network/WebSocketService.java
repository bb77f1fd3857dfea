package com.didi.ph.foundation.service.network;

public interface WebSocketService {
    void connect(String url, WSEventCallback listener);

    void send(String msg);

    void close(int code, String reason);

    void destroy();
}
