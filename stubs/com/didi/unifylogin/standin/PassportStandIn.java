// Stand-in for the passport (sign-in) server, on a free localhost port (setting network_env_login): accounts, codes "sent" to the start's output, tickets, password checks, sign-out.
package com.didi.unifylogin.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the passport (sign-in) server on a free localhost port. The login SDK reaches it
 * through LoginNetConstants (OneLoginFacade.getConfigApi().setNetUrl(getNetUrl())); each request
 * is a JSON POST to {@code <net url>/<request name>}. It keeps its accounts, sends a code by
 * printing it (and keeping it for {@link #lastCode}), accepts only that code, issues tickets and
 * signs out. The older SDK (one.login) asks the same accounts under {@link #V2_ROOT}. There is no
 * face service: a face sign-in is answered with "verify with a code".
 */
public class PassportStandIn {
    public static final String ROOT = "/passport/login/v5";

    public static class Account {
        public final long uid;
        public final String phone;
        public String password;
        public String email;
        /** Signs in by face (the face pre-check page comes first). */
        public boolean face;

        Account(long uid, String phone) {
            this.uid = uid;
            this.phone = phone;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final PrintStream out;
    private HttpServer server;
    private long nextUid = 10001;

    public final Map<String, Account> accounts = Collections.synchronizedMap(new HashMap<>());
    public final Map<String, String> codes = Collections.synchronizedMap(new HashMap<>());
    public final Map<String, String> ticketToPhone = Collections.synchronizedMap(new HashMap<>());
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public PassportStandIn() {
        this(System.out);
    }

    public PassportStandIn(PrintStream out) {
        this.out = out;
    }

    public PassportStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(ROOT + "/", this::handle);
        server.start();
        return this;
    }

    /**
     * Serves the sign-in requests on a server that is already running (for example the app's
     * gateway stand-in), under {@link #ROOT}; the net url is then that server's address + ROOT.
     */
    public PassportStandIn attachTo(HttpServer running) {
        running.createContext(ROOT + "/", this::handle);
        running.createContext(V2_ROOT + "/login/", this::handleV2);
        running.createContext(V2_ROOT + "/user/smsMt", this::handleV2);
        return this;
    }

    /** The older sign-in API (one.login, LoginAPI passport url = server + V2_ROOT): form "q={json}&sig=...". */
    public static final String V2_ROOT = "/passport";
    private final Map<String, String> newCellByOldTicket = Collections.synchronizedMap(new HashMap<>());

    private void handleV2(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(V2_ROOT.length() + 1);
        calls.add(name);
        String body = readBody(ex);
        JsonObject q = new JsonObject();
        int start = body.indexOf("q={");
        if (start >= 0) {
            int depth = 0;
            for (int i = start + 2; i < body.length(); i++) {
                char c = body.charAt(i);
                depth += c == '{' ? 1 : c == '}' ? -1 : 0;
                if (depth == 0) {
                    try {
                        q = JsonParser.parseString(body.substring(start + 2, i + 1)).getAsJsonObject();
                    } catch (RuntimeException ignored) {
                    }
                    break;
                }
            }
        }
        String cell = str(q, "cell");
        JsonObject resp;
        switch (name) {
            case "login/v2/gatekeeper": {
                Account account = cell == null ? null : accounts.get(cell);
                resp = cell == null || !cell.matches("1\\d{10}") ? error(40002, "Invalid phone number") : ok();
                resp.addProperty("login_way", account != null && account.password != null ? "2" : "1");
                resp.addProperty("usertype", account == null ? "1" : "0");
                break;
            }
            case "user/smsMt":
            case "login/v2/smsMt":
            case "login/v2/smsMtNcu":
                resp = getCode(q);
                break;
            case "login/v2/sms":
                resp = signInByCode(q);
                break;
            case "login/v2/password":
                resp = signInByPassword(q);
                break;
            case "login/v2/driverPassword": {
                // a driver with no password yet signs in with a code (-425: get a code)
                Account account = cell == null ? null : accounts.get(cell);
                resp = account == null || account.password == null ? error(-425, "Sign in with a code") : signInByPassword(q);
                break;
            }
            case "login/v2/setpassword":
                resp = ticketToPhone.containsValue(cell) && str(q, "password") != null ? ok() : error(101, "not signed in");
                if (resp.get("errno").getAsInt() == 0) {
                    addAccount(cell, str(q, "password"));
                }
                break;
            case "login/v2/changeCellCheck": {
                String phone = ticketToPhone.get(str(q, "ticket"));
                if (phone == null) {
                    resp = error(101, "not signed in");
                } else if (cell == null || !cell.matches("1\\d{10}") || accounts.containsKey(cell)) {
                    resp = error(41021, "The number can not be used");
                } else {
                    newCellByOldTicket.put(cell, str(q, "ticket"));
                    resp = ok();
                }
                break;
            }
            case "login/v2/changeCell": {
                String ticket = newCellByOldTicket.get(cell);
                String phone = ticket == null ? null : ticketToPhone.get(ticket);
                if (phone == null) {
                    resp = error(101, "not signed in");
                } else if (!codeMatches(q)) {
                    resp = error(41002, "Wrong code");
                } else {
                    newCellByOldTicket.remove(cell);
                    codes.remove(cell);
                    synchronized (this) {
                        Account old = accounts.remove(phone);
                        Account moved = new Account(old == null ? nextUid++ : old.uid, cell);
                        moved.password = old == null ? null : old.password;
                        accounts.put(cell, moved);
                    }
                    ticketToPhone.replaceAll((t, p) -> p.equals(phone) ? cell : p);
                    resp = ok();
                }
                break;
            }
            case "login/logout":
                ticketToPhone.remove(str(q, "ticket"));
                resp = ok();
                break;
            default:
                resp = error(404, "unknown request " + name);
                break;
        }
        if (resp.has("uid")) {
            resp.addProperty("uid", resp.get("uid").getAsString());
        }
        resp.addProperty("errno", resp.get("errno").getAsString());
        if (resp.has("error")) {
            resp.addProperty("errmsg", resp.get("error").getAsString());
        }
        send(ex, resp.toString());
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getNetUrl() {
        return "http://127.0.0.1:" + getPort() + ROOT;
    }

    /** The code last sent to {@code phone}, or null. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Its accounts and tickets, kept between starts as a real server keeps them. */
    public synchronized JsonObject saved() {
        JsonObject o = new JsonObject();
        o.add("accounts", new Gson().toJsonTree(new HashMap<>(accounts)));
        o.add("tickets", new Gson().toJsonTree(new HashMap<>(ticketToPhone)));
        return o;
    }

    /** Takes back the accounts and tickets {@link #saved} gave. */
    public synchronized void restore(JsonObject saved) {
        Map<String, Account> kept = new Gson().fromJson(saved.get("accounts"), new TypeToken<Map<String, Account>>() { }.getType());
        kept.values().forEach(a -> nextUid = Math.max(nextUid, a.uid + 1));
        accounts.putAll(kept);
        ticketToPhone.putAll(new Gson().fromJson(saved.get("tickets"), new TypeToken<Map<String, String>>() { }.getType()));
    }

    /** Adds an account that signs in with a password too. */
    public synchronized Account addAccount(String phone, String password) {
        Account account = accounts.get(phone);
        if (account == null) {
            account = new Account(nextUid++, phone);
            accounts.put(phone, account);
        }
        account.password = password;
        return account;
    }

    private void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(ROOT.length() + 1);
        calls.add(name);
        JsonObject req;
        try {
            JsonElement parsed = JsonParser.parseString(readBody(ex));
            req = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            req = new JsonObject();
        }
        JsonObject resp;
        switch (name) {
            case "gateKeeper":
                resp = gateKeeper(req);
                break;
            case "getCode":
                resp = getCode(req);
                break;
            case "signInByCode":
                resp = signInByCode(req);
                break;
            case "signInByPassword":
                resp = signInByPassword(req);
                break;
            case "verifyPassword": {
                Account account = accountOf(str(req, "ticket"));
                resp = account == null ? error(101, "not signed in")
                        : account.password != null && account.password.equals(str(req, "password")) ? ok() : error(41003, "Wrong password");
                break;
            }
            case "forgetPassword":
                resp = forgetPassword(req);
                break;
            case "setPassword":
                resp = setPassword(req);
                break;
            case "setCell":
                resp = setCell(req);
                break;
            case "getAllBizStatus":
                resp = allBizStatus(req);
                break;
            case "activeBizAccount":
                resp = activeBizAccount(req);
                break;
            case "confirmQR":
                resp = confirmQr(req);
                break;
            case "getNavIdList":
                resp = ok();
                resp.add("data", new JsonObject());
                break;
            case "passport":
                resp = ticketToPhone.containsKey(str(req, "ticket")) ? ok() : error(101, "not signed in");
                break;
            case "getLoginActions":
                resp = ok();
                resp.add("actions", new JsonArray());
                break;
            case "signOff":
                ticketToPhone.remove(str(req, "ticket"));
                resp = ok();
                break;
            case "validateTicket":
                resp = ticketToPhone.containsKey(str(req, "ticket")) ? ok() : error(101, "ticket invalid");
                break;
            case "fetchRut":
                resp = fetchRut(req);
                break;
            case "deleteAccount":
                resp = deleteAccount(req);
                break;
            case "signInByFace":
                // no face service here: the face check is not available, a code takes its place
                resp = str(req, "code") == null ? error(41000, "verify with a code") : signInByCode(req);
                break;
            case "getEmailInfo": {
                Account account = accountOf(str(req, "ticket"));
                resp = account == null ? error(101, "not signed in") : ok();
                if (account != null) {
                    resp.addProperty("email", account.email);
                    resp.addProperty("email_status", account.email == null ? 0 : 1);
                }
                break;
            }
            case "sendActivateEmail":
                resp = accountOf(str(req, "ticket")) == null ? error(101, "not signed in") : ok();
                break;
            case "setEmail":
            case "resetEmail":
                resp = setEmail(req);
                break;
            case "verifyCode":
                resp = codeMatches(req) ? ok() : error(41002, "Wrong code");
                if (resp.get("errno").getAsInt() == 0) {
                    resp.addProperty("access_token", UUID.randomUUID().toString());
                }
                break;
            default:
                resp = error(404, "unknown request " + name);
                break;
        }
        send(ex, resp.toString());
    }

    private JsonObject gateKeeper(JsonObject req) {
        String cell = str(req, "cell");
        if (cell == null || !cell.matches("1\\d{10}")) {
            return error(40002, "Invalid phone number");
        }
        Account account = accounts.get(cell);
        JsonObject resp = ok();
        resp.addProperty("usertype", account == null ? 1 : 0);
        JsonObject role = new JsonObject();
        role.addProperty("id", 1);
        role.addProperty("text", "user");
        role.addProperty("login_type", account != null && account.face ? 4 : account != null && account.password != null ? 2 : 1);
        JsonArray roles = new JsonArray();
        roles.add(role);
        resp.add("roles", roles);
        return resp;
    }

    private JsonObject getCode(JsonObject req) {
        String cell = str(req, "cell");
        if (cell == null) {
            return error(40002, "Invalid phone number");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(cell, code);
        out.println("[passport] code for " + cell + ": " + code);
        return ok();
    }

    private boolean codeMatches(JsonObject req) {
        String cell = str(req, "cell");
        String code = str(req, "code");
        return cell != null && code != null && code.equals(codes.get(cell));
    }

    private JsonObject signInByCode(JsonObject req) {
        if (!codeMatches(req)) {
            return error(41002, "Wrong code");
        }
        String cell = str(req, "cell");
        codes.remove(cell);
        Account account;
        synchronized (this) {
            account = accounts.get(cell);
            if (account == null) {
                account = new Account(nextUid++, cell);
                accounts.put(cell, account);
            }
        }
        return signedIn(account);
    }

    private JsonObject signInByPassword(JsonObject req) {
        Account account = accounts.get(str(req, "cell"));
        String password = str(req, "password");
        if (account == null || account.password == null || !account.password.equals(password)) {
            return error(41003, "Wrong phone number or password");
        }
        return signedIn(account);
    }

    /** Code first (41004: go on to a new password), then code and password (signs in). */
    private JsonObject forgetPassword(JsonObject req) {
        if (!codeMatches(req)) {
            return error(41002, "Wrong code");
        }
        String cell = str(req, "cell");
        String password = str(req, "password");
        if (password == null) {
            return error(41004, "set a password");
        }
        codes.remove(cell);
        return signedIn(addAccount(cell, password));
    }

    private JsonObject setPassword(JsonObject req) {
        String phone = ticketToPhone.get(str(req, "ticket"));
        String password = str(req, "password");
        if (phone == null || password == null) {
            return error(101, "not signed in");
        }
        addAccount(phone, password);
        return ok();
    }

    /** Businesses (id, name) an account may be activated in. */
    public final Map<Integer, String> businesses = Collections.synchronizedMap(new HashMap<>());
    /** Business ids each phone is active in. */
    public final Map<String, List<Integer>> activeBusinesses = Collections.synchronizedMap(new HashMap<>());
    /** QR codes confirmed, with the phone that confirmed them. */
    public final Map<String, String> confirmedQrCodes = Collections.synchronizedMap(new HashMap<>());

    private JsonObject allBizStatus(JsonObject req) {
        String phone = ticketToPhone.get(str(req, "ticket"));
        if (phone == null) {
            return error(101, "not signed in");
        }
        List<Integer> active = activeBusinesses.getOrDefault(phone, Collections.emptyList());
        JsonArray list = new JsonArray();
        synchronized (businesses) {
            for (Map.Entry<Integer, String> biz : businesses.entrySet()) {
                JsonObject info = new JsonObject();
                info.addProperty("biz_id", biz.getKey());
                info.addProperty("biz_name", biz.getValue());
                info.addProperty("biz_status", active.contains(biz.getKey()) ? 0 : 1);
                list.add(info);
            }
        }
        JsonObject data = new JsonObject();
        data.add("biz_list", list);
        data.addProperty("cell", phone);
        JsonObject resp = ok();
        resp.add("data", data);
        return resp;
    }

    private JsonObject activeBizAccount(JsonObject req) {
        String phone = ticketToPhone.get(str(req, "token"));
        JsonElement bizId = req.get("bizId");
        if (phone == null || bizId == null || !businesses.containsKey(bizId.getAsInt())) {
            return error(101, "not signed in or unknown business");
        }
        activeBusinesses.computeIfAbsent(phone, k -> Collections.synchronizedList(new ArrayList<>())).add(bizId.getAsInt());
        return ok();
    }

    private JsonObject confirmQr(JsonObject req) {
        String phone = ticketToPhone.get(str(req, "token"));
        String qrCode = str(req, "qrCode");
        if (phone == null || qrCode == null) {
            return error(101, "not signed in or no code");
        }
        confirmedQrCodes.put(qrCode, phone);
        return ok();
    }

    private final Map<String, String> newCellByTicket = Collections.synchronizedMap(new HashMap<>());

    /**
     * New phone for the signed-in account: first the new number (41000: verify the current
     * phone), then the code sent to the current phone, which moves the account.
     */
    private JsonObject setCell(JsonObject req) {
        String ticket = str(req, "token") != null ? str(req, "token") : str(req, "ticket");
        String phone = ticketToPhone.get(ticket);
        if (phone == null) {
            return error(101, "not signed in");
        }
        String code = str(req, "oldCellCode") != null ? str(req, "oldCellCode") : str(req, "code");
        if (code == null) {
            String newCell = str(req, "newCell");
            if (newCell == null || !newCell.matches("1\\d{10}")) {
                return error(40002, "Invalid phone number");
            }
            if (accounts.containsKey(newCell)) {
                return error(41021, "The number belongs to another account");
            }
            newCellByTicket.put(ticket, newCell);
            return error(41000, "verify the current phone");
        }
        if (!code.equals(codes.get(phone))) {
            return error(41002, "Wrong code");
        }
        String newCell = newCellByTicket.remove(ticket);
        if (newCell == null) {
            return error(40002, "No new phone");
        }
        codes.remove(phone);
        synchronized (this) {
            Account old = accounts.remove(phone);
            Account moved = new Account(old == null ? nextUid++ : old.uid, newCell);
            moved.password = old == null ? null : old.password;
            accounts.put(newCell, moved);
        }
        ticketToPhone.replaceAll((t, p) -> p.equals(phone) ? newCell : p);
        return ok();
    }

    private Account accountOf(String ticket) {
        String phone = ticket == null ? null : ticketToPhone.get(ticket);
        return phone == null ? null : accounts.get(phone);
    }

    /** A new email: first the address (41000: confirm with the code sent to the phone), then with the code. */
    private JsonObject setEmail(JsonObject req) {
        Account account = accountOf(str(req, "ticket"));
        String email = str(req, "newEmail");
        if (account == null) {
            return error(101, "not signed in");
        }
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error(51001, "Invalid email");
        }
        if (str(req, "code") == null) {
            return error(41000, "confirm with a code");
        }
        JsonObject check = new JsonObject();
        check.addProperty("cell", account.phone);
        check.addProperty("code", str(req, "code"));
        if (!codeMatches(check)) {
            return error(41002, "Wrong code");
        }
        codes.remove(account.phone);
        account.email = email;
        JsonObject resp = ok();
        resp.addProperty("email", email);
        return resp;
    }

    private JsonObject signedIn(Account account) {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        ticketToPhone.put(ticket, account.phone);
        JsonObject resp = ok();
        resp.addProperty("ticket", ticket);
        resp.addProperty("uid", account.uid);
        resp.addProperty("role", 1);
        resp.addProperty("cell", account.phone);
        resp.addProperty("country_id", 156);
        return resp;
    }

    /** Type "1": a one-time ticket beside the session's; otherwise the session's ticket is replaced. */
    private JsonObject fetchRut(JsonObject req) {
        String phone = "1".equals(str(req, "type")) ? ticketToPhone.get(str(req, "ticket")) : ticketToPhone.remove(str(req, "ticket"));
        if (phone == null) {
            return error(101, "ticket invalid");
        }
        String ticket = UUID.randomUUID().toString().replace("-", "");
        ticketToPhone.put(ticket, phone);
        JsonObject resp = ok();
        resp.addProperty("ticket", ticket);
        return resp;
    }

    private JsonObject deleteAccount(JsonObject req) {
        String phone = ticketToPhone.get(str(req, "token"));
        if (phone == null) {
            return error(101, "not signed in");
        }
        if (str(req, "code") == null) {
            JsonObject resp = error(41000, "confirm");
            resp.addProperty("sub_title", "Account " + phone);
            return resp;
        }
        JsonObject check = new JsonObject();
        check.addProperty("cell", phone);
        check.addProperty("code", str(req, "code"));
        if (!codeMatches(check)) {
            return error(41002, "Wrong code");
        }
        accounts.remove(phone);
        ticketToPhone.values().removeIf(phone::equals);
        return ok();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("errno", 0);
        return o;
    }

    private static JsonObject error(int errno, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty("error", error);
        return o;
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            return bos.toString(StandardCharsets.UTF_8.name());
        }
    }

    private static void send(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
