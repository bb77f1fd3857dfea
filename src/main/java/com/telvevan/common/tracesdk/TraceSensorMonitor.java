/*
 * Runs a time-limited recording session of motion and environment sensors plus location, packs the
 * readings as protobuf messages and hands them to DBHandler for storage. start() uses battery
 * level, gyroscope presence and the stored result of the last session to decide whether a session
 * may begin. If it may, start() creates a dedicated HandlerThread, saves a description of the
 * device's sensors, registers the listeners and runs collectRunnable every 100 ms. Listeners only
 * overwrite shared fields with their latest values; each tick snapshots those fields into a
 * sample, and full batches are written out. The session ends when traceInterval has elapsed or
 * updateLocation supplies a position. The result is then stored in SharedPreferences, a status
 * event is reported and everything is unregistered so start() can run again.
 */
package com.telvevan.common.tracesdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.provider.Settings;

import com.telvevan.common.tracesdk.LocInfoProtoBuf.SensorDataInfo;
import com.telvevan.common.tracesdk.LocInfoProtoBuf.SensorDesInfo;
import com.telvevan.common.tracesdk.LocInfoProtoBuf.SensorGpsInfo;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * One shared instance comes from getInstance. The sensor listener, the location listener and
 * collectRunnable all run on the collection thread created in start(), so they read and write the
 * value fields from that one thread.
 */
public class TraceSensorMonitor {

  /**
   * Singleton
   */
  @SuppressLint("StaticFieldLeak")
  private static volatile TraceSensorMonitor instance;

  // SP name
  private static final String PREFS_NAME = "trace_sdk_pref";
  // Speed change threshold
  private static final float SPEED_THRESHOLD = 10.0f;
  // Location accuracy threshold
  private static final float ACCURACY_THRESHOLD = 25.0f;
  // Minimum location interval
  private static final long MIN_LOCATION_INTERVAL = 3000;

  /**
   * Status codes for reportStatus. 0 and 1 end a session with or without GPS data written; 2 means
   * start() declined to collect.
   */
  private static final int STATUS_SUCCESS = 0;
  private static final int STATUS_NO_GPS = 1;
  private static final int STATUS_SKIPPED = 2;

  // Default battery percentage limit.
  private static final int DEFAULT_BATTERY_THRESHOLD = 50;

  /**
   * Accelerometer sensor
   */
  private Sensor accelerometerSensor;

  /**
   * Gyroscope sensor
   */
  private Sensor gyroscopeSensor;

  /**
   * Magnetic strength sensor
   */
  private Sensor magneticSensor;

  /**
   * Pressure sensor
   */
  private Sensor pressureSensor;

  /**
   * Ambient light sensor
   */
  private Sensor lightSensor;

  /**
   * Temperature sensor
   */
  private Sensor temperatureSensor;

  /**
   * Proximity sensor
   */
  private Sensor proximitySensor;

  /**
   * Gravity sensor
   */
  private Sensor gravitySensor;

  /**
   * Rotation vector sensor
   */
  private Sensor rotationSensor;

  /**
   * Info type
   */
  private int infoType;

  /**
   * Collect trace sample time
   */
  private long timestamp;

  /**
   * 3 axis Acceleration values collected by accelerometer sensor
   */
  private float[] accelerometerValues;

  /**
   * 3 axis gyroscope values
   */
  private float[] gyroscopeValues;

  /**
   * Gyroscope two sensor time interval
   */
  private int gyroDt;

  /**
   * The last time to collect gyroscope sensor data
   */
  private long lastGyroTime;

  /**
   * Three-axis magnetic strength
   */
  private float[] magneticValues;

  /**
   * air pressure
   */
  private float pressure;

  /**
   * Light intensity
   */
  private float light;

  /**
   * temperature
   */
  private int temperature;

  /**
   * Proximity sensor data
   */
  private int distance;

  /**
   * Gravity sensor data
   */
  private float[] gravityValues;

  /**
   * Rotation vector sensor data
   */
  private float[] rotationValues;

  /**
   * Longitude and latitude
   */
  private float longitude;
  /**
   * Last accepted fix, written by onLocationChanged and read by buildSensorData only on ticks
   * where attachGps is set.
   */
  private float latitude;
  private float altitude;
  private float accuracy;
  private float speed;

