package com.didichuxing.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.LocationManager;
import android.os.Looper;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.EvilTransform;
import com.didichuxing.bigdata.dp.locsdk.ThreadDispatcher;
import com.didichuxing.runtime.standin.BtLinkStandIn;
import com.didichuxing.runtime.standin.FlpEngineStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * With locsdk_start_bluetooth_transfer on, the location SDK sends the fixes it delivers to the
 * Bluetooth link (throttled) and feeds the fixes the link reports into the fused provider; with it
 * off (FusedLocationTest) the link is never started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlpEngineStandIn.class)
public class BluetoothTransferTest {

    @Test
    public void fixesGoOutOverTheLinkAndReportedOnesComeBackFused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (FileWriter w = new FileWriter(new File(app.getFilesDir(), "apollo.json"))) {
            w.write("{\"locsdk_start_bluetooth_transfer\":{\"allow\":true},\"flpsdk_use_bluetooth_absolute_loc\":{\"allow\":true}}");
        }
        Apollo.p(app);
        Apollo.F();
        LocationManager lm = FusedLocationTest.enableGps(app);
        List<DIDILocation> locations = new CopyOnWriteArrayList<>();
        DIDILocationListener listener = FusedLocationTest.collecting(locations, new CopyOnWriteArrayList<>());
        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        manager.setUseFlp(true);
        DIDILocationUpdateOption option = new DIDILocationUpdateOption();
        option.setModuleKey("bt");
        option.setInterval(DIDILocationUpdateOption.IntervalMode.SUPER_HIGH_FREQUENCY);
        manager.startLocate(listener, option);
        // the strategy has started (it re-registers for GPS on the worker thread)
        drainWorker();
        // past the first send interval (830 ms) on the device clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // a fix taken 500 ms ago
        FusedLocationTest.simulateGpsFix(lm, 39.9, 500);
        DIDILocation sent = awaitDelivery(manager, null);
        assertEquals(1, BtLinkStandIn.SENT.size());
        assertEquals(sent.getLatitude(), Double.parseDouble(BtLinkStandIn.SENT.get(0).get("lat")), 1e-5);
        assertEquals("2", BtLinkStandIn.SENT.get(0).get("source"));

        // the next one (taken a second later) comes 500 ms after it: delivered, but inside the interval, so not sent
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        FusedLocationTest.simulateGpsFix(lm, 39.9001, 0);
        assertTrue(awaitDelivery(manager, sent).getLatitude() > sent.getLatitude());
        assertEquals(1, BtLinkStandIn.SENT.size());

        // GPS is lost; the other device reports a fix over the link
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Map<String, String> remote = new HashMap<>();
        remote.put("lat", "39.9004");
        remote.put("lng", "116.4");
        remote.put("source", "0");
        remote.put("accuracy", "5");
        remote.put("bearing", "0");
        remote.put("speed", "10");
        remote.put("altitude", "50");
        remote.put("timestamp_loc", String.valueOf(System.currentTimeMillis()));
        remote.put("timestamp_mobile", String.valueOf(System.currentTimeMillis()));
        BtLinkStandIn.receive(remote);
        // the listener gets it fused, in the SDK's (GCJ-02) coordinates
        double expectedLat = EvilTransform.transform(116.4, 39.9004)[1];
        boolean fusedFromLink = false;
        for (int i = 0; i < 100 && !fusedFromLink; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (DIDILocation l : locations) {
                fusedFromLink |= Math.abs(l.getLatitude() - expectedLat) < 1e-5 && "flp".equals(l.getSource());
            }
        }
        manager.removeListener(listener);
        assertTrue(fusedFromLink);
    }

    /**
     * Waits until the manager has delivered a fix other than previous, then until the SDK's worker
     * thread (where the send is decided) has run what was queued before it.
     */
    private static DIDILocation awaitDelivery(DIDILocationManager manager, DIDILocation previous) throws InterruptedException {
        for (int i = 0; i < 100 && manager.getLastLocation() == previous; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        drainWorker();
        return manager.getLastLocation();
    }

    private static void drainWorker() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ThreadDispatcher.getInstance().post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
