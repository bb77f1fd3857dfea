package com.didi.payment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.activity.DidipayMainActivity;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.view.keyboard.DidipayNumberboxLayout;
import com.didi.payment.standin.PaymentServerStandIn;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.UniversalPayAPI;
import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.onecar.view.UniversalPaymentActivity;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The payment stand-in for each test, and waits and screen reads the payment tests share. */
public abstract class PaymentTestBase {
    protected PaymentServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = new PaymentServerStandIn().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits for the condition, running what the main looper has due. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, Duration.ZERO);
    }

    /** Waits for the condition, moving the main looper's clock on by step each round (timers, polls). */
    protected static void waitFor(Callable<Boolean> condition, Duration step) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            if (step.isZero()) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    protected static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean hasText(View view, String text) {
        return findText(view, text) != null;
    }

    /** The first view of the type shown in view. */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void type(DidipayNumberboxLayout box, String digits) {
        for (char c : digits.toCharArray()) {
            box.addNumber(String.valueOf(c));
        }
    }

    /** Opens the wallet cashier for the order from a host activity. */
    protected static ActivityController<DidipayMainActivity> openWallet(String outTradeNo) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DDPSDKPayParams params = new DDPSDKPayParams();
        params.out_trade_no = outTradeNo;
        params.prepay_id = "prepay-" + outTradeNo;
        DidipayTask.getInstance().pay(host, params, null);
        return Robolectric.buildActivity(DidipayMainActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    /** Opens the cashier for the order from a host activity; success[0] counts the successes the host hears. */
    protected static UniversalPaymentActivity openCashier(String outTradeId, final int[] success) {
        return cashierController(outTradeId, success).get();
    }

    /** As openCashier, with the cashier's controller (to recreate it). */
    protected static ActivityController<UniversalPaymentActivity> cashierController(String outTradeId, final int[] success) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UniversalPayParams params = new UniversalPayParams();
        params.outTradeId = outTradeId;
        params.outToken = "uid-1";
        UniversalPayAPI.startPaymentActivity(host, params, new IUniversalPayPsngerManager.CallBack() {
            @Override
            public void onSuccess() {
                success[0]++;
            }

            @Override
            public void onCancel() {
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(UniversalPaymentActivity.class, started).setup();
    }

    protected static void choose(Activity cashier, String channelName) {
        RadioGroup group = cashier.findViewById(R.id.universal_pay_channels);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (channelName.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no channel " + channelName);
    }

    /** The web view of a web page activity. */
    protected static WebView webView(Activity page) {
        return webView(page.getWindow().getDecorView());
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