  /**
   * Collect tracking thread
   */
  private HandlerThread handlerThread;

  /**
   * Number of satellites
   */
  private int satelliteCount;

  /**
   * Context
   */
  private Context context;

  /**
   * Sensor manager
   */
  private SensorManager sensorManager;

  /**
   * Location manager
   */
  private LocationManager locationManager;

  /**
   * Tick counter of the collection cycle
   */
  private int counter = 1;

  /**
   * Attach GPS information to the next sensor sample
   */
  private volatile boolean attachGps = false;

  /**
   * Location information has been updated since the last check
   */
  private volatile boolean gpsUpdated = false;

  /**
   * GPS open or not
   */
  private volatile boolean gpsEnabled = false;

  /**
   * Whether GPS information is written to the sensor data array
   */
  private volatile boolean gpsDataWritten = false;

  /**
   * Number of satellites used in fix
   */
  private int satellitesUsedInFix;

  /**
   * Sensor samples waiting to be written to the database
   */
  private List<SensorDataInfo.SensorData> sensorDataList;

  /**
   * Whether collection is running
   */
  private volatile boolean running = false;

  /**
   * 100 piece of data per batch
   */
  private final int maxSamples = 100;
  private final int minSamples = 10;
  private final int maxBuffer = 100;

  /**
   * 8 minutes (milliseconds)
   */
  private final long defaultTraceInterval = 8 * 60 * 1000L;

  /**
   * 12 hours (milliseconds)
   */
  private long dailyTraceInterval = 12 * 60 * 60 * 1000;

  /**
   * The last time to collect location tag log information
   */
  private long lastLocationTime = 0;

  /**
   * Last check time
   */
  private long lastCheckTime = 0;

  /**
   * Minimum interval between two tracks
   */
  private long traceInterval = defaultTraceInterval;

  /**
   * UID
   */
  private String uid = "";

  /**
   * Order ID
   */
  private String orderId = "";

  /**
   * Number of buffered samples at which a tick flushes. At one sample per 100 ms tick, 100 samples
   * fill in about 10 seconds.
   */
  private int batchSize = maxSamples;

  /**
   * Low battery
   */
  private boolean lowBattery = false;

  /**
   * Lack of gyroscope
   */
  private boolean noGyroscope = false;

  /**
   * Whether it is the same day as the last upload, if it is the same day, no more upload is required
   */
  private boolean sameDay = false;

  /**
   * The last tracking time is still less than 12 hours
   */
  private boolean recentlyTraced = false;

  /**
   * Low battery threshold.
   */
  private int batteryThreshold = DEFAULT_BATTERY_THRESHOLD;

  /**
   * Keeps the application context rather than the caller's, so the singleton does not hold an
   * activity. With a null context every field is left null. gpsEnabled and batteryThreshold are
   * read once here; gpsEnabled is later refreshed once per second by collectRunnable.
   */
  private TraceSensorMonitor(Context ctx) {
    if (ctx == null) {
      return;
    }
    context = ctx.getApplicationContext();
    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    gpsEnabled = isGpsProviderAllowed();
    batteryThreshold = loadBatteryThreshold();
  }

  /**
   * Passes DBHandler a window from 20 minutes before now up to now. collectRunnable calls it when
   * a session ends without GPS data; with the default 8-minute session, that window spans the
   * whole session.
   */
  private void cleanupOldData(long now) {
    long timeThreshold = now - 20 * 60 * 1000L;
    DBHandler.getInstance(context).deleteSensorData(timeThreshold, now);
  }

  /**
   * Reads the system setting that lists allowed location providers and reports whether it names
   * the GPS provider; a null setting counts as disabled. onProviderEnabled and onProviderDisabled
   * also update gpsEnabled between these checks.
   */
  private boolean isGpsProviderAllowed() {
    String providers =
            Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
    return providers != null && providers.contains(LocationManager.GPS_PROVIDER);
  }

  /**
   * Uses the "battery" parameter of the collectsdk_variate_control_toggle when toggle.a() returns
   * true. Otherwise it uses 50, which is also the parameter's fallback.
   */
  private int loadBatteryThreshold() {
    IToggle toggle = Apollo.n("collectsdk_variate_control_toggle");
    return toggle.a() ? toggle.b().getParam("battery", Integer.valueOf(DEFAULT_BATTERY_THRESHOLD)).intValue()
            : DEFAULT_BATTERY_THRESHOLD;
  }

