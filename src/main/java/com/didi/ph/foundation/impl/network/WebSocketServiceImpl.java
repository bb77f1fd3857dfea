/*
 * Keeps at most one current WebSocket connection, opened through OkHttp and reported to a
 * WSEventCallback. socket holds the most recently requested connection and ws is set only once
 * that one opens; send works only through ws. Every path that changes these fields is synchronized
 * on the instance, and the listener callbacks compare their socket against socket, so a superseded
 * connection neither clears state nor becomes ws.
 */
package com.didi.ph.foundation.impl.network;

import com.didi.ph.foundation.service.network.WSEventCallback;
import com.didi.ph.foundation.service.network.WebSocketService;

import java.io.EOFException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketServiceImpl implements WebSocketService {
    private String url;
    private OkHttpClient client;
    private WebSocket ws;
    // Latest socket, pending or open.
    private WebSocket socket;

    public WebSocketServiceImpl() {
        client = new OkHttpClient();
    }

    private void reset() {
        url = null;
        ws = null;
        socket = null;
    }

    @Override
    public synchronized void connect(String url, final WSEventCallback listener) {
        // A second connect to the current url is ignored, even while that connection is still
        // pending.
        if (this.url != null && this.url.equals(url)) {
            return;
        }
        // An open connection is closed normally and state cleared; a still-pending one is
        // cancelled instead, and its late callbacks no longer match once socket is replaced below.
        if (ws != null) {
            ws.close(WebSocketCloseCodes.CLOSE_NORMAL.getCode(), WebSocketCloseCodes.CLOSE_NORMAL.name());
            reset();
        } else if (socket != null) {
            socket.cancel();
        }

        this.url = url;
        Request request = new Request.Builder().url(url).build();

        socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                synchronized (WebSocketServiceImpl.this) {
                    // Only the current connection clears state; a close for an older socket leaves
                    // the new one untouched, though that older connection's listener is still
                    // notified.
                    if (webSocket == socket) {
                        reset();
                    }
                }
                if (listener != null) {
                    listener.onClose(code, reason);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                t.printStackTrace();
                synchronized (WebSocketServiceImpl.this) {
                    if (webSocket == socket) {
                        reset();
                    }
                }
                if (listener != null) {
                    // An EOFException from the stream is reported to the listener as a normal
                    // close rather than an error.
                    if (t instanceof EOFException) {
                        // closed by server, will notify onClose
                        listener.onClose(WebSocketCloseCodes.CLOSE_NORMAL.getCode(), WebSocketCloseCodes.CLOSE_NORMAL.name());
                    } else {
                        listener.onError(t.getMessage());
                    }
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (listener != null) {
                    listener.onMessage(text);
                }
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (WebSocketServiceImpl.this) {
                    // A connection that opens after being replaced or closed is cancelled at once
                    // and never announced.
                    if (webSocket != socket) {
                        webSocket.cancel();
                        return;
                    }
                    ws = webSocket;
                }
                if (listener != null) {
                    listener.onOpen();
                }
            }
        });
    }

    @Override
    public synchronized void send(String msg) {
        // Messages sent before the connection opens, or after it closes, are dropped without
        // notice.
        if (ws != null) {
            ws.send(msg);
        }
    }

    @Override
    public synchronized void close(int code, String reason) {
        if (ws != null) {
            ws.close(code, reason);
        } else if (socket != null) {
            socket.cancel();
        }
        // State is cleared at once, so later callbacks from this socket no longer match socket and
        // leave state alone.
        reset();
    }

    @Override
    public void destroy() {
        close(WebSocketCloseCodes.CLOSE_GOING_AWAY.getCode(), WebSocketCloseCodes.CLOSE_GOING_AWAY.name());
    }
}
