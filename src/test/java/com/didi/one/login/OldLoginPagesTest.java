package com.didi.one.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;
import com.didi.one.login.card.view.activity.CardLoginActivity;
import com.didi.one.login.phonenumber.ChangePhoneNumberActivity;
import com.didi.one.login.store.LoginListeners;
import com.didi.one.login.store.LoginStore;
import com.didi.unifylogin.standin.PassportStandIn;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The older SDK's pages from their manifest entries: card sign-in with the code the passport
 * sent (a wrong one refused), then moving the account to a new phone; the full-page sign-ins
 * that LoginFacade opens.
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
        // pages open only from their manifest entries, as on a device
        shadowOf(AppDriver.app()).checkActivities(true);
    }

    @After
    public void tearDown() {
        driver.close();
        server.stop();
    }

    private Activity cardSignIn() {
        Activity card = wrongCode();
        String code = server.passport.lastCode(PHONE);
        TextView error = card.findViewById(com.didi.one.login.sduui.R.id.login_err_pop);
        assertFalse(card.isFinishing());
        assertEquals("Wrong code", error.getText().toString());
        assertTrue(driver.type("one_login_et_code", code));
        assertTrue(driver.tap("one_login_btn_confirm"));
        driver.until(card::isFinishing);
        return card;
    }

    /** Card sign-in with a wrong code, until the page shows "Wrong code". */
    private Activity wrongCode() {
        driver.launch(CardLoginActivity.class, new Intent(AppDriver.app(), CardLoginActivity.class));
        Activity card = driver.current();
        assertTrue(driver.type("one_login_et_phone", PHONE));
        assertTrue(driver.tap("one_login_btn_next"));
        driver.until(() -> driver.find("one_login_et_code") != null);
        String code = server.passport.lastCode(PHONE);
        assertTrue(driver.type("one_login_et_code", code.equals("000000") ? "111111" : "000000"));
        assertTrue(driver.tap("one_login_btn_confirm"));
        TextView error = card.findViewById(com.didi.one.login.sduui.R.id.login_err_pop);
        driver.until(() -> "Wrong code".equals(error.getText().toString()));
        return card;
    }

    @Test
    public void cardSignInWithCode() {
        Activity card = cardSignIn();
        assertTrue(card.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertEquals(PHONE, server.passport.ticketToPhone.get(LoginFacade.getTicket()));
    }

    /** A store made before the app's context, then set up by initStore, signs in on the card page. */
    @Test
    public void storeSetUpByInitStoreSignsIn() {
        ReflectionHelpers.setStaticField(LoginStore.class, "appContext", null);
        ReflectionHelpers.setStaticField(LoginStore.SingleTonHolder.class, "instance",
                ReflectionHelpers.callConstructor(LoginStore.class));
        LoginStore.getShared().initStore(AppDriver.app());
        cardSignIn();
        assertEquals(PHONE, server.passport.ticketToPhone.get(LoginFacade.getTicket()));
    }

    /** A listener that leaves on a failed sign-in, as AddressActivity's does, still hears the sign-in after a wrong code. */
    @Test
    public void listenerHearsTheSignInAfterAWrongCode() {
        AtomicBoolean signedIn = new AtomicBoolean();
        LoginFacade.setLoginListener(new LoginListeners.LoginListener() {
            @Override
            public void onSuccess() {
                LoginFacade.removeLoginListener(this);
                signedIn.set(true);
            }

            @Override
            public void onFail() {
                LoginFacade.removeLoginListener(this);
            }
        });
        cardSignIn();
        driver.until(signedIn::get);
    }

    /** A wrong code on a later sign-in leaves the session that is signed in. */
    @Test
    public void wrongCodeKeepsTheSession() {
        cardSignIn();
        String ticket = LoginFacade.getTicket();
        wrongCode();
        assertEquals(ticket, LoginFacade.getTicket());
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
        driver.until(() -> driver.find("one_login_et_code") != null);
        assertTrue(driver.type("one_login_et_code", server.passport.lastCode(newPhone)));
        assertTrue(driver.tap("one_login_btn_confirm"));
        driver.until(() -> driver.find("Confirm") != null);
        assertTrue(driver.tap("Confirm"));
        assertTrue(page.isFinishing());
        assertEquals(ChangePhoneNumberActivity.RESULT_CODE_CHANGED, shadowOf(page).getResultCode());
        assertEquals(newPhone, shadowOf(page).getResultIntent().getStringExtra(ChangePhoneNumberActivity.KEY_PHONE_NUMBER));
        assertNull(server.passport.accounts.get(PHONE));
        assertEquals(newPhone, server.passport.ticketToPhone.get(LoginFacade.getTicket()));
    }

    /** The change page, recreated after its explanation was confirmed, shows the form again and no second explanation. */
    @Test
    public void changePhonePageComesBackWithoutTheExplanation() {
        Intent intent = new Intent(AppDriver.app(), ChangePhoneNumberActivity.class);
        driver.launch(ChangePhoneNumberActivity.class, intent);
        assertTrue(driver.tap("OK"));
        Bundle state = new Bundle();
        ReflectionHelpers.callInstanceMethod(driver.current(), "performSaveInstanceState", ClassParameter.from(Bundle.class, state));
        Activity again = Robolectric.buildActivity(ChangePhoneNumberActivity.class, intent).setup(state).get();
        driver.settle();
        assertEquals(View.VISIBLE, again.findViewById(com.didi.one.login.sduui.R.id.layout_parent).getVisibility());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    /** The text of the latest toast (ToastHelper's toasts show it in their own view). */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(com.didi.one.login.sduui.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Types a wrong code (refused with the server's message), then the one sent, which signs the phone in. */
    private void codeSignsIn(Activity page, String phone) {
        driver.until(() -> driver.find("code_input") != null);
        String code = server.passport.lastCode(phone);
        int toasts = ShadowToast.shownToastCount();
        assertTrue(driver.type("code_input", code.equals("000000") ? "111111" : "000000"));
        driver.until(() -> ShadowToast.shownToastCount() > toasts && "Wrong code".equals(toastText()));
        assertEquals("Wrong code", toastText());
        assertFalse(page.isFinishing());
        assertTrue(driver.type("code_input", code));
        driver.until(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(phone, server.passport.ticketToPhone.get(LoginFacade.getTicket()));
    }

    @Test
    public void fullPageSignInWithCode() {
        LoginFacade.startFullPageLogin(AppDriver.app(), AppDriver.app().getPackageName(), null);
        driver.settle();
        Activity page = driver.current();
        assertTrue(driver.type("one_login_et_phone", PHONE));
        assertTrue(driver.tap("one_login_btn_next"));
        codeSignsIn(page, PHONE);
    }

    /** A driver without a password yet: the server asks for a code after the password. */
    @Test
    public void driverFullPageSignInWithCode() {
        LoginFacade.startFullPageDriverLogin(AppDriver.app(), null);
        driver.settle();
        Activity page = driver.current();
        assertTrue(driver.type("actv_phone_number", PHONE));
        assertTrue(driver.type("login_phone_password", "abc123"));
        assertTrue(driver.tap("tv_login"));
        codeSignsIn(page, PHONE);
    }

    /** A driver leaves the set-password page before the server answers; the answer then crashes nothing. */
    @Test
    public void setPasswordAnswerAfterThePageLeft() {
        LoginFacade.startFullPageDriverLogin(AppDriver.app(), null);
        driver.settle();
        LoginActivity page = (LoginActivity) driver.current();
        page.switchFragment(3, 4, null);
        driver.settle();
        assertTrue(driver.type("et_password", "abc123"));
        driver.find("tv_set_pwd").performClick();
        page.switchFragment(4, 3, null);
        page.getSupportFragmentManager().executePendingTransactions();
        driver.until(() -> server.passport.calls.contains("login/v2/setpassword"));
        driver.waitMs(500);
    }
}
