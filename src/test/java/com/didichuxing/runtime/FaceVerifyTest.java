package com.didichuxing.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.runtime.standin.FaceServerStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Face verification started as the wallet's DidipayFaceUtil starts it, against the face service
 * stand-in: the agreement check, the capture leave and the verification.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceVerifyTest {
    private FaceServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new FaceServerStandIn().start();
        System.setProperty(DiFace.URL_SETTING, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(DiFace.URL_SETTING);
        server.stop();
    }

    private DiFaceResult verify(String token) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DiFace.initialize(new DiFaceConfig.Builder().setContext(app).setDebug(false).build());
        DiFaceParam param = new DiFaceParam();
        param.setClientSource(30027);
        param.setToken(token);
        param.setSessionId("session-" + token);
        param.setExtra(new JSONObject().toString());
        AtomicReference<DiFaceResult> result = new AtomicReference<>();
        DiFace.startFaceRecognition(param, result::set);
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result.get());
        assertEquals("session-" + token, result.get().getSessionId());
        return result.get();
    }

    @Test
    public void enrolledUserPassesAndUnsignedAgreementStopsBeforeCapture() throws Exception {
        server.signed.add("alice");
        server.enrolled.add("alice");
        assertEquals(DiFaceResult.ResultCode.SUCCESS, verify("alice").resultCode);

        assertEquals(DiFaceResult.ResultCode.FAILED_PROTOCOL, verify("bob").resultCode);

        server.signed.add("carol");
        assertEquals(DiFaceResult.ResultCode.FAILED_VERIFY, verify("carol").resultCode);
    }
}
