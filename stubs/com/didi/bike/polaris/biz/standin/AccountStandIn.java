// Stand-in for the account APIs behind the API gateway: stores, help, invites, service plans with their orders (unpaid unless marked paid), insurance.
package com.didi.bike.polaris.biz.standin;

import android.os.Build;

import com.didi.payment.standin.PaymentServerStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The account side of the API gateway stand-in: stores by city (districts, service tags), the
 * place at a position, help questions and helpful feedback, invite codes and records, service
 * plans with their orders (unpaid until {@link #markPaid} is called, as a cashier would report),
 * nick updates, collected personal information and insurance info. Answers come from this state
 * and the request; users are the gateway's usersByTicket.
 */
public class AccountStandIn {
    public static final int CODE_NOT_LOGGED_IN = 401;
    public static final int CODE_BAD_REQUEST = 400;

    /** A store the server knows. */
    public static class Store {
        public final int cityId;
        public final int districtId;
        public final JsonObject json = new JsonObject();

        Store(int cityId, int districtId, String name, String poiName, double lat, double lng, String tel, String... tags) {
            this.cityId = cityId;
            this.districtId = districtId;
            json.addProperty("type", 0);
            json.addProperty("shopMajorImg", "");
            json.add("shopEnvImgs", new JsonArray());
            json.addProperty("shopName", name);
            json.addProperty("tel", tel);
            JsonObject loc = new JsonObject();
            loc.addProperty("locationLat", lat);
            loc.addProperty("locationLng", lng);
            loc.addProperty("poiName", poiName);
            json.add("locationInfo", loc);
            json.addProperty("businessTime", "09:00-18:00");
            JsonArray tagArray = new JsonArray();
            for (String t : tags) {
                JsonObject tag = new JsonObject();
                tag.addProperty("serviceTagName", t);
                tag.addProperty("serviceTagColor", "#FF6600");
                tagArray.add(tag);
            }
            json.add("serviceTags", tagArray);
        }

        boolean hasTag(String name) {
            for (JsonElement e : json.getAsJsonArray("serviceTags")) {
                if (name.equals(e.getAsJsonObject().get("serviceTagName").getAsString())) {
                    return true;
                }
            }
            return false;
        }
    }

    /** A city: its center, name, districts (id to name); a city without districts has no store service. */
    public static class City {
        public final int id;
        public final String name;
        public final double lat;
        public final double lng;
        public final Map<Integer, String> districts = new LinkedHashMap<>();

        City(int id, String name, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.lat = lat;
            this.lng = lng;
        }
    }

    public final List<City> cities = Collections.synchronizedList(new ArrayList<>());
    public final List<Store> stores = Collections.synchronizedList(new ArrayList<>());
    public final List<String> serviceTagNames = new ArrayList<>();
    /** Help question types: code to {id, icon, name, code}. */
    public final Map<String, JsonObject> questionTypes = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Help questions by id: {id, title, img, answer, tagCode, tagName}. */
    public final Map<Integer, JsonObject> questions = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<Integer> commonQuestionIds = Collections.synchronizedList(new ArrayList<>());
    /** Question ids each user found helpful. */
    public final Map<String, Set<Integer>> helpfulByTicket = Collections.synchronizedMap(new HashMap<>());
    /** Invite code per user ticket, and the ticket a code belongs to. */
    public final Map<String, String> inviteCodeByTicket = Collections.synchronizedMap(new HashMap<>());
    /** Whom each user was invited by (ticket to inviter ticket). */
    public final Map<String, String> inviterByTicket = Collections.synchronizedMap(new HashMap<>());
    /** Invite records per inviter ticket: {mobile, time}. */
    public final Map<String, List<JsonObject>> inviteRecordsByTicket = Collections.synchronizedMap(new HashMap<>());
    /** Service plans on sale: {code, name, tag, duration (days), price (cents), status}. */
    public final List<JsonObject> setMeals = Collections.synchronizedList(new ArrayList<>());
    /** Orders by id: {orderId, outTradeId, name, code, deviceId, ticket, duration, paid, gmtCreate}. */
    public final Map<String, JsonObject> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Insurance info per ticket (InsConfig json); none means no activity and no insurance. */
    public final Map<String, JsonObject> insuranceByTicket = Collections.synchronizedMap(new HashMap<>());

    private final ApiGatewayStandIn gateway;
    private int nextOrder = 1;
    /** The cashier a new order is handed to (title and amount it shows), when one runs. */
    public PaymentServerStandIn cashier;

    public AccountStandIn(ApiGatewayStandIn gateway) {
        this.gateway = gateway;
        City beijing = new City(1, "北京市", 39.9087, 116.3975);
        beijing.districts.put(101, "东城区");
        beijing.districts.put(102, "西城区");
        cities.add(beijing);
        cities.add(new City(2, "拉萨市", 29.6500, 91.1000));
        serviceTagNames.add("维修");
        serviceTagNames.add("保养");
        serviceTagNames.add("充电");
        stores.add(new Store(1, 101, "东城王府井店", "王府井大街88号", 39.9142, 116.4103, "010-00000001", "维修", "保养"));
        stores.add(new Store(1, 101, "崇文门服务中心", "崇文门外大街20号", 39.8990, 116.4170, "010-00000002", "充电"));
        stores.add(new Store(1, 102, "西单门店", "西单北大街120号", 39.9100, 116.3740, "010-00000003", "维修", "充电"));

        addQuestionType(1, "use", "使用问题");
        addQuestionType(2, "bind", "绑车问题");
        addQuestion(11, "use", "如何远程解锁车辆？", "在首页点击解锁按钮，车辆在线时几秒内完成解锁。", true);
        addQuestion(12, "use", "车辆离线怎么办？", "请确认车辆电源已开启并处在有网络信号的地方。", false);
        addQuestion(21, "bind", "如何绑定车辆？", "在我的页面点击绑定车辆，扫描车身二维码即可。", true);
        addQuestion(22, "bind", "一辆车可以绑定几个账号？", "一辆车同一时间只能绑定一个账号。", false);

        addSetMeal("M12", "智能服务年卡", "推荐", 360, 9900);
        addSetMeal("M01", "智能服务月卡", "", 30, 1200);
    }

    private void addQuestionType(int id, String code, String name) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("icon", "");
        t.addProperty("name", name);
        t.addProperty("code", code);
        questionTypes.put(code, t);
    }

    private void addQuestion(int id, String tagCode, String title, String answer, boolean common) {
        JsonObject q = new JsonObject();
        q.addProperty("id", id);
        q.addProperty("title", title);
        q.addProperty("img", "");
        q.addProperty("answer", answer);
        q.addProperty("tagCode", tagCode);
        q.addProperty("tagName", questionTypes.get(tagCode).get("name").getAsString());
        questions.put(id, q);
        if (common) {
            commonQuestionIds.add(id);
        }
    }

    private void addSetMeal(String code, String name, String tag, int duration, int price) {
        JsonObject m = new JsonObject();
        m.addProperty("code", code);
        m.addProperty("name", name);
        m.addProperty("tag", tag);
        m.addProperty("duration", duration);
        m.addProperty("price", price);
        m.addProperty("status", true);
        setMeals.add(m);
    }

    /** What the cashier reports once the user paid an order. */
    public void markPaid(String orderId) {
        JsonObject order = orders.get(orderId);
        if (order != null) {
            order.addProperty("paid", true);
            order.addProperty("payTime", System.currentTimeMillis());
        }
    }

    /**
     * Answers an account api, or returns null when the api is not one of these.
     */
    public JsonElement handle(String api, String ticket, JsonObject body) {
        switch (api) {
            case "polaris.poi.reverseGeo":
                return reverseGeo(body);
            case "polaris.store.queryStoreConfig":
                return storeConfig(body);
            case "polaris.store.queryStoreList":
                return storeList(body);
            case "polaris.help.queryQuestionTypes": {
                JsonObject resp = new JsonObject();
                JsonArray list = new JsonArray();
                synchronized (questionTypes) {
                    for (JsonObject t : questionTypes.values()) {
                        list.add(t);
                    }
                }
                resp.add("helpManualTagVoList", list);
                return resp;
            }
            case "polaris.help.queryCommonQuestions": {
                JsonArray list = new JsonArray();
                synchronized (commonQuestionIds) {
                    for (Integer id : commonQuestionIds) {
                        list.add(questionTitle(questions.get(id)));
                    }
                }
                return questionList(list);
            }
            case "polaris.help.queryQuestionsOfType": {
                String code = str(body, "code");
                if (!questionTypes.containsKey(code)) {
                    throw new VehicleStandIn.KopError(CODE_BAD_REQUEST, "未知的问题类型");
                }
                JsonArray list = new JsonArray();
                synchronized (questions) {
                    for (JsonObject q : questions.values()) {
                        if (code.equals(q.get("tagCode").getAsString())) {
                            list.add(questionTitle(q));
                        }
                    }
                }
                return questionList(list);
            }
            case "polaris.help.queryQuestionDetail": {
                JsonObject q = questions.get(intOf(body, "id", 0));
                if (q == null) {
                    throw new VehicleStandIn.KopError(CODE_BAD_REQUEST, "问题不存在");
                }
                JsonObject detail = q.deepCopy();
                detail.addProperty("helpful", helpfulByTicket.getOrDefault(ticket, Collections.emptySet())
                        .contains(q.get("id").getAsInt()));
                return detail;
            }
            case "polaris.help.feedback": {
                int id = intOf(body, "id", 0);
                if (!questions.containsKey(id)) {
                    throw new VehicleStandIn.KopError(CODE_BAD_REQUEST, "问题不存在");
                }
                Set<Integer> helpful = helpfulByTicket.computeIfAbsent(ticket, k -> Collections.synchronizedSet(new HashSet<>()));
                if (body.has("status") && body.get("status").getAsBoolean()) {
                    helpful.add(id);
                } else {
                    helpful.remove(id);
                }
                return new JsonPrimitive(true);
            }
            case "polaris.invite.queryInviteCode": {
                requireUser(ticket);
                JsonObject resp = new JsonObject();
                resp.addProperty("code", inviteCode(ticket));
                return resp;
            }
            case "polaris.invite.bindPreCheck": {
                requireUser(ticket);
                JsonObject resp = new JsonObject();
                if (inviterByTicket.containsKey(ticket)) {
                    resp.addProperty("status", 1);
                    resp.addProperty("errMsg", "您已填写过邀请码");
                } else {
                    resp.addProperty("status", 0);
                    resp.addProperty("errMsg", "");
                }
                return resp;
            }
            case "polaris.invite.queryInviteRecords": {
                requireUser(ticket);
                List<JsonObject> records = inviteRecordsByTicket.getOrDefault(ticket, Collections.emptyList());
                int page = Math.max(1, intOf(body, "page", 1));
                int pageSize = 10;
                JsonArray list = new JsonArray();
                synchronized (records) {
                    for (int i = (page - 1) * pageSize; i < Math.min(records.size(), page * pageSize); i++) {
                        list.add(records.get(i));
                    }
                }
                JsonObject resp = new JsonObject();
                resp.addProperty("count", records.size());
                resp.add("inviteRecords", list);
                return resp;
            }
            case "polaris.invite.fillInviteCode":
                return fillInviteCode(ticket, body);
            case "polaris.server.queryOnSale": {
                requireUser(ticket);
                requireDevice(ticket, str(body, "deviceId"));
                JsonObject resp = new JsonObject();
                JsonArray list = new JsonArray();
                synchronized (setMeals) {
                    for (JsonObject m : setMeals) {
                        list.add(m);
                    }
                }
                resp.add("setMeals", list);
                return resp;
            }
            case "polaris.server.createOrder":
                return createOrder(ticket, body);
            case "polaris.server.queryPurchaseHistory": {
                requireUser(ticket);
                String deviceId = str(body, "deviceId");
                JsonArray list = new JsonArray();
                for (JsonObject o : paidOrders(ticket, deviceId)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("orderId", o.get("orderId").getAsString());
                    r.addProperty("name", o.get("name").getAsString());
                    r.addProperty("startTime", o.get("startTime").getAsLong());
                    r.addProperty("endTime", o.get("endTime").getAsLong());
                    r.addProperty("status", o.get("endTime").getAsLong() > System.currentTimeMillis() ? 1 : 2);
                    r.addProperty("price", o.get("price").getAsInt());
                    r.addProperty("gmtCreate", o.get("gmtCreate").getAsLong());
                    list.add(r);
                }
                JsonObject resp = new JsonObject();
                resp.add("renewalRecords", list);
                return resp;
            }
            case "polaris.server.queryUserServerStatus": {
                JsonObject user = requireUser(ticket);
                long expiration = 0;
                for (JsonObject o : paidOrders(ticket, str(body, "deviceId"))) {
                    expiration = Math.max(expiration, o.get("endTime").getAsLong());
                }
                JsonObject resp = new JsonObject();
                resp.addProperty("subscriber", user.has("phone") ? user.get("phone").getAsString() : "");
                resp.addProperty("status", expiration > System.currentTimeMillis());
                resp.addProperty("expiration", expiration);
                return resp;
            }
            case "polaris.user.updateNick": {
                JsonObject user = requireUser(ticket);
                String nick = str(body, "nick").trim();
                if (nick.isEmpty() || nick.length() > 20) {
                    throw new VehicleStandIn.KopError(CODE_BAD_REQUEST, "昵称需为1到20个字");
                }
                user.addProperty("nick", nick);
                return new JsonPrimitive(true);
            }
            case "polaris.user.queryInfoCollect": {
                requireUser(ticket);
                JsonObject resp = new JsonObject();
                resp.add("ovSet", strings("Android " + Build.VERSION.RELEASE));
                resp.add("idfaSet", new JsonArray());
                resp.add("androidIdSet", new JsonArray());
                resp.add("oaidSet", new JsonArray());
                resp.add("modelSet", strings(Build.MODEL));
                resp.add("ntSet", strings("WIFI"));
                resp.add("screenSizeSet", new JsonArray());
                resp.add("screenResolutionSet", new JsonArray());
                return resp;
            }
            case "polaris.ics.queryInsuranceInfo": {
                requireUser(ticket);
                JsonObject ins = insuranceByTicket.get(ticket);
                return ins == null ? new JsonObject() : ins;
            }
            default:
                return null;
        }
    }

    private JsonObject reverseGeo(JsonObject body) {
        double lat = dbl(body, "lat");
        double lng = dbl(body, "lng");
        City city = nearestCity(lat, lng);
        JsonObject poi = new JsonObject();
        poi.addProperty("name", city.name + "(" + String.format(Locale.US, "%.4f,%.4f", lat, lng) + ")");
        poi.addProperty("area", city.name);
        poi.addProperty("cityId", city.id);
        JsonObject latLng = new JsonObject();
        latLng.addProperty("lat", lat);
        latLng.addProperty("lng", lng);
        latLng.addProperty("latitude", lat);
        latLng.addProperty("longitude", lng);
        poi.add("latLng", latLng);
        poi.add("location", latLng);
        return poi;
    }

    private City nearestCity(double lat, double lng) {
        City best = null;
        double bestD = Double.MAX_VALUE;
        synchronized (cities) {
            for (City c : cities) {
                double d = (c.lat - lat) * (c.lat - lat) + (c.lng - lng) * (c.lng - lng);
                if (d < bestD) {
                    bestD = d;
                    best = c;
                }
            }
        }
        return best;
    }

    private City city(int id) {
        synchronized (cities) {
            for (City c : cities) {
                if (c.id == id) {
                    return c;
                }
            }
        }
        return null;
    }

    private JsonObject storeConfig(JsonObject body) {
        City city = city(intOf(body, "cityId", -1));
        JsonObject resp = new JsonObject();
        JsonArray districts = new JsonArray();
        JsonArray tags = new JsonArray();
        boolean open = city != null && !city.districts.isEmpty();
        if (open) {
            for (Map.Entry<Integer, String> d : city.districts.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("districtId", d.getKey());
                o.addProperty("districtName", d.getValue());
                districts.add(o);
            }
            for (String t : serviceTagNames) {
                tags.add(t);
            }
        }
        resp.addProperty("cityOpenShopService", open);
        resp.add("serviceTagNames", tags);
        resp.add("districtInfos", districts);
        return resp;
    }

    private JsonObject storeList(JsonObject body) {
        int cityId = intOf(body, "cityId", -1);
        Integer districtId = body.has("districtId") && !body.get("districtId").isJsonNull() ? body.get("districtId").getAsInt() : null;
        List<String> tags = new ArrayList<>();
        if (body.has("serviceTags") && !body.get("serviceTags").isJsonNull()) {
            for (JsonElement e : JsonParser.parseString(body.get("serviceTags").getAsString()).getAsJsonArray()) {
                tags.add(e.getAsString());
            }
        }
        double lat = dbl(body, "lat");
        double lng = dbl(body, "lng");
        List<Store> found = new ArrayList<>();
        synchronized (stores) {
            for (Store s : stores) {
                if (s.cityId != cityId || (districtId != null && s.districtId != districtId)) {
                    continue;
                }
                boolean all = true;
                for (String t : tags) {
                    all &= s.hasTag(t);
                }
                if (all) {
                    found.add(s);
                }
            }
        }
        found.sort((a, b) -> Double.compare(dist(a, lat, lng), dist(b, lat, lng)));
        JsonArray list = new JsonArray();
        for (Store s : found) {
            list.add(s.json);
        }
        JsonObject resp = new JsonObject();
        resp.add("shopInfoList", list);
        return resp;
    }

    private static double dist(Store s, double lat, double lng) {
        JsonObject loc = s.json.getAsJsonObject("locationInfo");
        double dLat = loc.get("locationLat").getAsDouble() - lat;
        double dLng = loc.get("locationLng").getAsDouble() - lng;
        return dLat * dLat + dLng * dLng;
    }

    private static JsonObject questionTitle(JsonObject q) {
        JsonObject o = new JsonObject();
        o.addProperty("id", q.get("id").getAsInt());
        o.addProperty("title", q.get("title").getAsString());
        return o;
    }

    private static JsonObject questionList(JsonArray list) {
        JsonObject resp = new JsonObject();
        resp.add("questionsVoList", list);
        resp.addProperty("remark", "");
        return resp;
    }

    private String inviteCode(String ticket) {
        return inviteCodeByTicket.computeIfAbsent(ticket,
                t -> String.format(Locale.US, "%06X", (t.hashCode() & 0xFFFFFF)));
    }

    private JsonObject fillInviteCode(String ticket, JsonObject body) {
        JsonObject user = requireUser(ticket);
        String code = str(body, "inviteCode").trim().toUpperCase(Locale.US);
        JsonObject resp = new JsonObject();
        String inviter = null;
        synchronized (inviteCodeByTicket) {
            for (Map.Entry<String, String> e : inviteCodeByTicket.entrySet()) {
                if (e.getValue().equals(code)) {
                    inviter = e.getKey();
                }
            }
        }
        String error = null;
        if (inviterByTicket.containsKey(ticket)) {
            error = "您已填写过邀请码";
        } else if (inviter == null) {
            error = "邀请码不存在";
        } else if (inviter.equals(ticket)) {
            error = "不能填写自己的邀请码";
        }
        if (error != null) {
            resp.addProperty("result", false);
            resp.addProperty("errMsg", error);
            return resp;
        }
        inviterByTicket.put(ticket, inviter);
        JsonObject record = new JsonObject();
        record.addProperty("mobile", user.has("phone") ? user.get("phone").getAsString() : "");
        record.addProperty("time", System.currentTimeMillis());
        inviteRecordsByTicket.computeIfAbsent(inviter, k -> Collections.synchronizedList(new ArrayList<>())).add(0, record);
        resp.addProperty("result", true);
        resp.addProperty("errMsg", "");
        return resp;
    }

    private JsonObject createOrder(String ticket, JsonObject body) {
        requireUser(ticket);
        String deviceId = str(body, "deviceId");
        requireDevice(ticket, deviceId);
        String code = str(body, "code");
        JsonObject meal = null;
        synchronized (setMeals) {
            for (JsonObject m : setMeals) {
                if (m.get("code").getAsString().equals(code) && m.get("status").getAsBoolean()) {
                    meal = m;
                }
            }
        }
        if (meal == null) {
            throw new VehicleStandIn.KopError(CODE_BAD_REQUEST, "套餐已下架");
        }
        String orderId;
        synchronized (this) {
            orderId = "PO" + (100000 + nextOrder++);
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("outTradeId", "T" + orderId);
        order.addProperty("name", meal.get("name").getAsString());
        order.addProperty("code", code);
        order.addProperty("deviceId", deviceId);
        order.addProperty("ticket", ticket);
        order.addProperty("duration", meal.get("duration").getAsInt());
        order.addProperty("price", meal.get("price").getAsInt());
        order.addProperty("paid", false);
        order.addProperty("gmtCreate", System.currentTimeMillis());
        orders.put(orderId, order);
        if (cashier != null) {
            cashier.addOrder("T" + orderId, meal.get("name").getAsString(),
                    String.format(Locale.US, "%.2f", meal.get("price").getAsInt() / 100.0));
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("orderId", orderId);
        resp.addProperty("outTradeId", "T" + orderId);
        resp.addProperty("errMsg", "");
        return resp;
    }

    /** The paid orders of a user's device, oldest first, each with the service period it adds. */
    private List<JsonObject> paidOrders(String ticket, String deviceId) {
        List<JsonObject> result = new ArrayList<>();
        long end = 0;
        synchronized (orders) {
            for (JsonObject o : orders.values()) {
                if (!o.get("paid").getAsBoolean() || !ticket.equals(o.get("ticket").getAsString())
                        || !deviceId.equals(o.get("deviceId").getAsString())) {
                    continue;
                }
                long start = Math.max(end, o.get("payTime").getAsLong());
                end = start + o.get("duration").getAsLong() * 24L * 3600 * 1000;
                JsonObject r = o.deepCopy();
                r.addProperty("startTime", start);
                r.addProperty("endTime", end);
                result.add(r);
            }
        }
        return result;
    }

    private JsonObject requireUser(String ticket) {
        JsonObject user = gateway.usersByTicket.get(ticket);
        if (user == null) {
            throw new VehicleStandIn.KopError(CODE_NOT_LOGGED_IN, "not logged in");
        }
        return user;
    }

    private void requireDevice(String ticket, String deviceId) {
        for (JsonObject d : gateway.devicesByTicket.getOrDefault(ticket, Collections.emptyList())) {
            if (deviceId.equals(d.get("deviceId").getAsString())) {
                return;
            }
        }
        throw new VehicleStandIn.KopError(VehicleStandIn.CODE_NOT_BOUND, "车辆未绑定");
    }

    private static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static int intOf(JsonObject body, String key, int def) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsInt() : def;
    }

    private static double dbl(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsDouble() : 0;
    }
}
