package com.telvevan.common.tracesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.telvevan.common.tracesdk.LocInfoProtoBuf.SensorDataInfo;
import com.telvevan.common.tracesdk.LocInfoProtoBuf.SensorDesInfo;
import com.telvevan.common.tracesdk.LocInfoProtoBuf.TraceData;
import com.telvevan.common.tracesdk.standin.TraceServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Trace collection from the SDK's entry (TraceSensorMonitor.start, then a position handed in): on
 * low battery it is skipped; else the device's sensors and the position are stored and uploaded as
 * TraceData to the setting tracesdk.upload.url; after a good run the rest of the day is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class TraceCollectTest {

    @Test
    public void sensorsAndPositionReachTheTraceServerUnlessTheBatteryIsLow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TraceServerStandIn server = new TraceServerStandIn().start();
        try {
            SensorManager sensors = context.getSystemService(SensorManager.class);
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
            HandlerThread dbThread = new HandlerThread("trace-db");
            dbThread.start();
            DBHandler db = DBHandler.getInstance(context);
            db.setHandler(new Handler(dbThread.getLooper()));
            db.openDatabaseAsync();
            await(db::isOpened);
            TraceSensorMonitor monitor = TraceSensorMonitor.getInstance(context);
            monitor.setUid("rider-1");

            battery(context, 20);
            monitor.start();
            assertEquals("20", lastStatus().getAttr("b"));

            battery(context, 80);
            monitor.start();
            monitor.updateLocation(116.3975, 39.9087);
            List<SensorDesInfo> described = new ArrayList<>();
            List<SensorDataInfo.SensorData> samples = new ArrayList<>();
            await(() -> {
                UploadManager.getInstance(context).tryUpload();
                described.clear();
                samples.clear();
                for (TraceData t : server.uploads) {
                    described.addAll(t.sensor_des_list);
                    t.sensor_data_list.forEach(d -> samples.addAll(d.sensor_data_list));
                }
                return !described.isEmpty() && !samples.isEmpty();
            });
            assertEquals("rider-1", described.get(0).uid);
            List<Integer> types = new ArrayList<>();
            described.get(0).sensor_des_list.forEach(s -> types.add(s.type));
            assertTrue(types.toString(), types.contains(Sensor.TYPE_GYROSCOPE) && types.contains(Sensor.TYPE_ACCELEROMETER));
            SensorDataInfo.SensorData fix = samples.get(samples.size() - 1);
            assertEquals(116.3975f, fix.gps.lon, 1e-4f);
            assertEquals(39.9087f, fix.gps.lat, 1e-4f);
            // once the run has ended, a new start the same day is skipped
            await(() -> {
                monitor.start();
                return "0".equals(lastStatus().getAttr("t"));
            });
        } finally {
            server.stop();
        }
    }

    private static void battery(Context context, int level) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level));
    }

    private static Event lastStatus() {
        Event last = null;
        for (Event e : Omega.getTrackedEvents()) {
            if ("trace_sensor_status".equals(e.getEventId())) {
                last = e;
            }
        }
        return last;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }
}
