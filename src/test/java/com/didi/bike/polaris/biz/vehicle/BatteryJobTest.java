package com.didi.bike.polaris.biz.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.didi.bike.polaris.biz.act.detail.DetailActivity;
import com.didi.bike.polaris.biz.standin.VehicleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Battery information from the home's battery tile: the BMS page for a BMS pack, the normal page
 * (with the voltage) for a legacy one.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryJobTest extends VehicleTestBase {

    @Test
    public void bmsPack() {
        VehicleStandIn.Vehicle car = bindFirstVehicle();
        car.batteryLevel = 72;
        startHome();
        driver.tap("home_bottom_rect_view_battery");
        driver.waitMs(500);
        assertEquals(DetailActivity.class, driver.current().getClass());
        assertEquals("72%", text("percent_tv"));
        assertNotNull(driver.find("battery_health_score_view"));
        assertNull(driver.find("battery_voltage"));
    }

    @Test
    public void legacyPack() {
        VehicleStandIn.Vehicle car = server.vehicle.vehicles.get("860000000002");
        server.vehicle.bind(car, TICKET);
        car.batteryLevel = 30;
        startHome();
        driver.tap("home_bottom_rect_view_battery");
        driver.waitMs(500);
        assertEquals("30%", text("percent_tv"));
        assertNotNull(driver.find("battery_voltage"));
        assertNull(driver.find("battery_health_score_view"));
    }
}
