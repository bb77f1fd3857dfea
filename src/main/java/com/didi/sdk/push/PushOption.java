package com.didi.sdk.push;

import android.content.Context;

/**
 * Where the push client connects: the push server's host and port.
 */
public class PushOption {
    private final Context context;
    private final String host;
    private final int port;

    public PushOption(Context context, String host, int port) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.host = host;
        this.port = port;
    }

    public Context getContext() {
        return context;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
