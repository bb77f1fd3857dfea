package com.didi.bike.polaris.biz.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.bike.polaris.biz.standin.VehicleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Lock/unlock and arming from the bound home: the command is sent, its result polled, and the
 * vehicle refuses to arm while unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteCommandJobTest extends VehicleTestBase {

    @Test
    public void unlockThenArmIsRefused() {
        VehicleStandIn.Vehicle car = bindFirstVehicle();
        startHome();
        assertEquals("开锁", text("tv_main_lock"));

        driver.tap("main_lock_area");
        waitReal(2500);
        assertEquals(0, car.lockStatus);
        assertEquals("关锁", text("tv_main_lock"));

        driver.tap("btn_she_fang");
        waitReal(2500);
        assertEquals(1, car.securityStatus);
        assertEquals("请先关锁再设防", lastToast());
        assertTrue(server.calls.contains("polaris.device.queryCommandResult"));
    }
}
