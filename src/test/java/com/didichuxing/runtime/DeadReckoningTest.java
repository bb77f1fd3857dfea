package com.didichuxing.runtime;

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

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.EvilTransform;
import com.didichuxing.runtime.standin.FlpEngineStandIn;
import com.didichuxing.runtime.standin.VdrEngineStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * With dead reckoning switched on (flpsdk_vdr_strategy), the fused provider keeps giving positions
 * after GPS stops: the VDR provider carries the last fix on (engine stand-ins for both natives).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FlpEngineStandIn.class, VdrEngineStandIn.class})
public class DeadReckoningTest {

    @Test
    public void positionsGoOnFromDeadReckoningWhenGpsStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (FileWriter w = new FileWriter(new File(app.getFilesDir(), "apollo.json"))) {
            w.write("{\"flpsdk_vdr_strategy\":{\"allow\":true}}");
        }
        Apollo.p(app);
        Apollo.F();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        List<DIDILocation> locations = new CopyOnWriteArrayList<>();
        DIDILocationListener listener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                locations.add(location);
            }

            @Override
            public void onLocationError(int errNo, ErrInfo errInfo) {
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        };
        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        manager.setUseFlp(true);
        DIDILocationUpdateOption option = new DIDILocationUpdateOption();
        option.setModuleKey("dr");
        option.setInterval(DIDILocationUpdateOption.IntervalMode.SUPER_HIGH_FREQUENCY);
        manager.startLocate(listener, option);

        // northwards at 10 m/s, one fix a second
        double lat = 39.9;
        for (int i = 0; i < 8; i++) {
            lat += 0.00009;
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(116.4);
            fix.setAccuracy(5);
            fix.setSpeed(10);
            fix.setBearing(0);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        for (int i = 0; i < 50 && locations.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(locations.isEmpty());

        // the last GPS fix in the listener's coordinates (GCJ-02): only reckoning goes past it
        int seen = locations.size();
        double lastGps = EvilTransform.transform(116.4, lat)[1];
        boolean movedOn = false;
        for (int i = 0; i < 40 && !movedOn; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (DIDILocation l : locations.subList(seen, locations.size())) {
                movedOn |= l.getLatitude() > lastGps + 0.00005;
            }
        }
        manager.removeListener(listener);
        assertTrue(movedOn);
    }
}
