package com.didi.unifylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.bike.polaris.biz.AppDriver;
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
 * An account with a password: a wrong password is refused; "forgot password" resets it with the
 * code sent to the phone and signs the user in, and the new password signs in the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordSignInTest {
    private static final String PHONE = "13200132000";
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
        server.passport.addAccount(PHONE, "old-pass-1");
    }

    @After
    public void tearDown() {
        driver.close();
        server.stop();
    }

    private void toPasswordPage() {
        UserInfoService.instance.login(AppDriver.app());
        driver.settle();
        assertTrue(driver.type("et_phone", PHONE));
        assertTrue(driver.tap("btn_next"));
        driver.waitMs(500);
    }

    @Test
    public void wrongPasswordThenResetThenNewPassword() {
        toPasswordPage();
        assertTrue(driver.type("et_pwd", "not-the-pass"));
        assertTrue(driver.tap("btn_next"));
        driver.waitMs(500);
        assertFalse(UserInfoService.instance.isLogin());

        assertTrue(driver.tap("tv_forget_password"));
        driver.waitMs(500);
        assertTrue(driver.type("et_code", server.passport.lastCode(PHONE)));
        driver.waitMs(500);
        assertTrue(driver.type("et_pwd", "new-pass-2"));
        assertTrue(driver.tap("btn_next"));
        driver.waitMs(500);
        assertTrue(UserInfoService.instance.isLogin());
        assertEquals("new-pass-2", server.passport.accounts.get(PHONE).password);

        UserInfoService.instance.logout(AppDriver.app());
        driver.waitMs(300);
        toPasswordPage();
        assertTrue(driver.type("et_pwd", "new-pass-2"));
        assertTrue(driver.tap("btn_next"));
        driver.waitMs(500);
        assertTrue(UserInfoService.instance.isLogin());
        assertTrue(OneLoginFacade.getStore().isLoginNow());
    }
}
