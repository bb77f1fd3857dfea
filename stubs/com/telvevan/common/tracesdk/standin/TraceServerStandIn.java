// Stand-in for the trace upload server (setting "tracesdk.upload.url"): keeps the traces it receives.
package com.telvevan.common.tracesdk.standin;

import com.squareup.wire.Wire;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telvevan.common.tracesdk.LocInfoProtoBuf.TraceData;
import com.telvevan.common.tracesdk.UploadManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A trace server on a free localhost port: POST /trace takes a TraceData (protobuf). One with
 * records is kept and answered 200; an empty body or one that is not a TraceData is refused (400).
 */
public class TraceServerStandIn {
    /** The traces received, in order. */
    public final List<TraceData> uploads = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public TraceServerStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/trace", this::upload);
        server.start();
        System.setProperty(UploadManager.URL_SETTING, "http://127.0.0.1:" + server.getAddress().getPort() + "/trace");
        return this;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(UploadManager.URL_SETTING);
    }

    private void upload(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        TraceData trace = null;
        try {
            trace = body.length == 0 ? null : new Wire().parseFrom(body, TraceData.class);
        } catch (IOException | RuntimeException e) {
            // not a TraceData
        }
        if (trace != null) {
            uploads.add(trace);
        }
        ex.sendResponseHeaders(trace == null ? 400 : 200, -1);
        ex.close();
    }
}
