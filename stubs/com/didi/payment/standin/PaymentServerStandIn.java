// Stand-in for the payment servers (cashier, wallet, e-CNY, card binding, POS): a billing service on a free localhost port that never sees an order paid unless a test's own call marks it.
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
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;

/**
 * The payment servers on one localhost port, each reached through the setting its client reads
 * (all set by start):
 * - cashier ("universal.pay.host"): POST /payinfo, /prepay, /status with a JSON body, answers
 *   {code, msg, data}; orders by out_trade_id; pay methods WeChat (115), QQ wallet (132), PayPal
 *   (152), credit (161), wallet (166), e-CNY (302).
 * - wallet ("payment.wallet.host"): /user/query_optimal_discount, /user/query_all_discounts,
 *   /user/unifiedpay, /user/query, password ctrl / get_enc_key / verify (RSA key pair of its own;
 *   the wallet password is walletPassword, a wrong or unencrypted one is refused), the face check's
 *   session (authenticate/apply) and its result (auth/result/notify); other calls are refused.
 * - e-CNY ("dcep.pay.host"): /cashier/external/v1/getPayInfo, prepay, pay, queryPayResult.
 * - card binding ("payment.card.host"): /web_wallet/passenger/... key query, sign rule, sign
 *   (a web sign page, or for card data polling, or the 3-D Secure page a test set), polling query.
 * - POS ("pos.pay.host"): /pos/order/status.
 * - credit pay ("hebe.pay.host"): /hebe/api/factoring/sdk/... order info, password pay (needs a
 *   token the wallet's password verify gave), pay result; /web_wallet/external/.../isset.
 * Nothing is ever paid here: every status answers unpaid unless markPaid was called for the order.
 */
public class PaymentServerStandIn {
    public static final String HOST_SETTING = "universal.pay.host";
    public static final String[] ALL_SETTINGS = {HOST_SETTING, "payment.wallet.host", "dcep.pay.host",
            "payment.card.host", "pos.pay.host", "hebe.pay.host"};

    /** The password of the wallet the stand-in knows. */
    public volatile String walletPassword = "147258";
    /**
     * One key pair a process, as a server keeps its key: the app keeps the public key between stand-ins.
     * The start keeps it between processes too (walletKeysSaved, restoreWalletKeys).
     */
    private static volatile KeyPair walletKeys;
    private int tokenSeq;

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
        /** Set by a test: the wallet refuses this order's pay as balance too low (607). */
        public boolean lessBalance;

