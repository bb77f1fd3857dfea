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
import com.google.zxing.BarcodeFormat;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The runtime SDKs through their own code: the location manager, QR
 * encode and decode.
 */
@RunWith(RobolectricTestRunner.class)
public class RuntimeSdkTest {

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
