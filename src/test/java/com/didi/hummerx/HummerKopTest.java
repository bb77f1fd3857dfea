package com.didi.hummerx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;
import com.didi.hummer.HummerSDK;
import com.didi.hummerx.manager.FoundationManager;
import com.didi.ph.foundation.http.manager.KopHttpManager;
import com.didichuxing.kop.ErrorBean;
import com.didichuxing.kop.ResponseBean;
import com.didichuxing.kop.listener.IHttpListener;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * After the consent the app's init gives Hummer pages a KOP client that reaches the gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class HummerKopTest {

    @Test
    public void hummerKopCallReachesTheGateway() throws Exception {
        ApiGatewayStandIn server = new ApiGatewayStandIn().start();
        try {
            AppDriver.configureEnv(AppDriver.app(), server.getPort());
            AppDriver.app().getSharedPreferences("ammox_storage", Context.MODE_PRIVATE).edit()
                    .putBoolean("user_privacy", true).commit();
            InitManager.init(AppDriver.app());
            KopHttpManager kop = FoundationManager.getKopHttpManager(HummerSDK.NAMESPACE_DEFAULT);
            assertNotNull(kop);
            CountDownLatch done = new CountDownLatch(1);
            AtomicReference<Object> result = new AtomicReference<>();
            kop.post(new HashMap<String, Object>(), "polaris.popup.querySystemPopup", new IHttpListener<Object>() {
                @Override
                public void onSuccess(Object r) {
                    result.set(r);
                    done.countDown();
                }

                @Override
                public void onFailure(ErrorBean errorBean) {
                    result.set(errorBean);
                    done.countDown();
                }
            }, new TypeToken<ResponseBean<Object>>() {}.getType(), "1.0.0");
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals("polaris.popup.querySystemPopup", server.calls.get(server.calls.size() - 1));
            assertFalse(String.valueOf(result.get()), result.get() instanceof ErrorBean);
            assertNotNull(result.get());
        } finally {
            server.stop();
        }
    }
}
