package com.didi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.view.UniversalPaymentActivity;
import com.didi.universal.pay.sdk.method.bankPay.BankPayMethod;
import com.didi.universal.pay.sdk.method.bankPay.SchemeActivity;
import com.didi.universal.pay.sdk.web.WebProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The cashier's return and web pages: coming back from the bank (SchemeActivity) makes the open
 * cashier check the order with the server (unpaid: the user may check again; paid: the host hears
 * success), a return with no cashier open only closes; the agreement opens in WebProxyActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierReturnAndWebPageTest extends PaymentTestBase {
    @Test
    public void bankReturnChecksTheOrderAndTheAgreementOpensInTheWebPage() throws Exception {
        Intent bankReturn = new Intent(Intent.ACTION_VIEW, Uri.parse("bankpay://return?order=B0"))
                .setClassName("com.didi.bike.polaris.biz", SchemeActivity.class.getName());
        BankPayMethod.setPayActivity(null); // no cashier open (one of an earlier test may still be held)
        SchemeActivity alone = Robolectric.buildActivity(SchemeActivity.class, bankReturn).setup().get();
        assertTrue(alone.isFinishing());
        assertNull(shadowOf(alone).getNextStartedActivity());

        server.addOrder("B1", "Service plan", "9.90");
        int[] success = {0};
        UniversalPaymentActivity cashier = openCashier("B1", success);
        TextView title = cashier.findViewById(R.id.universal_pay_title);
        waitFor(() -> "Service plan".contentEquals(title.getText()));

        cashier.findViewById(R.id.universal_pay_agreement).performClick();
        Intent agreement = shadowOf(cashier).getNextStartedActivity();
        assertEquals(WebProxyActivity.class.getName(), agreement.getComponent().getClassName());
        WebProxyActivity page = Robolectric.buildActivity(WebProxyActivity.class, agreement).setup().get();
        assertFalse(page.isFinishing());
        assertEquals(agreement.getStringExtra("url"), shadowOf(webView(page)).getLastLoadedUrl());

        SchemeActivity back = Robolectric.buildActivity(SchemeActivity.class, bankReturn).setup().get();
        assertTrue(back.isFinishing());
        assertEquals(UniversalPaymentActivity.class.getName(),
                shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.calls.contains("/status"));
        assertEquals(0, success[0]);

        server.markPaid("B1");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> success[0] == 1);
        assertTrue(cashier.isFinishing());
    }
}
