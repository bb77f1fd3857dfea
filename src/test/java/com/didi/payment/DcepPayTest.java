package com.didi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.didi.universal.pay.onecar.view.UniversalPaymentActivity;
import com.garmetro.finance.dcep.DcepPayInfoActivity;
import com.garmetro.finance.dcep.DcepTask;
import com.garmetro.finance.dcep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * e-CNY pay from the cashier: the e-CNY page shows the order from the e-CNY server; an order the
 * server does not see paid ends in the pay timeout after the polls, a paid one reports success to
 * the cashier's host; pay without params is refused at once.
 */
@RunWith(RobolectricTestRunner.class)
public class DcepPayTest extends PaymentTestBase {
    @Test
    public void unpaidOrderTimesOutAndAPaidOneReachesTheHost() throws Exception {
        server.addOrder("E1", "Service plan", "9.90");
        int[] success = {0};
        DcepPayInfoActivity page = payInCashier("E1", success);
        page.findViewById(R.id.pay_button).performClick();
        waitFor(() -> hasText(page.getWindow().getDecorView(), page.getString(R.string.dcep_pay_timeout)), Duration.ofSeconds(1));
        assertEquals(3, server.calls.stream().filter(c -> c.endsWith("/queryPayResult")).count());
        assertEquals(302, server.order("E1").lastChannel);
        assertEquals(0, success[0]);

        server.addOrder("E2", "Battery plan", "19.00");
        DcepPayInfoActivity second = payInCashier("E2", success);
        server.markPaid("E2");
        second.findViewById(R.id.pay_button).performClick();
        waitFor(() -> success[0] == 1, Duration.ofSeconds(1));
        assertTrue(second.isFinishing());
    }

    @Test
    public void aRecreatedPayPageStillReportsSuccessToTheHost() throws Exception {
        server.addOrder("E3", "Battery plan", "19.00");
        int[] success = {0};
        DcepPayInfoActivity page = payInCashier("E3", success, true);
        server.markPaid("E3");
        page.findViewById(R.id.pay_button).performClick();
        waitFor(() -> success[0] == 1, Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void payWithoutParamsFailsAtOnce() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] failed = {false};
        DcepTask.getInstance().pay(host, null, new DcepTask.CallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
                failed[0] = true;
            }

            @Override
            public void onCancel() {
            }
        });
        assertTrue(failed[0]);
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    private DcepPayInfoActivity payInCashier(String order, int[] success) throws Exception {
        return payInCashier(order, success, false);
    }

    /** As payInCashier; recreated: the e-CNY page is recreated (a configuration change) once it is up. */
    private DcepPayInfoActivity payInCashier(String order, int[] success, boolean recreated) throws Exception {
        long infos = payInfoCalls();
        UniversalPaymentActivity cashier = openCashier(order, success);
        RadioGroup channels = cashier.findViewById(com.didi.universal.pay.onecar.R.id.universal_pay_channels);
        waitFor(() -> channels.getChildCount() > 0);
        choose(cashier, "e-CNY");
        waitFor(() -> payInfoCalls() >= infos + 2);
        cashier.findViewById(com.didi.universal.pay.onecar.R.id.universal_pay_btn).performClick();
        Intent[] started = {null};
        waitFor(() -> (started[0] = shadowOf(cashier).getNextStartedActivity()) != null);
        assertEquals(DcepPayInfoActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<DcepPayInfoActivity> controller = Robolectric.buildActivity(DcepPayInfoActivity.class, started[0]).setup();
        DcepPayInfoActivity page = (recreated ? controller.recreate() : controller).get();
        waitFor(() -> page.findViewById(R.id.pay_button).isEnabled() && hasText(page.getWindow().getDecorView(), server.order(order).title));
        assertFalse(server.order(order).paid);
        return page;
    }

    private long payInfoCalls() {
        return server.calls.stream().filter("/payinfo"::equals).count();
    }
}
