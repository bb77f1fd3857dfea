package com.didi.bike.polaris.biz.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.standin.VehicleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Security center: the state line, one tab per event type with its count, the events of a tab,
 * and the all-clear row when a tab has none.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityCenterJobTest extends VehicleTestBase {

    @Test
    public void eventsByType() {
        VehicleStandIn.Vehicle car = bindFirstVehicle();
        server.vehicle.addSecurityEvent(car, 0, "车辆异动", "车辆在停放时被移动", "请尽快查看车辆");
        server.vehicle.addSecurityEvent(car, 0, "车辆倾倒", "车辆倾倒后未扶起", null);
        startDestination(R.id.fragmentSecurityCenter, null);
        driver.waitMs(500);

        assertEquals("发现2个安全事件", text("tv_state_title"));
        assertNotNull(driver.find("异动告警"));
        assertNotNull(driver.find("车辆异动"));
        assertNotNull(driver.find("请尽快查看车辆"));

        driver.tap("事故检测");
        driver.waitMs(500);
        assertNotNull(driver.find("车辆安全，未发现异常"));
    }
}
