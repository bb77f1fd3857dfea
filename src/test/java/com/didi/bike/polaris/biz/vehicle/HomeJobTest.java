package com.didi.bike.polaris.biz.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.bike.polaris.biz.standin.VehicleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home chooses its page by binding state; the bound page shows the vehicle card and its battery.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest extends VehicleTestBase {

    @Test
    public void boundUserSeesTheVehicleCard() {
        VehicleStandIn.Vehicle car = bindFirstVehicle();
        car.batteryLevel = 64;
        startHome();
        assertEquals("青桔", text("tv_brand_name"));
        assertEquals("64%", text("tv_battery_percent"));
        assertNull(driver.find("main_btn"));
    }

    @Test
    public void userWithoutVehicleSeesTheUnboundPage() {
        startHome();
        assertNotNull(driver.find("main_btn"));
        assertNull(driver.find("tv_brand_name"));
        assertTrue(server.calls.contains("polaris.device.queryHomeInfo"));
    }
}
