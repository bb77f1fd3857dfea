package com.didi.sdk.push;

import android.util.SparseArray;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push long connection. It connects to the host and port of its {@link PushOption} and reads
 * frames of [int length][int msgType][payload] (length counts msgType and payload); each frame goes
 * as a {@link ByteArrayPushResponse} to the listeners of its type. Connection results go to the
 * connection listeners: 0 connected, -9 connect failed, -10 connection lost, -11 no option.
 */
public class PushClient {
    private static final Logger LOGGER = LoggerFactory.getLogger("DiDiPush");
    private static final PushClient INSTANCE = new PushClient();
    private static final int CONNECT_TIMEOUT_MS = 10000;

    private final SparseArray<List<PushReceiveListener<ByteArrayPushResponse>>> receivers = new SparseArray<>();
    private final List<PushConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile PushOption option;
    private volatile Socket socket;
    private volatile DataOutputStream output;
    private Thread reader;

    public static PushClient getClient() {
        return INSTANCE;
    }

    public void init(PushOption option) {
        this.option = option;
    }

    public PushOption getOption() {
        return option;
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    public void registerPushReceiveListener(int msgType, PushReceiveListener<ByteArrayPushResponse> listener) {
        synchronized (receivers) {
            List<PushReceiveListener<ByteArrayPushResponse>> list = receivers.get(msgType);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                receivers.put(msgType, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void unregisterPushReceiveListener(int msgType, PushReceiveListener<ByteArrayPushResponse> listener) {
        synchronized (receivers) {
            List<PushReceiveListener<ByteArrayPushResponse>> list = receivers.get(msgType);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    public void registerConnectionListener(PushConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void unregisterConnectionListener(PushConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public synchronized void startPush() {
        if (isConnected() || (reader != null && reader.isAlive())) {
            return;
        }
        final PushOption current = option;
        if (current == null) {
            notifyConnection(-11, "no push option");
            return;
        }
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                runConnection(current);
            }
        }, "push-client");
        reader.start();
    }

    public synchronized void stopPush() {
        Socket s = socket;
        socket = null;
        output = null;
        reader = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Sends one frame; false when not connected or the write fails.
     */
    public boolean sendRequest(int msgType, byte[] body) {
        DataOutputStream out = output;
        if (out == null) {
            return false;
        }
        byte[] payload = body == null ? new byte[0] : body;
        try {
            synchronized (this) {
                out.writeInt(payload.length + 4);
                out.writeInt(msgType);
                out.write(payload);
                out.flush();
            }
            return true;
        } catch (IOException e) {
            LOGGER.warn("push send failed: " + e);
            return false;
        }
    }

    private void runConnection(PushOption current) {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(current.getHost(), current.getPort()), CONNECT_TIMEOUT_MS);
        } catch (IOException e) {
            LOGGER.warn("push connect failed: " + e);
            closeQuietly(s);
            notifyConnection(-9, String.valueOf(e.getMessage()));
            return;
        }
        try {
            synchronized (this) {
                if (reader != Thread.currentThread()) {
                    closeQuietly(s);
                    return;
                }
                socket = s;
                output = new DataOutputStream(s.getOutputStream());
            }
            notifyConnection(0, null);
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                int length = in.readInt();
                int msgType = in.readInt();
                byte[] data = new byte[Math.max(0, length - 4)];
                in.readFully(data);
                dispatch(new ByteArrayPushResponse(msgType, data));
            }
        } catch (IOException e) {
            boolean stopped = socket != s;
            closeQuietly(s);
            if (!stopped) {
                socket = null;
                output = null;
                notifyConnection(-10, String.valueOf(e.getMessage()));
            }
        }
    }

    private void dispatch(ByteArrayPushResponse response) {
        List<PushReceiveListener<ByteArrayPushResponse>> list;
        synchronized (receivers) {
            list = receivers.get(response.getMsgType());
        }
        if (list == null) {
            return;
        }
        for (PushReceiveListener<ByteArrayPushResponse> listener : list) {
            try {
                listener.onReceive(response);
            } catch (RuntimeException e) {
                LOGGER.error("push listener failed", e);
            }
        }
    }

    private void notifyConnection(int retCode, String extra) {
        PushConnResult result = new PushConnResult();
        result.setRetCode(retCode);
        result.setExtraMsg(extra);
        for (PushConnectionListener listener : connectionListeners) {
            listener.onConnection(result);
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
