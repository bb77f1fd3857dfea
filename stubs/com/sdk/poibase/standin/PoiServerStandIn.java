// Stand-in for the POI and geocoding server (setting "poibase.host") and the address SDK's city list server (setting "address.common.host").
package com.sdk.poibase.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A POI server on a free localhost port over the small place list it ships: search and
 * suggestions find places whose name or address holds the query, nearest to the user first;
 * recommendations without a query and reverse geocoding give the places nearest the point (within
 * {@link #REVERSE_RADIUS_M}); so do the pin selectors' start, end and drop-off points (the nearest
 * also recommended), the recommended boarding point and the park line (to the nearest other place).
 * Replies are {errno, errmsg, ...} as the poibase models read them.
 * Reports (common address, poi click, from-to) are kept in {@link #reports}. GET /geo/cities
 * answers the city list (grouped by initial) that the city picker shows. The older address SDK's
 * endpoints (addresssug, addressrec, addressrecs, /commonaddress/get|set|delete) answer in its own
 * shape.
 */
public class PoiServerStandIn {
    public static final String HOST_SETTING = "poibase.host";
    public static final String COMMON_HOST_SETTING = "address.common.host";
    public static final double REVERSE_RADIUS_M = 2000;

    public static class Place {
        public final String id;
        public final String name;
        public final String address;
        public final double lat;
        public final double lng;
        public final int cityId;
        public final String cityName;

        public Place(String id, String name, String address, double lat, double lng, int cityId, String cityName) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
            this.cityId = cityId;
            this.cityName = cityName;
        }
    }

    private final List<Place> places = Collections.synchronizedList(new ArrayList<Place>());
    /** Each report received: its path and query. */
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private HttpServer server;

    public PoiServerStandIn() {
        places.add(new Place("p1", "Central Station", "1 Station Square", 39.9020, 116.4270, 1, "Beijing"));
        places.add(new Place("p2", "City Library", "88 Reading Road", 39.9150, 116.3900, 1, "Beijing"));
        places.add(new Place("p3", "Riverside Park", "Riverside Avenue", 39.9300, 116.4100, 1, "Beijing"));
        places.add(new Place("p4", "North Gate Mall", "200 North Gate Street", 39.9600, 116.4000, 1, "Beijing"));
        places.add(new Place("p5", "Museum of Art", "5 Gallery Lane", 39.9050, 116.3970, 1, "Beijing"));
        places.add(new Place("p6", "Harbour Bike Store", "12 Harbour Road", 31.2304, 121.4737, 4, "Shanghai"));
    }

    public PoiServerStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(HOST_SETTING, url());
        System.setProperty(COMMON_HOST_SETTING, url());
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        System.clearProperty(HOST_SETTING);
        System.clearProperty(COMMON_HOST_SETTING);
    }

    public void addPlace(Place place) {
        places.add(place);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JSONObject reply;
        try {
            reply = answer(path, query);
        } catch (JSONException e) {
            reply = new JSONObject();
            try {
                reply.put("errno", 500).put("errmsg", e.getMessage());
            } catch (JSONException ignored) {
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.optInt("errno") == 404 ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, Map<String, String> q) throws JSONException {
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        JSONObject reply = new JSONObject().put("errno", 0).put("errmsg", "ok");
        String text = q.get("query");
        double userLat = number(q, "user_loc_lat", number(q, "plat", Double.NaN));
        double userLng = number(q, "user_loc_lng", number(q, "plng", Double.NaN));
        if ("/geo/cities".equals(path)) {
            return cities(reply);
        }
        if (path.startsWith("/commonaddress/")) {
            return commonAddress(endpoint, q, reply);
        }
        switch (endpoint) {
            case "textsearch":
            case "recsug":
            case "poirecsug":
            case "placerecsug": {
                String searchId = "s" + System.nanoTime();
                reply.put("search_id", searchId);
                if (text != null && !text.trim().isEmpty()) {
                    reply.put("result", toJson(search(text, userLat, userLng), searchId));
                } else {
                    reply.put("rec_poi_list", toJson(nearest(userLat, userLng, Double.MAX_VALUE, 5), searchId));
                }
                return reply;
            }
            case "reversegeo":
            case "reversegeotop":
            case "reversestations":
            case "startpoint":
            case "endpoint":
            case "dropoffpoint":
            case "parkline":
            case "recommendpoi": {
                boolean atUser = "recommendpoi".equals(endpoint);
                double lat = number(q, "from_lat", atUser ? userLat : Double.NaN);
                double lng = number(q, "from_lng", atUser ? userLng : Double.NaN);
                if (Double.isNaN(lat) || Double.isNaN(lng)) {
                    return reply.put("errno", 400).put("errmsg", "from_lat/from_lng missing");
                }
                List<Place> near = nearest(lat, lng, REVERSE_RADIUS_M, 5);
                reply.put("result", toJson(near, null));
                JSONArray best = toJson(near.subList(0, Math.min(1, near.size())), null);
                if ("reversestations".equals(endpoint)) {
                    reply.put("recStartPoints", new JSONArray());
                } else if ("startpoint".equals(endpoint)) {
                    reply.put("recStartPoints", best);
                } else if ("endpoint".equals(endpoint) || "dropoffpoint".equals(endpoint)) {
                    reply.put("recEndPoints", best);
                } else if (atUser) {
                    reply.put("pushtop", 1);
                } else if ("parkline".equals(endpoint)) {
                    reply.put("points", parkLine(lat, lng, near));
                }
                if (!near.isEmpty()) {
                    reply.put("cityId", near.get(0).cityId);
                    reply.put("city", near.get(0).cityName);
                }
                return reply;
            }
            case "addresssug":
                return reply.put("result", toAddressJson(text == null || text.trim().isEmpty()
                        ? new ArrayList<Place>() : search(text, userLat, userLng), userLat, userLng));
            case "addressrec":
                return reply.put("result", toAddressJson(nearest(userLat, userLng, Double.MAX_VALUE, 5), userLat, userLng));
            case "addressrecs":
                return reply.put("recommend", toAddressJson(nearest(userLat, userLng, Double.MAX_VALUE, 5), userLat, userLng));
            case "commonaddress":
            case "commontype":
            case "poiclick":
            case "fromto": {
                Map<String, String> report = new HashMap<>(q);
                report.put("path", endpoint);
                reports.add(report);
                return reply;
            }
            default:
                return reply.put("errno", 404).put("errmsg", "no such endpoint: " + path);
        }
    }

    /** From the point to the nearest other place within reach (its parking spot); empty if none. */
    private static JSONArray parkLine(double lat, double lng, List<Place> near) throws JSONException {
        JSONArray line = new JSONArray();
        for (Place p : near) {
            if (distance(lat, lng, p.lat, p.lng) > 1) {
                line.put(new JSONObject().put("lat", lat).put("lng", lng));
                line.put(new JSONObject().put("lat", p.lat).put("lng", p.lng));
                break;
            }
        }
        return line;
    }

    /** The older address SDK's kept addresses (home, company), by token and then by name. */
    private final Map<String, Map<String, JSONObject>> common = new HashMap<>();

    private JSONObject commonAddress(String op, Map<String, String> q, JSONObject reply) throws JSONException {
        synchronized (common) {
            String token = String.valueOf(q.get("token"));
            Map<String, JSONObject> kept = common.get(token);
            if (kept == null) {
                kept = new HashMap<>();
                common.put(token, kept);
            }
            String name = q.get("name");
            if ("set".equals(op) && name != null) {
                kept.put(name, new JSONObject().put("name", name).put("displayName", q.get("displayname"))
                        .put("address", q.get("addr")).put("cityId", number(q, "cityid", 0))
                        .put("latitude", number(q, "lat", 0)).put("longitude", number(q, "lng", 0)));
            } else if ("delete".equals(op) && name != null) {
                kept.remove(name);
            } else if (!"get".equals(op)) {
                return reply.put("errno", 404).put("errmsg", "no such endpoint: " + op);
            }
            return reply.put("commonAddresses", new JSONArray(kept.values()));
        }
    }

    /** Places as the older address SDK reads them, with their distance from the user. */
    private static JSONArray toAddressJson(List<Place> list, double lat, double lng) throws JSONException {
        JSONArray array = new JSONArray();
        for (Place p : list) {
            JSONObject a = new JSONObject().put("uid", p.id).put("name", p.name).put("displayName", p.name)
                    .put("address", p.address).put("latitude", p.lat).put("longitude", p.lng)
                    .put("cityId", p.cityId).put("cityName", p.cityName);
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                a.put("distance", Math.round(distance(lat, lng, p.lat, p.lng)) + "m");
            }
            array.put(a);
        }
        return array;
    }

    private static final Object[][] CITIES = {
            {1, "Beijing", "beijing"}, {17, "Chengdu", "chengdu"}, {3, "Guangzhou", "guangzhou"},
            {4, "Shanghai", "shanghai"}, {5, "Shenzhen", "shenzhen"},
    };

    private static JSONObject cities(JSONObject reply) throws JSONException {
        JSONArray groups = new JSONArray();
        JSONObject group = null;
        for (Object[] c : CITIES) {
            String initial = ((String) c[1]).substring(0, 1).toUpperCase(Locale.ROOT);
            if (group == null || !initial.equals(group.getString("name"))) {
                group = new JSONObject().put("name", initial).put("cities", new JSONArray());
                groups.put(group);
            }
            group.getJSONArray("cities").put(new JSONObject().put("cityId", c[0]).put("name", c[1]).put("spell", c[2]));
        }
        return reply.put("version", 1).put("groups", groups);
    }

    private List<Place> search(String text, final double lat, final double lng) {
        String needle = text.trim().toLowerCase(Locale.ROOT);
        List<Place> found = new ArrayList<>();
        synchronized (places) {
            for (Place p : places) {
                if (p.name.toLowerCase(Locale.ROOT).contains(needle)
                        || p.address.toLowerCase(Locale.ROOT).contains(needle)) {
                    found.add(p);
                }
            }
        }
        if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
            Collections.sort(found, byDistanceFrom(lat, lng));
        }
        return found;
    }

    private List<Place> nearest(double lat, double lng, double radius, int max) {
        List<Place> found = new ArrayList<>();
        synchronized (places) {
            if (Double.isNaN(lat) || Double.isNaN(lng)) {
                found.addAll(places);
            } else {
                for (Place p : places) {
                    if (distance(lat, lng, p.lat, p.lng) <= radius) {
                        found.add(p);
                    }
                }
                Collections.sort(found, byDistanceFrom(lat, lng));
            }
        }
        return found.size() > max ? found.subList(0, max) : found;
    }

    private static Comparator<Place> byDistanceFrom(final double lat, final double lng) {
        return new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng));
            }
        };
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JSONArray toJson(List<Place> list, String searchId) throws JSONException {
        JSONArray array = new JSONArray();
        for (Place p : list) {
            JSONObject base = new JSONObject()
                    .put("poi_id", p.id)
                    .put("displayname", p.name)
                    .put("address", p.address)
                    .put("addressAll", p.address + ", " + p.cityName)
                    .put("lat", p.lat)
                    .put("lng", p.lng)
                    .put("city_id", p.cityId)
                    .put("city_name", p.cityName)
                    .put("coordinate_type", "wgs84");
            if (searchId != null) {
                base.put("searchId", searchId);
            }
            array.put(new JSONObject().put("base_info", base));
        }
        return array;
    }

    private static double number(Map<String, String> q, String key, double fallback) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) {
            return fallback;
        }
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(k, v);
            } catch (java.io.UnsupportedEncodingException ignored) {
            }
        }
        return map;
    }
}
