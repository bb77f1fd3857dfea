// Stand-in for the push long-link server (env network_env_push): takes the app's link and sends the app's push messages down it.
package com.didi.sdk.push.standin;

import com.didi.bike.polaris.biz.push.BhPushMsg;
import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.google.gson.JsonObject;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import okio.ByteString;

/**
 * A long-link server on a free localhost port: it keeps the latest link the push client opened and
 * sends a business notification (type 401001) down it as an app push message frame
 * ([int length][int msgType][PushMsg]), each with a new message id.
 */
public class PushLinkStandIn {
    private ServerSocket server;
    private Socket link;
    private long lastId;

    public PushLinkStandIn start() throws IOException {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    synchronized (this) {
                        link = s;
                        notifyAll();
                    }
                } catch (IOException e) {
                    return;
                }
            }
        }, "push-standin");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Waits up to ms for the client's link; false when none came. */
    public synchronized boolean awaitLink(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; link == null; wait(Math.max(1, end - System.currentTimeMillis()))) {
            if (System.currentTimeMillis() >= end) {
                return false;
            }
        }
        return true;
    }

    /** A notification with the title and content down the link; false with no link. */
    public synchronized boolean push(String title, String content) {
        if (link == null) {
            return false;
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("title", title);
        msg.addProperty("content", content);
        msg.addProperty("url", "");
        byte[] body = new BhPushMsg(401001, msg.toString()).toByteArray();
        byte[] frame = new PushMsg(++lastId, ByteString.of(body)).toByteArray();
        try {
            DataOutputStream out = new DataOutputStream(link.getOutputStream());
            out.writeInt(frame.length + 4);
            out.writeInt(MsgType.kMsgTypeAppPushMessageReq.getValue());
            out.write(frame);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized void stop() throws IOException {
        server.close();
        if (link != null) {
            link.close();
        }
    }
}
