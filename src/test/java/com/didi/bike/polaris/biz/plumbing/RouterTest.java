package com.didi.bike.polaris.biz.plumbing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.didi.bike.ammox.tech.router.BikeRouter;
import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.act.launch.LaunchActivity;
import com.didi.bike.polaris.biz.act.detail.DetailActivity;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The router module "polaris": plr://polaris/setting opens the settings page, whose pages open from
 * it; an unknown method runs nothing. A tapped push opens the launcher with its link (bhLinkUrl), which
 * goes on as a launch link would: plr:// to the router, a web address to the web page.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    private ApiGatewayStandIn server;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        server = new ApiGatewayStandIn().start();
        AppDriver.configureEnv(AppDriver.app(), server.getPort());
        driver = new AppDriver(server);
    }

    @After
    public void tearDown() {
        driver.close();
        server.stop();
    }

    @Test
    public void settingRouteOpensSettings() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(-1, BikeRouter.executeUri(host, "plr://polaris/nosuchmethod"));

        assertEquals(0, BikeRouter.executeUri(host, "plr://polaris/setting"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        driver.launch(DetailActivity.class, next);
        assertNotNull(driver.find("btn_contact_us"));
        // DetailActivity has no graph: the page opens in a DestinationActivity
        assertTrue(driver.tap("btn_contact_us"));
        assertNotNull(driver.find("btn_service_phone"));
    }

    @Test
    public void pushLinkGoesOnFromTheLauncher() {
        AppDriver.app().getSharedPreferences("ammox_storage", Context.MODE_PRIVATE).edit()
                .putBoolean("user_privacy", true).putInt("key_sign_id", 1).putInt("key_un_sign_id", 1).commit();
        InitManager.init(AppDriver.app());
        driver.launch(new Intent(AppDriver.app(), LaunchActivity.class).putExtra("bhLinkUrl", "plr://polaris/setting"));
        driver.waitMs(2000);
        assertEquals(DetailActivity.class, driver.current().getClass());
        driver.close();

        driver.launch(new Intent(AppDriver.app(), LaunchActivity.class).putExtra("bhLinkUrl", "https://page.example/msg"));
        // the open-screen ad cached on the first launch shows for three seconds
        driver.waitMs(4000);
        WebView web = driver.webView();
        assertEquals("https://page.example/msg", shadowOf(web).getLastLoadedUrl());
        // the page knows the app's version (the manifest's)
        assertTrue(web.getSettings().getUserAgentString().endsWith(" example.psclient/1.0.0"));
    }
}
