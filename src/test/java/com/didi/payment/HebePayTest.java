package com.didi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.didipay.pay.activity.DidipayVerifyPwdActivity;
import com.didi.didipay.pay.view.keyboard.DidipayNumberboxLayout;
import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.HebeTask;
import com.garmetro.finance.hebe.IHebeCallBack;
import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.activity.HebePayInfoActivity;
import com.garmetro.finance.hebe.util.DavikActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Credit (Hebe) pay: the pay card shows the server's order, a wrong wallet password is refused,
 * the right one pays, the result stays unsettled while the server does not see the order paid,
 * and the card reports success once it does.
 */
@RunWith(RobolectricTestRunner.class)
public class HebePayTest extends PaymentTestBase {
    /** The card polls and closes on timers: the clock moves on while waiting. */
    private static final Duration STEP = Duration.ofMillis(250);
    @Test
    public void passwordPayWaitsForTheServerToSeeTheOrderPaid() throws Exception {
        server.addOrder("H1", "Service plan", "12.00");
        final String[] result = {null};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HebeTask.getInstance().startPay(host, new HebePayParams.Builder("token", "H1", "").setBizInfo("{}").build(),
                new IHebeCallBack.PayCallBack() {
                    @Override
                    public void onSuccess() {
                        result[0] = "success";
                    }

                    @Override
                    public void onFailure() {
                        result[0] = "failure";
                    }

                    @Override
                    public void onCancel() {
                        result[0] = "cancel";
                    }
                });
        final HebePayInfoActivity card = Robolectric.buildActivity(HebePayInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final TextView pay = card.findViewById(R.id.pay_button);
        waitFor(() -> pay.getText().toString().contains("12.00") && pay.isShown(), STEP);

        pay.performClick();
        waitFor(() -> shadowOf(card).peekNextStartedActivity() != null, STEP);
        Intent verify = shadowOf(card).getNextStartedActivity();
        final DidipayVerifyPwdActivity pwd = Robolectric.buildActivity(DidipayVerifyPwdActivity.class, verify).setup().get();
        waitFor(() -> pwd.getWindow().getDecorView().findViewById(com.didi.didipay.R.id.didipay_password_input) != null
                && server.calls.contains("/user/api/pay/password/get_enc_key"));
        DidipayNumberboxLayout box = pwd.getWindow().getDecorView().findViewById(com.didi.didipay.R.id.didipay_password_input);
        type(box, "111111");
        waitFor(() -> hasText(pwd.getWindow().getDecorView(), "Wrong password"), STEP);
        assertFalse(server.calls.contains("/hebe/api/factoring/sdk/query-password-pay"));

        box.clearNumbers();
        type(box, server.walletPassword);
        waitFor(() -> hasText(card.getWindow().getDecorView(), card.getString(R.string.hebe_pay_timeout)), STEP);
        assertEquals(161, server.order("H1").lastChannel);
        assertTrue(server.calls.contains("/hebe/api/factoring/sdk/query-pay-order-result"));
        assertEquals(null, result[0]);

        server.markPaid("H1");
        findText(card.getWindow().getDecorView(), card.getString(R.string.hebe_retry)).performClick();
        waitFor(() -> result[0] != null, STEP);
        assertEquals("success", result[0]);
    }

    /** The app's start after consent runs the credit SDK's application delegate, which follows the page on top. */
    @Test
    public void theAppStartLetsTheCreditSdkFollowThePageOnTop() {
        AppDriver.app().getSharedPreferences("ammox_storage", Context.MODE_PRIVATE).edit()
                .putBoolean("user_privacy", true).commit();
        InitManager.init(AppDriver.app());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(page, DavikActivityManager.getInstance().getTopActivity());
    }
}
