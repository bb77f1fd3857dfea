package com.didi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.hummer.core.engine.base.JSObject;
import com.didi.pay.channel.UPPayMethods;
import com.weltetor.nova.pospay.PosPayActivity;
import com.weltetor.nova.pospay.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * POS pay as the Hummer cashier's page calls it (channel 309): the POS page shows the order and
 * its QR code; "complete" on an order the POS server does not see paid keeps the page open and
 * closing it answers cancelled; a paid order is found by the page's own poll and answers success.
 */
@RunWith(RobolectricTestRunner.class)
public class PosPayTest extends PaymentTestBase {
    @After
    public void tearDown() {
        UPPayMethods.clearContexts();
    }

    @Test
    public void unpaidOrderStaysOpenAndAPaidOneIsFoundByThePoll() throws Exception {
        server.addOrder("P1", "Service plan", "1234.56");
        String[] answer = {null};
        PosPayActivity pos = open("P1", answer);
        assertEquals("1,234.56元", ((TextView) pos.findViewById(R.id.tv_price)).getText().toString());
        pos.findViewById(R.id.tv_complete).performClick();
        waitFor(() -> server.calls.contains("/pos/order/status"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(pos.isFinishing());
        assertNull(answer[0]);
        pos.findViewById(R.id.iv_back).performClick();
        deliver(pos, answer);
        assertEquals(2, new JSONObject(answer[0]).getInt("code"));

        server.addOrder("P2", "Battery plan", "19.00");
        String[] second = {null};
        PosPayActivity paid = open("P2", second);
        server.markPaid("P2");
        waitFor(paid::isFinishing, Duration.ofSeconds(1));
        deliver(paid, second);
        assertEquals(0, new JSONObject(second[0]).getInt("code"));
    }

    @Test
    public void backOnAPageOpenedWithoutParamsAnswersCancelled() {
        PosPayActivity pos = Robolectric.buildActivity(PosPayActivity.class).setup().get();
        pos.onBackPressed();
        assertTrue(pos.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pos).getResultCode());
    }

    @Test
    public void aPageRecreatedOnRotationLeavesThePollToTheNewOne() throws Exception {
        server.addOrder("P3", "Battery plan", "19.00");
        PosPayActivity old = open("P3", new String[1]);
        server.markPaid("P3");
        PosPayActivity now = controller.recreate().get();
        waitFor(now::isFinishing, Duration.ofSeconds(1));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(old.isFinishing());
    }

    private FragmentActivity page;
    private ActivityController<PosPayActivity> controller;
    private Intent started;

    private PosPayActivity open(String order, String[] answer) {
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UPPayMethods.addContext(page);
        Map<String, Object> data = new HashMap<>();
        data.put("out_trade_id", order);
        data.put("phx_order_id", "phx-" + order);
        data.put("pay_amount", "123456");
        data.put("qr_code", "https://pos.example/" + order);
        Map<String, Object> value = new HashMap<>();
        value.put("channelId", 309.0);
        value.put("action", 1.0);
        value.put("data", data);
        UPPayMethods.invokePayMethod(value, new JSObject(args -> answer[0] = (String) args[0]), new HashMap<>());
        started = shadowOf(page).getNextStartedActivity();
        controller = Robolectric.buildActivity(PosPayActivity.class, started).setup();
        PosPayActivity pos = controller.get();
        assertEquals("phx-" + order, ((TextView) pos.findViewById(R.id.tv_order_id)).getText().toString());
        return pos;
    }

    /** Hands the POS page's result back to the cashier page, as the system does when it closes. */
    private void deliver(Activity pos, String[] answer) throws Exception {
        shadowOf(page).receiveResult(started, shadowOf(pos).getResultCode(), null);
        waitFor(() -> answer[0] != null);
    }
}
