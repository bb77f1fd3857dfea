// Stand-in for the network location server (setting "locsdk.nlp.url"): positions from the Wi-Fi access points it knows.
package com.didichuxing.runtime.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the network location server on a free localhost port (POST /location, reached
 * through the setting "locsdk.nlp.url"). It knows the positions of some Wi-Fi access points and
 * answers a request with the signal-weighted mean of the known ones it names; none known, no
 * position.
 */
public class LocationServerStandIn {
    private HttpServer server;
    /** Access point positions by BSSID: {lat, lon} (GCJ-02). */
    public final Map<String, double[]> accessPoints = new ConcurrentHashMap<>();

    public LocationServerStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/location", this::locate);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/location";
    }

    public void stop() {
        server.stop(0);
    }

    private void locate(HttpExchange ex) throws IOException {
        JsonObject req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        double lat = 0;
        double lon = 0;
        double weight = 0;
        JsonArray wifis = req.has("wifis") ? req.getAsJsonArray("wifis") : new JsonArray();
        for (JsonElement e : wifis) {
            JsonObject w = e.getAsJsonObject();
            double[] pos = w.has("mac") ? accessPoints.get(w.get("mac").getAsString().toLowerCase()) : null;
            if (pos == null) {
                continue;
            }
            double wt = Math.max(1, 100 + (w.has("level") ? w.get("level").getAsInt() : -100));
            lat += pos[0] * wt;
            lon += pos[1] * wt;
            weight += wt;
        }
        JsonObject rsp = new JsonObject();
        JsonArray locations = new JsonArray();
        if (weight > 0) {
            JsonObject loc = new JsonObject();
            loc.addProperty("lat_gcj", lat / weight);
            loc.addProperty("lon_gcj", lon / weight);
            loc.addProperty("accuracy", 40);
            loc.addProperty("confidence", 80);
            locations.add(loc);
        }
        rsp.addProperty("ret_code", 0);
        rsp.add("locations", locations);
        byte[] out = rsp.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
