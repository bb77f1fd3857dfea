package com.didi.bike.beatles.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.bike.beatles.container.mina.BeatlesMina;
import com.didi.bike.beatles.container.page.BeatlesPage;
import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;
import com.didi.bike.polaris.biz.widgets.map.MapFragment;
import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.common.map.OnMapReadyCallBack;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A mina whose pages a local server serves: its first page opens in the container, and the page's
 * calls of BTBridgeModule set the title bar, open the next page (the reply waits for that page's
 * injection), ask the API gateway through the http bridge and go back.
 */
@RunWith(RobolectricTestRunner.class)
public class BeatlesBridgeTest {
    private ApiGatewayStandIn gateway;
    private HttpServer pages;

    @Before
    public void setUp() throws Exception {
        gateway = new ApiGatewayStandIn().start();
        AppDriver.configureEnv(AppDriver.app(), gateway.getPort());
        InitManager.init(AppDriver.app());
        pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pages.createContext("/pages/", ex -> {
            byte[] body = ("<html><title>" + ex.getRequestURI().getPath() + "</title></html>").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        pages.start();
    }

    @After
    public void tearDown() {
        pages.stop(0);
        gateway.stop();
    }

    @Test
    public void pageCallsNavigationTitleNavigateAndHttpBridges() throws Exception {
        Beatles.options = new Beatles.Options(AppDriver.app(), false, "bike");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);
        BeatlesMina mina = new BeatlesMina(new BeatlesMinaConfig("bike", "ride"), host);
        String base = "http://127.0.0.1:" + pages.getAddress().getPort();
        mina.getNavigator().reLaunch(mina.getMinaId(), base + "/pages/home.html");

        List<BeatlesPage> stack = mina.getNavigator().getPages(mina.getMinaId());
        BeatlesPage home = stack.get(0);
        WebView homeView = home.getWebViewContainer().getWebView();
        assertEquals(base + "/pages/home.html", shadowOf(homeView).getLastLoadedUrl());

        call(homeView, "setNavigationBarTitle", "{\"title\":\"My rides\"}", null);
        assertEquals("My rides", ((TextView) home.getWebTitleBar().getChildAt(0)).getText().toString());

        call(homeView, "navigateTo", "{\"url\":\"./detail\"}", "nav1");
        assertEquals(2, stack.size());
        BeatlesPage detail = stack.get(1);
        assertEquals(base + "/pages/detail.html", detail.getUrl());
        assertEquals(detail.getUrl(), shadowOf(detail.getWebViewContainer().getWebView()).getLastLoadedUrl());
        call(detail.getWebViewContainer().getWebView(), "injectComplete", "{}", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(homeView).getLastLoadedUrl(), shadowOf(homeView).getLastLoadedUrl().contains("callbackJS(\"nav1\",[{\"success\":true}])"));

        call(homeView, "request", "{\"businessId\":\"network_env_plr\",\"apiName\":\"lego.layout.query\",\"apiVersion\":\"1.0.0\","
                + "\"loginRequired\":0,\"param\":{\"appId\":\"112\",\"spotId\":\"polaris-client-store-banner\"}}", "req1");
        long end = System.currentTimeMillis() + 10000;
        while (!shadowOf(homeView).getLastLoadedUrl().contains("req1") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String reply = shadowOf(homeView).getLastLoadedUrl();
        assertTrue(reply, reply.contains("\"success\":true") && reply.contains("puhui:banner:multiframe-image-style1"));
        assertTrue(gateway.calls.contains("lego.layout.query"));

        call(detail.getWebViewContainer().getWebView(), "navigateBack", "{\"delta\":1}", null);
        assertEquals(1, stack.size());
        assertEquals(1, host.getChildCount());
    }

    /** A closed page's map bridge no longer hears the app's map: its region callback stays silent. */
    @Test
    public void closedPageStopsHearingTheMap() throws Exception {
        Beatles.options = new Beatles.Options(AppDriver.app(), false, "bike");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);
        MapView mapView = new MapView(activity);
        host.addView(mapView);
        final Map[] map = {null};
        mapView.getMapAsync(new OnMapReadyCallBack() {
            @Override
            public void onMapReady(Map m) {
                map[0] = m;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        MapFragment.Companion.setMap(map[0]);
        try {
            BeatlesMina mina = new BeatlesMina(new BeatlesMinaConfig("bike", "ride"), host);
            String base = "http://127.0.0.1:" + pages.getAddress().getPort();
            mina.getNavigator().reLaunch(mina.getMinaId(), base + "/pages/home.html");
            mina.getNavigator().navigateTo(mina.getMinaId(), base + "/pages/detail.html");
            WebView detailView = mina.getNavigator().getPages(mina.getMinaId()).get(1).getWebViewContainer().getWebView();
            call(detailView, "bindRegionChange", "{}", "region1");
            map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.90, 116.40), 15));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(detailView).getLastLoadedUrl().contains("region1"));
            detailView.loadUrl("about:blank");
            mina.getNavigator().navigateBack(mina.getMinaId(), 1);

            map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.91, 116.40), 15));
            shadowOf(Looper.getMainLooper()).idle();
            String last = shadowOf(detailView).getLastLoadedUrl();
            assertFalse(last, last.contains("region1"));
        } finally {
            MapFragment.Companion.setMap(null);
        }
    }

    /** What a page's Fusion bridge does for BTBridgeModule.method(arg, callback). */
    private static void call(WebView view, String method, String arg, String callbackId) throws Exception {
        String url = "fusion://invokeNative?module=BTBridgeModule&method=" + method
                + "&arguments=" + URLEncoder.encode("[" + arg + "]", "UTF-8")
                + (callbackId == null ? "" : "&callback_id=" + callbackId);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }
}
