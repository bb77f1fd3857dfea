package com.didi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.didi.hummer.core.engine.base.JSObject;
import com.didi.pay.channel.UPPayMethods;
import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.activity.HebePayInfoActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The Hummer cashier's native pay call as its page makes it (UPPayMethods.call): credit pay opens
 * the credit card with the server's order, and the page hears "cancelled" when the user closes it
 * unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class HummerCashierTest extends PaymentTestBase {
    @After
    public void tearDown() {
        UPPayMethods.clearContexts();
    }

    @Test
    public void creditPayFromThePageAnswersCancelledWhenClosedUnpaid() throws Exception {
        server.addOrder("C1", "Service plan", "30.00");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        UPPayMethods.addContext(page);
        final String[] answer = {null};
        Map<String, Object> data = new HashMap<>();
        data.put("token", "token");
        data.put("order_id", "C1");
        Map<String, Object> value = new HashMap<>();
        value.put("channelId", 305.0);
        value.put("action", 10.0);
        value.put("data", data);
        UPPayMethods.invokePayMethod(value, new JSObject(args -> answer[0] = (String) args[0]), new HashMap<>());

        final HebePayInfoActivity card = Robolectric.buildActivity(HebePayInfoActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        final TextView order = card.findViewById(R.id.order_textView);
        waitFor(() -> "Service plan".contentEquals(order.getText()));
        assertEquals(null, answer[0]);

        card.findViewById(R.id.left_imageView).performClick();
        waitFor(() -> answer[0] != null);
        assertEquals(2, new JSONObject(answer[0]).getInt("code"));
        assertFalse(server.order("C1").paid);
    }
}
