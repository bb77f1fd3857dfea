package com.didi.bike.polaris.biz;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.didi.bike.ammox.biz.env.EnvService;
import com.didi.bike.ammox.biz.env.HostProvider;
import com.didi.bike.polaris.biz.act.launch.LaunchActivity;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;
import com.didi.bike.polaris.biz.standin.CameraFrames;
import com.didi.bike.polaris.biz.standin.VehicleStandIn;
import com.didi.hawiinav.standin.RouteServerStandIn;
import com.didi.map.standin.MapServerStandIn;
import com.didi.payment.standin.PaymentServerStandIn;
import com.didi.sdk.push.standin.PushLinkStandIn;
import com.didi.unifylogin.standin.PassportStandIn;
import com.sdk.poibase.standin.PoiServerStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Starts the app like a device: the server stand-ins, then PolarisApplication and the launcher
 * under Robolectric; prints the screen (visible texts with view ids) and writes target/screen.png,
 * then reads commands from stdin, one a line:
 *   tap <id|text>[#n] (the n-th such view) | type <id> <text> | scan <text> | back | wait [ms] | screen | quit
 *   gps <lat> <lng>: the phone's GPS reports this position from now on
 *   vehicle message|alarm|ride|firmware|gift|bonded|offline|online [text]: what the bound vehicle (its owner) has on the server, or its Bluetooth bond with the phone
 *   vehicle at <lat> <lng>: the bound vehicle reports this position
 * Run: mvn -B -q test-compile exec:exec@start-app   (optional: -Dstart.data=<uri> for the launch intent's data)
 * Like a device, the app keeps its data (its shared preferences) from one start to the next, in
 * target/start-data.json, the passport stand-in's accounts in target/start-passport.json and the
 * payment stand-in's wallet key pair in target/start-payment-keys.json; delete those files (or mvn
 * clean) for a first start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // the gateway keeps the last start's port when it is free, as a server keeps its address:
        // the app keeps addresses it was given (the cached open-screen ad names its image there)
        ApiGatewayStandIn server = new ApiGatewayStandIn().start(lastPort());
        // sign-in (passport) on the same server
        server.passport = new PassportStandIn().attachTo(server.getHttpServer());
        if (PASSPORT_DATA.isFile()) {
            server.passport.restore(JsonParser.parseString(new String(Files.readAllBytes(PASSPORT_DATA.toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
        }
        // the cashier and the other payment servers (reached through their system-property settings)
        PaymentServerStandIn payment = new PaymentServerStandIn().start();
        // the wallet's key pair is the last start's, as a server keeps its key (the app keeps the public key)
        if (PAYMENT_KEYS.isFile()) {
            JsonObject keys = JsonParser.parseString(new String(Files.readAllBytes(PAYMENT_KEYS.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            PaymentServerStandIn.restoreWalletKeys(keys.get("private").getAsString(), keys.get("public").getAsString());
        } else {
            String[] saved = PaymentServerStandIn.walletKeysSaved();
            JsonObject keys = new JsonObject();
            keys.addProperty("private", saved[0]);
            keys.addProperty("public", saved[1]);
            Files.write(PAYMENT_KEYS.toPath(), keys.toString().getBytes(StandardCharsets.UTF_8));
        }
        server.account.cashier = payment;
        // walking routes (find my vehicle) and reverse geocoding, reached through their settings
        new RouteServerStandIn().start();
        new PoiServerStandIn().start();
        // the map server: tiles, traffic, config updates, twilight (setting hawaii.map.host)
        new MapServerStandIn().start();
        AppDriver.configureEnv(AppDriver.app(), server.getPort());
        System.out.println("stand-in servers on http://127.0.0.1:" + server.getPort());
        // the user allows the camera (QR scan) and location (find my vehicle, stores) when asked
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the phone's Bluetooth is on (the Bluetooth key)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // the push host before restoreAppData runs InitManager.init, which starts the push client
        push = new PushLinkStandIn().start();
        HostProvider pushHost = new HostProvider();
        pushHost.host = "127.0.0.1";
        pushHost.port = push.getPort();
        new EnvService(AppDriver.app()).setHostProvider("network_env_push", pushHost);
        restoreAppData(server.getPort());
        AppDriver driver = new AppDriver(server);
        // the phone's GPS fix: central Beijing
        driver.gps(39.9087, 116.3975);
        Intent intent = new Intent(AppDriver.app(), LaunchActivity.class);
        String data = System.getProperty("start.data");
        if (data != null && !data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        driver.launch(intent);
        show(driver);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] parts = line.split("\\s+", 3);
            String cmd = parts[0];
            try {
                switch (cmd) {
                    case "tap":
                        if (parts.length < 2 || !driver.tap(line.substring(4).trim())) {
                            System.out.println("no such view: " + (parts.length < 2 ? "" : line.substring(4).trim()));
                        }
                        break;
                    case "type":
                        if (parts.length < 3 || !driver.type(parts[1], parts[2])) {
                            System.out.println("no such text field: " + (parts.length < 2 ? "" : parts[1]));
                        }
                        break;
                    case "scan":
                        // shows a QR code of the text to the scanner's camera
                        if (parts.length < 2 || driver.current() == null
                                || !CameraFrames.surfaceReady(driver.current().getWindow().getDecorView())) {
                            System.out.println("no scanner on screen");
                            break;
                        }
                        driver.settle();
                        CameraFrames.show(driver.current().getWindow().getDecorView(), line.substring(4).trim());
                        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; ) {
                            driver.settle();
                        }
                        break;
                    case "back":
                        driver.back();
                        break;
                    case "gps": {
                        String[] ll = line.split("\\s+");
                        driver.gps(Double.parseDouble(ll[1]), Double.parseDouble(ll[2]));
                        driver.waitMs(1000);
                        break;
                    }
                    case "vehicle":
                        if (!vehicleEvent(server, line.split("\\s+", 3))) {
                            System.out.println("no bound vehicle or no such event");
                        }
                        break;
                    case "wait":
                        driver.waitMs(parts.length > 1 ? Long.parseLong(parts[1]) : 1000);
                        break;
                    case "screen":
                        break;
                    case "quit":
                        driver.close();
                        saveAppData(server.passport);
                        server.stop();
                        payment.stop();
                        return;
                    default:
                        System.out.println("commands: tap <id|text>[#n], type <id> <text>, scan <text>, back, wait [ms], screen, gps <lat> <lng>, vehicle <event> [text], quit");
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            show(driver);
            if (driver.isClosed()) {
                break;
            }
        }
        driver.close();
        saveAppData(server.passport);
        server.stop();
        payment.stop();
    }

    private static final Set<Notification> notificationsShown =
            Collections.newSetFromMap(new IdentityHashMap<>());
    private static PushLinkStandIn push;

    /** The first bound vehicle reports an event to the server stand-in. */
    private static boolean vehicleEvent(ApiGatewayStandIn server, String[] args) {
        VehicleStandIn.Vehicle v = null;
        for (VehicleStandIn.Vehicle c : server.vehicle.vehicles.values()) {
            if (c.ownerTicket != null) {
                v = c;
                break;
            }
        }
        if (v == null || args.length < 2) {
            return false;
        }
        String text = args.length > 2 ? args[2] : args[1];
        long now = System.currentTimeMillis();
        switch (args[1]) {
            case "message": server.vehicle.addMessage(v, text, text, now); push.push(text, text); return true;
            case "alarm": server.vehicle.addSecurityEvent(v, 0, text, text, null); push.push(text, text); return true;
            case "ride": server.vehicle.addRide(v, now - 1800_000L, 1500, args.length > 2 ? Double.parseDouble(text) : 5.2,
                    v.poiName, "终点"); return true;
            case "firmware": v.firmwareUpgrade = true; return true;
            case "gift": {
                // the owner is offered the free insurance (three rewards left)
                JsonObject ins = new JsonObject();
                ins.addProperty("totalTimes", 3);
                ins.addProperty("rewardTimes", 3);
                JsonObject config = new JsonObject();
                config.add("insuranceInfoVO", ins);
                server.account.insuranceByTicket.put(v.ownerTicket, config);
                return true;
            }
            case "bonded": {
                // the phone's Bluetooth reports the vehicle bonded
                Intent bonded = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                bonded.putExtra(BluetoothDevice.EXTRA_DEVICE,
                        BluetoothAdapter.getDefaultAdapter().getRemoteDevice(v.bleMac));
                bonded.putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED);
                AppDriver.app().sendBroadcast(bonded);
                return true;
            }
            case "at": {
                String[] ll = text.split("\\s+");
                v.lat = Double.parseDouble(ll[0]);
                v.lng = Double.parseDouble(ll[1]);
                v.locationReportTime = now;
                return true;
            }
            case "offline": v.online = false; return true;
            case "online": v.online = true; return true;
            default: return false;
        }
    }

    private static final File APP_DATA = new File("target/start-data.json");
    /** The passport stand-in's accounts and tickets, so a kept ticket is known on the next start. */
    private static final File PASSPORT_DATA = new File("target/start-passport.json");
    /** The payment stand-in's wallet key pair, so the public key the app cached still fits on the next start. */
    private static final File PAYMENT_KEYS = new File("target/start-payment-keys.json");

    /** The gateway's port on the last start, 0 for none. */
    private static int lastPort() throws IOException {
        if (!APP_DATA.isFile()) {
            return 0;
        }
        JsonObject env = JsonParser.parseString(new String(Files.readAllBytes(APP_DATA.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("ammox_env");
        return env == null || !env.has("network_env_plr.port") ? 0 : env.getAsJsonArray("network_env_plr.port").get(1).getAsInt();
    }

    /** The app's shared preferences of the last start, put back before the process starts its work. */
    private static void restoreAppData(int port) throws IOException {
        if (!APP_DATA.isFile()) {
            return;
        }
        JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(APP_DATA.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> file : all.entrySet()) {
            if (file.getKey().equals("ammox_env")) {
                // the env settings point at this start's stand-in port (configureEnv), not the last one's
                continue;
            }
            SharedPreferences.Editor editor = AppDriver.app().getSharedPreferences(file.getKey(), Context.MODE_PRIVATE).edit();
            for (Map.Entry<String, JsonElement> e : file.getValue().getAsJsonObject().entrySet()) {
                JsonArray tv = e.getValue().getAsJsonArray();
                String type = tv.get(0).getAsString();
                JsonElement v = tv.get(1);
                switch (type) {
                    case "Boolean": editor.putBoolean(e.getKey(), v.getAsBoolean()); break;
                    case "Integer": editor.putInt(e.getKey(), v.getAsInt()); break;
                    case "Long": editor.putLong(e.getKey(), v.getAsLong()); break;
                    case "Float": editor.putFloat(e.getKey(), v.getAsFloat()); break;
                    case "Set": {
                        Set<String> set = new HashSet<>();
                        v.getAsJsonArray().forEach(x -> set.add(x.getAsString()));
                        editor.putStringSet(e.getKey(), set);
                        break;
                    }
                    default: editor.putString(e.getKey(), v.getAsString()); break;
                }
            }
            editor.commit();
        }
        // the stand-ins' ports of this start (the gateway's is the last one only when it was free)
        AppDriver.configureEnv(AppDriver.app(), port);
        // as PolarisApplication.onCreate does on a start with this data
        InitManager.init(AppDriver.app());
    }

    private static void saveAppData(PassportStandIn passport) {
        File dir = new File(AppDriver.app().getApplicationInfo().dataDir, "shared_prefs");
        File[] files = dir.listFiles((d, name) -> name.endsWith(".xml"));
        JsonObject all = new JsonObject();
        if (files != null) {
            for (File f : files) {
                String name = f.getName().substring(0, f.getName().length() - 4);
                JsonObject values = new JsonObject();
                for (Map.Entry<String, ?> e : AppDriver.app().getSharedPreferences(name, Context.MODE_PRIVATE).getAll().entrySet()) {
                    Object v = e.getValue();
                    JsonArray tv = new JsonArray();
                    if (v instanceof Set) {
                        JsonArray set = new JsonArray();
                        for (Object x : (Set<?>) v) {
                            set.add(String.valueOf(x));
                        }
                        tv.add("Set");
                        tv.add(set);
                    } else if (v != null) {
                        tv.add(v.getClass().getSimpleName());
                        tv.add(String.valueOf(v));
                    } else {
                        continue;
                    }
                    values.add(e.getKey(), tv);
                }
                all.add(name, values);
            }
        }
        try {
            Files.write(APP_DATA.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
            Files.write(PASSPORT_DATA.toPath(), passport.saved().toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.out.println("app data not kept: " + e);
        }
    }

    private static void show(AppDriver driver) {
        System.out.print(driver.screen());
        NotificationManager nm = (NotificationManager)
                AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        for (Notification n : all) {
            if (notificationsShown.add(n)) {
                System.out.println("  (notification) " + shadowOf(n).getContentTitle());
            }
        }
        File png = new File("target/screen.png");
        if (driver.png(png)) {
            System.out.println("  (png: " + png.getPath() + ")");
        }
        System.out.flush();
    }

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result r = new JUnitCore().run(StartApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
