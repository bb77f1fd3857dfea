package com.didichuxing.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.runtime.standin.BtLinkStandIn;
import com.didichuxing.runtime.standin.FlpEngineStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The location manager with the fused provider on: GPS fixes go through FLPManager and the fusion
 * provider (engine stand-in) and reach the listener as fused locations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlpEngineStandIn.class)
public class FusedLocationTest {

    @Test
    public void fusedLocationsReachTheListenerOncePermitted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<DIDILocation> locations = new CopyOnWriteArrayList<>();
        List<Integer> errors = new CopyOnWriteArrayList<>();
        DIDILocationListener listener = collecting(locations, errors);
        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        manager.setUseFlp(true);
        manager.startLocate(listener, "fused");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(101, errors.get(0).intValue());
        assertTrue(locations.isEmpty());
        manager.removeListener(listener);

        LocationManager lm = enableGps(app);
        manager.startLocate(listener, "fused");
        for (int i = 0; i < 60 && locations.isEmpty(); i++) {
            simulateGpsFix(lm, 39.9 + i * 0.0001, 0);
        }
        manager.removeListener(listener);
        assertFalse(locations.isEmpty());
        DIDILocation fused = locations.get(0);
        assertEquals("flp", fused.getSource());
        assertEquals(39.9, fused.getLatitude(), 0.01);
        assertEquals(116.4, fused.getLongitude(), 0.01);
        // the Bluetooth transfer toggle is off: the SDK never starts the link, nothing is sent
        assertEquals(0, BtLinkStandIn.starts);
        assertTrue(BtLinkStandIn.SENT.isEmpty());
    }

    /** A listener that keeps the locations and error numbers it is given. */
    static DIDILocationListener collecting(List<DIDILocation> locations, List<Integer> errors) {
        return new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                locations.add(location);
            }

            @Override
            public void onLocationError(int errNo, ErrInfo errInfo) {
                errors.add(errNo);
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        };
    }

    /** Grants fine location and switches the GPS provider on. */
    static LocationManager enableGps(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    /** One GPS fix at (lat, 116.4), taken ageMs ago, through Robolectric's location shadow; then the main looper's due tasks. */
    static void simulateGpsFix(LocationManager lm, double lat, long ageMs) throws InterruptedException {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(116.4);
        fix.setAccuracy(5);
        fix.setSpeed(10);
        fix.setTime(System.currentTimeMillis() - ageMs);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() - ageMs * 1000000L);
        shadowOf(lm).simulateLocation(fix);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
