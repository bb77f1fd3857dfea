package com.didichuxing.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The manager takes its strategy from LocationStrategyFactory: coordinate type WGS-84 runs the
 * global strategy, which answers with the OS network fix as it is (no GCJ-02 shift).
 */
@RunWith(RobolectricTestRunner.class)
public class LocationStrategyTest {

    @Test
    public void wgs84StrategyDeliversTheOsNetworkFixUnshifted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(30);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        Utils.setCoordinateType(DIDILocation.COORDINATE_TYPE_WGS84);
        AtomicReference<DIDILocation> got = new AtomicReference<>();
        DIDILocationListener listener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                got.set(location);
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        };
        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        manager.startLocate(listener, "test");
        for (int i = 0; i < 50 && got.get() == null; i++) {
            Thread.sleep(100);
            // the manager's request loop runs on the (paused) system clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        manager.removeListener(listener);
        assertNotNull(got.get());
        assertEquals(39.9, got.get().getLatitude(), 1e-9);
        assertEquals(116.4, got.get().getLongitude(), 1e-9);
        assertEquals(DIDILocation.COORDINATE_TYPE_WGS84, got.get().getCoordinateType());
    }
}
