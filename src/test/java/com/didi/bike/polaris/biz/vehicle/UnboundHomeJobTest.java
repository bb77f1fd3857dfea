package com.didi.bike.polaris.biz.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Unbound home: the bind button checks the real name first; a user not yet verified is told so
 * and does not reach the scan page.
 */
@RunWith(RobolectricTestRunner.class)
public class UnboundHomeJobTest extends VehicleTestBase {

    @Test
    public void bindNeedsRealName() {
        startHome();
        assertNotNull(driver.find("main_btn"));
        driver.tap("main_btn");
        driver.waitMs(500);
        assertTrue(server.calls.contains("passport.realname"));
        assertEquals("绑定车辆前需要先完成实名认证", lastToast());
    }
}
