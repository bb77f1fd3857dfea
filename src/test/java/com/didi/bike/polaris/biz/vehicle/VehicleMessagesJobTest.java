package com.didi.bike.polaris.biz.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.pages.vehiclemessage.VehicleInfo;
import com.didi.bike.polaris.biz.standin.VehicleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Vehicle messages: the newest page, grouped by day; the red dot is cleared; an empty list shows
 * the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleMessagesJobTest extends VehicleTestBase {

    private Bundle args() {
        Bundle args = new Bundle();
        args.putSerializable("key_vehicle_info", new VehicleInfo("", "青桔", "E1"));
        return args;
    }

    @Test
    public void newestMessagesFirst() {
        VehicleStandIn.Vehicle car = bindFirstVehicle();
        long now = System.currentTimeMillis();
        server.vehicle.addMessage(car, "车辆已关锁", "您的车辆已关锁", now - 26 * 3600 * 1000L);
        server.vehicle.addMessage(car, "电量不足", "电量低于20%，请及时充电", now - 60 * 1000L);
        AppDriver.app().getSharedPreferences("ammox_storage", Context.MODE_PRIVATE).edit()
                .putBoolean("key_show_message_red_dot", true).commit();
        startDestination(R.id.fragmentVehicleMessage, args());
        driver.waitMs(500);
        assertNotNull(driver.find("电量不足"));
        // Two days (a spacer, a date header and the message for each), then the no-more footer.
        assertEquals(7, ((androidx.recyclerview.widget.RecyclerView) driver.find("rv_recycler_view"))
                .getAdapter().getItemCount());
        assertEquals("青桔", text("tv_vehicle_brand"));
        assertFalse(AppDriver.app().getSharedPreferences("ammox_storage", Context.MODE_PRIVATE)
                .getBoolean("key_show_message_red_dot", false));
    }

    @Test
    public void noMessages() {
        bindFirstVehicle();
        startDestination(R.id.fragmentVehicleMessage, args());
        driver.waitMs(500);
        assertNotNull(driver.find("vg_none_message"));
        assertNull(driver.find("电量不足"));
    }
}
