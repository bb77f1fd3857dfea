// Stand-in for the push message gate (setting "push.gate.host"): keeps the push accounts reported to it.
package com.didi.sdk.push.standin;

import com.didi.sdk.push.http.MsgGateRequest;
import com.google.gson.JsonElement;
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
 * device's parameters and its channels' push ids, a JSON object) and answers errno 0; a body without
 * the fields every account report carries (platform, app type, time) is refused (400).
 */
public class MsgGateStandIn {
    /** The accounts reported, in order. */
    public final List<JsonObject> accounts = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public MsgGateStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/server/collectcid", this::collect);
        server.start();
        System.setProperty(MsgGateRequest.HOST_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        return this;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(MsgGateRequest.HOST_SETTING);
    }

    private void collect(HttpExchange ex) throws IOException {
        JsonElement body;
        try {
            body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            body = null;
        }
        boolean account = body != null && body.isJsonObject() && body.getAsJsonObject().has("platform")
                && body.getAsJsonObject().has("app_type") && body.getAsJsonObject().has("time");
        if (account) {
            accounts.add(body.getAsJsonObject());
        }
        byte[] rsp = (account ? "{\"errno\":0,\"errmsg\":\"ok\"}" : "{\"errno\":400,\"errmsg\":\"no account fields\"}").getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(account ? 200 : 400, rsp.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(rsp);
        }
    }
}
