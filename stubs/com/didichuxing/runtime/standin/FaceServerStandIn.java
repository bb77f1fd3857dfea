// Stand-in for the face verification service (setting "diface.server.url"): agreement, capture and verification of the users it enrols.
package com.didichuxing.runtime.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the face verification service on a free localhost port (base URL through the
 * setting "diface.server.url"). It knows which users (tokens) signed the face agreement and which
 * are enrolled; it gives a capture ticket to a signed user and passes a verification only for an
 * enrolled user with the ticket it gave. Log uploads are taken and dropped.
 */
public class FaceServerStandIn {
    private HttpServer server;
    public final Set<String> signed = ConcurrentHashMap.newKeySet();
    public final Set<String> enrolled = ConcurrentHashMap.newKeySet();
    private final Map<String, String> tickets = new ConcurrentHashMap<>();

    public FaceServerStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/dd_face_auth_query", ex -> {
            JsonObject data = new JsonObject();
            data.addProperty("signed", signed.contains(body(ex).get("token").getAsString()));
            answer(ex, 0, data);
        });
        server.createContext("/dd_face_faceplus_sdk_auth", ex -> {
            String token = body(ex).get("token").getAsString();
            if (!signed.contains(token)) {
                answer(ex, 403, null);
                return;
            }
            String ticket = UUID.randomUUID().toString();
            tickets.put(token, ticket);
            JsonObject data = new JsonObject();
            data.addProperty("bizToken", ticket);
            answer(ex, 0, data);
        });
        server.createContext("/dd_face_verify", ex -> {
            JsonObject req = body(ex);
            String token = req.get("token").getAsString();
            boolean pass = enrolled.contains(token) && req.get("bizToken").getAsString().equals(tickets.remove(token));
            JsonObject rsp = new JsonObject();
            rsp.addProperty("code", pass ? 0 : 1);
            write(ex, rsp);
        });
        server.createContext("/dd_face_report_sdk_data", ex -> write(ex, new JsonObject()));
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        return JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void answer(HttpExchange ex, int apiCode, JsonObject data) throws IOException {
        JsonObject rsp = new JsonObject();
        rsp.addProperty("apiCode", apiCode);
        rsp.addProperty("apiMsg", apiCode == 0 ? "ok" : "refused");
        if (data != null) {
            rsp.add("data", data);
        }
        write(ex, rsp);
    }

    private static void write(HttpExchange ex, JsonObject rsp) throws IOException {
        byte[] out = rsp.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
