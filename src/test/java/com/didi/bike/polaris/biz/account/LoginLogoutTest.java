package com.didi.bike.polaris.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.act.dest.DestinationActivity;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.bike.polaris.biz.service.UserInfoService;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.standin.PassportStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign in from the app (a wrong code first), the user's phone reaches the app and the gateway;
 * log out from settings signs out of the login SDK and the passport too.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginLogoutTest {
    private static final String PHONE = "13800000005";
    private ApiGatewayStandIn server;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        server = new ApiGatewayStandIn().start();
        server.passport = new PassportStandIn().attachTo(server.getHttpServer());
        AppDriver.configureEnv(AppDriver.app(), server.getPort());
        AppDriver.app().getSharedPreferences("ammox_storage", Context.MODE_PRIVATE).edit()
                .putBoolean("user_privacy", true).commit();
        InitManager.init(AppDriver.app());
        driver = new AppDriver(server);
    }

    @After
    public void tearDown() {
        driver.close();
        server.stop();
    }

    @Test
    public void signInAndLogOut() {
        UserInfoService.instance.login(AppDriver.app());
        driver.settle();
        assertTrue(driver.type("et_phone", PHONE));
        assertTrue(driver.tap("btn_next"));
        driver.waitMs(500);
        String code = server.passport.lastCode(PHONE);
        assertTrue(driver.type("et_code", code.equals("000000") ? "111111" : "000000"));
        driver.waitMs(500);
        assertFalse(UserInfoService.instance.isLogin());
        assertTrue(driver.type("et_code", code));
        driver.waitMs(500);
        assertTrue(UserInfoService.instance.isLogin());
        assertEquals(PHONE, UserInfoService.instance.getPhone());
        String ticket = UserInfoService.instance.getTicket();

        DestinationActivity.startWithArguments(AppDriver.app(), R.id.fragmentSettings);
        driver.settle();
        assertNotNull(driver.find("tvLoginOut"));
        assertTrue(driver.tap("tvLoginOut"));
        driver.waitMs(300);
        assertFalse(UserInfoService.instance.isLogin());
        assertFalse(OneLoginFacade.getStore().isLoginNow());
        assertFalse(server.passport.ticketToPhone.containsKey(ticket));
    }
}
