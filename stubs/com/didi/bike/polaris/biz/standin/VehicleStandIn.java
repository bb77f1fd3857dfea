// Stand-in for the vehicle APIs behind the API gateway: bound vehicles, remote commands, messages, rides, firmware and Bluetooth keys.
package com.didi.bike.polaris.biz.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The vehicle side of the API gateway stand-in: the vehicles the server knows (by QR code), whom
 * each is bound to, their state, the remote commands sent to them and their results, messages,
 * security events, rides, firmware and Bluetooth-key pairing. Answers come from this state and the
 * request; the devices bound to a user are kept in the gateway's devicesByTicket lists.
 */
public class VehicleStandIn {
    /** Errors the gateway answers with. */
    public static final int CODE_NOT_BOUND = 200006;
    public static final int CODE_BIND_PENDING = 200008;

    public static class KopError extends RuntimeException {
        public final int code;

        KopError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One vehicle the server knows. */
    public static class Vehicle {
        public final String deviceId;
        public final String qrCode;
        public final JsonObject base = new JsonObject();
        public String ownerTicket;
        /** 0 unlocked (ACC on), 1 locked. */
        public int lockStatus = 1;
        /** 0 armed, 1 disarmed. */
        public int securityStatus = 1;
        /** -1 no seat lock, 0 closed, 1 open. */
        public int cushionLockStatus = 0;
        /** 0 location reporting on, 1 off. */
        public int locationStatus = 0;
        public int volume = 60;
        public int batteryLevel = 80;
        /** 0 legacy pack, 1 BMS pack. */
        public int batteryUseType = 1;
        public double lat = 39.9087;
        public double lng = 116.3975;
        public String poiName = "";
        public long locationReportTime = System.currentTimeMillis();
        /** An offline vehicle never answers a command: the app times out. */
        public boolean online = true;
        public boolean firmwareUpgrade = false;
        public final String bleMac;
        public final List<String> pairedPhones = Collections.synchronizedList(new ArrayList<>());
        public final List<JsonObject> messages = Collections.synchronizedList(new ArrayList<>());
        public final List<JsonObject> securityMessages = Collections.synchronizedList(new ArrayList<>());
        public final List<JsonObject> rides = Collections.synchronizedList(new ArrayList<>());
        /** Bind requested, done at the next result poll. */
        String pendingBindTicket;

        Vehicle(String deviceId, String qrCode, String brand, String model, String bleMac) {
            this.deviceId = deviceId;
            this.qrCode = qrCode;
            this.bleMac = bleMac;
            base.addProperty("deviceId", deviceId);
            base.addProperty("deviceBrand", brand);
            base.addProperty("deviceModel", model);
            base.addProperty("deviceBrandLogo", "");
            base.addProperty("faceImage", "");
            base.addProperty("sideImage", "");
            base.addProperty("deviceFrameSn", "FR" + deviceId);
            base.addProperty("ecuSn", "ECU" + deviceId);
            JsonArray actions = new JsonArray();
            for (String[] a : new String[][]{{"开关锁", "ACC"}, {"开坐垫锁", "BatteryLock"},
                    {"安防模式设置", "SecurityState"}, {"定位开关", "LocationStatus"}, {"音量设置", "Volume"}}) {
                JsonObject action = new JsonObject();
                action.addProperty("btnName", a[0]);
                action.addProperty("paramName", a[1]);
                actions.add(action);
            }
            JsonObject support = new JsonObject();
            support.add("actionInfoList", actions);
            base.add("deviceSupportActions", support);
        }
    }

    /** A remote command sent to a vehicle. */
    public static class Command {
        public final String serial;
        public final Vehicle vehicle;
        public final JsonObject params;
        /** 0 pending, 1 done, 2 refused. */
        public int result;
        public String failTitle;

        Command(String serial, Vehicle vehicle, JsonObject params) {
            this.serial = serial;
            this.vehicle = vehicle;
            this.params = params;
        }
    }

    private final ApiGatewayStandIn gateway;
    public final Map<String, Vehicle> vehicles = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, Command> commands = Collections.synchronizedMap(new HashMap<>());
    private int serialSeq = 1;
    private long msgSeq = 1;