        Order(String id, String title, String totalMoney) {
            this.id = id;
            this.title = title;
            this.totalMoney = totalMoney;
        }
    }

    static {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            walletKeys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The wallet key pair as Base64 text: PKCS#8 private key, X.509 public key. */
    public static String[] walletKeysSaved() {
        KeyPair keys = walletKeys;
        return new String[] {Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()),
                Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())};
    }

    /** Takes a key pair that walletKeysSaved gave, so the app's cached public key still fits. */
    public static void restoreWalletKeys(String privateKey, String publicKey) throws GeneralSecurityException {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        walletKeys = new KeyPair(
                factory.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))),
                factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
    }

    public PaymentServerStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        for (String setting : ALL_SETTINGS) {
            System.setProperty(setting, url());
        }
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
        for (String setting : ALL_SETTINGS) {
            System.clearProperty(setting);
        }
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

    /** Pay methods whose owner identity the stand-in knows; empty unless a test adds one. */
    public final Set<Integer> verifiedMethods = Collections.synchronizedSet(new HashSet<Integer>());

    /** Sign channels signed with the stand-in; empty unless a test's own call signs one. */
    public final Set<Integer> signedChannels = Collections.synchronizedSet(new HashSet<Integer>());

    public void markSigned(int channelId) {
        signedChannels.add(channelId);
    }

    /** The bank's 3-D Secure page a card sign answers with; none unless a test sets one. */
    public volatile String threeDSecureHtml;

    /** The user's openid in each app; empty unless a test binds one. */
    public final Map<String, String> openids = new ConcurrentHashMap<String, String>();

    public void markIdentityVerified(int payMethod) {
        verifiedMethods.add(payMethod);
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
            String raw = readBody(ex.getRequestBody());
            if (!path.equals("/payinfo") && !path.equals("/prepay") && !path.equals("/status")) {
                Map<String, String> params = params(raw, ex.getRequestURI().getRawQuery());
                if (path.startsWith("/user/")) {
                    reply = wallet(path, params);
                } else if (path.startsWith("/cashier/external/v1/")) {
                    reply = dcep(path, params);
                } else if (path.startsWith("/web_wallet/passenger/")) {
                    reply = card(path, params);
                } else if (path.startsWith("/hebe/") || path.startsWith("/web_wallet/external/")) {
                    reply = hebe(path, params);
                } else if (path.startsWith("/pos/")) {
                    reply = pos(params);
                } else {
                    reply.put("code", 404);
                    reply.put("msg", "no such api: " + path);
                }
                send(ex, reply);
                return;
            }
            JSONObject body = new JSONObject(raw.isEmpty() ? "{}" : raw);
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
        send(ex, reply);
    }

    private static void send(HttpExchange ex, JSONObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Form or JSON body fields and query parameters, as texts. */
    private static Map<String, String> params(String body, String query) {
        Map<String, String> map = new HashMap<>();
        addPairs(map, query);
        String trimmed = body.trim();
        if (trimmed.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(trimmed);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, json.optString(key));
                }
            } catch (JSONException ignored) {
                // not JSON after all
            }
        } else {
            addPairs(map, trimmed);
        }
        return map;
    }

    private static void addPairs(Map<String, String> map, String pairs) {
        if (pairs == null || pairs.isEmpty()) {
            return;
        }
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(key, value);
            } catch (UnsupportedEncodingException ignored) {
                // UTF-8 is always there
            }
        }
    }

    private String orderIdOf(Map<String, String> params, String... keys) {
        for (String key : keys) {
            String value = params.get(key);
            if (value != null && !value.isEmpty() && !"null".equals(value)) {
                return value;
            }
        }
        return "unknown";
    }

    private JSONObject wallet(String path, Map<String, String> params) throws JSONException {
        JSONObject reply = new JSONObject();
        String id = orderIdOf(params, "out_trade_no", "prepay_id");
        Order order = order(id, true);
        if (path.endsWith("/query_optimal_discount")) {
            JSONObject payInfo = new JSONObject();
            JSONObject orderInfo = new JSONObject();
            orderInfo.put("body", order.title);
            orderInfo.put("total_amount", order.totalMoney);
            payInfo.put("order_info", orderInfo);
            JSONObject extra = new JSONObject();
            extra.put("pay_info", order.totalMoney);
            extra.put("pay_type_detail", "[]");
            extra.put("pay_btn_desc", "Pay");
            payInfo.put("extra_info", extra);
            JSONArray cards = new JSONArray();
            JSONObject card = new JSONObject();
            card.put("card_id", "card-1");
            card.put("detail_type", "2");
            card.put("dispay_name", "Bank card (1234)");
            card.put("selected", "1");
            card.put("is_default", "1");
            card.put("selectable", "1");
            cards.put(card);
            payInfo.put("bank_card_list", cards);
            payInfo.put("need_password", "1");
            reply.put("error_code", 0);
            reply.put("payInfo", payInfo);
        } else if (path.endsWith("/query_all_discounts")) {
            JSONObject coupons = new JSONObject();
            coupons.put("discount_list", new JSONArray());
            coupons.put("is_last_page", "1");
            reply.put("error_code", 0);
            reply.put("couponInfo", coupons);
        } else if (path.endsWith("/unifiedpay")) {
            String payToken = params.get("pay_token");
            if (payToken == null || !payToken.startsWith("paytoken-")) {
                reply.put("error_code", 10001);
                reply.put("error_msg", "Please enter the wallet password");
            } else if (order.lessBalance) {
                reply.put("error_code", 607);
                reply.put("error_msg", "Balance too low");
            } else {
                order.lastChannel = 166;
                reply.put("error_code", 0);
            }
        } else if (path.endsWith("/query")) {
            if (order.paid) {
                JSONObject result = new JSONObject();
                result.put("pay_status", 1);
                result.put("title", "Paid");
                result.put("amount", order.totalMoney);
                reply.put("error_code", 0);
                reply.put("result", result);
            } else {
                reply.put("error_code", 511);
                reply.put("error_msg", "The order is not paid");
            }
        } else if (path.endsWith("/password/ctrl")) {
            JSONObject data = new JSONObject();
            data.put("has_pay_password", true);
            data.put("is_pay_password_locked", false);
            data.put("is_need_refresh_key", false);
            data.put("forget_password_url", url() + "/web_wallet/forget_password?token=" + params.get("token"));
            reply.put("errno", 0);
            reply.put("data", data);
        } else if (path.endsWith("/password/get_enc_key")) {
            JSONObject data = new JSONObject();
            data.put("enc_key", Base64.getEncoder().encodeToString(walletKeys.getPublic().getEncoded()));
            data.put("key_expire_time", String.valueOf(System.currentTimeMillis() + 3600_000L));
            reply.put("errno", 0);
            reply.put("data", data);
        } else if (path.endsWith("/password/verify")) {
            if (walletPassword.equals(decryptPassword(params.get("password")))) {
                JSONObject data = new JSONObject();
                data.put("token", "paytoken-" + (++tokenSeq));
                data.put("pay_password_token", "paytoken-" + tokenSeq);
                reply.put("errno", 0);
                reply.put("data", data);
            } else {
                reply.put("errno", 70001);
                reply.put("errmsg", "Wrong password");
            }
        } else if (path.endsWith("/user/authenticate/apply")) {
            String token = params.get("token");
            if (token == null || token.isEmpty()) {
                reply.put("errno", 10001);
                reply.put("errmsg", "Not signed in");
            } else {
                String session = "face-" + (++tokenSeq);
                faceSessions.put(session, token);
                JSONObject data = new JSONObject();
                data.put("auth_type", 1);
                data.put("session_id", session);
                reply.put("errno", 0);
                reply.put("data", data);
            }
        } else if (path.endsWith("/user/auth/result/notify")) {
            String session = params.get("session_id");
            boolean known = session != null && params.get("token") != null && params.get("token").equals(faceSessions.remove(session));
            reply.put("errno", known ? 0 : 60001);
            reply.put("errmsg", known ? "ok" : "Unknown face session");
        } else {
            reply.put("errno", 404);
            reply.put("errmsg", "no such api: " + path);
        }
        return reply;
    }

    /** Face sessions the wallet gave (session id to the user's token), until their result is told. */
    private final Map<String, String> faceSessions = new ConcurrentHashMap<String, String>();

    private String decryptPassword(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            cipher.init(Cipher.DECRYPT_MODE, walletKeys.getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private JSONObject dcep(String path, Map<String, String> params) throws JSONException {
        JSONObject reply = new JSONObject();
        String id = "unknown";
        try {
            JSONObject biz = new JSONObject(params.getOrDefault("bizContent", "{}"));
            id = biz.optString("orderNo", id);
        } catch (JSONException ignored) {
            // no biz content
        }
        Order order = order(id, true);
        JSONObject data = new JSONObject();
        if (path.endsWith("/getPayInfo")) {
            JSONObject title = new JSONObject();
            title.put("name", order.title);
            data.put("title", title);
            JSONObject info = new JSONObject();
            info.put("orderStatus", order.paid ? 1 : 0);
            info.put("securityType", 0);
            info.put("amount", order.totalMoney.replace(".", ""));
            info.put("subject", order.title);
            data.put("orderInfo", info);
            JSONArray methods = new JSONArray();
            JSONObject wallet = new JSONObject();
            wallet.put("bindedWalletId", "wallet-1");
            wallet.put("walletName", "e-CNY wallet");
            wallet.put("bankCode", "ECNY");
            wallet.put("payerBankCode", "ECNY");
            wallet.put("status", 1);
            wallet.put("defaultSelected", 1);
            methods.put(wallet);
            data.put("payMethodList", methods);
            data.put("merchantStatus", 1);
            data.put("pollingTimes", "3");
            data.put("pollingInterval", "1000");
        } else if (path.endsWith("/prepay")) {
            order.lastChannel = 302;
        } else {
            data.put("tradeStatus", order.paid ? 1 : 0);
            data.put("bizMsg", order.paid ? "paid" : "The order is not paid");
        }
        reply.put("errorCode", 0);
        reply.put("errorMsg", "");
        reply.put("data", data);
        return reply;
    }

    private JSONObject card(String path, Map<String, String> params) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("errNo", 0);
        if (path.endsWith("/key/query")) {
            RSAPublicKey key = (RSAPublicKey) walletKeys.getPublic();
            reply.put("publicKey", key.getPublicExponent().toString(16) + "|" + key.getModulus().toString(16));
        } else if (path.endsWith("/withholdSign")) {
            reply.put("pollingTimes", 3);
            reply.put("pollingFrequency", 1);
            if (!params.containsKey("bankcard_info")) {
                reply.put("signUrl", url() + "/sign/" + signChannel(params));
            } else if (threeDSecureHtml != null) {
                reply.put("errNo", 10416);
                reply.put("check3DHtml", threeDSecureHtml);
            }
        } else if (path.endsWith("/signrule")) {
            reply.put("ocr_flag", 1);
            reply.put("safe_tips", "Card data is encrypted");
        } else if (path.endsWith("/verify/methods")) {
            JSONArray methods = new JSONArray();
            int[] ids = {127, 128, 150};
            String[] names = {"WeChat", "Alipay", "Credit card"};
            for (int i = 0; i < ids.length; i++) {
                JSONObject m = new JSONObject();
                m.put("channelId", ids[i]);
                m.put("name", names[i]);
                methods.put(m);
            }
            reply.put("payMethods", methods);
        } else if (path.endsWith("/verify/identity")) {
            reply.put("idnetityExist", verifiedMethods.contains(parseInt(params.get("pay_method"))) ? 1 : 0);
        } else if (path.endsWith("/verify/openid")) {
            String openid = openids.get(String.valueOf(params.get("app")));
            reply.put("errNo", openid == null ? 1 : 0);
            reply.put("openid", openid);
        } else if (path.endsWith("/verify/bindurl")) {
            reply.put("bindUrl", url() + "/bind/" + params.get("channel_id"));
        } else if (path.endsWith("/withholdPollingQuery")) {
            boolean signed = signedChannels.contains(signChannel(params));
            reply.put("status", signed ? 1 : 0);
            reply.put("hintMsg", signed ? "Signed" : "The card is not bound");
        } else if (path.endsWith("/withholdSignInfo")) {
            boolean signed = !signedChannels.isEmpty();
            reply.put("status", signed ? 1 : 0);
            reply.put("hintMsg", signed ? "Signed: " + signedChannels : "Not signed");
        } else if (path.endsWith("/withholdCancel")) {
            if (signedChannels.remove(signChannel(params))) {
                reply.put("hingMsg", "Sign cancelled");
                reply.put("hintMsg", "Sign cancelled");
            } else {
                reply.put("errNo", 1);
                reply.put("errMsg", "Not signed");
            }
        }
        return reply;
    }

    private JSONObject hebe(String path, Map<String, String> params) throws JSONException {
        JSONObject reply = new JSONObject();
        if (path.endsWith("/password/isset")) {
            reply.put("errno", 0);
            return reply;
        }
        reply.put("errorCode", 10000);
        Order order = order(orderIdOf(params, "orderId"), true);
        int fen = new BigDecimal(order.totalMoney).movePointRight(2).intValue();
        JSONObject data = new JSONObject();
        if (path.endsWith("/query-pre-order-info")) {
            data.put("orderTitle", order.title);
            data.put("amount", fen);
            data.put("actualAmount", fen);
            data.put("pollingTimes", 3);
            data.put("pollingInterval", 1);
        } else if (path.endsWith("/query-password-pay")) {
            String token = params.get("sessionId");
            if (token == null || !token.startsWith("paytoken-")) {
                reply.put("errorCode", 10001);
                reply.put("errorMsg", "Please enter the wallet password");
            } else {
                order.lastChannel = 161;
            }
        } else if (path.endsWith("/query-pay-order-result")) {
            data.put("payResultEnum", order.paid ? "SUCCESS" : "PROCESSING");
            data.put("actualAmount", fen);
        } else if (path.endsWith("/get-user-info")) {
            data.put("needAuthPop", false);
        }
        reply.put("data", data);
        return reply;
    }

    private JSONObject pos(Map<String, String> params) throws JSONException {
        Order order = order(orderIdOf(params, "out_trade_id"), true);
        JSONObject reply = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("status", order.paid ? 3 : 1);
        reply.put("errno", 0);
        reply.put("data", data);
        return reply;
    }

    private JSONObject payInfo(Order order, int selected) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("title", order.title);
        data.put("total_money", order.totalMoney);
        JSONArray channels = new JSONArray();
        int[] ids = {115, 132, 152, 161, 166, 302};
        String[] names = {"WeChat Pay", "QQ Wallet", "PayPal", "Credit", "Wallet", "e-CNY"};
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
        } else if (channel == 166) {
            JSONObject wallet = new JSONObject();
            wallet.put("merchant_id", "merchant-standin");
            wallet.put("prepayid", "prepay-" + order.id);
            wallet.put("out_trade_no", order.id);
            wallet.put("nonceStr", Long.toHexString(System.nanoTime()));
            wallet.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            wallet.put("sign", "standin");
            wallet.put("sign_type", "RSA");
            data.put("ddpayParams", wallet);
        } else if (channel == 302) {
            JSONObject dcep = new JSONObject();
            dcep.put("payTicket", "ticket-" + order.id);
            dcep.put("merchantId", "merchant-standin");
            dcep.put("orderNo", order.id);
            data.put("dcepParams", dcep);
        }
        return data;
    }

    /** The sign channel of a request: channel_id, or biz_type for the global (PayPal) calls. */
    private static int signChannel(Map<String, String> params) {
        return parseInt(params.containsKey("channel_id") ? params.get("channel_id") : params.get("biz_type"));
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
