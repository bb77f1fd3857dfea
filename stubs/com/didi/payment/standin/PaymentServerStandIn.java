// Stand-in for the payment servers (cashier: pay info, prepay, pay status): a billing service on a free localhost port that never sees an order paid unless a test's own call marks it.
package com.didi.payment.standin;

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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cashier server the universal cashier reaches through the "universal.pay.host" setting:
 * POST /payinfo, /prepay, /status with a JSON body; answers {code, msg, data}. Orders are kept by
 * out_trade_id (created on first sight); the pay methods offered are WeChat (115), QQ wallet (132),
 * PayPal (152) and credit (161). Nothing is ever paid here: /status answers unpaid unless
 * markPaid was called for the order.
 */
public class PaymentServerStandIn {
    public static final String HOST_SETTING = "universal.pay.host";

    private HttpServer server;
    private final Map<String, Order> orders = Collections.synchronizedMap(new HashMap<String, Order>());
    /** Every path called, in order. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static class Order {
        public final String id;
        public String title;
        public String totalMoney;
        public boolean paid;
        public int lastChannel;

        Order(String id, String title, String totalMoney) {
            this.id = id;
            this.title = title;
            this.totalMoney = totalMoney;
        }
    }

    public PaymentServerStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(HOST_SETTING, url());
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
    }

    /** An order the cashier will show (title and amount as displayed). */
    public Order addOrder(String outTradeId, String title, String totalMoney) {
        Order order = new Order(outTradeId, title, totalMoney);
        orders.put(outTradeId, order);
        return order;
    }

    public Order order(String outTradeId) {
        return orders.get(outTradeId);
    }

    /** Only a test marks an order paid; the stand-in itself never does. */
    public void markPaid(String outTradeId) {
        order(outTradeId, true).paid = true;
    }

    private Order order(String id, boolean create) {
        synchronized (orders) {
            Order order = orders.get(id);
            if (order == null && create) {
                order = new Order(id, "Order " + id, "0.00");
                orders.put(id, order);
            }
            return order;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        calls.add(path);
        JSONObject reply = new JSONObject();
        try {
            JSONObject body = new JSONObject(readBody(ex.getRequestBody()));
            String id = body.optString("out_trade_id", "");
            if (id.isEmpty() || "null".equals(id)) {
                reply.put("code", 1001);
                reply.put("msg", "out_trade_id missing");
            } else if ("/payinfo".equals(path)) {
                reply.put("code", 0);
                reply.put("data", payInfo(order(id, true), body.optInt("channel_id", 0)));
            } else if ("/prepay".equals(path)) {
                Order order = order(id, true);
                int channel = body.optInt("channel_id");
                if (order.paid) {
                    reply.put("code", 82153);
                    reply.put("msg", "The order is already paid");
                } else {
                    order.lastChannel = channel;
                    reply.put("code", 0);
                    reply.put("data", prepay(order, channel));
                }
            } else if ("/status".equals(path)) {
                Order order = order(id, true);
                JSONObject data = new JSONObject();
                data.put("status", order.paid ? 1 : 0);
                data.put("msg", order.paid ? "paid" : "The order is not paid");
                reply.put("code", 0);
                reply.put("data", data);
            } else {
                reply.put("code", 404);
                reply.put("msg", "no such api: " + path);
            }
        } catch (JSONException e) {
            try {
                reply.put("code", 400);
                reply.put("msg", "bad request");
            } catch (JSONException ignored) {
                // unreachable for plain values
            }
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject payInfo(Order order, int selected) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("title", order.title);
        data.put("total_money", order.totalMoney);
        JSONArray channels = new JSONArray();
        int[] ids = {115, 132, 152, 161};
        String[] names = {"WeChat Pay", "QQ Wallet", "PayPal", "Credit"};
        int chosen = selected == 0 ? ids[0] : selected;
        for (int i = 0; i < ids.length; i++) {
            JSONObject c = new JSONObject();
            c.put("channel_id", ids[i]);
            c.put("name", names[i]);
            c.put("selected", ids[i] == chosen);
            channels.put(c);
        }
        data.put("channels", channels);
        return data;
    }

    private JSONObject prepay(Order order, int channel) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("resultType", 0);
        if (channel == 115) {
            JSONObject wx = new JSONObject();
            wx.put("appid", "wx-standin");
            wx.put("partnerid", "partner-standin");
            wx.put("prepayid", "prepay-" + order.id);
            wx.put("noncestr", Long.toHexString(System.nanoTime()));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("package", "Sign=WXPay");
            wx.put("sign", "standin");
            data.put("weixinParams", wx);
        } else if (channel == 132) {
            JSONObject qq = new JSONObject();
            qq.put("appId", "qq-standin");
            qq.put("tokenId", "token-" + order.id);
            qq.put("bargainorId", "bargainor-standin");
            qq.put("nonce", Long.toHexString(System.nanoTime()));
            qq.put("sign", "standin");
            data.put("qqParams", qq);
        }
        return data;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.size() == 0 ? "{}" : new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
