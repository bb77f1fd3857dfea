package com.didi.bike.polaris.biz.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.act.main.MainActivity;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Store tab from the main screen: a city without store districts gets the no-service page.
 * (Each test class runs in a JVM of its own: the place found for one position stays cached.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StoreTabTest extends StoreTabBase {
    @Test
    public void cityWithoutStores() {
        openStoreTab(29.65, 91.10);
        assertNotNull(driver.find("当前城市暂未开通门店服务"));
        assertNull(driver.find("东城王府井店"));
    }
}

/** The app started with the location permission granted; openStoreTab opens the store tab at a GPS position. */
abstract class StoreTabBase {
    ApiGatewayStandIn server;
    AppDriver driver;

    @Before
    public void setUp() throws Exception {
        server = new ApiGatewayStandIn().start();
        AppDriver.configureEnv(AppDriver.app(), server.getPort());
        AppDriver.app().getSharedPreferences("ammox_storage", Context.MODE_PRIVATE).edit()
                .putBoolean("user_privacy", true).commit();
        // allowed before the start: the place of the phone is looked up from then on
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        InitManager.init(AppDriver.app());
        driver = new AppDriver(server);
    }

    @After
    public void tearDown() {
        driver.close();
        server.stop();
    }

    void openStoreTab(double lat, double lng) {
        driver.gps(lat, lng);
        driver.launch(MainActivity.class, new Intent(AppDriver.app(), MainActivity.class));
        assertTrue(driver.tap("门店"));
        driver.waitMs(2000);
    }
}
