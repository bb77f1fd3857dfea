package com.didichuxing.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.didi.flp.Const;
import com.didi.flp.v2.VDRManager2;
import com.didi.vdr.DidiVDRLocationProvider;
import com.didi.vdr.TraceInfoProtoBuf.TunnelDataInfo;
import com.didi.vdr.TraceSensorData.DBHandler;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.runtime.standin.VdrV2pEngineStandIn;
import com.squareup.wire.Wire;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

/**
 * With flpsdk_use_new_v2p on, the fused-location SDK's VDR manager runs the v2p engine (native
 * engine stand-in): nothing before a GPS fix, a position near the fix once it has one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdrV2pEngineStandIn.class)
public class V2pDeadReckoningTest {

    @Test
    public void newV2pToggleRunsV2pWhichHandsOnAPositionFromAFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (FileWriter w = new FileWriter(new File(app.getFilesDir(), "apollo.json"))) {
            w.write("{\"flpsdk_use_new_v2p\":{\"allow\":true}}");
        }
        Apollo.p(app);
        Apollo.F();
        VDRManager2 vdr = VDRManager2.getInstance();
        vdr.init(app, new Handler(Looper.getMainLooper()));
        assertTrue(DidiVDRLocationProvider.getInstance(app, null, Const.VDR_PROVIDER_OPTION)
                instanceof com.didi.vdr.v2p.DidiVDRLocationProvider);
        vdr.start();

        // no GPS fix yet: nothing to reckon from
        assertNull(vdr.getVDRLocation());

        // a fix heading north at 10 m/s: 2 s on, a position near it (latitude, longitude) is handed on
        DidiVDRLocation here = reckonedFrom(vdr, 39.9, 116.4, 0, 10);
        assertNotNull(here);
        assertEquals(39.9, here.pos[1], 0.01);
        assertEquals(116.4, here.pos[0], 0.01);
        vdr.stop();
    }

    /** A new output interval closes the trace segment of the current mode, not one named by the seconds. */
    @Test
    public void aNewIntervalClosesTheCurrentModesTraceSegment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VDRManager2 vdr = VDRManager2.getInstance();
        vdr.init(app, new Handler(Looper.getMainLooper()));
        vdr.startTestSensorTrace();
        try {
            vdr.setMode(2);
            vdr.setInterval(5);
            Integer closed = null;
            for (int i = 0; i < 100 && closed == null; i++) {
                Thread.sleep(20);
                for (DBHandler.DataWrapper record : DBHandler.getInstance(app).popRecentRecords(100)) {
                    if (DBHandler.TYPE_TUNNEL_FLAG.equals(record.type)) {
                        closed = new Wire().parseFrom(record.data, TunnelDataInfo.class).mTunnelFlag;
                    }
                }
            }
            assertEquals(Integer.valueOf(2), closed);
        } finally {
            vdr.stopTestSensorTrace();
        }
    }

    private static DidiVDRLocation reckonedFrom(VDRManager2 vdr, double lat, double lng, float bearing, float speed) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setBearing(bearing);
        fix.setSpeed(speed);
        fix.setTime(System.currentTimeMillis());
        vdr.onLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return vdr.getVDRLocation();
    }
}
