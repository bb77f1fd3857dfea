package com.didi.didipay.hummer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.didi.didipay.hummer.view.DidipayHummerVerifyActivity;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.net.url.DidipayUrl;
import com.didi.didipay.pay.service.DidiPayServiceImpl;
import com.didi.didipay.pay.util.DidiPayApolloUtil;
import com.didi.function.base.net.DidiPayHttpCallBack;
import com.didi.function.base.net.DidiPayHttpManger;
import com.didi.function.base.net.NetClientManger;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.payment.PaymentTestBase;
import com.didi.payment.base.domain.UPBaseUrlFactory;
import com.didichuxing.apollo.sdk.Apollo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * With the Hummer password toggle on, the wallet's password check opens the Hummer page; the page
 * (its script played here) sends a wrong password to the wallet server through the page's client
 * and hands the refusal back through notifyCaller. A GET's query reaches the wallet server, each
 * value as given.
 */
@RunWith(RobolectricTestRunner.class)
public class HummerVerifyPwdTest extends PaymentTestBase {

    @Test
    public void wrongPasswordOnTheHummerPageIsRefused() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File apollo = new File(host.getFilesDir(), "apollo-test.json");
        write(apollo, "{\"hummer_pwd_widget_switch_new\":{\"allow\":true,\"params\":{}}}");
        System.setProperty("apollo.config", apollo.getPath());
        Apollo.F();
        DidiPayApolloUtil.initApollo();
        File bundles = new File(host.getFilesDir(), "hummerx_bundles");
        write(new File(bundles, DidipayPageSDK.HUMMER_PWD_BUNDLE_KEY + ".js"), "Hummer.render(new PwdPage());");
        write(new File(bundles, DidipayPageSDK.HUMMER_PWD_BUNDLE_KEY + ".version"), "1\nlocal");

        final Object[] outcome = new Object[2];
        DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
        params.token = "wallet-token";
        new DidiPayServiceImpl().verifyPwdNative(host, params, (code, msg, data) -> {
            outcome[0] = code;
            outcome[1] = msg;
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(DidipayHummerVerifyActivity.class.getName(), started.getComponent().getClassName());
        final DidipayHummerVerifyActivity page = Robolectric.buildActivity(DidipayHummerVerifyActivity.class, started).setup().get();
        waitFor(() -> page.getHmContext() != null && page.getJsContext().get("notifyCaller") != null);
        HummerContext context = page.getHmContext();
        assertEquals("wallet-token", ((Map) context.i().get("__PAY_PARAMS")).get("token"));

        final JSONObject[] answer = new JSONObject[1];
        Map<String, Object> form = new HashMap<>();
        form.put("token", "wallet-token");
        form.put("password", "111111");
        DidiPayHttpManger.postForm(NetClientManger.getInstance().getClient("didipay"),
                UPBaseUrlFactory.create(0).getPrimaryUrl() + "/" + DidipayUrl.PASSWORD_VERIFY, null, null, form,
                keepingIn(answer));
        waitFor(() -> answer[0] != null);
        assertEquals(70001, answer[0].getInt("errno"));

        Map<String, Object> result = new HashMap<>();
        result.put("code", 3);
        result.put("message", answer[0].getString("errmsg"));
        result.put("info", new HashMap<String, Object>());
        ((JSValue) context.i().get("notifyCaller")).call(result);
        assertEquals(DDPSDKCode.DDPSDKCodeFail, outcome[0]);
        assertEquals("Wrong password", outcome[1]);
        assertTrue(page.isFinishing());
        assertTrue(server.calls.contains("/user/api/pay/password/verify"));
    }

    @Test
    public void aQueryValueReachesTheServerAsGiven() throws Exception {
        // The forgot-password address the wallet answers to a GET with the token in the query.
        final JSONObject[] answer = new JSONObject[1];
        Map<String, Object> query = new HashMap<>();
        query.put("token", "ab+cd/ef==");
        DidiPayHttpManger.get(NetClientManger.getInstance().createClient(RuntimeEnvironment.getApplication()),
                UPBaseUrlFactory.create(0).getPrimaryUrl() + "/" + DidipayUrl.PASSWORD_CTRL, null, query,
                keepingIn(answer));
        waitFor(() -> answer[0] != null);
        assertTrue(answer[0].getJSONObject("data").getString("forget_password_url").endsWith("?token=ab+cd/ef=="));
    }

    @After
    public void toggleOff() {
        System.clearProperty("apollo.config");
        Apollo.F();
        DidiPayApolloUtil.initApollo();
    }

    /** A callback that keeps the wallet's answer, refusal or not, in answer[0]. */
    private static DidiPayHttpCallBack keepingIn(final JSONObject[] answer) {
        return new DidiPayHttpCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                answer[0] = jsonObject;
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                answer[0] = jsonObject;
            }
        };
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }
}
