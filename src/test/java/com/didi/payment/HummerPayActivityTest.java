package com.didi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.base.JSObject;
import com.didi.pay.HummerPayView;
import com.didi.pay.activity.HummerPayActivity;
import com.didi.pay.widget.UPLoadingView;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.activity.HebePayInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The Hummer cashier opened from its manifest entry: HummerPay sets up the page's context with the
 * cashier's components and native calls, and the page's UPPayMethods.call pays through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class HummerPayActivityTest extends PaymentTestBase {
    @Test
    public void thePagesPayCallReachesTheServerAndTheOrderStaysUnpaid() throws Exception {
        server.addOrder("H1", "Service plan", "30.00");
        UniversalPayParams params = new UniversalPayParams();
        params.oid = "H1";
        params.bid = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HummerPayActivity.class);
        intent.putExtra("universal_pay_params", params);
        HummerPayActivity cashier = Robolectric.buildActivity(HummerPayActivity.class, intent).setup().get();

        ViewGroup container = cashier.findViewById(com.didi.pay.R.id.hummer_pay_activity_container);
        HummerPayView page = (HummerPayView) container.getChildAt(0);
        HummerContext context = UPHMBaseView.getManager(page).getHummerContext();
        assertTrue(context.invoke("UPLoadingView", 1, "constructor") instanceof UPLoadingView);
        assertNotNull(context.getInvoker("UPSuccessView"));

        final String[] answer = {null};
        Map<String, Object> data = new HashMap<>();
        data.put("token", "token");
        data.put("order_id", "H1");
        Map<String, Object> value = new HashMap<>();
        value.put("channelId", 305.0);
        value.put("action", 10.0);
        value.put("data", data);
        ((JSObject) context.i().get("UPPayMethods.call")).call(value, new JSObject(args -> answer[0] = (String) args[0]));

        HebePayInfoActivity card = Robolectric.buildActivity(HebePayInfoActivity.class,
                shadowOf(cashier).getNextStartedActivity()).setup().get();
        waitFor(() -> "Service plan".contentEquals(((android.widget.TextView) card.findViewById(R.id.order_textView)).getText()));
        card.findViewById(R.id.left_imageView).performClick();
        waitFor(() -> answer[0] != null);
        assertEquals(2, new JSONObject(answer[0]).getInt("code"));
        assertFalse(server.order("H1").paid);
    }
}
