package com.didi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.didi.didipay.DidipayFaceSDK;
import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.DidipayQueryManager;
import com.didi.didipay.pay.activity.DidipayMainActivity;
import com.didi.didipay.pay.activity.DidipayVerifyPwdActivity;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.service.DidiPayServiceImpl;
import com.didi.didipay.pay.util.PreferencesUtil;
import com.didi.didipay.pay.view.DidipayCardListView;
import com.didi.didipay.pay.view.DidipayPasswordView;
import com.didi.didipay.web.DidipayWebActivity;
import com.didi.didipay.web.hybird.DidipayWebView;
import com.didichuxing.diface.DiFace;
import com.didichuxing.runtime.standin.FaceServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The wallet's password page: "Forgot password" opens the wallet's page for the user. The wallet's
 * face check runs on the session the wallet gives; a face the face service does not know fails. A
 * balance too low for the order leaves the password page for the card list, with no error shown.
 * A query error the user confirms gives the password input back. With no key stored the password
 * is not sent. The wallet's web page tells the page's script of a bridge call that failed or
 * named no method of the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletPasswordTest extends PaymentTestBase {
    @Test
    public void forgotPasswordOpensTheUsersPage() throws Exception {
        assertTrue(forgotPasswordPage("t-1").startsWith(server.url() + "/web_wallet/forget_password?token=t-1"));
    }

    /** The address the password page's "Forgot password" opens for the user of the token. */
    private String forgotPasswordPage(String token) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
        params.token = token;
        new DidiPayServiceImpl().verifyPwdNative(host, params, (code, msg, data) -> { });
        final Activity page = Robolectric.buildActivity(DidipayVerifyPwdActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final Intent[] web = {null};
        waitFor(() -> {
            page.findViewById(R.id.didipay_password_forgot).performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            if (next != null && DidipayWebActivity.class.getName().equals(next.getComponent().getClassName())) {
                web[0] = next;
            }
            return web[0] != null;
        });
        // the link the user tapped shows its words
        TextView forgot = page.findViewById(R.id.didipay_password_forgot);
        assertTrue(forgot.isShown() && forgot.getText().length() > 0);
        // no pay result yet, so the result view and its OK button are not shown
        assertFalse(page.findViewById(R.id.didipay_password_show_result).isShown());
        return ((DidipayWebParams) web[0].getSerializableExtra("didipay_extra_key_model")).url;
    }

    @Test
    public void faceCheckRunsOnTheWalletsSession() throws Exception {
        FaceServerStandIn face = new FaceServerStandIn().start();
        System.setProperty(DiFace.URL_SETTING, face.url());
        try {
            face.signed.add("alice");
            face.enrolled.add("alice");
            face.signed.add("bob");
            assertEquals("ok", faceCheck("alice"));
            assertTrue(faceCheck("bob").startsWith("failed"));
        } finally {
            System.clearProperty(DiFace.URL_SETTING);
            face.stop();
        }
    }

    private String faceCheck(String token) throws Exception {
        DidipayHttpManager.getInstance().setToken(token);
        final String[] outcome = {null};
        DidipayFaceSDK.startFaceAuth(RuntimeEnvironment.getApplication(), null, new DidipayFaceSDK.IFaceCallback() {
            public void onSuccess() { outcome[0] = "ok"; }
            public void onFail(int code, String msg) { outcome[0] = "failed " + code + " " + msg; }
        });
        waitFor(() -> outcome[0] != null);
        return outcome[0];
    }

    /** Opens the wallet on the order and taps Pay, up to the password page with its key ready. */
    private ActivityController<DidipayMainActivity> openPassword(String orderId) throws Exception {
        ActivityController<DidipayMainActivity> controller = openWallet(orderId);
        final View decor = controller.get().getWindow().getDecorView();
        waitFor(() -> decor.findViewById(R.id.didipay_main_paybtn).isShown());
        decor.findViewById(R.id.didipay_main_paybtn).performClick();
        waitFor(() -> decor.findViewById(R.id.didipay_password_input) != null
                && !PreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).isEncKeyExpired());
        return controller;
    }

    @Test
    public void aBalanceTooLowLeavesThePasswordPageForTheCardList() throws Exception {
        server.addOrder("W3", "Service plan", "9.90").lessBalance = true;
        ActivityController<DidipayMainActivity> controller = openPassword("W3");
        final View decor = controller.get().getWindow().getDecorView();
        DidipayPasswordView password = find(decor, DidipayPasswordView.class);
        type(decor.findViewById(R.id.didipay_password_input), server.walletPassword);
        waitFor(() -> server.calls.contains("/user/unifiedpay") && find(decor, DidipayCardListView.class) != null,
                Duration.ofMillis(100));
        assertFalse(hasText(password, "Balance too low"));
        assertFalse(server.order("W3").paid);
        controller.destroy();
    }

    @Test
    public void confirmingAQueryErrorShowsThePasswordAgain() throws Exception {
        server.addOrder("W4", "Service plan", "9.90");
        ActivityController<DidipayMainActivity> controller = openPassword("W4");
        final View decor = controller.get().getWindow().getDecorView();
        DidipayQueryManager.setQueryTimeout(1);
        try {
            type(decor.findViewById(R.id.didipay_password_input), server.walletPassword);
            waitFor(() -> hasText(decor, "Query error"), Duration.ofSeconds(1));
        } finally {
            DidipayQueryManager.setQueryTimeout(10000);
        }
        findText(decor, "Error i know").performClick();
        assertTrue(decor.findViewById(R.id.didipay_psd_contentlayout).isShown());
        assertFalse(hasText(decor, "Checking..."));
        controller.destroy();
    }

    @Test
    public void withNoKeyStoredThePasswordIsNotSent() throws Exception {
        server.addOrder("W5", "Service plan", "9.90");
        ActivityController<DidipayMainActivity> controller = openPassword("W5");
        final View decor = controller.get().getWindow().getDecorView();
        final long settled = System.currentTimeMillis() + 1000; // a key fetch the page started answers
        waitFor(() -> System.currentTimeMillis() > settled);
        PreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putString("public_enc_key", null);
        type(decor.findViewById(R.id.didipay_password_input), server.walletPassword);
        waitFor(() -> hasText(decor, "no password key") || hasText(decor, "Wrong password"));
        assertFalse(server.calls.contains("/user/api/pay/password/verify"));
        controller.destroy();
    }

    @Test
    public void aBridgeCallThatFailsIsNotReportedAsSuccess() throws Exception {
        String answer = walletWebView().getJSAdapter().handleInvokeFromAncientJS(
                "{\"method\":\"callHandler\",\"types\":[\"string\",\"object\",\"function\"],\"args\":[\"setRightButtons\",[{\"text\":\"Help\"}],1]}");
        assertTrue(answer, answer.startsWith("{\"code\": 500"));
    }

    @Test
    public void aBridgeCallOfAMethodNotThereIsNotReportedAsSuccess() throws Exception {
        String answer = walletWebView().getJSAdapter().handleInvokeFromAncientJS(
                "{\"method\":\"openCamera\",\"types\":[\"object\"],\"args\":[{}]}");
        assertTrue(answer, answer.startsWith("{\"code\": 500"));
    }

    /** The bridge of the wallet's web page, opened on a page of the wallet server. */
    private DidipayWebView walletWebView() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DidipayPageSDK.openNativeWeb(host, server.url() + "/web_wallet/help", "t-1", null);
        Activity page = Robolectric.buildActivity(DidipayWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        return page.findViewById(R.id.didipay_web_acitivity_webview);
    }
}
