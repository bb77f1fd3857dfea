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

    @Test
    public void verifiedAdultGoesToScan() {
        com.google.gson.JsonObject user = server.usersByTicket.get(TICKET);
        user.addProperty("auth_state", "2");
        user.addProperty("birthday_cardid", "1990-05-01");
        startHome();
        driver.tap("main_btn");
        driver.waitMs(500);
        androidx.navigation.NavController nav = com.didi.bike.config.NavigationConfig.navController(driver.current());
        assertEquals(com.didi.bike.polaris.biz.R.id.fragmentBindCarScan, nav.getCurrentDestination().getId());
    }

    @Test
    public void underSixteenIsRefused() {
        com.google.gson.JsonObject user = server.usersByTicket.get(TICKET);
        user.addProperty("auth_state", "2");
        user.addProperty("birthday_cardid", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 10L * 365 * 24 * 3600 * 1000)));
        startHome();
        driver.tap("main_btn");
        driver.waitMs(500);
        assertEquals("未满16周岁不能绑定车辆", lastToast());
    }
}
