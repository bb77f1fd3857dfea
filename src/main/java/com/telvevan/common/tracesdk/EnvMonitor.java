package com.telvevan.common.tracesdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;

import com.telvevan.common.tracesdk.LocInfoProtoBuf.EnvInfo;

/**
 * Singleton that samples wifi, GPS, light and pressure state and stores one EnvInfo record through
 * DBHandler every LOOP_INTERVAL_MS.
 */
public class EnvMonitor {
    @SuppressLint("StaticFieldLeak")
    private static volatile EnvMonitor instance;
    private Context context;
    private boolean started;
    private Handler handler;
    private boolean wifiConnected;
    private boolean wifiEnabled;
    private boolean gpsEnabled;
    private boolean bluetoothEnabled;
    private long lastLocationTime;
    private long locationInterval;
    private long lastFixTime;
    private long lastLightTime;
    private long lastPressureTime;
    private float lightValue;
    private float pressureValue;
    private Sensor lightSensor;
    private Sensor pressureSensor;
    private WifiManager wifiManager;
    private LocationManager locationManager;
    private SensorManager sensorManager;
    private static final long LOOP_INTERVAL_MS = 20000L;
    /**
     * Reposts itself only while started is true. stop clears that flag and removes the pending
     * post.
     */
    private Runnable loopTask = new Runnable() {
        public void run() {
            LogHelper.log(" Env regular loop running. ");
            // wifiEnabled is reset first, so a throwing query reports 0 rather than the last
            // value. gpsEnabled instead keeps its previous value on a throw. Bluetooth is always
            // reported as 0.
            wifiEnabled = false;
            bluetoothEnabled = false;

            try {
                wifiEnabled = wifiManager.isWifiEnabled();
                gpsEnabled = locationManager.isProviderEnabled("gps");
                bluetoothEnabled = false;
            } catch (Exception e) {
            }

            long timeStamp = System.currentTimeMillis();
            EnvInfo.Builder envBuilder = new EnvInfo.Builder();
            envBuilder.time(timeStamp);
            envBuilder.wifi_enabled(wifiEnabled ? 1 : 0);
            envBuilder.wifi_connected(wifiConnected ? 1 : 0);
            envBuilder.gps_enabled(gpsEnabled ? 1 : 0);
            // Values older than one loop interval are reported as 0.
            envBuilder.gps_fix_interv(timeStamp - lastFixTime > LOOP_INTERVAL_MS ? 0L : locationInterval);
            envBuilder.light(timeStamp - lastLightTime > LOOP_INTERVAL_MS ? 0 : (int) lightValue);
            // Pressure is scaled by 100 before truncation, so 1013.25 becomes 101325. Light is
            // only truncated, so 350.7 becomes 350.
            envBuilder.air_pressure(timeStamp - lastPressureTime > LOOP_INTERVAL_MS ? 0 : (int) (pressureValue * 100.0F));
            envBuilder.bluetooth_enabled(bluetoothEnabled ? 1 : 0);

            try {
                byte[] result = envBuilder.build().toByteArray();
                DBHandler.getInstance(context).insertEnvData(result);
            } catch (Throwable e) {
            }

            if (started && handler != null) {
                handler.postDelayed(loopTask, LOOP_INTERVAL_MS);
            }

        }
    };
    public BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Counts as connected only when the supplicant state is COMPLETED. Any other state, or
            // a missing extra, means disconnected.
            if (intent != null && intent.getAction().equals("android.net.wifi.supplicant.STATE_CHANGE")) {
                SupplicantState state = (SupplicantState) intent.getParcelableExtra("newState");
                if (state != null && state.equals(SupplicantState.COMPLETED)) {
                    wifiConnected = true;
                } else {
                    wifiConnected = false;
                }
            }

        }
    };
    public LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            if (location != null) {
                long currTime = System.currentTimeMillis();
                // The first fix only sets the base time, so an interval needs two fixes. Fixes at
                // 1000 and 4000 give 3000.
                if (lastLocationTime != 0L) {
                    locationInterval = currTime - lastLocationTime;
                    lastFixTime = currTime;
                }

                lastLocationTime = currTime;
            }

        }

        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        public void onProviderEnabled(String s) {
        }

        public void onProviderDisabled(String s) {
        }
    };
    public SensorEventListener sensorListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent sensorEvent) {
            long currTime = System.currentTimeMillis();
            // 5 is the light sensor, 6 the pressure sensor.
            if (sensorEvent.sensor.getType() == 5) {
                lastLightTime = currTime;
                lightValue = sensorEvent.values[0];
            }

            if (sensorEvent.sensor.getType() == 6) {
                lastPressureTime = currTime;
                pressureValue = sensorEvent.values[0];
            }

        }

        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    private EnvMonitor(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            this.started = false;
            this.wifiConnected = this.wifiEnabled = this.gpsEnabled = this.bluetoothEnabled = false;
            this.lastLocationTime = this.locationInterval = this.lastFixTime = this.lastLightTime = this.lastPressureTime = 0L;
            this.lightValue = this.pressureValue = 0.0F;
        }
    }

    /**
     * Only the first caller's context is kept.
     */
    public static EnvMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (EnvMonitor.class) {
                if (instance == null) {
                    instance = new EnvMonitor(context);
                }
            }
        }

        return instance;
    }

    public void start() {
        // new Handler() binds to the calling thread's looper, so start must be called on a looper
        // thread, and the loop runs there.
        this.handler = new Handler();
        this.started = true;
        this.handler.post(this.loopTask);
        this.wifiManager = (WifiManager) this.context.getApplicationContext().getSystemService("wifi");
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.supplicant.STATE_CHANGE");

        try {
            this.context.registerReceiver(this.wifiStateReceiver, filter);
        } catch (Exception e) {
        }

        this.locationManager = (LocationManager) this.context.getSystemService("location");
        if (this.locationManager != null) {
            try {
                // The passive provider only receives fixes that other requests produce, here at
                // most once per second and per 10 m.
                this.locationManager.requestLocationUpdates("passive", 1000L, 10.0F, this.locationListener);
            } catch (Exception e) {
            }
        }

        this.sensorManager = (SensorManager) this.context.getSystemService("sensor");
        this.lightSensor = this.sensorManager.getDefaultSensor(5);
        this.pressureSensor = this.sensorManager.getDefaultSensor(6);

        try {
            // Rate 3 is SENSOR_DELAY_NORMAL.
            this.sensorManager.registerListener(this.sensorListener, this.lightSensor, 3);
        } catch (Exception e) {
        }

        try {
            this.sensorManager.registerListener(this.sensorListener, this.pressureSensor, 3);
        } catch (Exception e) {
        }

    }

    public void stop() {
        // Each step has its own try, so a throw in one step does not skip the later ones,
        // including clearing started and removing the loop.
        try {
            this.sensorManager.unregisterListener(this.sensorListener);
        } catch (Exception e) {
        }

        try {
            this.locationManager.removeUpdates(this.locationListener);
        } catch (Exception e) {
        }

        try {
            this.context.unregisterReceiver(this.wifiStateReceiver);
        } catch (Exception e) {
        }

        this.started = false;
        if (this.handler != null) {
            this.handler.removeCallbacks(this.loopTask);
        }

    }
}
