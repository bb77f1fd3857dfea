// Stand-in for the app's API gateway (KOP, env network_env_plr) with the CMS, the privacy-policy server and the passport real-name server: answers from a small state and the request.
package com.didi.bike.polaris.biz.standin;

import com.didi.unifylogin.standin.PassportStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's servers on a free localhost port: the KOP API gateway (env
 * network_env_plr, POST /gateway?api=..), the privacy-policy server (network_env_privacy) and the
 * passport real-name server (network_env_passport). It keeps a small state (current policy id,
 * users by ticket, bound devices, popups) and answers from it and the request.
 */
public class ApiGatewayStandIn {
    public static final String GATEWAY_PATH = "/gateway";

    private HttpServer server;

    /** Id of the current privacy policy of the app scene. */
    public volatile int policyId = 1;
    /** Marketing popups returned by polaris.popup.querySystemPopup. */
    public final List<JsonObject> popups = Collections.synchronizedList(new ArrayList<>());
    /** Bound devices per user ticket. */
    public final Map<String, List<JsonObject>> devicesByTicket = Collections.synchronizedMap(new HashMap<>());
    /** Users (nick, phone) per ticket. */
    public final Map<String, JsonObject> usersByTicket = Collections.synchronizedMap(new HashMap<>());
    /** Vehicles, commands, messages, rides (the vehicle apis). */
    public final VehicleStandIn vehicle = new VehicleStandIn(this);
    /** Stores, help, invites, service plans, nick, insurance (the account apis). */
    public final AccountStandIn account = new AccountStandIn(this);
    /** The passport (sign-in) stand-in served on this server, if any: its tickets are users here. */
    public PassportStandIn passport;
    /**
     * CMS layouts (api lego.layout.query) by spot id: the open-screen ad (an image with its
     * jumpUrl) and the store banners. A spot with no layout answers no data.
     */
    public final Map<String, JsonObject> cmsLayouts = Collections.synchronizedMap(new HashMap<>());

    /**
     * The CMS images this server serves (GET /cms/img/<slot>.png) by slot: each a plain image of
     * one colour (RGB), a different colour per slot.
     */
    public final Map<String, Integer> cmsImages = Collections.synchronizedMap(new HashMap<>());

    /** Sets the native layout of a spot with its data (JSON text). */
    public void putCmsLayout(String spotId, String layoutId, String data) {
        JsonObject v = new JsonObject();
        v.addProperty("sceneId", spotId);
        v.addProperty("layoutId", layoutId);
        v.addProperty("isNative", true);
        v.addProperty("data", data);
        v.addProperty("jsonData", "{}");
        JsonArray biz = new JsonArray();
        biz.add("{\"spot\":\"" + spotId + "\"}");
        v.add("bizContents", biz);
        cmsLayouts.put(spotId, v);
    }

