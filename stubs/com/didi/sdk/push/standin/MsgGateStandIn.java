// Stand-in for the push message gate (setting "push.gate.host"): keeps the push accounts reported to it.
package com.didi.sdk.push.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A message gate on a free localhost port: POST /server/collectcid keeps the reported account (the
 * device's parameters and its channels' push ids, a JSON object) and answers errno 0.
 */
public class MsgGateStandIn {
    public static final String HOST_SETTING = "push.gate.host";

    /** The accounts reported, in order. */
    public final List<JsonObject> accounts = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public MsgGateStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/server/collectcid", this::collect);
        server.start();
        System.setProperty(HOST_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        return this;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(HOST_SETTING);
    }

    private void collect(HttpExchange ex) throws IOException {
        accounts.add(JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
        byte[] rsp = "{\"errno\":0,\"errmsg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, rsp.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(rsp);
        }
    }
}
