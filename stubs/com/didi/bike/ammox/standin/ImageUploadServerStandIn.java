// Stand-in for the image upload server (setting "imageupload.host"): keeps the images it receives under new keys.
package com.didi.bike.ammox.standin;

import com.didi.bike.ammox.tech.imageupload.ImageUploadServiceImpl;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An upload server on a free localhost port. POST /upload/img.node takes {needPrivate, keyName,
 * imgData (a base64 data URI)}: an image with no bytes is refused (success false); another is kept
 * under a new key, answered with that key and, for a public image, the url it is served at.
 */
public class ImageUploadServerStandIn {
    /** The images kept, by key. */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Set<String> publicKeys = ConcurrentHashMap.newKeySet();
    private HttpServer server;

    public ImageUploadServerStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload/img.node", this::upload);
        server.createContext("/img/", this::serve);
        server.start();
        System.setProperty(ImageUploadServiceImpl.HOST_SETTING, host());
        return this;
    }

    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(ImageUploadServiceImpl.HOST_SETTING);
    }

    private void upload(HttpExchange ex) throws IOException {
        JsonObject req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        String data = req.has("imgData") ? req.get("imgData").getAsString() : "";
        byte[] image = Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1));
        JsonObject rsp = new JsonObject();
        rsp.addProperty("success", image.length > 0);
        if (image.length == 0) {
            rsp.addProperty("msg", "empty image");
        } else {
            boolean isPrivate = req.has("needPrivate") && req.get("needPrivate").getAsBoolean();
            String key = (req.has("keyName") ? req.get("keyName").getAsString() : "img") + "/" + (images.size() + 1);
            images.put(key, image);
            rsp.addProperty("key", key);
            if (!isPrivate) {
                publicKeys.add(key);
                rsp.addProperty("url", host() + "/img/" + key);
            }
        }
        send(ex, 200, rsp.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A public image by its url; private ones are not served. */
    private void serve(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/img/".length());
        byte[] image = publicKeys.contains(key) ? images.get(key) : null;
        send(ex, image == null ? 404 : 200, image == null ? new byte[0] : image);
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