    /**
     * Starts with the two vehicles of the factory registry, both unbound: a BMS model with a seat
     * lock, and a legacy-battery model without one.
     */
    public VehicleStandIn(ApiGatewayStandIn gateway) {
        this.gateway = gateway;
        addVehicle("860000000001", QR_PREFIX + "860000000001", "青桔", "E1");
        Vehicle legacy = addVehicle("860000000002", QR_PREFIX + "860000000002", "青桔", "E2");
        legacy.batteryUseType = 0;
        legacy.cushionLockStatus = -1;
    }

    public static final String QR_PREFIX = "https://polaris.example/bind?sn=";

    /** Adds a vehicle the server knows, reachable by its QR code. */
    public Vehicle addVehicle(String deviceId, String qrCode, String brand, String model) {
        String mac = String.format("00:11:22:33:%02X:%02X", (deviceId.hashCode() >> 8) & 0xff, deviceId.hashCode() & 0xff);
        Vehicle v = new Vehicle(deviceId, qrCode, brand, model, mac);
        v.poiName = brand + " 停放点";
        vehicles.put(deviceId, v);
        return v;
    }

    /** Binds a vehicle to a user directly (as if bound earlier). */
    public void bind(Vehicle v, String ticket) {
        v.ownerTicket = ticket;
        v.base.addProperty("bindingTime", System.currentTimeMillis());
        synchronized (gateway.devicesByTicket) {
            gateway.devicesByTicket.computeIfAbsent(ticket, k -> Collections.synchronizedList(new ArrayList<>())).add(v.base);
        }
    }

    public void unbind(Vehicle v) {
        String ticket = v.ownerTicket;
        v.ownerTicket = null;
        v.pairedPhones.clear();
        List<JsonObject> list = ticket == null ? null : gateway.devicesByTicket.get(ticket);
        if (list != null) {
            list.remove(v.base);
        }
    }

    public JsonObject addMessage(Vehicle v, String title, String content, long time) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", msgSeq++);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("msgType", 0);
        m.addProperty("time", time);
        v.messages.add(m);
        return m;
    }

