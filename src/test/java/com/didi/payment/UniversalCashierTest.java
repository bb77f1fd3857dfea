package com.didi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.view.UniversalPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The cashier the app opens to buy a plan: it shows the order and its pay methods from the
 * cashier server; a payment the server does not see paid is not reported as paid (the user can
 * check again), and once the order is paid the host hears success.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversalCashierTest extends PaymentTestBase {
    @Test
    public void unpaidOrderIsNotReportedPaidUntilTheServerSaysSo() throws Exception {
        server.addOrder("T1", "Service plan", "9.90");
        final int[] success = {0};
        UniversalPaymentActivity cashier = openCashier("T1", success);
        final TextView title = cashier.findViewById(R.id.universal_pay_title);
        waitFor(() -> "Service plan".contentEquals(title.getText()));
        assertEquals("9.90", ((TextView) cashier.findViewById(R.id.universal_pay_money)).getText().toString());

        choose(cashier, "PayPal");
        waitFor(() -> server.calls.stream().filter("/payinfo"::equals).count() >= 2);
        cashier.findViewById(R.id.universal_pay_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, success[0]);
        assertTrue(server.calls.contains("/status"));
        assertEquals(152, server.order("T1").lastChannel);

        server.markPaid("T1");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> success[0] == 1);
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void theHostHearsSuccessAfterTheCashierIsRecreated() throws Exception {
        server.addOrder("T3", "Service plan", "9.90");
        final int[] success = {0};
        ActivityController<UniversalPaymentActivity> controller = cashierController("T3", success);
        UniversalPaymentActivity cashier = controller.recreate().get();
        final TextView title = cashier.findViewById(R.id.universal_pay_title);
        waitFor(() -> "Service plan".contentEquals(title.getText()));
        long infos = server.calls.stream().filter("/payinfo"::equals).count();
        choose(cashier, "PayPal");
        waitFor(() -> server.calls.stream().filter("/payinfo"::equals).count() > infos);
        cashier.findViewById(R.id.universal_pay_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        server.markPaid("T3");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> success[0] == 1);
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void weChatWithoutTheAppIsRefusedAndNothingIsPaid() throws Exception {
        server.addOrder("T2", "Battery plan", "19.00");
        final int[] success = {0};
        UniversalPaymentActivity cashier = openCashier("T2", success);
        final TextView title = cashier.findViewById(R.id.universal_pay_title);
        waitFor(() -> "Battery plan".contentEquals(title.getText()));
        cashier.findViewById(R.id.universal_pay_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(115, server.order("T2").lastChannel);
        assertFalse(server.calls.contains("/status"));
        assertEquals(0, success[0]);
        assertFalse(server.order("T2").paid);
    }
}
