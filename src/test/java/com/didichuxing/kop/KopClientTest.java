package com.didichuxing.kop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.base.JSObject;
import com.didi.hummer.register.HummerRegister$$hummerx;
import com.didi.hummer.render.style.HummerLayout;
import com.didi.hummerx.manager.FoundationManager;
import com.didi.ph.foundation.http.config.KopHttpConfig;
import com.didi.ph.foundation.http.manager.KopHttpManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A Hummer page's KopHttpClient.post through KopHttpManager and the KOP client to the gateway
 * stand-in: signed in it gets the user's data, signed out the gateway's error code.
 */
@RunWith(RobolectricTestRunner.class)
public class KopClientTest {

    @Test
    public void hummerPagePostsThroughTheKopClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiGatewayStandIn gateway = new ApiGatewayStandIn().start();
        try {
            JsonObject user = new JsonObject();
            user.addProperty("nick", "Rider");
            gateway.usersByTicket.put("ticket-1", user);
            HummerContext page = new HummerContext(new HummerLayout(app), "kop");
            HummerRegister$$hummerx.register(page);
            String request = "{\"apiName\":\"polaris.user.queryUserInfo\",\"params\":{\"from\":\"page\"}}";

            FoundationManager.setKopHttpManager("kop", manager(app, gateway, "ticket-1"));
            List<Object> answer = post(page, request);
            assertEquals("success", answer.get(0));
            assertEquals("Rider", ((java.util.Map<?, ?>) answer.get(1)).get("nick"));

            FoundationManager.setKopHttpManager("kop", manager(app, gateway, ""));
            assertEquals(Arrays.<Object>asList("fail", 401, "not logged in"), post(page, request));
            assertEquals(Arrays.asList("polaris.user.queryUserInfo", "polaris.user.queryUserInfo"), gateway.calls);
        } finally {
            gateway.stop();
        }
    }

    private static KopHttpManager manager(Application app, ApiGatewayStandIn gateway, String token) {
        return new KopHttpManager(app, new KopHttpConfig.Builder()
                .setDomain("http://127.0.0.1:" + gateway.getPort() + ApiGatewayStandIn.GATEWAY_PATH + "?")
                .setAccessKey("polaris").setSecretKey("standin").setToken(token).setTimeout(5000).build());
    }

    private static List<Object> post(HummerContext page, String request) throws InterruptedException {
        List<Object> answer = new ArrayList<>();
        JSObject success = new JSObject(args -> {
            answer.add("success");
            answer.addAll(Arrays.asList(args));
            return null;
        });
        JSObject fail = new JSObject(args -> {
            answer.add("fail");
            answer.addAll(Arrays.asList(args));
            return null;
        });
        page.invoke("KopHttpClient", 0, "post", request, success, fail);
        for (int i = 0; i < 200 && answer.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!answer.isEmpty());
        return answer;
    }
}