  private SharedPreferences getPrefs() {
    return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  /**
   * Written by saveTraceResult. The defaults false and 0 make a first run look like an old failed
   * trace, so the 12-hour check in start() passes.
   */
  private boolean isLastTraceSuccess() {
    return getPrefs().getBoolean("last_trace_success", false);
  }

  private long getLastTraceTimestamp() {
    return getPrefs().getLong("last_trace_ts", 0);
  }

  /**
   * Returns true when a fix is good enough to keep, not when it is filtered out. It rejects fixes
   * that lack accuracy, have an accuracy of 25 m or more, or lack speed. Fixes at 10 m/s or less
   * pass regardless of timing; faster ones pass only if at least 3 s have passed since the last
   * accepted fix. Example: accuracy 12 and speed 14 with the previous accepted fix 2 s ago gives
   * false; at 3.5 s ago it gives true.
   */
  private boolean filterLowQualityGps(Location location) {
    if (!location.hasAccuracy() || location.getAccuracy() >= ACCURACY_THRESHOLD) {
      return false;
    }
    if (!location.hasSpeed()) {
      return false;
    }
    float speed = location.getSpeed();
    if (speed <= SPEED_THRESHOLD) {
      return true;
    }
    long now = System.currentTimeMillis();
    return now - lastLocationTime >= MIN_LOCATION_INTERVAL;
  }

  /**
   * Adds one sample built from an externally supplied position: info type 0x20, the current
   * gyroscope reading and lon/lat, with altitude, accuracy, speed and satellite counts set to
   * zero. Setting gpsDataWritten marks the session as having GPS data. It runs on the collection
   * thread through saveLocation, so it cannot interleave with buildSensorData.
   */
  private void appendGpsSample(float longitude, float latitude){
    // Record the remaining GPS information as 0.
    infoType = 0x20;
    SensorDataInfo.Gyroscope.Builder gyroscope = new SensorDataInfo.Gyroscope.Builder();
    gyroscope.x_axis(gyroscopeValues[0]);
    gyroscope.y_axis(gyroscopeValues[1]);
    gyroscope.z_axis(gyroscopeValues[2]);

    SensorGpsInfo.Builder gpsInfoBuilder = new SensorGpsInfo.Builder();
    gpsInfoBuilder.setLon(longitude);
    gpsInfoBuilder.setLat(latitude);
    gpsInfoBuilder.setAltitude(0f);
    gpsInfoBuilder.setAccuracy(0f);
    gpsInfoBuilder.setSpeed(0f);
    gpsInfoBuilder.setSate_num(0);
    gpsInfoBuilder.setUse_in_fixs(0);

    SensorDataInfo.SensorData.Builder builder = new SensorDataInfo.SensorData.Builder();
    builder.setInfo_type(infoType);
    builder.setGyroscope(gyroscope.build());
    builder.setGyro_dt(gyroDt);
    builder.setGps(gpsInfoBuilder.build());

    gpsDataWritten = true;

    sensorDataList.add(builder.build());
  }

  /**
   * Snapshots the latest values left by sensorListener into one SensorData. Sensors that never
   * reported contribute the zeros of the arrays allocated in registerSensors. GPS fields are
   * attached only on ticks where collectRunnable set attachGps, which happens at most once per
   * second and only after a newly accepted fix.
   */
  private void buildSensorData(){
    SensorDataInfo.Gyroscope.Builder gyroscope = new SensorDataInfo.Gyroscope.Builder();
    gyroscope.x_axis(gyroscopeValues[0]);
    gyroscope.y_axis(gyroscopeValues[1]);
    gyroscope.z_axis(gyroscopeValues[2]);

    SensorDataInfo.SensorData.Builder builder = new SensorDataInfo.SensorData.Builder();
    builder.setInfo_type(infoType);
    builder.setGyroscope(gyroscope.build());
    builder.setGyro_dt(gyroDt);

    SensorDataInfo.Accelerometer.Builder accelerometer = new SensorDataInfo.Accelerometer.Builder();
    accelerometer.x_axis(accelerometerValues[0]);
    accelerometer.y_axis(accelerometerValues[1]);
    accelerometer.z_axis(accelerometerValues[2]);

    SensorDataInfo.Magnetic.Builder magnetic = new SensorDataInfo.Magnetic.Builder();
    magnetic.x_axis(magneticValues[0]);
    magnetic.y_axis(magneticValues[1]);
    magnetic.z_axis(magneticValues[2]);

    SensorDataInfo.Gravity.Builder gravity = new SensorDataInfo.Gravity.Builder();
    gravity.x_axis(gravityValues[0]);
    gravity.y_axis(gravityValues[1]);
    gravity.z_axis(gravityValues[2]);

    SensorDataInfo.RotationVector.Builder rotationVector = new SensorDataInfo.RotationVector.Builder();
    rotationVector.x_axis(rotationValues[0]);
    rotationVector.y_axis(rotationValues[1]);
    rotationVector.z_axis(rotationValues[2]);

    builder.setAcceleration(accelerometer.build());
    builder.setMagnetic(magnetic.build());
    builder.setPressure(pressure);
    builder.setLight(light);
    builder.setTemperature(temperature);
    builder.setDistance(distance);
    builder.setGravity(gravity.build());
    builder.setRotation_vector(rotationVector.build());
    // Once a fix has been attached, gpsDataWritten stays true until the next startCollecting, so
    // the session counts as successful.
    if (attachGps) {
      SensorGpsInfo.Builder gpsInfoBuilder = new SensorGpsInfo.Builder();
      gpsInfoBuilder.setLon(longitude);
      gpsInfoBuilder.setLat(latitude);
      gpsInfoBuilder.setAltitude(altitude);
      gpsInfoBuilder.setAccuracy(accuracy);
      gpsInfoBuilder.setSpeed(speed);
      gpsInfoBuilder.setSate_num(satelliteCount);
      gpsInfoBuilder.setUse_in_fixs(satellitesUsedInFix);
      builder.setGps(gpsInfoBuilder.build());
      gpsDataWritten = true;
    }

    sensorDataList.add(builder.build());
  }

  /**
   * Wraps the buffered samples with uid and the current tick's timestamp, serialises them and
   * passes the bytes to DBHandler. The buffer is cleared only after the insert returns. If
   * serialisation or insertion throws, the error is swallowed and the samples stay buffered.
   */
  private void flushSensorData(){
    SensorDataInfo.Builder wrapperBuilder = new SensorDataInfo.Builder();
    wrapperBuilder.uid(uid);
    wrapperBuilder.timestamp(timestamp);
    wrapperBuilder.sensor_data_list(sensorDataList);
    try {
      byte[] bytes = wrapperBuilder.build().toByteArray();
      DBHandler.getInstance(context).insertSensorData(bytes);
      sensorDataList.clear();
    } catch (Throwable ignored) {
    }
  }

  /**
   * Stores name, vendor, version, type, range, resolution, power and minimum delay for each sensor
   * in the device's full sensor list as one insert, tagged with uid, orderId and the current time.
   * It is called once per session before listeners are registered, and failures are swallowed so
   * collection still starts.
   */
  private void saveSensorDescriptions(){
    SensorDesInfo.Builder builder = new SensorDesInfo.Builder();
    builder.uid(uid);
    builder.order_id(orderId);
    builder.timestamp(System.currentTimeMillis());
    List<SensorDesInfo.SensorDes> sensorDesList = new ArrayList<>();
    List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
    for (Sensor sensor : sensors) {
      SensorDesInfo.SensorDes.Builder sensorDesBuilder = new SensorDesInfo.SensorDes.Builder();
      sensorDesBuilder.setName(sensor.getName())
          .setVendor(sensor.getVendor())
          .setVersion(sensor.getVersion())
          .setType(sensor.getType())
          .setMax_range(sensor.getMaximumRange())
          .setResolution(sensor.getResolution())
          .setPower(sensor.getPower())
          .setMin_delay((float) sensor.getMinDelay());
      sensorDesList.add(sensorDesBuilder.build());
    }
    builder.sensor_des_list(sensorDesList);
    try {
      byte[] bytes = builder.build().toByteArray();
      DBHandler.getInstance(context).insertSensorDesData(bytes);
    } catch (Exception ignored) {
    }
  }

  /**
   * Tears a session down in order: stop sensor and location callbacks, reset the tick counter,
   * drop any pending collectRunnable, quit the looper thread, then clear running and handler.
   * Clearing handler lets start() pass its null check again, and clearing running lets the next
   * startCollecting proceed. This runs on the collection thread itself, so quitting the looper
   * ends that thread once the current message returns.
   */
  private void unregisterAll() {
    sensorManager.unregisterListener(sensorListener);
    try {
      locationManager.removeUpdates(locationListener);
      if (TraceUtils.canUseGpsStatusListener()) {
        locationManager.removeGpsStatusListener(gpsStatusListener);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    counter = 1;
    if (handler != null) {
      handler.removeCallbacks(collectRunnable);
    }
    handlerThread.quit();
    handlerThread = null;
    running = false;
    handler = null;
  }


  /**
   * Builds the event sent with Omega.trackEvent. For a skip, one key is added per reason that is
   * set, so several can appear together: battery at 30 with no gyroscope gives b=30 and g=0. A
   * no-GPS end adds ng=1, and a success adds success=0.
   */
  private void reportStatus(int status, int level) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("sdk_ver", "2.3.7.50");
    switch (status) {
      case STATUS_NO_GPS:
        params.put("ng", String.valueOf(status));
        break;
      case STATUS_SKIPPED:
        if (lowBattery) {
          params.put("b", String.valueOf(level));
        }
        if (noGyroscope) {
          params.put("g", "0");
        }
        if (sameDay) {
          params.put("t", "0");
        }
        if (recentlyTraced) {
          params.put("f", "0");
        }
        break;
      case STATUS_SUCCESS:
        params.put("success", String.valueOf(status));
        break;
    }
    Omega.trackEvent("trace_sensor_status", params);
  }

  /**
   * Reports the outcome, then stores the session's start time and result. start() reads these two
   * keys: after a success a new session waits for the next calendar date, and after a failure it
   * waits 12 hours. apply() writes asynchronously.
   */
  private void saveTraceResult(long traceTime, boolean success) {
    if (success) {
      reportStatus(STATUS_SUCCESS, 0);
    } else {
      reportStatus(STATUS_NO_GPS, 0);
    }
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putLong("last_trace_ts", traceTime);
    editor.putBoolean("last_trace_success", success);
    editor.apply();
  }

  /*===============================================================*/
  /**
   * Location listener
   */
  private LocationListener locationListener = new LocationListener() {
    @Override
    public void onLocationChanged(Location location) {
      // Only fixes accepted by filterLowQualityGps overwrite the position. lastLocationTime feeds
      // the 3-second rule for fast fixes, and gpsUpdated tells the next once-per-second tick to
      // attach this position.
      if (location != null && filterLowQualityGps(location)) {
        lastLocationTime = System.currentTimeMillis();
        longitude = (float) location.getLongitude();
        latitude = (float) location.getLatitude();
        altitude = (float) location.getAltitude();
        accuracy = location.getAccuracy();
        speed = location.getSpeed();
        gpsUpdated = true;
      }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {}

    @Override
    public void onProviderEnabled(String s) {
      // Keeps gpsEnabled current between the once-per-second settings checks in collectRunnable.
      gpsEnabled = true;
    }

    @Override
    public void onProviderDisabled(String s) {
      gpsEnabled = false;
    }
  };

  /**
   * Tracks the number of visible satellites and of those used in the fix.
   */
  private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
    // On each satellite status event, counts the reported satellites and those used in the fix;
    // for example, 9 listed with 6 used gives 9 and 6. Other events, or a status that cannot be
    // read, leave the previous counts unchanged. The counts reach storage only when
    // buildSensorData attaches a fix.
    public void onGpsStatusChanged(int event) {
      switch (event) {
        case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
          GpsStatus gpsStatus = null;
          try {
            gpsStatus = locationManager.getGpsStatus(null);
          } catch (Exception e) {
          }
          if (gpsStatus == null) {
            break;
          }
          int maxSatellites = 0;
          int fixSatellites = 0;
          for (GpsSatellite satellite : gpsStatus.getSatellites()) {
            if (satellite.usedInFix()) {
              ++fixSatellites;
            }
            ++maxSatellites;
          }
          satelliteCount = maxSatellites;
          satellitesUsedInFix = fixSatellites;
          break;
      }
    }
  };

  /*===============================================================*/

  /**
   * Sensor listener
   */
  public SensorEventListener sensorListener = new SensorEventListener() {
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {}

    @Override
    public void onSensorChanged(SensorEvent event) {
      // Only the latest reading per sensor type is kept in shared fields. Samples are taken by
      // collectRunnable every 100 ms, so readings that arrive between ticks overwrite each other.
      if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
        // Acceleration values
        accelerometerValues[0] = event.values[0];
        accelerometerValues[1] = event.values[1];
        accelerometerValues[2] = event.values[2];
      } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
        // The time interval between two gyroscope sensors
        long currentGyroTime = event.timestamp / 1000;
        // Gyroscope values
        gyroscopeValues[0] = event.values[0];
        gyroscopeValues[1] = event.values[1];
        gyroscopeValues[2] = event.values[2];
        // Event timestamps are nanoseconds; dividing by 1000 gives microseconds, the unit
        // registerSensors uses to seed lastGyroTime. Events 80 ms apart give gyroDt 80000, and the
        // first event measures from registration.
        gyroDt = (int) (currentGyroTime - lastGyroTime);
        lastGyroTime = currentGyroTime;
      } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
        // Magnetic field values
        magneticValues[0] = event.values[0];
        magneticValues[1] = event.values[1];
        magneticValues[2] = event.values[2];
      } else if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
        pressure = event.values[0];
      } else if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
        light = event.values[0];
      } else if (event.sensor.getType() == Sensor.TYPE_TEMPERATURE) {
        // Kept as an int of hundredths of the reported value, truncated: 23.456 becomes 2345.
        temperature = (int) (event.values[0] * 100);
      } else if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
        // Fractional proximity readings are truncated, so 4.9 becomes 4.
        distance = (int) event.values[0];
      } else if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
        gravityValues[0] = event.values[0];
        gravityValues[1] = event.values[1];
        gravityValues[2] = event.values[2];
      } else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
        rotationValues[0] = event.values[0];
        rotationValues[1] = event.values[1];
        rotationValues[2] = event.values[2];
      }
    }
  };

  /**
   * 100 milliseconds as a cycle
   */
  private Runnable collectRunnable = new Runnable() {
    @Override
    public void run() {
      try {
        // Each tick stamps the time used by the next flush, picks the info type, appends one
        // sample and flushes at batchSize. It then either reposts itself 100 ms later or ends the
        // session. Any exception tears the session down without storing a result.
        timestamp = System.currentTimeMillis();
        // Convert one second into 10 pieces of data, so do processing every 10 times
        if (counter % 10 == 1) {
          // Check GPS status
          gpsEnabled = isGpsProviderAllowed();
          // Write gps info every second
          counter = 1;
          // Location tag information is updated
          if (gpsUpdated) {
            // The info type is built from bits visible in these branches: 0x80 when GPS is
            // enabled, 0x40 on the per-second tick, 0x20 when a fix is attached. GPS enabled with
            // a new fix gives 0xE0; disabled on an ordinary tick gives 0x00. Clearing gpsUpdated
            // below means each accepted fix is attached at most once.
            if (gpsEnabled) {
              infoType = 0xE0;
            } else {
              infoType = 0x60;
            }
            // Waiting for another second
            gpsUpdated = false;
            // Write longitude and latitude
            attachGps = true;
          } else {
            attachGps = false;
            if (gpsEnabled) {
              infoType = 0xC0;
            } else {
              infoType = 0x40;
            }
          }
        } else {
          attachGps = false;
          if (gpsEnabled) {
            infoType = 0x80;
          } else {
            infoType = 0x00;
          }
        }

        buildSensorData();
        // For every counter, count up
        ++counter;

        // For every batchSize recorded, write to the database
        if (sensorDataList.size() == batchSize) {
          // Full batches are written during the session so the buffer stays bounded. The final
          // partial batch is written only if the session succeeds.
          flushSensorData();
        }

        // Elapsed time is measured from lastCheckTime, set in start(). With the default 8-minute
        // traceInterval, the first tick that finds more than 480000 ms elapsed ends the session;
        // otherwise the tick reposts itself through handler.
        long timeInterval = System.currentTimeMillis() - lastCheckTime;
        if (handler != null && timeInterval <= traceInterval) {
          handler.postDelayed(collectRunnable, 100);
          return;
        }

        // The trace interval has elapsed, finish the collection
        boolean success = gpsDataWritten;
        // Success means at least one sample in this session carried GPS data; in that case the
        // partial batch is flushed and success is stored. Otherwise recent rows are removed
        // through cleanupOldData and a failure is stored, which holds off the next session for 12
        // hours.
        if (success) {
          // Write out the collection array
          if (sensorDataList.size() > 0) {
            flushSensorData();
          }
          saveTraceResult(lastCheckTime, true);
        } else {
          // No successful positioning, drop the recently collected data
          cleanupOldData(System.currentTimeMillis());
          saveTraceResult(lastCheckTime, false);
        }
        // Free resources
        unregisterAll();
      } catch (Throwable th) {
        // Teardown is attempted even after an error so the thread and listeners are released. No
        // result is stored, so the next start() still applies the previously stored result.
        try {
          unregisterAll();
        } catch (Throwable ignored) {
        }
      }
    }
  };

  /*===============================================================*/

  /**
   * Running
   */
  private volatile Handler handler;

  /**
   * Double-checked locking on the volatile handler lets concurrent calls start at most one
   * session; a non-null handler means a session is running and the call does nothing. The checks
   * run on the caller's thread. Only an approved session creates the COLLECT_SENSOR thread, and
   * startCollecting is posted to it so registration and all later callbacks happen there.
   */
  public void start() {
    if (handler == null) {
      synchronized (this) {
        if (handler == null) {
          // 1. Status check
          Intent batteryIntent =
                  context.getApplicationContext()
                          .registerReceiver(null,
                                  new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
          // Reads the sticky battery broadcast without registering a receiver. The raw EXTRA_LEVEL
          // is compared with batteryThreshold, and a missing extra reads as 0, which counts as
          // low. For example, level 42 against 50 skips the session.
          int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
          // Battery below the threshold does not perform collection
          lowBattery = level < batteryThreshold;
          // Lack of gyroscope sensor does not perform collection
          noGyroscope = null == sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

          // 2. Time check
          lastCheckTime = System.currentTimeMillis();
          // After a successful trace, skip the rest of that day; after a failed one, wait 12 hours
          long lastTimeMillis = getLastTraceTimestamp();
          // After a success, the stored and current times are compared as yyyyMMdd strings in the
          // default time zone, so a trace at 23:50 allows another ten minutes later on the next
          // date. After a failure, or when nothing is stored, a 12-hour gap is needed: a failure
          // at 08:00 blocks sessions until 20:00.
          if (isLastTraceSuccess()) {
            SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String now = yyyyMMdd.format(lastTimeMillis);
            String last = yyyyMMdd.format(lastCheckTime);
            sameDay = now.equals(last);
          } else {
            recentlyTraced = lastCheckTime - lastTimeMillis < dailyTraceInterval;
          }

          // All applicable reasons are set before the single skip report. The method then returns
          // without creating a thread, leaving handler null.
          if (lowBattery || noGyroscope || sameDay || recentlyTraced) {
            // Do not collect
            reportStatus(STATUS_SKIPPED, level);
            return;
          }

          // 3. Start the collection work
          handlerThread = new HandlerThread("COLLECT_SENSOR");
          handlerThread.start();
          handler = new Handler(handlerThread.getLooper());
          handler.post(new Runnable() {
            @Override
            public void run() {
              startCollecting();
            }
          });
        }
      }
    }
  }

  /**
   * Start sensor collection
   */
  private void startCollecting() {
    // Guards against a second start within one session. Resetting gpsDataWritten means success is
    // judged only on this session's samples, and sensor descriptions are saved before any sample
    // exists.
    if (running) {
      return;
    }
    running = true;
    gpsDataWritten = false;
    saveSensorDescriptions();
    registerSensors();
  }

  /**
   * Runs on the collection thread via updateLocation. If a session is active, the supplied
   * position is appended, all buffered samples are flushed, success is stored and the session ends
   * early regardless of elapsed time. After teardown running is false, so a call posted later does
   * nothing.
   */
  private void saveLocation(double longitude, double latitude) {
    if (!running) {
      return;
    }
    appendGpsSample((float) longitude,(float) latitude);
    flushSensorData();
    saveTraceResult(lastCheckTime, true);
    // Free resources
    unregisterAll();
  }

  /**
   * Allocates zero-filled value arrays and the sample buffer before posting collectRunnable.
   * Because this method runs on the collection thread, the first tick cannot run until it returns,
   * so all listeners are registered by then. Location comes from the passive provider at most once
   * a second, from fixes that other apps request; failures there are swallowed so sensor
   * collection continues.
   */
  private void registerSensors() {
    try {
      accelerometerValues = new float[3];
      gyroscopeValues = new float[3];
      magneticValues = new float[3];
      gravityValues = new float[3];
      rotationValues = new float[3];
      // Initialize the sensor data array
      sensorDataList = new ArrayList<>();
      // Record the starting time
      lastGyroTime = SystemClock.elapsedRealtimeNanos() / 1000L;
      // Start collecting
      handler.post(collectRunnable);
      // Register the listener for location changes
      try {
        locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000L, 0, locationListener);
        if (TraceUtils.canUseGpsStatusListener()) {
          locationManager.addGpsStatusListener(gpsStatusListener);
        }
      } catch (Exception e) {
      }

      // getDefaultSensor returns null for types the device lacks, and those are skipped below.
      // Each listener is given handler so its callbacks arrive on the collection thread; the
      // gyroscope alone is registered with an 80000 µs period.
      accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
      magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
      pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
      lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
      temperatureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_TEMPERATURE);
      proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
      gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
      rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

      // Register accelerometer sensor listener
      if (null != accelerometerSensor) {
        sensorManager.registerListener(sensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
      }
      // Register gyroscope sensor listener
      if (null != gyroscopeSensor) {
        // Collect 12.5 times per second
        sensorManager.registerListener(sensorListener, gyroscopeSensor, 80000, handler);
      }
      // Register magnetic field sensor listener
      if (null != magneticSensor) {
        sensorManager.registerListener(sensorListener, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
      }
      if (null != pressureSensor) {
        sensorManager.registerListener(sensorListener, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
      }
      if (null != lightSensor) {
        sensorManager.registerListener(sensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
      }
      if (null != temperatureSensor) {
        sensorManager.registerListener(sensorListener, temperatureSensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
      }
      if (null != proximitySensor) {
        sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
      }
      if (null != gravitySensor) {
        sensorManager.registerListener(sensorListener, gravitySensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
      }
      if (null != rotationSensor) {
        sensorManager.registerListener(sensorListener, rotationSensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
      }
    } catch (Throwable ignored) {
    }
  }

  /**
   * Lazily creates the singleton with double-checked locking on the volatile field. Only the first
   * caller's context is used; later contexts are ignored.
   */
  public static TraceSensorMonitor getInstance(Context ctx) {
    if (instance == null) {
      synchronized (TraceSensorMonitor.class) {
        if (instance == null) {
          instance = new TraceSensorMonitor(ctx);
        }
      }
    }
    return instance;
  }

  /**
   * Only saveSensorDescriptions reads it, so it must be set before start() to be included in a
   * session.
   */
  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  /**
   * collectRunnable reads this on every tick, so a change applies to a running session: 60000 ends
   * it on the first tick after a minute has passed since start().
   */
  public void setTraceInterval(long traceInterval) {
    this.traceInterval = traceInterval;
  }

  /**
   * Read by saveSensorDescriptions at session start and by every flush, so a change during a
   * session applies to later batches.
   */
  public void setUid(String uid) {
    this.uid = uid;
  }

  /**
   * Reads handler once into a local, so a teardown that nulls it cannot slip in between the check
   * and the post. The position is then applied on the collection thread, in order with ticks; with
   * no session running the call is dropped.
   */
  public void updateLocation(final double longitude, final double latitude) {
    Handler h = handler;
    if (h != null) {
      h.post(new Runnable() {
        @Override
        public void run() {
          TraceSensorMonitor.this.saveLocation(longitude, latitude);
        }
      });
    }
  }
}
