package com.didi.one.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;
import com.didi.one.login.card.view.activity.CardLoginActivity;
import com.didi.one.login.phonenumber.ChangePhoneNumberActivity;
import com.didi.unifylogin.standin.PassportStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older SDK's pages from their manifest entries: card sign-in with the code the passport
 * sent (a wrong one refused), then moving the account to a new phone.
 */
@RunWith(RobolectricTestRunner.class)
public class OldLoginPagesTest {
    private static final String PHONE = "13700137000";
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

    private Activity cardSignIn() {
        driver.launch(CardLoginActivity.class, new Intent(AppDriver.app(), CardLoginActivity.class));
        Activity card = driver.current();
        assertTrue(driver.type("one_login_et_phone", PHONE));
        assertTrue(driver.tap("one_login_btn_next"));
        driver.waitMs(500);
        String code = server.passport.lastCode(PHONE);
        assertTrue(driver.type("one_login_et_code", code.equals("000000") ? "111111" : "000000"));
        assertTrue(driver.tap("one_login_btn_confirm"));
        driver.waitMs(500);
        assertFalse(card.isFinishing());
        assertEquals("Wrong code", ((android.widget.TextView) card.findViewById(com.didi.one.login.sduui.R.id.login_err_pop)).getText().toString());
        assertTrue(driver.type("one_login_et_code", code));
        assertTrue(driver.tap("one_login_btn_confirm"));
        driver.waitMs(500);
        return card;
    }

    @Test
    public void cardSignInWithCode() {
        Activity card = cardSignIn();
        assertTrue(card.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertEquals(PHONE, server.passport.ticketToPhone.get(LoginFacade.getTicket()));
    }

    @Test
    public void changePhoneMovesTheAccount() {
        cardSignIn();
        String newPhone = "13600136000";
        driver.launch(ChangePhoneNumberActivity.class, new Intent(AppDriver.app(), ChangePhoneNumberActivity.class));
        Activity page = driver.current();
        assertTrue(driver.tap("OK"));
        assertTrue(driver.type("one_login_et_phone", newPhone));
        assertTrue(driver.tap("one_login_btn_next"));
        driver.waitMs(500);
        assertTrue(driver.type("one_login_et_code", server.passport.lastCode(newPhone)));
        assertTrue(driver.tap("one_login_btn_confirm"));
        driver.waitMs(500);
        assertTrue(driver.tap("Confirm"));
        assertTrue(page.isFinishing());
        assertEquals(ChangePhoneNumberActivity.RESULT_CODE_CHANGED, shadowOf(page).getResultCode());
        assertEquals(newPhone, shadowOf(page).getResultIntent().getStringExtra(ChangePhoneNumberActivity.KEY_PHONE_NUMBER));
        assertNull(server.passport.accounts.get(PHONE));
        assertEquals(newPhone, server.passport.ticketToPhone.get(LoginFacade.getTicket()));
    }
}
