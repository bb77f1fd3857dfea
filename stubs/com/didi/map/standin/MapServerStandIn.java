// Stand-in for the map server (setting "hawaii.map.host"): map tiles, traffic, config updates and twilight times.
package com.didi.map.standin;

import com.didi.hawaii.utils.MD5;
import com.didi.hawiinav.camera.WeatherProto;
import com.didi.map.common.TwilightCalculator;
import com.didi.map.constant.HostConstant;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A map server on a free localhost port.
 * Tiles (query x, y, z: Web Mercator tile numbers) are a line of text naming the tile and its
 * bounds "west,south,east,north" in degrees. Traffic (query lat, lng in 1e-6 degrees, level)
 * names the area asked, the tile at that level holding the point and the eight around it, then
 * one line "event id,lat,lng,type" for each traffic event held inside it. A config update answers
 * the files held that are newer than the versions the client sends; twilight answers today's
 * sunrise and sunset ("HH:mm", local time) at the point asked. Anything else is a 404.
 */
public class MapServerStandIn {
    private final List<double[]> events = new ArrayList<>();
    private final Map<String, Object[]> configFiles = new ConcurrentHashMap<>();
    private HttpServer server;

    public MapServerStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(HostConstant.HOST_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** A traffic event (type as the client's traffic icons number them) from now on. */
    public synchronized void addEvent(long id, double lat, double lng, int type) {
        events.add(new double[]{id, lat, lng, type});
    }

    /** A config file the server offers at this version. */
    public void putConfigFile(String name, int version, byte[] body) {
        configFiles.put(name, new Object[]{version, body});
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] reply = null;
        int status = 200;
        try {
            if (path.equals(URI.create(HostConstant.getMapTileUrl()).getPath())) {
                reply = tile(Integer.parseInt(query.get("x")), Integer.parseInt(query.get("y")), Integer.parseInt(query.get("z")));
            } else if (path.equals(URI.create(HostConstant.getDisplayTrafficUrl()).getPath())) {
                reply = traffic(Long.parseLong(query.get("lat")) / 1e6, Long.parseLong(query.get("lng")) / 1e6, Integer.parseInt(query.get("level")));
            } else if (path.equals(URI.create(HostConstant.getCONFIG_UPDATE_URL()).getPath())) {
                reply = configUpdate(body);
            } else if (path.equals(URI.create(HostConstant.getTwilightUrl()).getPath())) {
                reply = twilight(body);
            } else {
                status = 404;
            }
        } catch (RuntimeException | IOException e) {
            status = 400;
        }
        if (reply == null) {
            reply = new byte[0];
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private static byte[] tile(int x, int y, int z) {
        int n = 1 << Math.max(0, Math.min(22, z));
        if (z < 0 || z > 22 || x < 0 || y < 0 || x >= n || y >= n) {
            throw new IllegalArgumentException("no such tile");
        }
        return String.format(Locale.US, "tile %d/%d/%d %.6f,%.6f,%.6f,%.6f", z, x, y,
                lng(x, n), lat(y + 1, n), lng(x + 1, n), lat(y, n)).getBytes(StandardCharsets.UTF_8);
    }

    private synchronized byte[] traffic(double lat, double lng, int level) {
        int n = 1 << level;
        int x = (int) Math.floor((lng + 180) / 360 * n);
        double s = Math.sin(Math.toRadians(lat));
        int y = (int) Math.floor((0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * n);
        double west = lng(x - 1, n);
        double east = lng(x + 2, n);
        double south = lat(Math.min(n, y + 2), n);
        double north = lat(Math.max(0, y - 1), n);
        StringBuilder sb = new StringBuilder(String.format(Locale.US, "traffic %d %.6f,%.6f,%.6f,%.6f", level, west, south, east, north));
        for (double[] e : events) {
            if (e[1] >= south && e[1] <= north && e[2] >= west && e[2] <= east) {
                sb.append(String.format(Locale.US, "\nevent %d,%.6f,%.6f,%d", (long) e[0], e[1], e[2], (int) e[3]));
            }
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static double lng(int x, int n) {
        return x * 360.0 / n - 180;
    }

    private static double lat(int y, int n) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2.0 * y / n))));
    }

    /** Request: local files (1: name 1, version 2). Reply: ret (1), newer files (2: name 1, version 2, md5 3, body 4). */
    private byte[] configUpdate(byte[] body) throws IOException {
        Map<String, Integer> local = new HashMap<>();
        CodedInputStream in = CodedInputStream.newInstance(body);
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            if (tag >>> 3 != 1) {
                in.skipField(tag);
                continue;
            }
            CodedInputStream info = CodedInputStream.newInstance(in.readByteArray());
            String name = "";
            int version = 0;
            for (int t = info.readTag(); t != 0; t = info.readTag()) {
                if (t >>> 3 == 1) {
                    name = info.readString();
                } else if (t >>> 3 == 2) {
                    version = info.readInt32();
                } else {
                    info.skipField(t);
                }
            }
            local.put(name, version);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeInt32(1, 0);
        for (Map.Entry<String, Integer> e : local.entrySet()) {
            Object[] file = configFiles.get(e.getKey());
            if (file != null && (Integer) file[0] > e.getValue()) {
                ByteArrayOutputStream inner = new ByteArrayOutputStream();
                CodedOutputStream f = CodedOutputStream.newInstance(inner);
                f.writeString(1, e.getKey());
                f.writeInt32(2, (Integer) file[0]);
                f.writeString(3, MD5.toMD5((byte[]) file[1]));
                f.writeByteArray(4, (byte[]) file[1]);
                f.flush();
                out.writeByteArray(2, inner.toByteArray());
            }
        }
        out.flush();
        return bytes.toByteArray();
    }

    private static byte[] twilight(byte[] body) throws IOException {
        DynamicMessage req = DynamicMessage.parseFrom(WeatherProto.getWeatherReqDescriptor(), body);
        DynamicMessage geo = (DynamicMessage) field(req, "geo");
        double lat = (Float) field(geo, "latitude");
        double lng = (Float) field(geo, "longitude");
        Calendar today = Calendar.getInstance();
        int y = today.get(Calendar.YEAR);
        int m = today.get(Calendar.MONTH) + 1;
        int d = today.get(Calendar.DAY_OF_MONTH);
        Descriptors.Descriptor weather = WeatherProto.getWeatherDescriptor();
        DynamicMessage data = DynamicMessage.newBuilder(weather)
                .setField(weather.findFieldByName("cityName"), String.format(Locale.US, "%.2f,%.2f", lat, lng))
                .addRepeatedField(weather.findFieldByName("astroSunrise"), hhmm(TwilightCalculator.calculateSunrise(lat, lng, y, m, d)))
                .addRepeatedField(weather.findFieldByName("astroSunset"), hhmm(TwilightCalculator.calculateSunset(lat, lng, y, m, d)))
                .build();
        Descriptors.Descriptor res = WeatherProto.getWeatherResDescriptor();
        return DynamicMessage.newBuilder(res).setField(res.findFieldByName("errCode"), 0)
                .setField(res.findFieldByName("weatherData"), data).build().toByteArray();
    }

    private static Object field(DynamicMessage m, String name) {
        return m.getField(m.getDescriptorForType().findFieldByName(name));
    }

    private static String hhmm(double hours) {
        int minutes = (int) Math.round(hours * 60) % (24 * 60);
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return q;
    }
}
