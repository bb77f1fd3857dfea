package com.didi.bike.polaris.biz.vehicle;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.act.main.MainActivity;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;
import com.didi.bike.polaris.biz.standin.VehicleStandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

/**
 * A signed-in user (ticket T1) who agreed to the privacy policy, the gateway stand-in with its
 * vehicles, and the main screen started through the app's own code.
 */
public abstract class VehicleTestBase {
    protected static final String TICKET = "T1";
    protected ApiGatewayStandIn server;
    protected AppDriver driver;

    @Before
    public void setUpServer() throws Exception {
        server = new ApiGatewayStandIn().start();
        AppDriver.configureEnv(AppDriver.app(), server.getPort());
        AppDriver.app().getSharedPreferences("ammox_storage", Context.MODE_PRIVATE).edit()
                .putBoolean("user_privacy", true)
                .putString("key_user_ticket", TICKET)
                .putString("key_user_uid", "1001")
                .putString("key_user_phone", "13800000000")
                .commit();
        JsonObject user = new JsonObject();
        user.addProperty("nick", "骑手");
        user.addProperty("phone", "13800000000");
        server.usersByTicket.put(TICKET, user);
        InitManager.init(AppDriver.app());
        // Process-scoped view models outlive a test: signing in again makes them reload.
        com.didi.bike.polaris.biz.service.UserInfoService.instance.onLogin(TICKET, "1001", "13800000000");
    }

    @After
    public void tearDownServer() {
        if (driver != null) {
            driver.close();
        }
        server.stop();
        // The location SDK keeps the application it was first started with and the last GPS fix
        // (to drop jumps): let the next test start it afresh (the find-car page locates through it).
        try {
            for (Class<?> c : new Class<?>[] {
                    com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl.class,
                    com.didichuxing.bigdata.dp.locsdk.FilterJumpGPSStrategyInterceptor.class}) {
                java.lang.reflect.Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException ignored) {
        }
    }

    protected VehicleStandIn.Vehicle bindFirstVehicle() {
        VehicleStandIn.Vehicle v = server.vehicle.vehicles.get("860000000001");
        server.vehicle.bind(v, TICKET);
        return v;
    }

    protected AppDriver startMain() {
        driver = new AppDriver(server);
        driver.launch(MainActivity.class, new Intent(AppDriver.app(), MainActivity.class));
        driver.waitMs(500);
        return driver;
    }

    /** The home tab of the main screen. */
    protected AppDriver startHome() {
        return startMain();
    }

    /** A destination of plr_nav_graph in its own activity, as DestinationActivity opens it. */
    protected AppDriver startDestination(int destinationId, android.os.Bundle args) {
        driver = new AppDriver(server);
        driver.launch(com.didi.bike.polaris.biz.act.dest.DestinationActivity.class,
                com.didi.bike.polaris.biz.act.dest.DestinationActivity.Companion.createIntent(AppDriver.app(), destinationId, args));
        driver.waitMs(500);
        return driver;
    }

    protected String text(String id) {
        View v = driver.find(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Real-time waits for the polling that runs on timer threads. */
    protected void waitReal(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            driver.settle();
        }
    }
}
