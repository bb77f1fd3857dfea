package com.didi.bike.polaris.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.material.bottomnavigation.BottomNavigationView;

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

import java.time.Duration;

/**
 * The start chain through the app's own code, against the server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    private ApiGatewayStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new ApiGatewayStandIn().start();
        // as in a new process: no privacy check result yet (it lives in a process-wide view model)
        androidx.fragment.app.ProcessViewModelStoreOwner.getProcessViewModel(
                com.didi.bike.polaris.biz.viewmodel.PrivacyViewModel.class).getResultData().setValue(null);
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

    private static void storeConsent() {
        AppDriver.app().getSharedPreferences("ammox_storage", Context.MODE_PRIVATE).edit()
                .putBoolean("user_privacy", true).putInt("key_sign_id", 1).putInt("key_un_sign_id", 1).commit();
    }

    @Test
    public void launchToMain() {
        storeConsent();
        Intent intent = new Intent(AppDriver.app(), LaunchActivity.class).setData(Uri.parse("plr://polaris/userinfo"));
        ActivityController<LaunchActivity> c = Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        LaunchActivity activity = c.get();
        assertEquals(R.id.launchFragment, activity.getNavController().getCurrentDestination().getId());

        // no cached open-screen ad: the one-second fallback ends the launch screen
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/userinfo", next.getData().getPath());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyAnswerThatIsNotJsonLetsTheStartGoOn() {
        storeConsent();
        // the privacy server's address answers with a plain web page
        AppDriver.app().getSharedPreferences("ammox_env", Context.MODE_PRIVATE).edit()
                .putString("network_env_privacy.path", "/offline").commit();
        AppDriver d = new AppDriver(server).launch(new Intent(AppDriver.app(), LaunchActivity.class));
        d.until(() -> Boolean.TRUE.equals(androidx.fragment.app.ProcessViewModelStoreOwner.getProcessViewModel(
                com.didi.bike.polaris.biz.viewmodel.PrivacyViewModel.class).getResultData().getValue()));
        d.close();
    }

    private static BottomNavigationView bottomNavigation(MainActivity activity) {
        return activity.findViewById(R.id.bottom_navigation_view);
    }

    @Test
    public void tabSwitch() {
        storeConsent();
        // with the location permission the store tab shows the store list in place
        shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        AppDriver d = new AppDriver(server).launch(MainActivity.class, new Intent(AppDriver.app(), MainActivity.class));
        MainActivity activity = (MainActivity) d.current();
        assertEquals(R.id.navigation_home, bottomNavigation(activity).getSelectedItemId());

        assertTrue(d.tap("navigation_store"));
        assertEquals(R.id.navigation_store, bottomNavigation(activity).getSelectedItemId());
        assertTrue(d.tap("navigation_mine"));
        assertEquals(R.id.navigation_mine, bottomNavigation(activity).getSelectedItemId());
        assertTrue(d.tap("navigation_home"));
        assertEquals(R.id.navigation_home, bottomNavigation(activity).getSelectedItemId());
        d.close();
    }

    @Test
    public void userinfoDeepLink() {
        storeConsent();
        Intent intent = new Intent(AppDriver.app(), MainActivity.class).setData(Uri.parse("plr://polaris/userinfo"));
        AppDriver d = new AppDriver(server).launch(MainActivity.class, intent);
        assertEquals(R.id.navigation_mine, bottomNavigation((MainActivity) d.current()).getSelectedItemId());
        d.close();
    }
}
