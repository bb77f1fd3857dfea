package com.didi.unifylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.standin.PassportStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The login screen's main job: phone number, then the code the passport server sent; a wrong
 * code is refused, the right one signs the user in and tells the host.
 */
@RunWith(RobolectricTestRunner.class)
public class OneLoginActivityTest {
    private static final String PHONE = "13800138000";

    private PassportStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new PassportStandIn().start();
        OneLoginFacade.getConfigApi().setNetUrl(server.getNetUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void phoneAndCodeSignIn() throws Exception {
        final String[] token = {null};
        OneLoginFacade.getFunction().addLoginListener(new LoginListeners.LoginListener() {
            @Override
            public void onSuccess(Activity activity, String t) {
                token[0] = t;
            }

            @Override
            public void onCancel() {
            }
        });
        final OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.et_phone)).setText(PHONE);
        activity.findViewById(R.id.btn_next).performClick();
        waitFor(() -> server.lastCode(PHONE) != null && activity.findViewById(R.id.et_code) != null);

        EditText code = activity.findViewById(R.id.et_code);
        String sent = server.lastCode(PHONE);
        code.setText(sent.equals("000000") ? "111111" : "000000");
        waitFor(() -> activity.findViewById(R.id.login_unify_code_error_text).getVisibility() == View.VISIBLE);
        assertFalse(OneLoginFacade.getStore().isLoginNow());

        code.setText(sent);
        waitFor(() -> token[0] != null);
        assertTrue(OneLoginFacade.getStore().isLoginNow());
        assertEquals(PHONE, OneLoginFacade.getStore().getPhone());
        assertNotNull(OneLoginFacade.getStore().getTicket());
        assertTrue(activity.isFinishing());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }
}
