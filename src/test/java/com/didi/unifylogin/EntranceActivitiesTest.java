package com.didi.unifylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.bike.polaris.biz.service.UserInfoService;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;
import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.entrance.AuthorizeActivity;
import com.didi.unifylogin.entrance.BizAuthorActivity;
import com.didi.unifylogin.entrance.SetEmailActivity;
import com.didi.unifylogin.entrance.SetPhoneActivity;
import com.didi.unifylogin.externalfunction.BizLoginStatusManager;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.standin.PassportStandIn;
import com.didi.unifylogin.utils.LoginState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The signed-in user's entrance pages, each opened from its manifest entry: a new phone, a new
 * email, a QR sign-in confirmed, a business activated, the account cancelled (the app signed out).
 */
@RunWith(RobolectricTestRunner.class)
public class EntranceActivitiesTest {
    private static final String PHONE = "13500135000";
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
        OneLoginFacade.getAction().go2Login(AppDriver.app());
        driver.settle();
        assertTrue(driver.type("et_phone", PHONE));
        assertTrue(driver.tap("btn_next"));
        driver.waitMs(500);
        assertTrue(driver.type("et_code", server.passport.lastCode(PHONE)));
        driver.waitMs(500);
        assertTrue(OneLoginFacade.getStore().isLoginNow());
    }

    @After
    public void tearDown() {
        driver.close();
        server.stop();
    }

    private Activity open(Class<? extends Activity> page, Uri data) {
        driver.launch(page, new Intent(AppDriver.app(), page).setData(data));
        return driver.current();
    }

    @Test
    public void setPhone() {
        String newPhone = "13400134000";
        Activity page = open(SetPhoneActivity.class, null);
        assertTrue(driver.tap("btn_next"));
        assertTrue(driver.type("et_phone", newPhone));
        assertTrue(driver.tap("btn_next"));
        driver.waitMs(500);
        assertTrue(driver.type("et_code", server.passport.lastCode(PHONE)));
        driver.waitMs(2500);
        assertTrue(page.isFinishing());
        assertEquals(newPhone, OneLoginFacade.getStore().getPhone());
        assertEquals(newPhone, server.passport.ticketToPhone.get(OneLoginFacade.getStore().getToken()));
    }

    /** The caller hears of the new phone though the page was rotated, then left under the success toast. */
    @Test
    public void setPhoneTellsTheCallerAfterRotationAndLeaving() {
        final int[] changed = {0};
        ListenerManager.setSetPhoneListener(new LoginListeners.SetCellListener() {
            @Override
            public void onSuccess(Activity activity) {
                changed[0]++;
            }

            @Override
            public void onCancel() {
            }
        });
        open(SetPhoneActivity.class, null).recreate();
        driver.settle();
        assertTrue(driver.tap("btn_next"));
        assertTrue(driver.type("et_phone", "13400134000"));
        assertTrue(driver.tap("btn_next"));
        driver.waitMs(500);
        assertTrue(driver.type("et_code", server.passport.lastCode(PHONE)));
        driver.until(() -> "13400134000".equals(OneLoginFacade.getStore().getPhone()));
        driver.current().finish();
        driver.waitMs(2500);
        assertEquals(1, changed[0]);
    }

    /** The new phone's code page, after a voice code was chosen, holds the resend for its minute. */
    @Test
    public void newPhoneCodeWaitsBeforeResend() {
        AbsLoginBaseActivity page = (AbsLoginBaseActivity) open(SetPhoneActivity.class, null);
        page.getMessenger().setVerifyChannel(1);
        page.transform(page.getCurrentState(), LoginState.STATE_NEW_CODE);
        driver.waitMs(3000);
        assertFalse(driver.find("tv_code").isEnabled());
    }

    @Test
    public void setEmail() {
        Activity page = open(SetEmailActivity.class, null);
        driver.waitMs(300);
        assertTrue(driver.tap("btn_next"));
        assertTrue(driver.type("et_email", "rider@mail.example"));
        assertTrue(driver.tap("btn_next"));
        driver.waitMs(500);
        assertTrue(driver.type("et_code", server.passport.lastCode(PHONE)));
        driver.waitMs(500);
        assertTrue(driver.tap("OK"));
        assertTrue(page.isFinishing());
        assertEquals("rider@mail.example", server.passport.accounts.get(PHONE).email);
    }

    @Test
    public void authorizeQrSignIn() {
        Activity page = open(AuthorizeActivity.class, Uri.parse("psclient://x/confirm?qr_code_sign=QR42"));
        assertTrue(driver.tap("btn_next"));
        driver.waitMs(500);
        assertTrue(page.isFinishing());
        assertEquals(PHONE, server.passport.confirmedQrCodes.get("QR42"));
    }

    @Test
    public void authorizeWithoutDataCloses() {
        assertFalse(open(AuthorizeActivity.class, null) instanceof AuthorizeActivity);
    }

    @Test
    public void bizAuthorActivates() {
        server.passport.businesses.put(141, "Polaris");
        BizLoginStatusManager.requestAllBizStatus(AppDriver.app());
        driver.waitMs(500);
        Activity page = open(BizAuthorActivity.class, null);
        assertTrue(driver.tap("login_agree_author"));
        driver.waitMs(500);
        assertTrue(page.isFinishing());
        assertEquals(Collections.singletonList(141), server.passport.activeBusinesses.get(PHONE));
    }

    @Test
    public void cancelAccountShowsWhatIsDeleted() {
        OneLoginFacade.getAction().go2CancelAccount(AppDriver.app());
        driver.settle();
        assertTrue(driver.screen().contains(AppDriver.app().getString(R.string.login_unify_str_cancel_account_warning_des1)));
    }

    @Test
    public void cancelAccount() {
        OneLoginFacade.getAction().go2CancelAccount(AppDriver.app());
        driver.settle();
        assertTrue(driver.tap("btn_next"));
        assertTrue(driver.tap(AppDriver.app().getString(R.string.login_unify_str_dialog_delete_btn)));
        driver.waitMs(500);
        assertTrue(driver.type("et_code", server.passport.lastCode(PHONE)));
        driver.waitMs(500);
        assertEquals(null, server.passport.accounts.get(PHONE));
        assertFalse(OneLoginFacade.getStore().isLoginNow());
        assertFalse(UserInfoService.instance.isLogin());
    }
}
