// Stand-in for the crash report server (setting "crashreport.host"): keeps the crash packages it receives.
package com.didi.sdk.reiff.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A crash server on a free localhost port: POST /crash/launch_upload/ keeps the body (a crash
 * package) and answers errno 0.
 */
public class CrashServerStandIn {
    public static final String HOST_SETTING = "crashreport.host";

    /** The packages received, in order. */
    public final List<byte[]> reports = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public CrashServerStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/crash/launch_upload/", this::upload);
        server.start();
        System.setProperty(HOST_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        return this;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(HOST_SETTING);
    }

    private void upload(HttpExchange ex) throws IOException {
        reports.add(ex.getRequestBody().readAllBytes());
        byte[] rsp = "{\"errno\":0}".getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, rsp.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(rsp);
        }
    }
}