    /** Every api called, in order. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public ApiGatewayStandIn start() throws IOException {
        return start(0);
    }

    /** Starts on the port when it is free (0, or taken: a free one). */
    public ApiGatewayStandIn start(int port) throws IOException {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        server.createContext(GATEWAY_PATH, this::gateway);
        // the open-screen ad and the store banners name their images on this server
        cmsImages.put("open-screen", 0x3f7fbf);
        JsonObject ad = new JsonObject();
        ad.addProperty("img", cmsImage("open-screen"));
        ad.addProperty("jumpLink", "https://cms.example/activity/open-screen.html");
        JsonArray adPages = new JsonArray();
        adPages.add(ad);
        putCmsLayout("polaris-client-home-openscreen", "puhui:banner:open-screen", adPages.toString());
        JsonArray banners = new JsonArray();
        for (int i = 1; i <= 2; i++) {
            cmsImages.put("store-banner-" + i, i == 1 ? 0xe08a2c : 0x3fa34d);
            JsonObject b = new JsonObject();
            b.addProperty("img", cmsImage("store-banner-" + i));
            b.addProperty("jumpLink", "https://cms.example/activity/store-" + i + ".html");
            banners.add(b);
        }
        putCmsLayout("polaris-client-store-banner", "puhui:banner:multiframe-image-style1", banners.toString());
        server.createContext("/cms/img/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/cms/img/".length());
            Integer rgb = name.endsWith(".png") ? cmsImages.get(name.substring(0, name.length() - 4)) : null;
            if (rgb == null) {
                send(ex, 404, "no image " + name, "text/plain");
                return;
            }
            int[] pixels = new int[64 * 64];
            Arrays.fill(pixels, rgb);
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, 64, 64, pixels, 0, 64);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, png.toByteArray(), "image/png");
        });
        server.createContext("/privacy/sign/query", ex -> {
            calls.add("privacy.query");
            JsonObject sceneMap = new JsonObject();
            sceneMap.addProperty("app", policyId);
            JsonObject data = new JsonObject();
            data.add("scene_map", sceneMap);
            JsonObject resp = new JsonObject();
            resp.addProperty("errno", 0);
            resp.add("data", data);
            send(ex, 200, resp.toString(), "application/json");
        });
        server.createContext("/passport/user/realname", ex -> {
            calls.add("passport.realname");
            String ticket = query(ex).getOrDefault("ticket", "");
            signedIn(ticket);
            JsonObject resp = new JsonObject();
            if (!usersByTicket.containsKey(ticket)) {
                resp.addProperty("errno", 40001);
                resp.addProperty("errmsg", "invalid ticket");
            } else {
                JsonObject data = new JsonObject();
                // a user's own real-name record (auth_state "2" = verified, birthday_cardid), else unverified
                JsonObject user = usersByTicket.get(ticket);
                data.addProperty("auth_state", user.has("auth_state") ? user.get("auth_state").getAsString() : "0");
                if (user.has("birthday_cardid")) {
                    data.addProperty("birthday_cardid", user.get("birthday_cardid").getAsString());
                }
                resp.addProperty("errno", 0);
                resp.add("data", data);
            }
            send(ex, 200, resp.toString(), "application/json");
        });
        server.createContext("/", ex -> send(ex, 200,
                "<html><head><title>" + ex.getRequestURI().getPath() + "</title></head><body></body></html>",
                "text/html"));
        server.start();
        return this;
    }

    /** The address of a CMS image slot on this server. */
    public String cmsImage(String slot) {
        return "http://127.0.0.1:" + getPort() + "/cms/img/" + slot + ".png";
    }

    /** The running server, for other stand-ins to serve their paths on it. */
    public HttpServer getHttpServer() {
        return server;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void gateway(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String api = q.getOrDefault("api", "");
        String ticket = userTicket(q.getOrDefault("token", ""));
        signedIn(ticket);
        calls.add(api);
        JsonObject body;
        try {
            String text = readBody(ex);
            // the KOP client (com.didichuxing.kop) sends its JSON body URL-encoded
            JsonElement parsed = JsonParser.parseString(text.startsWith("%") ? URLDecoder.decode(text, StandardCharsets.UTF_8) : text);
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        JsonElement data;
        switch (api) {
            case "polaris.popup.querySystemPopup": {
                JsonObject resp = new JsonObject();
                JsonArray items = new JsonArray();
                synchronized (popups) {
                    for (JsonObject p : popups) {
                        items.add(p);
                    }
                }
                resp.add("items", items);
                data = resp;
                break;
            }
            case "lego.layout.query": {
                String spotId = body.has("spotId") && !body.get("spotId").isJsonNull() ? body.get("spotId").getAsString() : "";
                String appId = body.has("appId") && !body.get("appId").isJsonNull() ? body.get("appId").getAsString() : "";
                if (!"112".equals(appId)) {
                    sendKop(ex, 400, "unknown app " + appId, null);
                    return;
                }
                JsonObject layout = cmsLayouts.get(spotId);
                if (layout == null) {
                    sendKop(ex, 200, "no layout", null);
                    return;
                }
                data = layout.deepCopy();
                break;
            }
            case "polaris.user.queryUserInfo": {
                JsonObject user = usersByTicket.get(ticket);
                if (user == null) {
                    sendKop(ex, 401, "not logged in", null);
                    return;
                }
                data = user;
                break;
            }
            case "polaris.device.queryBindDeviceList": {
                JsonObject resp = new JsonObject();
                JsonArray list = new JsonArray();
                for (JsonObject d : devicesByTicket.getOrDefault(ticket, Collections.emptyList())) {
                    list.add(d);
                }
                resp.add("deviceBaseInfoList", list);
                data = resp;
                break;
            }
            default: {
                JsonElement vehicleData;
                try {
                    vehicleData = vehicle.handle(api, ticket, body);
                    if (vehicleData == null) {
                        vehicleData = account.handle(api, ticket, body);
                    }
                } catch (VehicleStandIn.KopError e) {
                    sendKop(ex, e.code, e.getMessage(), null);
                    return;
                }
                if (vehicleData == null) {
                    sendKop(ex, 404, "unknown api " + api, null);
                    return;
                }
                data = vehicleData;
                break;
            }
        }
        sendKop(ex, 200, "ok", data);
    }

    private final Map<String, String> firstTicketByPhone = new ConcurrentHashMap<>();

    /** A later sign-in of the same phone is the same user: its state stays under the first ticket. */
    private String userTicket(String ticket) {
        String phone = passport == null ? null : passport.ticketToPhone.get(ticket);
        return phone == null ? ticket : firstTicketByPhone.computeIfAbsent(phone, p -> ticket);
    }

    /** A ticket the passport issued becomes a user (phone, a default nick) at its first call. */
    private void signedIn(String ticket) {
        String phone = passport == null ? null : passport.ticketToPhone.get(ticket);
        if (phone != null && !usersByTicket.containsKey(ticket)) {
            JsonObject user = new JsonObject();
            user.addProperty("phone", phone);
            // the app shows the nick as the signed-in title: a new user gets one from the phone's last digits
            user.addProperty("nick", "骑手" + phone.substring(Math.max(0, phone.length() - 4)));
            // the passport's users come with a passed real-name check (an adult), so they can bind
            user.addProperty("auth_state", "2");
            user.addProperty("birthday_cardid", "1990-01-01");
            usersByTicket.put(ticket, user);
        }
    }

    private void sendKop(HttpExchange ex, int code, String msg, JsonElement data) throws IOException {
        JsonObject resp = new JsonObject();
        resp.addProperty("code", code);
        resp.addProperty("msg", msg);
        if (data != null) {
            resp.add("data", data);
        }
        send(ex, 200, resp.toString(), "application/json");
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private static void send(HttpExchange ex, int status, String body, String type) throws IOException {
        send(ex, status, body.getBytes(StandardCharsets.UTF_8), type + "; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