    /** A security event of a type (0 alarm, 1 accident, ...), with a guide when given. */
    public JsonObject addSecurityEvent(Vehicle v, int type, String title, String content, String guide) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", msgSeq++);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("msgType", type);
        m.addProperty("time", System.currentTimeMillis());
        m.addProperty("hasGuid", guide != null);
        m.addProperty("guidTitle", guide == null ? "" : title);
        m.addProperty("guidance", guide == null ? "" : guide);
        v.securityMessages.add(m);
        // it is one of the vehicle's messages too
        v.messages.add(m);
        return m;
    }

    public JsonObject addRide(Vehicle v, long startTime, int seconds, double km, String from, String to) {
        JsonObject r = new JsonObject();
        r.addProperty("ridingRecordId", msgSeq++);
        r.addProperty("startTime", startTime);
        r.addProperty("endTime", startTime + seconds * 1000L);
        r.addProperty("ridingTime", seconds);
        r.addProperty("ridingDistance", km);
        r.addProperty("averageSpeed", seconds == 0 ? 0 : Math.round(km * 3600.0 / seconds * 10) / 10.0);
        r.addProperty("carbonReduction", Math.round(km * 0.1 * 100) / 100.0);
        r.add("startLocationInfo", poi(from));
        r.add("endLocationInfo", poi(to));
        v.rides.add(r);
        return r;
    }

    private static JsonObject poi(String name) {
        JsonObject p = new JsonObject();
        p.addProperty("poiName", name);
        p.addProperty("locationLat", 0);
        p.addProperty("locationLng", 0);
        return p;
    }

    /**
     * Answers one gateway api, or returns null when the api is not a vehicle api.
     */
    public JsonElement handle(String api, String ticket, JsonObject body) {
        switch (api) {
            case "polaris.device.queryHomeInfo": {
                JsonObject resp = new JsonObject();
                Vehicle v = firstBound(ticket);
                if (v != null) {
                    resp.add("deviceBaseInfo", v.base);
                    resp.add("deviceDynamicInfo", dynamic(v));
                }
                return resp;
            }
            case "polaris.device.queryDeviceDynamicInfo":
                return dynamic(owned(ticket, body));
            case "polaris.device.sendCommand":
                return sendCommand(owned(ticket, body), body);
            case "polaris.device.queryCommandResult":
                return commandResult(ticket, body);
            case "polaris.device.checkBindDevice":
                return checkBind(str(body, "scanResult"));
            case "polaris.device.bindDevice": {
                Vehicle v = vehicles.get(str(body, "deviceId"));
                if (v == null) {
                    throw new KopError(404, "车辆不存在");
                }
                if (v.ownerTicket != null) {
                    throw new KopError(400, "车辆已被绑定");
                }
                v.pendingBindTicket = ticket;
                throw new KopError(CODE_BIND_PENDING, "绑定中");
            }
            case "polaris.device.queryBindResult": {
                Vehicle v = vehicles.get(str(body, "deviceId"));
                JsonObject resp = new JsonObject();
                if (v != null && v.pendingBindTicket != null && v.pendingBindTicket.equals(ticket)) {
                    v.pendingBindTicket = null;
                    bind(v, ticket);
                }
                resp.addProperty("result", v != null && ticket.equals(v.ownerTicket) ? 1 : 0);
                return resp;
            }
            case "polaris.device.unbindDevice": {
                Vehicle v = owned(ticket, body);
                unbind(v);
                JsonObject resp = new JsonObject();
                resp.addProperty("deviceId", v.deviceId);
                return resp;
            }
            case "polaris.message.queryMessages":
                return messages(ticket, body);
            case "polaris.security.querySecurityAlertMessage":
                return securityAlert(owned(ticket, body));
            case "polaris.security.querySecurityCenter":
                return securityCenter(owned(ticket, body), body.has("securityMsgType") ? body.get("securityMsgType").getAsInt() : -1);
            case "polaris.riding.queryRidingRecords": {
                JsonObject resp = new JsonObject();
                JsonArray list = new JsonArray();
                Vehicle v = firstBound(ticket);
                if (v != null) {
                    synchronized (v.rides) {
                        v.rides.forEach(list::add);
                    }
                }
                resp.add("ridingRecords", list);
                resp.addProperty("counts", list.size());
                resp.addProperty("hasNext", false);
                return resp;
            }
            case "polaris.riding.queryRidingStatistics":
                return rideTotals(ticket);
            case "polaris.riding.queryPeriodStatistics":
                return periodStats(ticket, body.has("periodType") ? body.get("periodType").getAsInt() : 0);
            case "polaris.device.checkFirmwareUpgrade": {
                JsonObject resp = new JsonObject();
                resp.addProperty("upgrade", owned(ticket, body).firmwareUpgrade);
                return resp;
            }
            case "polaris.device.queryFirmwareUpgradeConfig": {
                JsonObject resp = new JsonObject();
                resp.addProperty("startTime", "02:00");
                resp.addProperty("endTime", "05:00");
                resp.addProperty("upgradeNotice", "升级期间车辆无法使用");
                resp.addProperty("checkTime", "24");
                return resp;
            }
            case "polaris.device.confirmFirmwareUpgrade": {
                owned(ticket, body).firmwareUpgrade = false;
                return new JsonObject();
            }
            case "polaris.device.queryBlePairingCode": {
                Vehicle v = owned(ticket, body);
                String phone = str(body, "phoneUuid");
                if (!v.pairedPhones.contains(phone)) {
                    v.pairedPhones.add(phone);
                }
                JsonObject resp = new JsonObject();
                resp.addProperty("pairingCode", String.format("%06d", Math.abs((v.deviceId + phone).hashCode()) % 1000000));
                return resp;
            }
            case "polaris.device.unpairBlePhone": {
                owned(ticket, body).pairedPhones.remove(str(body, "phoneUuid"));
                return new JsonObject();
            }
            default:
                return null;
        }
    }

    private Vehicle firstBound(String ticket) {
        synchronized (vehicles) {
            for (Vehicle v : vehicles.values()) {
                if (ticket != null && ticket.equals(v.ownerTicket)) {
                    return v;
                }
            }
        }
        return null;
    }

    private Vehicle owned(String ticket, JsonObject body) {
        Vehicle v = vehicles.get(str(body, "deviceId"));
        if (v == null || ticket == null || !ticket.equals(v.ownerTicket)) {
            throw new KopError(CODE_NOT_BOUND, "车辆未绑定");
        }
        return v;
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject dynamic(Vehicle v) {
        JsonObject status = new JsonObject();
        status.addProperty("lockStatus", v.lockStatus);
        status.addProperty("securityStatus", v.securityStatus);
        status.addProperty("batteryLockStatus", v.cushionLockStatus);
        status.addProperty("locationStatus", v.locationStatus);
        status.addProperty("volume", v.volume);
        JsonObject battery = new JsonObject();
        battery.addProperty("batteryLevel", v.batteryLevel);
        battery.addProperty("canTravelDistance", v.batteryLevel * 0.6);
        battery.addProperty("batteryUseType", v.batteryUseType);
        battery.addProperty("batteryId", "BAT" + v.deviceId);
        battery.addProperty("batterySpecification", "48V 24Ah");
        battery.addProperty("batteryTemperature", 25);
        battery.addProperty("batteryCycleIndex", 12);
        battery.addProperty("batteryHealthScore", 98);
        battery.addProperty("dayUseBatteryLevel", 100 - v.batteryLevel);
        battery.addProperty("batteryMv", 48000 + v.batteryLevel * 60);
        JsonObject location = new JsonObject();
        if (v.locationStatus == 0) {
            location.addProperty("locationLat", v.lat);
            location.addProperty("locationLng", v.lng);
            location.addProperty("poiName", v.poiName);
            location.addProperty("locationReportTime", v.locationReportTime);
            location.addProperty("gpsSignalStrength", 80);
        }
        JsonObject ble = new JsonObject();
        ble.addProperty("bleMac", v.bleMac);
        JsonArray paired = new JsonArray();
        synchronized (v.pairedPhones) {
            for (int i = 0; i < v.pairedPhones.size(); i++) {
                JsonObject p = new JsonObject();
                p.addProperty("PhoneFeatureIndex", i);
                p.addProperty("PhoneUUID", v.pairedPhones.get(i));
                paired.add(p);
            }
        }
        ble.add("blePairedList", paired);
        JsonObject version = new JsonObject();
        version.addProperty("centralControllerVersion", "C1.2.0");
        version.addProperty("batteryVersion", "B2.0.1");
        version.addProperty("ecuVersion", "E3.1.4");
        JsonObject d = new JsonObject();
        d.add("deviceStatusInfo", status);
        d.add("batteryInfo", battery);
        d.add("locationInfo", location);
        d.add("bluetoothInfo", ble);
        d.add("versionInfo", version);
        return d;
    }

    /**
     * The command is known by its parameter: ACC, BatteryLock, SecurityState, LocationStatus or
     * Volume. Its result is ready for the first poll, unless the vehicle is offline.
     */
    private JsonObject sendCommand(Vehicle v, JsonObject body) {
        JsonObject params;
        JsonElement raw = body.get("params");
        if (raw != null && raw.isJsonPrimitive()) {
            params = JsonParser.parseString(raw.getAsString()).getAsJsonObject();
        } else if (raw != null && raw.isJsonObject()) {
            params = raw.getAsJsonObject();
        } else {
            params = new JsonObject();
        }
        Command c;
        synchronized (this) {
            c = new Command("S" + (serialSeq++), v, params);
        }
        commands.put(c.serial, c);
        if (v.online) {
            execute(c);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("commandResult", 0);
        resp.addProperty("serial", c.serial);
        return resp;
    }

    private void execute(Command c) {
        Vehicle v = c.vehicle;
        JsonObject p = c.params;
        c.result = 1;
        if (p.has("ACC")) {
            v.lockStatus = p.get("ACC").getAsInt();
        } else if (p.has("BatteryLock")) {
            if (v.cushionLockStatus == -1) {
                refuse(c, "车辆不支持开坐垫锁");
            } else {
                v.cushionLockStatus = p.get("BatteryLock").getAsInt();
            }
        } else if (p.has("SecurityState")) {
            int state = p.get("SecurityState").getAsInt();
            if (state == 0 && v.lockStatus == 0) {
                refuse(c, "请先关锁再设防");
            } else {
                v.securityStatus = state;
            }
        } else if (p.has("LocationStatus")) {
            v.locationStatus = p.get("LocationStatus").getAsInt();
        } else if (p.has("Volume")) {
            v.volume = p.get("Volume").getAsInt();
        } else {
            refuse(c, "不支持的指令");
        }
    }

    private static void refuse(Command c, String title) {
        c.result = 2;
        c.failTitle = title;
    }

    private JsonObject commandResult(String ticket, JsonObject body) {
        Command c = commands.get(str(body, "serial"));
        if (c == null || ticket == null || !ticket.equals(c.vehicle.ownerTicket)) {
            throw new KopError(404, "指令不存在");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("commandResult", c.result);
        if (c.result == 2) {
            JsonObject fail = new JsonObject();
            fail.addProperty("title", c.failTitle);
            fail.addProperty("content", c.failTitle);
            resp.add("failContent", fail);
        }
        return resp;
    }

    private JsonObject checkBind(String scanResult) {
        Vehicle found = null;
        synchronized (vehicles) {
            for (Vehicle v : vehicles.values()) {
                if (v.qrCode.equals(scanResult)) {
                    found = v;
                }
            }
        }
        JsonObject resp = new JsonObject();
        JsonObject window = new JsonObject();
        JsonObject popup = new JsonObject();
        if (found == null) {
            window.addProperty("type", 1);
            popup.addProperty("content", "无效的车辆二维码");
        } else if (found.ownerTicket != null) {
            window.addProperty("type", 2);
            popup.addProperty("content", "车辆已被绑定");
        } else {
            resp.add("deviceBaseInfo", found.base);
        }
        window.add("popupWindow", popup);
        resp.add("interceptWindow", window);
        return resp;
    }

    /** Ten messages a page, newest first, after lastMsgId. */
    private JsonObject messages(String ticket, JsonObject body) {
        Vehicle v = firstBound(ticket);
        List<JsonObject> all = new ArrayList<>();
        if (v != null) {
            synchronized (v.messages) {
                all.addAll(v.messages);
            }
        }
        all.sort((a, b) -> Long.compare(b.get("msgId").getAsLong(), a.get("msgId").getAsLong()));
        long last = body.has("lastMsgId") && !body.get("lastMsgId").isJsonNull() ? body.get("lastMsgId").getAsLong() : Long.MAX_VALUE;
        JsonArray page = new JsonArray();
        boolean hasNext = false;
        for (JsonObject m : all) {
            if (m.get("msgId").getAsLong() >= last) {
                continue;
            }
            if (page.size() == 10) {
                hasNext = true;
                break;
            }
            page.add(m);
        }
        JsonObject resp = new JsonObject();
        resp.add("messages", page);
        resp.addProperty("hasNext", hasNext);
        return resp;
    }

    private JsonObject securityAlert(Vehicle v) {
        JsonObject resp = new JsonObject();
        JsonArray texts = new JsonArray();
        int accidents = 0;
        synchronized (v.securityMessages) {
            for (JsonObject m : v.securityMessages) {
                texts.add(m.get("title").getAsString());
                if (m.get("msgType").getAsInt() == 1) {
                    accidents++;
                }
            }
        }
        if (texts.size() == 0) {
            texts.add(v.securityStatus == 0 ? "车辆已设防，安全守护中" : "车辆安全守护中");
        }
        resp.addProperty("securityMsgNum", accidents);
        resp.add("alertMsgs", texts);
        resp.addProperty("carouselTime", 3);
        return resp;
    }

    private JsonObject securityCenter(Vehicle v, int type) {
        String[] names = {"异动告警", "事故检测"};
        JsonArray tabs = new JsonArray();
        JsonArray list = new JsonArray();
        int total = 0;
        for (int t = 0; t < names.length; t++) {
            int count = 0;
            synchronized (v.securityMessages) {
                for (JsonObject m : v.securityMessages) {
                    if (m.get("msgType").getAsInt() == t) {
                        count++;
                        if (type == t || type < 0) {
                            list.add(m);
                        }
                    }
                }
            }
            total += count;
            JsonObject tab = new JsonObject();
            tab.addProperty("securityMsgType", t);
            tab.addProperty("msgNum", count);
            tab.addProperty("msgName", names[t]);
            tabs.add(tab);
        }
        JsonObject content = new JsonObject();
        content.addProperty("title", total == 0 ? "车辆安全" : "发现" + total + "个安全事件");
        content.addProperty("content", v.securityStatus == 0 ? "已设防" : "未设防");
        JsonObject resp = new JsonObject();
        resp.add("msgContent", content);
        resp.add("securityMsgNums", tabs);
        resp.add("msgInfos", list);
        return resp;
    }

    private JsonObject rideTotals(String ticket) {
        double km = 0, carbon = 0;
        int seconds = 0;
        Vehicle v = firstBound(ticket);
        if (v != null) {
            synchronized (v.rides) {
                for (JsonObject r : v.rides) {
                    km += r.get("ridingDistance").getAsDouble();
                    carbon += r.get("carbonReduction").getAsDouble();
                    seconds += r.get("ridingTime").getAsInt();
                }
            }
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("ridingDistance", Math.round(km * 100) / 100.0);
        resp.addProperty("carbonReduction", Math.round(carbon * 100) / 100.0);
        resp.addProperty("ridingTime", seconds);
        return resp;
    }

    /** Rides summed per day (0), week (1), month (2), or one bar per ride (3). */
    private JsonObject periodStats(String ticket, int periodType) {
        Map<String, double[]> buckets = new LinkedHashMap<>();
        Map<String, String> axis = new HashMap<>();
        Vehicle v = firstBound(ticket);
        List<JsonObject> rides = new ArrayList<>();
        if (v != null) {
            synchronized (v.rides) {
                rides.addAll(v.rides);
            }
        }
        rides.sort((a, b) -> Long.compare(a.get("startTime").getAsLong(), b.get("startTime").getAsLong()));
        Calendar cal = Calendar.getInstance();
        for (JsonObject r : rides) {
            cal.setTimeInMillis(r.get("startTime").getAsLong());
            String key;
            String label;
            switch (periodType) {
                case 1:
                    key = cal.get(Calendar.YEAR) + "W" + cal.get(Calendar.WEEK_OF_YEAR);
                    label = "第" + cal.get(Calendar.WEEK_OF_YEAR) + "周";
                    break;
                case 2:
                    key = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1);
                    label = (cal.get(Calendar.MONTH) + 1) + "月";
                    break;
                case 3:
                    key = r.get("ridingRecordId").getAsString();
                    label = (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH);
                    break;
                default:
                    key = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
                    label = (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH);
            }
            double[] sum = buckets.computeIfAbsent(key, k -> new double[3]);
            sum[0] += r.get("ridingDistance").getAsDouble();
            sum[1] += r.get("ridingTime").getAsInt();
            sum[2] += r.get("carbonReduction").getAsDouble();
            axis.put(key, label);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, double[]> e : buckets.entrySet()) {
            double[] s = e.getValue();
            JsonObject stat = new JsonObject();
            stat.addProperty("periodTime", e.getKey());
            stat.addProperty("axisPeriodTime", axis.get(e.getKey()));
            stat.addProperty("ridingDistance", Math.round(s[0] * 100) / 100.0);
            stat.addProperty("ridingTime", (int) s[1]);
            stat.addProperty("carbonReduction", Math.round(s[2] * 100) / 100.0);
            stat.addProperty("averageSpeed", s[1] == 0 ? 0 : Math.round(s[0] * 3600 / s[1] * 10) / 10.0);
            list.add(stat);
        }
        JsonObject resp = new JsonObject();
        resp.add("ridingStatistics", list);
        return resp;
    }
}
