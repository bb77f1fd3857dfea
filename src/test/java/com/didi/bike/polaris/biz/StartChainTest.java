package com.didi.bike.polaris.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.didi.bike.polaris.biz.act.launch.LaunchActivity;
import com.didi.bike.polaris.biz.act.main.MainActivity;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start chain through the app's own code, against the server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    private ApiGatewayStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new ApiGatewayStandIn().start();
        AppDriver.configureEnv(AppDriver.app(), server.getPort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static boolean consent() {
        return AppDriver.app().getSharedPreferences("ammox_storage", Context.MODE_PRIVATE)
                .getBoolean("user_privacy", false);
    }

    @Test
    public void privacyAgree() {
        ActivityController<LaunchActivity> c = Robolectric.buildActivity(LaunchActivity.class).setup();
        AppDriver d = new AppDriver(server);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LaunchActivity activity = c.get();
        assertEquals(R.id.privacyFragment, activity.getNavController().getCurrentDestination().getId());
        assertFalse(InitManager.isFullyInitialized());

        activity.findViewById(R.id.btn_agree).performClick();

        assertTrue(consent());
        assertTrue(InitManager.isFullyInitialized());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyDisagree() {
        ActivityController<LaunchActivity> c = Robolectric.buildActivity(LaunchActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LaunchActivity activity = c.get();

        activity.findViewById(R.id.btn_disagree).performClick();

        assertFalse(consent());
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
