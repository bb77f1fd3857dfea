package com.didichuxing.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.didi.zxing.barcodescanner.BarcodeEncoder;
import com.didi.zxing.barcodescanner.DefaultDecoderFactory;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.sun.net.httpserver.HttpServer;

import com.didi.hummer.component.text.Text;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.register.HummerRegister$$hummer_component;
import com.didi.hummer.render.style.HummerLayout;
import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.Omega;

import com.didi.zxing.barcodescanner.DecoratedBarcodeView;
import com.didi.zxing.scan.util.TopPermissionViewHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The runtime SDKs through their own code: declarative RPC over HTTP, the location manager, QR
 * encode and decode.
 */
@RunWith(RobolectricTestRunner.class)
public class RuntimeSdkTest {

    public static class Echo {
        public String text;
        public int count;
    }

    public interface EchoService extends RpcService {
        @Post
        @Path("/echo")
        @Serialization(GsonSerializer.class)
        @Deserialization(GsonDeserializer.class)
        void echo(@BodyParameter("text") String text, RpcService.Callback<Echo> callback);
    }

    @Test
    public void rpcServiceCallsTheServerAndReportsFailures() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            String body = new String(in.readAllBytes(), "UTF-8");
            boolean bad = body.contains("boom");
            byte[] out = ("{\"text\":" + new com.google.gson.Gson().toJson(body) + ",\"count\":1}").getBytes("UTF-8");
            exchange.sendResponseHeaders(bad ? 500 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            EchoService service = new RpcServiceFactory(context).newRpcService(EchoService.class,
                    "http://127.0.0.1:" + server.getAddress().getPort());
            assertEquals("{\"text\":\"hi\"}", call(service, "hi").text);
            assertNull(call(service, "boom"));
        } finally {
            server.stop(0);
        }
    }

    private static Echo call(EchoService service, String text) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Echo> result = new AtomicReference<>();
        service.echo(text, new RpcService.Callback<Echo>() {
            @Override
            public void onSuccess(Echo echo) {
                result.set(echo);
                done.countDown();
            }

            @Override
            public void onFailure(IOException e) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    /** One test: the location SDK's singletons keep the first application they see. */
    @Test
    public void locationErrorWithoutPermissionThenGpsFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Integer> seen = new HashMap<>();
        AtomicReference<DIDILocation> got = new AtomicReference<>();
        DIDILocationListener listener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                got.set(location);
            }

            @Override
            public void onLocationError(int errNo, ErrInfo errInfo) {
                seen.put("error", errNo);
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        };
        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        assertEquals(0, manager.startLocate(listener, "test"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(101), seen.get("error"));
        manager.removeListener(listener);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        manager.startLocate(listener, "test");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        for (int i = 0; i < 50 && got.get() == null; i++) {
            Thread.sleep(100);
            shadowOf(lm).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idle();
        }
        manager.removeListener(listener);
        assertNotNull(got.get());
        // GCJ-02 moves a Beijing fix by a few hundred metres
        assertEquals(39.9, got.get().getLatitude(), 0.01);
        assertEquals(116.4, got.get().getLongitude(), 0.01);
    }

    @Test
    public void qrCodeEncodesAndDecodes() throws Exception {
        BitMatrix matrix = new BarcodeEncoder().encode("bike:12345", BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Result r = new DefaultDecoderFactory().createDecoder(null)
                .decode(new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels));
        assertNotNull(r);
        assertEquals("bike:12345", r.getText());

        int[] blank = new int[300 * 300];
        java.util.Arrays.fill(blank, 0xFFFFFFFF);
        assertNull(new DefaultDecoderFactory().createDecoder(null).decode(new RGBLuminanceSource(300, 300, blank)));
    }

    @Test
    public void hummerPageRunsComponentsThroughTheirInvokers() {
        Application app = RuntimeEnvironment.getApplication();
        HummerContext context = new HummerContext(new HummerLayout(app), "test");
        HummerRegister$$hummer_component.registerComponents(context);
        context.invoke("Text", 1, "constructor");
        context.invoke("Text", 1, "setText", "hello");
        assertEquals("hello", ((Text) context.getObject(1)).getView().getText().toString());
        assertNull(context.invoke("NoSuchComponent", 2, "constructor"));
    }

    @Test
    public void apolloReadsTogglesFromTheLocalSetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.io.File f = new java.io.File(app.getFilesDir(), "apollo.json");
        try (java.io.FileWriter w = new java.io.FileWriter(f)) {
            w.write("{\"on\":{\"allow\":true,\"params\":{\"n\":3,\"s\":\"x\"}},\"off\":{\"allow\":false}}");
        }
        Apollo.p(app);
        Apollo.F();
        assertTrue(Apollo.getToggle("on").allow());
        assertEquals(Integer.valueOf(3), Apollo.getToggle("on").getExperiment().getParam("n", 0));
        assertEquals("x", Apollo.n("on").b().getParam("s", ""));
        assertTrue(!Apollo.getToggle("off").allow());
        assertTrue(!Apollo.getToggle("unknown").a());
    }

    @Test
    public void omegaKeepsTrackedEvents() {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("k", "v");
        Omega.trackEvent("runtime_test_event", attrs);
        boolean found = false;
        for (com.didichuxing.omega.sdk.common.record.Event e : Omega.getTrackedEvents()) {
            found |= "runtime_test_event".equals(e.getEventId()) && "v".equals(e.getAttr("k"));
        }
        assertTrue(found);
    }

    public static class EchoModule extends BaseHybridModule {
        static JSONObject last;

        public EchoModule(HybridableContainer container) {
            super(container);
        }

        @JsInterface("echo")
        public void echo(JSONObject request, CallbackFunction callback) {
            last = request;
            callback.a(request);
        }
    }

    @Test
    public void pageCallsARegisteredBridgeModule() {
        Application app = RuntimeEnvironment.getApplication();
        FusionEngine.b("Echo", EchoModule.class);
        FusionWebView webView = new FusionWebView(app);
        String url = "fusion://invokeNative?module=Echo&method=echo&arguments="
                + android.net.Uri.encode("[{\"a\":1}]") + "&callback_id=7";
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        assertEquals(1, EchoModule.last.optInt("a"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("callbackJS(\"7\""));
    }

    @Test
    public void scannerViewHoldsItsPartsAndThePermissionBannerShowsAndHides() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DecoratedBarcodeView view = new DecoratedBarcodeView(activity);
        assertNotNull(view.getBarcodeView());
        assertNotNull(view.getViewFinder());
        final boolean[] torch = {false};
        view.setTorchListener(new DecoratedBarcodeView.TorchListener() {
            @Override
            public void onTorchOn() {
                torch[0] = true;
            }

            @Override
            public void onTorchOff() {
                torch[0] = false;
            }
        });
        view.setTorchOn();
        assertTrue(torch[0]);

        android.widget.FrameLayout root = new android.widget.FrameLayout(activity);
        TopPermissionViewHelper banner = new TopPermissionViewHelper(root);
        banner.show(com.didi.bike.polaris.biz.R.string.qr_code_scan_camera_permission_title_text,
                com.didi.bike.polaris.biz.R.string.qr_code_scan_camera_permission_desc_text, 0L);
        assertTrue(banner.isShowing());
        banner.hide();
        assertTrue(!banner.isShowing());
    }

    @Test
    public void serviceLoaderFindsProvidersOnTheClassPath() {
        Object provider = com.didichuxing.foundation.spi.ServiceLoader
                .load(com.didi.unifylogin.api.ILoginFunctionApi.class).get();
        assertNotNull(provider);
        assertEquals("com.didi.unifylogin.api.LoginFunctionApi", provider.getClass().getName());
        assertNull(com.didichuxing.foundation.spi.ServiceLoader
                .load(com.weltetor.loc.transfer.adapter.IBTServiceInfoProvider.class).get());
    }

    @Test
    public void networkLocationComesFromTheLocationServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.didichuxing.runtime.standin.LocationServerStandIn server = new com.didichuxing.runtime.standin.LocationServerStandIn().start();
        try {
            server.accessPoints.put("00:11:22:33:44:55", new double[]{39.91, 116.41});
            System.setProperty(com.didichuxing.bigdata.dp.locsdk.DIDINLPManager.URL_SETTING, server.url());
            android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE);
            android.net.wifi.ScanResult seen = new android.net.wifi.ScanResult();
            seen.BSSID = "00:11:22:33:44:55";
            seen.level = -50;
            android.net.wifi.ScanResult unknown = new android.net.wifi.ScanResult();
            unknown.BSSID = "66:77:88:99:aa:bb";
            unknown.level = -70;
            shadowOf(wm).setScanResults(java.util.Arrays.asList(seen, unknown));

            com.didichuxing.bigdata.dp.locsdk.DIDINLPManager nlp = new com.didichuxing.bigdata.dp.locsdk.DIDINLPManager(app);
            nlp.start();
            AtomicReference<DIDILocation> got = new AtomicReference<>();
            AtomicReference<ErrInfo> failed = new AtomicReference<>();
            CountDownLatch done = new CountDownLatch(1);
            com.didichuxing.bigdata.dp.locsdk.DIDINLPManager.DIDINLPLocationCallback cb =
                    new com.didichuxing.bigdata.dp.locsdk.DIDINLPManager.DIDINLPLocationCallback() {
                        @Override
                        public void onSuccess(DIDILocation location) {
                            got.set(location);
                            done.countDown();
                        }

                        @Override
                        public void onFailure(ErrInfo err) {
                            failed.set(err);
                            done.countDown();
                        }
                    };
            nlp.locate(cb);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertNotNull(got.get());
            assertEquals(39.91, got.get().getLatitude(), 0.0001);

            server.accessPoints.clear();
            CountDownLatch done2 = new CountDownLatch(1);
            got.set(null);
            nlp.locate(new com.didichuxing.bigdata.dp.locsdk.DIDINLPManager.DIDINLPLocationCallback() {
                @Override
                public void onSuccess(DIDILocation location) {
                    got.set(location);
                    done2.countDown();
                }

                @Override
                public void onFailure(ErrInfo err) {
                    failed.set(err);
                    done2.countDown();
                }
            });
            assertTrue(done2.await(10, TimeUnit.SECONDS));
            assertNull(got.get());
            assertEquals(1000, failed.get().getErrorCode());
        } finally {
            System.clearProperty(com.didichuxing.bigdata.dp.locsdk.DIDINLPManager.URL_SETTING);
            server.stop();
        }
    }
}
