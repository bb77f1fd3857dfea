package com.didi.unifylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cmcc.onekey.CarrierAuth;
import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;
import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.onekey.OneKeyLoginHelper;
import com.didi.unifylogin.standin.PassportStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login SPI providers (store, function, config) as OneLoginFacade loads them: tickets
 * validated, a one-time ticket beside the session's, the session's ticket refreshed, the
 * password checked (right one accepted, wrong one refused). And the
 * face pre-check page of a face account: no face check here, so a code signs the user in. The
 * carrier's one-key sign-in answers "not available" here, so the phone page comes first.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFunctionAndFaceTest {
    private static final String PHONE = "13300133000";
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

    private void signIn() {
        OneLoginFacade.getAction().go2Login(AppDriver.app());
        driver.settle();
        assertTrue(driver.type("et_phone", PHONE));
        assertTrue(driver.tap("btn_next"));
        // the next page is up and, where it asks for a code, the passport has sent it
        driver.until(() -> driver.find("et_phone") == null && (driver.find("et_code") == null || server.passport.lastCode(PHONE) != null));
    }

    /** The passport's ticket for PHONE is the one the store keeps. */
    private boolean signedIn() {
        return PHONE.equals(server.passport.ticketToPhone.get(OneLoginFacade.getStore().getTicket()));
    }

    private String validate() {
        final String[] result = {null};
        OneLoginFacade.getFunction().validateTicket(AppDriver.app(), new LoginListeners.ValidateTicketListener() {
            @Override
            public void onSuccess() {
                result[0] = "valid";
            }

            @Override
            public void onFail(String msg) {
                result[0] = "invalid";
            }
        });
        driver.until(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void ticketsThroughTheFunctionApi() {
        signIn();
        assertTrue(driver.type("et_code", server.passport.lastCode(PHONE)));
        driver.until(this::signedIn);
        String ticket = OneLoginFacade.getStore().getTicket();
        assertEquals("valid", validate());

        final String[] ott = {null};
        OneLoginFacade.getFunction().fetchOttTicket(AppDriver.app(), new LoginListeners.OttListener<String>() {
            @Override
            public void onSuccess(String t) {
                ott[0] = t;
            }

            @Override
            public void onFail(Exception e) {
            }
        });
        driver.until(() -> ott[0] != null);
        assertNotNull(ott[0]);
        assertNotEquals(ticket, ott[0]);
        assertEquals("valid", validate());

        OneLoginFacade.getFunction().refreshTicket(AppDriver.app());
        driver.until(() -> !ticket.equals(OneLoginFacade.getStore().getTicket()));
        assertNotEquals(ticket, OneLoginFacade.getStore().getTicket());
        assertFalse(server.passport.ticketToPhone.containsKey(ticket));
        assertEquals("valid", validate());

        server.passport.ticketToPhone.clear();
        assertEquals("invalid", validate());
    }

    @Test
    public void passwordVerifiedThroughTheFunctionApi() {
        signIn();
        assertTrue(driver.type("et_code", server.passport.lastCode(PHONE)));
        driver.until(this::signedIn);
        server.passport.accounts.get(PHONE).password = "secret42";
        assertEquals("ok", verifyPassword("secret42"));
        assertEquals("41003 Wrong password", verifyPassword("secret24"));
    }

    private String verifyPassword(String password) {
        final String[] result = {null};
        OneLoginFacade.getFunction().verifyPassword(AppDriver.app(), password, new LoginListeners.PasswordVerifyListener() {
            @Override
            public void onSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onFail(int errno, String msg) {
                result[0] = errno + " " + msg;
            }
        });
        driver.until(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void facePreCheckFallsBackToCode() {
        server.passport.addAccount(PHONE, null).face = true;
        signIn();
        assertNotNull(driver.find(driver.current().getString(R.string.login_unify_pre_face_title)));
        assertTrue(driver.tap("btn_next"));
        driver.until(() -> server.passport.lastCode(PHONE) != null && driver.find("et_code") != null);
        assertTrue(driver.type("et_code", server.passport.lastCode(PHONE)));
        driver.until(this::signedIn);
        assertTrue(OneLoginFacade.getStore().isLoginNow());
        assertEquals(PHONE, OneLoginFacade.getStore().getPhone());
    }

    @Test
    public void oneKeyNotAvailableFallsBackToPhone() {
        driver.settle();
        assertEquals(null, OneKeyLoginHelper.getPhoneModel());
        signIn();
        assertEquals(OneLoginActivity.class, driver.current().getClass());
        assertNotNull(server.passport.lastCode(PHONE));
        final String[] failure = {null};
        ThirdPartyLoginManager.getOneKeyLogin().login(driver.current(), new ThirdPartyLoginListener() {
            @Override
            public void onTokenReceived(String token, String packageName) {
                failure[0] = "token";
            }

            @Override
            public void onFailure(Exception e) {
                failure[0] = e.getMessage();
            }
        });
        driver.settle();
        assertTrue(failure[0].startsWith(CarrierAuth.NOT_AVAILABLE));
    }
}
