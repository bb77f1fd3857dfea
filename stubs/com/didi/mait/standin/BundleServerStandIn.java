// Stand-in for the Mait bundle server (setting "mait.host"): bundle configs, download addresses and zips built from the files it is given.
package com.didi.mait.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the Mait bundle server on a free localhost port, reached through the setting
 * "mait.host": GET /mait/config?appId= (the app's bundle config), POST /mait/modules/urls (the
 * download URLs of the stored bundles asked for) and GET /mait/bundles/... (a module's zip). Zips
 * are built from the files a module is published with; the config names each by its store URL
 * (its key) and md5.
 */
public class BundleServerStandIn {
    private HttpServer server;
    private final Map<String, Map<String, Object>> configs = new ConcurrentHashMap<>();
    private final Map<String, byte[]> bundles = new ConcurrentHashMap<>();
    private long nextId = 1;

    public BundleServerStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mait/config", this::config);
        server.createContext("/mait/modules/urls", this::urls);
        server.createContext("/mait/bundles/", this::bundle);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Publishes a module (its files zipped) in the app's config, which takes the given version. */
    @SuppressWarnings("unchecked")
    public synchronized void publish(String appId, String appVersion, String moduleName, String moduleVersion,
                                     boolean lazy, Map<String, String> files) throws IOException {
        Map<String, Object> config = configs.computeIfAbsent(appId, k -> new LinkedHashMap<>());
        config.put("appId", appId);
        config.put("version", appVersion);
        config.put("channel", "default");
        List<Map<String, Object>> modules = (List<Map<String, Object>>) config.computeIfAbsent("modules", k -> new ArrayList<>());
        modules.removeIf(m -> moduleName.equals(m.get("moduleName")));
        String key = url() + "/mait/bundles/" + appId + "/" + moduleName + "/" + moduleVersion + ".zip";
        byte[] zip = zip(files);
        bundles.put(key, zip);
        Map<String, Object> module = new LinkedHashMap<>();
        module.put("id", nextId++);
        module.put("moduleName", moduleName);
        module.put("version", moduleVersion);
        module.put("key", key);
        module.put("md5", md5(zip));
        module.put("lazy_download", lazy ? 1 : 0);
        modules.add(module);
    }

    /** The file store gets another build of the module's files; the config keeps the old md5. */
    @SuppressWarnings("unchecked")
    public synchronized void replaceStoredBundle(String appId, String moduleName, Map<String, String> files) throws IOException {
        for (Map<String, Object> m : (List<Map<String, Object>>) configs.get(appId).get("modules")) {
            if (moduleName.equals(m.get("moduleName"))) {
                bundles.put((String) m.get("key"), zip(files));
            }
        }
    }

    private synchronized void config(HttpExchange ex) throws IOException {
        String appId = null;
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("appId=")) {
                appId = pair.substring(6);
            }
        }
        Map<String, Object> config = appId == null ? null : configs.get(appId);
        Map<String, Object> rsp = new LinkedHashMap<>();
        rsp.put("errno", config == null ? 404 : 0);
        rsp.put("errmsg", config == null ? "unknown app" : "ok");
        rsp.put("data", config);
        send(ex, 200, new Gson().toJson(rsp).getBytes(StandardCharsets.UTF_8));
    }

    private void urls(HttpExchange ex) throws IOException {
        JsonObject req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        List<String> msg = new ArrayList<>();
        for (JsonElement key : req.getAsJsonArray("urls")) {
            if (bundles.containsKey(key.getAsString())) {
                msg.add(key.getAsString());
            }
        }
        Map<String, Object> rsp = new LinkedHashMap<>();
        rsp.put("code", msg.isEmpty() ? 404 : 0);
        rsp.put("msg", msg);
        send(ex, 200, new Gson().toJson(rsp).getBytes(StandardCharsets.UTF_8));
    }

    private void bundle(HttpExchange ex) throws IOException {
        byte[] zip = bundles.get(url() + ex.getRequestURI().getPath());
        if (zip == null) {
            send(ex, 404, new byte[0]);
        } else {
            send(ex, 200, zip);
        }
    }

    private static void send(HttpExchange ex, int code, byte[] out) throws IOException {
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] zip(Map<String, String> files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> f : files.entrySet()) {
                zos.putNextEntry(new ZipEntry(f.getKey()));
                zos.write(f.getValue().getBytes(StandardCharsets.UTF_8));
                zos.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
