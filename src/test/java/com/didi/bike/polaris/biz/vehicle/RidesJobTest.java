package com.didi.bike.polaris.biz.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.didi.bike.polaris.biz.act.detail.DetailActivity;
import com.didi.bike.polaris.biz.standin.VehicleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Ride history (grouped by day, a ride opens its detail), ride statistics, and the empty history.
 */
@RunWith(RobolectricTestRunner.class)
public class RidesJobTest extends VehicleTestBase {

    @Test
    public void historyAndDetailAndStatistics() {
        VehicleStandIn.Vehicle car = bindFirstVehicle();
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        server.vehicle.addRide(car, now - 2 * day, 1200, 5.0, "家", "公司");
        server.vehicle.addRide(car, now - day, 1800, 7.5, "公司", "商场");
        startHome();

        driver.tap("home_bottom_rect_view_history_path");
        driver.waitMs(500);
        assertEquals(DetailActivity.class, driver.current().getClass());
        assertNotNull(driver.find("商场"));
        driver.tap("商场");
        driver.waitMs(300);
        assertEquals("7.5km", text("distance"));
        driver.back();
        driver.back();

        driver.tap("home_bottom_rect_view_ride_stats");
        driver.waitMs(500);
        assertEquals("12.5km", text("top_tv1"));
        // The newest day's bar is selected: its distance heads the first figure.
        assertEquals("7.5km", ((android.widget.TextView) driver.find("battery_bottom_rect_view1")
                .findViewById(com.didi.bike.polaris.biz.R.id.tv1)).getText().toString());
    }

    @Test
    public void emptyHistory() {
        bindFirstVehicle();
        startHome();
        driver.tap("home_bottom_rect_view_history_path");
        driver.waitMs(500);
        assertNotNull(driver.find("vg_none_message"));
    }
}
