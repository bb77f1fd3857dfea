package com.didi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.DialogFragment;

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
 * cashier's components and native calls; the page's UPPayMethods.call pays through the server and
 * its UPPayVerify.call verifies the user with the methods the server offers.
 */
@RunWith(RobolectricTestRunner.class)
public class HummerPayActivityTest extends PaymentTestBase {
    @Test
    public void thePagesPayCallReachesTheServerAndTheOrderStaysUnpaid() throws Exception {
        server.addOrder("H1", "Service plan", "30.00");
        HummerPayActivity cashier = open("H1");
        HummerContext context = pageContext(cashier);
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

    @Test
    public void thePagesVerifyCallAnswersOnlyForAMethodTheServerKnowsTheUserBy() throws Exception {
        server.markIdentityVerified(150);
        HummerPayActivity cashier = open("H2");
        final String[] answer = {null};
        ((JSObject) pageContext(cashier).i().get("UPPayVerify.call")).call(new HashMap<String, Object>(),
                new JSObject(args -> answer[0] = (String) args[0]));

        waitFor(() -> findVerifyMethod(cashier, "WeChat") != null);
        findVerifyMethod(cashier, "WeChat").performClick();
        waitFor(() -> answer[0] != null);
        assertEquals(1, new JSONObject(answer[0]).getInt("code"));

        answer[0] = null;
        findVerifyMethod(cashier, "Credit card").performClick();
        waitFor(() -> answer[0] != null);
        JSONObject result = new JSONObject(answer[0]);
        assertEquals(0, result.getInt("code"));
        assertEquals(150, result.getJSONObject("data").getInt("channelId"));
    }

    private static HummerPayActivity open(String orderId) {
        UniversalPayParams params = new UniversalPayParams();
        params.oid = orderId;
        params.bid = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HummerPayActivity.class);
        intent.putExtra("universal_pay_params", params);
        return Robolectric.buildActivity(HummerPayActivity.class, intent).setup().get();
    }

    private static HummerContext pageContext(HummerPayActivity cashier) {
        ViewGroup container = cashier.findViewById(com.didi.pay.R.id.hummer_pay_activity_container);
        return UPHMBaseView.getManager((HummerPayView) container.getChildAt(0)).getHummerContext();
    }

    private static android.view.View findVerifyMethod(HummerPayActivity cashier, String name) {
        DialogFragment dialog = (DialogFragment) cashier.getSupportFragmentManager().findFragmentByTag("verify_dialog");
        return dialog == null || dialog.getDialog() == null ? null : findText(dialog.getDialog().getWindow().getDecorView(), name);
    }
}
