// Stand-in for the traffic-event reporting server (setting "keyreport.host"): keeps reported events and the details added to them.
package com.didi.sdk.keyreport.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A reporting server on a free localhost port. Events are kept per order; the history of an order
 * (POST .../reporthistory) lists its events still waiting for details; .../itemdetail gives the
 * details form of an event's type; a details upload (POST .../new with reportid, or
 * .../eventapi/update with eventid) stores the text and the names of the uploaded files (image,
 * audio) on the event, which then leaves the history; a details upload naming no event is a new
 * report (of a place, from the address picker) and is kept as one.
 */
public class KeyReportServerStandIn {
    public static final String HOST_SETTING = "keyreport.host";

    public static class Event {
        public final String id;
        public final String orderId;
        public final String type;
        public final String title;
        public final String address;
        public final double lat;
        public final double lng;
        public final long time;
        public String description;
        public final List<String> files = new ArrayList<>();
        public boolean detailed;

        Event(String id, String orderId, String type, String title, String address, double lat, double lng) {
            this.id = id;
            this.orderId = orderId;
            this.type = type;
            this.title = title;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
            this.time = System.currentTimeMillis() / 1000;
        }
    }

    private final Map<String, Event> events = new HashMap<>();
    private HttpServer server;
    private int nextId = 1;

    public KeyReportServerStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(HOST_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        System.clearProperty(HOST_SETTING);
    }

    /** Keeps an event reported on an order; returns its id. */
    public synchronized String report(String orderId, String type, String title, String address, double lat, double lng) {
        String id = "e" + nextId++;
        events.put(id, new Event(id, orderId, type, title, address, lat, lng));
        return id;
    }

    public synchronized Event event(String id) {
        return events.get(id);
    }

    public synchronized List<Event> events() {
        return new ArrayList<>(events.values());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = parse(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            q.putAll(parse(new String(body, StandardCharsets.UTF_8)));
        }
        JSONObject reply;
        try {
            reply = answer(path, q, new String(body, StandardCharsets.ISO_8859_1));
        } catch (JSONException e) {
            reply = new JSONObject();
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.optInt("errno") == 404 ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JSONObject answer(String path, Map<String, String> q, String body) throws JSONException {
        JSONObject reply = new JSONObject().put("errno", 0).put("errmsg", "ok");
        if (path.endsWith("/reporthistory")) {
            JSONArray items = new JSONArray();
            String order = q.get("orderid");
            for (Event e : events.values()) {
                if (!e.detailed && (order == null || order.equals(e.orderId))) {
                    items.put(new JSONObject().put("event_id", e.id).put("reportId", e.id).put("reportTitle", e.title)
                            .put("report_address", e.address).put("event_time", String.valueOf(e.time))
                            .put("latitude", String.valueOf(e.lat)).put("longitude", String.valueOf(e.lng)));
                }
            }
            return reply.put("order_date", String.valueOf(System.currentTimeMillis() / 1000))
                    .put("product_name", q.containsKey("productid") ? q.get("productid") : "30000")
                    .put("reportedItems", items);
        }
        if (path.endsWith("/itemdetail")) {
            Event e = events.get(q.get("reporttype"));
            if (e == null) {
                return reply.put("errno", 1).put("errmsg", "no such event");
            }
            JSONObject form = new JSONObject().put("report_type", e.type).put("report_title", e.title)
                    .put("hint_text", "").put("need_description", "0").put("update_type", "1")
                    .put("parallel_list", new JSONArray());
            return reply.put("data", form.toString());
        }
        if (path.endsWith("/new") || path.endsWith("/eventapi/update")) {
            String id = q.containsKey("reportid") ? q.get("reportid") : q.get("eventid");
            if (id == null || id.isEmpty()) {
                id = report(null, q.get("reporttype"), q.get("poiname"), q.get("address"),
                        number(q.get("locationy")), number(q.get("locationx")));
            }
            Event e = events.get(id);
            if (e == null) {
                return reply.put("errno", 1).put("errmsg", "no such event").put("toast_message", "No such event");
            }
            e.description = q.get("description");
            for (String part : new String[]{"image", "audio"}) {
                if (body.contains("name=\"" + part + "\"; filename=")) {
                    e.files.add(part);
                }
            }
            e.detailed = true;
            return reply.put("toast_message", "Thanks, the details were added").put("updateErrno", 0);
        }
        return reply.put("errno", 404).put("errmsg", "no such endpoint: " + path);
    }

    private static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException ignored) {
            }
        }
        return map;
    }
}
