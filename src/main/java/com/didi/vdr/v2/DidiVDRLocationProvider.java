/*
 * Feeds a dead-reckoning engine that is reached through static VDRUtils calls, and reads a
 * rounded, clamped DidiVDRLocation snapshot back from it. Sensor callbacks pass accelerometer,
 * gyroscope and pressure samples in, and GPS fixes, fused positions, link info and road flags are
 * forwarded as well. Time is kept on two clocks built from sensor gaps. accelTimeUs sums the
 * accelerometer gaps and stamps GPS and fused inputs. gpsTimeUs starts at each fix's wall time and
 * is advanced by gyroscope gaps. updateGps, updateFLP and getVdrLocation do nothing until start
 * sets running, and release undoes start; when remote config enables it, the constructor also
 * loads a TCN model asynchronously with retries and failure reports.
 */
package com.didi.vdr.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.didi.aoe.core.AoeClient;
import com.didi.aoe.didivdr.AoeSDK;
import com.didi.aoe.maplib.IFXLicenseManger;
import com.didi.aoe.utils.MD5Util;
import com.didi.vdr.FileUtils;
import com.didi.vdr.LogHelper;
import com.didi.vdr.OmegaUtils;
import com.didi.vdr.VDRApolloProxy;
import com.didi.vdr.VDRLocationListener;
import com.didi.vdr.VDRLogInterface;
import com.didi.vdr.VDRSensorManager;
import com.didi.vdr.entity.CarAttitude;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didi.vdr.entity.FLPPosition;
import com.didi.vdr.entity.GPSData;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.Speed;
import com.didi.vdr.entity.VDRElevatedRoadDecRes;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didi.vdr.entity.VDRPosition;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DidiVDRLocationProvider extends com.didi.vdr.DidiVDRLocationProvider {
    /**
     * Engine channel used by getVdrLocation and passed through to the VDRUtils position, attitude
     * and angle queries.
     */
    private static final int DEFAULT_CHANNEL = 2;
    /**
     * Shared by all instances; the constructor replaces this default with the remotely configured
     * value, and initAoeSdk compares it against the literal to pick one of two AoeSDK model
     * versions.
     */
    private static String modelType = "a_model";
    /**
     * Static flag, true when the first element of the TCN config is 1; it gates the model load in
     * the constructor and is logged by start.
     */
    private static boolean useTcn = false;

    private VDRSensorManager sensorManager;

    /**
     * Value returned by the engine init in start; below zero means init failed, and every built
     * location carries it in field v.
     */
    private float vdrVersion = 0;

    /**
     * Sensor clock in microseconds: the running sum of accelerometer gaps since construction or
     * the last release. updateGps and updateFLP divide it by 1000 to stamp inputs in milliseconds.
     */
    private long accelTimeUs = 0;
    /**
     * Five times this value, 100000 us (100 ms), is the limit: a larger gap counts as a time jump,
     * and only smaller positive gaps are used for averaging.
     */
    private int maxSensorGap = 20000;
    private String deviceFingerprint = Build.MODEL + " " + Build.FINGERPRINT;

    private boolean running = false;
    /**
     * Each list collects gaps until averageGap has 200 of them, returns their mean and empties the
     * list.
     */
    private List<Float> accelGapSamples = new ArrayList<>();
    private List<Float> gyroGapSamples = new ArrayList<>();
    /**
     * Estimated mean gaps in microseconds; -1 until 200 usable samples have been averaged, after
     * which sampling stops.
     */
    private float accelGap = -1;
    private float gyroGap = -1;
    /**
     * Wall-clock milliseconds of the previous sample; 0 means none yet, which turns off jump
     * correction for the first sample.
     */
    private long lastAccelTime = 0;
    private long lastGyroTime = 0;
    /**
     * Wall time of the last GPS fix in microseconds, then advanced by each gyroscope gap; 0 until
     * the first fix, and getVdrLocation returns null while it is 0.
     */
    private long gpsTimeUs = 0;
    /**
     * Last whole-second value pushed to the engine's GPS clock, which keeps those pushes strictly
     * increasing.
     */
    private long lastGpsTimeMs = 0;
    private long gpsTimeMs = 0;
    /**
     * Must be set through setPhoneType before start; left empty, it makes start fail with code
     * 102.
     */
    private String phoneType = "";
    /**
     * Lets buildVdrLocation log the first successful location once per instance; release does not
     * reset it.
     */
    private boolean firstUpdate = true;

    /**
     * Last value passed to setTunnelStatus, kept only so it can be logged when a built location
     * has engine status 3.
     */
    private int tunnelStatus = 0;

    /**
     * 网络状态监听器
     */
    private boolean receiverRegistered = false;
    /**
     * Counts loadTcnModel attempts; once it reaches maxLoadRetry (3), further calls only report
     * error -3.
     */
    private int loadRetryCount = 0;
    private final int maxNetworkRetry = 5;
    private final int maxLoadRetry = 3;

    private Context context;
    /**
     * Runs the model-load callbacks and delayed retries, and is handed to the sensor manager in
     * enableSensors.
     */
    private volatile Handler handler = null;

    /**
     * With a null context the constructor returns early, leaving context and handler unset and
     * skipping file setup, remote config reads and the model load.
     */
    public DidiVDRLocationProvider(Context context, Handler handler) {
        if (context == null) {
            return;
        }
        this.context = context;
        this.handler = handler;

        // FileUtils must be initialised here because start later relies on its model and data
        // paths.
        FileUtils.init(context);
        modelType = VDRApolloProxy.getTcnModelType();
        useTcn = (VDRApolloProxy.getTcnConfig()[0] == 1);

        if (useTcn) {
            initAoeSdk();
        }
    }

    private void logInfo(String text) {
        LogHelper.getInstance().info(text);
    }

    private void logDebug(String text) {
        LogHelper.getInstance().debug(text);
    }

    private long getLocationElapsedMs(Location location) {
        if ((location != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            return location.getElapsedRealtimeNanos() / 1000000;
        } else {
            return SystemClock.elapsedRealtime();
        }
    }

    /**
     * Reads position, attitude and speed for the channel from the engine and copies them into a
     * new location, truncating values toward zero to a fixed number of decimals. It returns null
     * if any query throws or returns null. ts and ts_elapsed_realtime are stored as given.
     */
    private DidiVDRLocation buildVdrLocation(int channel, long ts, long ts_elapsed_realtime) {
        DidiVDRLocation location = new DidiVDRLocation();
        location.ts = ts;
        location.ts_elapsed_realtime = ts_elapsed_realtime;
        location.v = vdrVersion;

        VDRPosition position;
        CarAttitude attitude;
        Speed speed;
        int status;
        try {
            position = VDRUtils.getPosition(channel);
            attitude = VDRUtils.getCarAttitude(channel, position.mLonLatSrc);
            speed = VDRUtils.getSpeed(position.mLonLatSrc);

            if (attitude == null || speed == null || position == null) {
                return null;
            }

            // For position source 5, the TCN yaw and speed and their confidences replace the
            // attitude and speed values, and the yaw source is set to 3.
            if (position.mLonLatSrc == 5) {
                attitude.mYaw = position.mTCNYaw;
                attitude.mYawVDR = position.mTCNYaw;
                attitude.mYawSrc = 3;
                attitude.mYawConfidence = position.mTCNYawConfidence;
                attitude.mYawVDRConfidence = position.mTCNYawConfidence;
                speed.mSpeed=position.mTCNSpeed;
                speed.mConfidence=position.mTCNSpeedConfidence;
            }

            // (int)(x * 100) / 100f truncates toward zero to two decimals: 123.456 becomes 12345
            // and then 123.45, and -0.019 becomes -0.01.
            location.a[0] = ((int) (attitude.mYaw * 100)) / 100.0f;
            location.a[1] = ((int) (attitude.mPitch * 100)) / 100.0f;
            location.a[2] = ((int) (attitude.mRoll * 100)) / 100.0f;
            location.ac[0] = ((int) (attitude.mYawConfidence * 100)) / 100.0f;
            location.ac[1] = ((int) (attitude.mPitchConfidence * 100)) / 100.0f;
            location.ac[2] = ((int) (attitude.mRollConfidence * 100)) / 100.0f;
            location.as[0] = attitude.mYawSrc;
            location.as[1] = attitude.mPitchSrc;
            location.as[2] = attitude.mRollSrc;
            location.phoa[0] = ((int) (attitude.mGyroscopeYaw * 100)) / 100.0f;
            location.phoa[1] = ((int) (attitude.mGyroscopePitch * 100)) / 100.0f;
            location.phoa[2] = ((int) (attitude.mGyroscopeRoll * 100)) / 100.0f;
            location.phoac[0] = ((int) (attitude.mGyroscopeYawConfidence * 100)) / 100.0f;
            location.phoac[1] = ((int) (attitude.mGyroscopePitchConfidence * 100)) / 100.0f;
            location.phoac[2] = ((int) (attitude.mGyroscopeRollConfidence * 100)) / 100.0f;
            // Six-decimal truncation through int is enough for coordinates, since 180 * 1000000
            // fits easily in an int; altitude is truncated through long.
            location.pos[0] = ((int) (position.mLon * 1000000)) / 1000000.0d;
            location.pos[1] = ((int) (position.mLat * 1000000)) / 1000000.0d;
            location.pos[2] = ((long) (position.mAltitude * 1000000)) / 1000000.0d;
            location.poss[0] = position.mLonLatSrc;
            location.poss[1] = position.mAltitudeSrc;
            location.posa[0] = ((int) (position.mHorizontalAccuracy * 100)) / 100.0f;
            location.posa[1] = ((int) (position.mVerticalAccuracy * 100)) / 100.0f;
            location.confidence4Use = position.mConfidence4Use;
            location.s = ((int) (speed.mSpeed * 100)) / 100.0f;
            location.ss = speed.mSrc;
            location.sc = ((int) (speed.mConfidence * 100)) / 100.0f;
            location.cs = VDRUtils.getCarState();
            location.csc = ((int) (VDRUtils.getCarStateConfidence() * 100)) / 100.0f;
            location.ps = VDRUtils.getPhoneState();
            location.psc = ((int) (VDRUtils.getPhoneStateConfidence() * 100)) / 100.0f;
            location.tg = VDRUtils.getTimeGapForLastGpsUpdate();
            location.src = VDRUtils.getVDRStatus();
            // Copied before the clamping loop below, so vdr_bearing keeps a negative or near-zero
            // yaw that a[0] loses.
            location.vdr_bearing = location.a[0];
            location.vdr_bearing_confidence = location.ac[0];
            location.staticStatus = VDRUtils.getStaticStatus();
            location.vdr_angle_diff = ((int) (10000 * VDRUtils.getRelativeDiffAngle(channel))) / 10000.0f;
            location.vdr_recall_state = VDRUtils.getRecallState();

            // Status 3 triggers a log line and a tracking event that carry the CSV form, the last
            // tunnel flag and the channel.
            status = VDRUtils.getVDRStatus();
            VDRElevatedRoadDecRes elevatedRoadDetectionResult = VDRUtils.getElevatedRoadDetectionResult();
            location.slopeStatus = (int) elevatedRoadDetectionResult.isElevated;
            location.slopeStatusConfidence = elevatedRoadDetectionResult.confidence;
            location.relativeAltitude = elevatedRoadDetectionResult.relativeAltitude;
        } catch (Throwable t) {
            return null;
        }

        if (status == 3) {
            String vdrLoc = location.getCSV();
            logInfo("VDR loc filter : tunnel flag is " + tunnelStatus
                    + ";vdr loc is " + vdrLoc);
            HashMap<String, String> params = new HashMap<>();
            params.put("tf", String.valueOf(tunnelStatus));
            params.put("vdrloc", String.valueOf(vdrLoc));
            params.put("channel", String.valueOf(channel));
            OmegaUtils.trackVdrLocFilter(params);
        }

        // Clamps every attitude angle: negatives become 0 and values in [0, 0.01) become 0.01. So
        // -5.2 gives 0, and both 0 and 0.004 give 0.01.
        for (int i = 0; i < location.a.length; i++) {
            if (location.a[i] < 0.0f) {
                location.a[i] = 0.0f;
            } else if (location.a[i] < 0.01f) {
                location.a[i] = 0.01f;
            }
        }

        // The same clamp applies to the gyroscope-derived angles.
        for (int i = 0; i < location.phoa.length; i++) {
            if (location.phoa[i] < 0.0f) {
                location.phoa[i] = 0.0f;
            } else if (location.phoa[i] < 0.01f) {
                location.phoa[i] = 0.01f;
            }
        }

        if (firstUpdate) {
            firstUpdate = false;
            String text = "VDR: first update gps " + location.toJson();
            try {
                VDRUtils.printSDKLog(text);
            } catch (Throwable t) {
                // ignored
            }
            logInfo(text);
        }

        return location;
    }

    /**
     * Picks the AoeSDK model version from modelType, then starts the first load attempt.
     */
    private void initAoeSdk() {
        if (modelType.equals("a_model")) {
            AoeSDK.getInstance().init(context, AoeSDK.Version.SIXTH_MODEL);
        } else {
            AoeSDK.getInstance().init(context, AoeSDK.Version.NINTH_MODEL);
        }

        loadTcnModel();
    }

    /**
     * Each call starts one asynchronous load. When the model is ready, the handler thread hashes
     * the file, checks its license and hands the path to the engine. When it is not ready, a
     * connected network schedules another attempt in 2 s, and a disconnected one registers the
     * connectivity receiver once and reports -2. Codes: -1 license check failed, -3 attempts used
     * up.
     */
    private void loadTcnModel() {
        // The count goes up right after loadAsync is called, so with maxLoadRetry at 3 the fourth
        // call stops here, removes any receiver and reports -3.
        if (loadRetryCount >= maxLoadRetry) {
            if (receiverRegistered) {
                unregisterConnectivityReceiver();
            }
            reportLoadFailure(-3, receiverRegistered);

            return;
        }

        AoeSDK.getInstance().loadAsync(new AoeClient.ReadyListener() {
            @Override
            public void onReadyChanged(boolean ready) {
                if (ready) {
                    // Model handling runs on the handler thread, not in the SDK callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String modelFilePath = AoeSDK.getInstance().getModelFilePath();
                            String md5 = MD5Util.getFileMD5(modelFilePath);
                            logInfo(String.format("VDR:tcn model md5: %s;choosed apollo %s",
                                    md5, modelType));

                            IFXLicenseManger licenseManager = IFXLicenseManger.getInstance(context);
                            licenseManager.setEnabled(true);
                            // Only a licensed file is passed to the engine; an exception from
                            // setTCNModelPath is printed but not reported.
                            boolean status = licenseManager.checkLicense(modelFilePath);
                            if (status) {
                                try {
                                    VDRUtils.setTCNModelPath(modelFilePath);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            } else {
                                reportLoadFailure(-1, false);
                            }

                            // After any ready result the connectivity receiver is no longer
                            // needed.
                            if (receiverRegistered) {
                                unregisterConnectivityReceiver();
                            }
                        }
                    });
                } else {
                    if (isNetworkConnected(context)) {
                        // 网络已连接，设置下次加载
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadTcnModel();
                            }
                        }, 2000L);
                    } else if (!receiverRegistered) {
                        // 网络未连接，加网络监听
                        registerConnectivityReceiver();
                        // Set so that later not-ready results with no network neither register
                        // again nor repeat the -2 report.
                        receiverRegistered = true;
                        reportLoadFailure(-2, true);
                    }
                }
            }
        });

        loadRetryCount++;
    }

    /**
     * Clears the sensor and GPS clocks and the estimated gaps so the next start estimates them
     * again; the gap sample lists and firstUpdate are left unchanged.
     */
    private void resetState() {
        lastGpsTimeMs = 0;
        gpsTimeUs = 0;
        accelGap = -1;
        gyroGap = -1;
        lastAccelTime = 0;
        lastGyroTime = 0;
        accelTimeUs = 0;
        gpsTimeMs = 0;
    }

    /**
     * Returns -1 until at least 200 samples are present; after that it returns their mean in the
     * input unit and empties the list. Example: 200 samples of 5000 add 5.0 each for 1000,
     * dividing by 200 gives 5, and multiplying by 1000 gives 5000.
     */
    private static float averageGap(List<Float> values) {
        if (values.size() < 200) {
            return -1.0f;
        }
        float result = 0.0f;
        for (int i = 0; i < values.size(); ++i) {
            result += values.get(i) / 1000.0f;
        }
        result = result / values.size() * 1000;
        values.clear();
        return result;
    }

    private void applyPhoneCustomParams() {
        // Applied only when the first two values are both positive; an engine error is logged and
        // start carries on.
        long[] customParams = VDRApolloProxy.getPhoneModelCustomParams();
        if (customParams[0] > 0 && customParams[1] > 0) {
            try {
                VDRUtils.setPhoneModelCustomParams(customParams);
                logDebug(String.format("VDR:model: %s, customization: %d, %d", Build.MODEL,
                        customParams[0], customParams[1]));
            } catch (Throwable e) {
                logInfo("VDR: exception when set custom params 4 phone model:\n" + Log.getStackTraceString(e));
                e.printStackTrace();
            }
        }
    }

    /**
     * When the remote toggle allows it, reads four experiment parameters, using the shown defaults
     * where absent, and passes them to the engine. If any value fails to parse, none are set.
     */
    private void applySpeedLimitToggle() {
        final String SPEED_LIMIT_PARAM_SPEED_LOW_LIMIT = "speed_low_limit";
        final String SPEED_LIMIT_PARAM_SPEED_HIGH_LIMIT = "speed_high_limit";
        final String SPEED_LIMIT_PARAM_SPEED_PERCENT = "speed_percent";
        final String SPEED_LIMIT_PARAM_ENABLE_SPEED_LIMIT = "enable_speed_limit";
        IToggle mToggleSpeedLimit = Apollo.getToggle("vdrsdk_tunnel_speed_limit");
        if (mToggleSpeedLimit.allow()) {
            IExperiment mExpSpeedLimit = mToggleSpeedLimit.getExperiment();
            float speed_low_limit;
            float speed_high_limit;
            float speed_percent;
            int enable_speed_limit;
            try {
                speed_low_limit = Float.parseFloat(
                        mExpSpeedLimit.getParam(SPEED_LIMIT_PARAM_SPEED_LOW_LIMIT, "2.78"));
                speed_high_limit = Float.parseFloat(
                        mExpSpeedLimit.getParam(SPEED_LIMIT_PARAM_SPEED_HIGH_LIMIT, "41.67"));
                speed_percent = Float.parseFloat(
                        mExpSpeedLimit.getParam(SPEED_LIMIT_PARAM_SPEED_PERCENT, "0.9"));
                enable_speed_limit = Integer.parseInt(
                        mExpSpeedLimit.getParam(SPEED_LIMIT_PARAM_ENABLE_SPEED_LIMIT, "0"));

                VDRUtils.setSpeedLimit(speed_low_limit, speed_high_limit, speed_percent, enable_speed_limit);
            } catch (Throwable throwable) {
                logDebug("set Apollo Speed Limit Error");
            }
        } else {
            logDebug("check SpeedLimit apollo toggle.allow=false");
        }
    }

    /**
     * Returns false if the sensor manager throws; start then calls disableSensors, which removes
     * the listener only if the manager had already been assigned.
     */
    private boolean enableSensors() {
        try {
            sensorManager = VDRSensorManager.getInstance();
            sensorManager.init(context, handler);
            sensorManager.addListener(sensorListener);

            return true;
        } catch (Throwable t) {
        }

        return false;
    }

    /**
     * Does nothing when no manager is held, so it can follow a partial enable.
     */
    private void disableSensors() {
        if (sensorManager != null) {
            sensorManager.removeListener(sensorListener);
            sensorManager = null;
        }
    }

    /**
     * Sends the error code and a flag for whether a connectivity receiver is watching to tracking,
     * then logs the code.
     */
    private void reportLoadFailure(int errNo, boolean monitored) {
        Map<String, Integer> params = new HashMap<>();
        params.put("err_no", errNo);
        params.put("monitored", monitored ? 1 : 0);
        OmegaUtils.trackTcnLoadFail(params);

        LogHelper.getInstance().info("load tcn file fail:" + errNo);
    }

    @Override
    @Deprecated
    public void setMMPoints(GeoPoint[] mm) {
    }

    @Override
    public void setLinkInfo(VDRLinkInfo mmLinkInfo) {
        try {
            VDRUtils.setMMInfo(mmLinkInfo);
        } catch (Throwable t) {
            // ignored
        }
    }

    @Override
    public void setLogInterface(VDRLogInterface logInterface) {
        LogHelper.getInstance().setLogInterface(logInterface);
    }

    @Override
    @Deprecated
    public void setLocationListener(VDRLocationListener locationListener) {
    }

    @Override
    public void start() {
        String text;
        // Steps run in order, and each failure ends start with its tracking code: 101 already
        // running, 102 no phone type, 103 sensors failed, 104 engine init threw or returned a
        // negative version, 105 time manager setup failed. Sensors are enabled before the engine,
        // so the later failure paths must disable them.
        if (running) {
            OmegaUtils.trackVdrStart(context, 101, "running=true", null);
            return;
        }

        logInfo("VDR: Recognize phone type: " + phoneType);
        if (phoneType.length() == 0) {
            logDebug("VDR: Unspport phone type!");
            OmegaUtils.trackVdrStart(context, 102, "unsupported phone type", null);
            return;
        }

        applyPhoneCustomParams();

        if (!enableSensors()) {
            disableSensors();
            logDebug("VDR: Failed to enable VDR sensor!");
            OmegaUtils.trackVdrStart(context, 103, "failed to enable vdr sensor", null);
            return;
        }

        // Model assets are copied out before the engine init reads the data path.
        FileUtils.copyAssets(context.getApplicationContext(), "models", FileUtils.getModelDir());
        String data_path = FileUtils.getDataPath();

        Throwable t = null;
        try {
            vdrVersion = VDRUtils.initDiDiVDR(phoneType, data_path, true);
        } catch (Throwable e) {
            t = e;
            logDebug("VDR: Failed to init VDR:\n" + Log.getStackTraceString(e));
            // An init exception forces a negative version so the check below handles it like a
            // reported failure.
            vdrVersion=-2147483648f;
        }
        if (vdrVersion < 0.0f) {
            logDebug("VDR: Failed to init VDR mVersion=" + vdrVersion);
            disableSensors();
            OmegaUtils.trackVdrStart(context, 104, "invaild version=" + vdrVersion, t);
            return;
        }
        try {
            // running is set only after the time manager type is accepted; if that fails, the
            // engine is released again.
            VDRUtils.setTimeManagerType(1);
            running = true;
            OmegaUtils.trackVdrStart(context, 0, "succ", null);

        } catch (Throwable e) {
            text = "VDR: Failed to init VDR setTimeManagerType fail";
            logDebug(text);
            disableSensors();
            VDRUtils.releaseDiDiVDR();
            running = false;
            OmegaUtils.trackVdrStart(context, 105, "set time manager error", e);
            return;
        }

        try {
            // A failure to set the elevated-road model is logged but does not stop start.
            VDRUtils.setModelPath(FileUtils.getModelPath());
        } catch (Throwable t1) {
            text = "VDR: Failed to init elevated model:\n" + Log.getStackTraceString(t1);
            logDebug(text);
        }

        applySpeedLimitToggle();

        logDebug("VDR: V2 Succeed to start!");
        logDebug("use tcn:" + useTcn);

    }

    @Override
    public void release() {
        // Acts only while running. Sensors are detached before the engine is released, and the
        // clocks are cleared so a later start begins from zero.
        if (!running) {
            return;
        }

        disableSensors();
        VDRUtils.releaseDiDiVDR();
        running = false;
        logDebug("VDR: Release VDR!");
        resetState();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setPhoneType(String type) {
        phoneType = type;
    }

    @Override
    public void updateFLP(FLPPosition flpItem) {
        // Replaces the fused position's timestamp with the sensor clock in milliseconds, so
        // 3500000 us gives 3500, to match the GPS inputs; engine errors are ignored.
        if (!running) {
            return;
        }

        try {
            flpItem.setTimestamp(accelTimeUs / 1000L);
            VDRUtils.updateFLP(flpItem);
        } catch (Throwable t) {
            // ignored
        }
    }

    @Override
    public void setSlopeStatus(int elevatedRoadStatus) {
        // Forwarded even when not running; errors are ignored.
        try {
            VDRUtils.setSlopeStatus(elevatedRoadStatus);
        } catch (Throwable t) {
            // ignored
        }
    }

    @Override
    public void setTunnelStatus(int status) {
        // Stored before the engine call so the value is kept for logging even if the call throws.
        tunnelStatus = status;

        try {
            VDRUtils.setTunnelStatus(status);
        } catch (Throwable t) {
            // ignored
        }
    }

    @Override
    @Deprecated
    public void setFilterInfo(boolean filter, Map<String, String> calibrationInfo) {
    }

    @Override
    public DidiVDRLocation getVdrLocation() {
        // Returns null unless running and a GPS fix has set both GPS times. ts is gpsTimeUs in
        // milliseconds, which includes the gyroscope gaps added since the fix, and the
        // elapsed-realtime stamp is taken at call time.
        if (!running) {
            return null;
        }

        if (gpsTimeMs != 0 && gpsTimeUs != 0) {
            DidiVDRLocation location = buildVdrLocation(DEFAULT_CHANNEL, gpsTimeUs / 1000,
                    SystemClock.elapsedRealtime());
            if (location != null) {
                return location;
            }
        }

        return null;
    }

    @Override
    public void updateGps(Location loc) {
        // Copies the fix into GPSData and then restamps it with the sensor clock. The fix's own
        // time resets gpsTimeUs and gpsTimeMs, restarting the GPS clock that processGyroscope
        // advances.
        if (loc == null) {
            return;
        }
        if (!running) {
            logInfo("VDR: called updateGps but vdr not running");
            return;
        }

        GPSData gpsDataItem = new GPSData();
        gpsDataItem.mLon = loc.getLongitude();
        gpsDataItem.mLat = loc.getLatitude();
        gpsDataItem.mAltitude = loc.getAltitude();
        gpsDataItem.mAccuracy = loc.getAccuracy();
        gpsDataItem.mTimestamps = loc.getTime();
        if (loc.hasBearing()) {
            gpsDataItem.mBearing = loc.getBearing();
            // A bearing of 360 or more wraps to 0, and -1 marks a missing bearing or speed.
            if (gpsDataItem.mBearing >= 360) {
                gpsDataItem.mBearing = 0;
            }
        } else {
            gpsDataItem.mBearing = -1;
        }
        if (loc.hasSpeed()) {
            gpsDataItem.mSpeed = loc.getSpeed();
        } else {
            gpsDataItem.mSpeed = -1;
        }

        gpsTimeUs = loc.getTime() * 1000;
        gpsTimeMs = loc.getTime();
        // Replaces the wall time set above so the engine sees the fix on the same clock as the
        // sensor samples.
        gpsDataItem.mTimestamps = accelTimeUs / 1000;
        try {
            VDRUtils.updateGps(gpsDataItem);
        } catch (Throwable t) {
            logInfo("VDR：updateGps error : " + t.getMessage());
        }
    }

    private DidiVDRLocation gpsToLocation(Location location) {
        DidiVDRLocation result = new DidiVDRLocation();

        result.a[0] = location.getBearing();
        result.a[1] = 0.0f;
        result.a[2] = 0.0f;
        result.ac[0] = 0.0f;
        result.ac[1] = 0.0f;
        result.ac[2] = 0.0f;
        result.as[0] = 0;
        result.as[1] = 0;
        result.as[2] = 0;
        result.pos[0] = location.getLongitude();
        result.pos[1] = location.getLatitude();
        result.pos[2] = location.getAltitude();
        result.posa[0] = location.getAccuracy();
        result.phoa[1] = location.getAccuracy();
        result.poss[0] = 0;
        result.poss[1] = 0;
        result.phoa[0] = 0.0f;
        result.phoa[1] = 0.0f;
        result.phoa[2] = 0.0f;
        result.phoac[0] = 0.0f;
        result.phoac[1] = 0.0f;
        result.phoac[2] = 0.0f;
        result.s = location.getSpeed();
        result.sc = 0.0f;
        result.ss = 0;
        result.cs = 0;
        result.csc = 0.0f;
        result.ps = 0;
        result.psc = 0.0f;
        result.tg = location.getTime();
        result.ts = location.getTime();
        result.v = vdrVersion;
        result.src = 1;

        return result;
    }

    /**
     * Slot 3 of each sample holds the gap since the previous sample in microseconds. The gap is
     * added to accelTimeUs, which is sent to the engine as the current time before the sample
     * itself is passed on.
     */
    private void processAcceleration(float[] acce) {
        String text;
        // A gap equal to Integer.MAX_VALUE drops the sample without touching any clock.
        if (acce[3] == Integer.MAX_VALUE) {
            return;
        }

        // set average of gaps between two sensor events to sub gap
        if (accelGap < 0.0f && acce[3] < maxSensorGap * 5 && acce[3] > 0.0f) {
            accelGapSamples.add(acce[3]);
            accelGap = averageGap(accelGapSamples);
            if (accelGap > 0.0f) {
                try {
                    VDRUtils.printSDKLog("acce estimated gap " + accelGap);
                } catch (Throwable t) {
                    // ignored
                }
                text = "[VDR] acce estimated gap " + accelGap;
                logInfo(text);
            }
        }

        // calc in system time
        long systemTimeMS = System.currentTimeMillis();
        // A gap over 100000 us after an earlier sample is replaced by the estimated gap if one
        // exists, or else by the wall-clock interval: 35 ms since the last sample gives 35 * 1000
        // = 35000 us.
        if (lastAccelTime != 0 && acce[3] > maxSensorGap * 5) {
            if (accelGap > 0.0f) {
                try {
                    VDRUtils.printSDKLog("acce time gap exception, adjust by estimated gap from " + acce[3] + " to " + accelGap);
                } catch (Throwable t) {
                    // ignored
                }
                text = "[VDR] acce time gap exception, adjust by estimated gap from " + acce[3] + " to " + accelGap;
                logInfo(text);
                acce[3] = accelGap;
            } else {
                float adjustedGap = (systemTimeMS - lastAccelTime) * 1000L;
                try {
                    VDRUtils.printSDKLog("acce time gap exception, adjust by system time from " + acce[3] + " to " + adjustedGap);
                } catch (Throwable t) {
                    // ignored
                }
                text = "[VDR] acce time gap exception, adjust by system time from " + acce[3] + " to " + adjustedGap;
                logInfo(text);
                acce[3] = adjustedGap;
            }
        }

        // The cast drops any fractional microseconds.
        accelTimeUs += (long) acce[3];
        try {
            VDRUtils.setTimeManagerCurUS(accelTimeUs);
            VDRUtils.updateAcceleration(acce);
        } catch (Throwable t) {
            // ignored
        }
        // Recorded after the engine calls so the next wall-clock interval is measured from this
        // sample.
        lastAccelTime = systemTimeMS;
    }

    /**
     * Repeats the accelerometer gap handling, then uses the gyroscope gap to advance the GPS clock
     * instead of accelTimeUs.
     */
    private void processGyroscope(float[] gyros) {
        String text;
        if (gyros[3] == Integer.MAX_VALUE) {
            return;
        }

        if (gyroGap < 0.0f && gyros[3] < maxSensorGap * 5 && gyros[3] > 0.0f) {
            gyroGapSamples.add(gyros[3]);
            gyroGap = averageGap(gyroGapSamples);
            if (gyroGap > 0.0f) {
                try {
                    VDRUtils.printSDKLog("gyro estimated gap " + gyroGap);
                } catch (Throwable t) {
                    // ignored
                }
                text = "[VDR] gyro estimated gap " + gyroGap;
                logInfo(text);
            }
        }

        long systemTimeMS = System.currentTimeMillis();
        if (lastGyroTime != 0 && gyros[3] > maxSensorGap * 5) {
            // If more than 1000 ms of wall time has passed since the previous gyroscope sample,
            // the engine is told of a sensor exception and the large gap is kept unchanged.
            if (systemTimeMS - lastGyroTime > 1000) {
                try {
                    VDRUtils.handleSensorException();
                } catch (Throwable t) {
                    // ignored
                }
                text = "[VDR] handleSensorException 1s";
                logInfo(text);
            } else if (gyroGap > 0.0f) {
                try {
                    VDRUtils.printSDKLog("gyro time gap exception, adjust by estimated gap from " + gyros[3] + " to " + gyroGap);
                } catch (Throwable t) {
                    // ignored
                }
                text = "[VDR] gyro time gap exception, adjust by estimated gap from " + gyros[3] + " to " + gyroGap;
                logInfo(text);
                gyros[3] = gyroGap;
            } else {
                float adjustedGap = (systemTimeMS - lastGyroTime) * 1000L;
                try {
                    VDRUtils.printSDKLog("gyro time gap exception, adjust by system time from " + gyros[3] + " to " + adjustedGap);
                } catch (Throwable t) {
                    // ignored
                }
                text = "[VDR] gyro time gap exception, adjust by system time from " + gyros[3] + " to " + adjustedGap;
                logInfo(text);
                gyros[3] = adjustedGap;
            }
        }

        try {
            VDRUtils.updateGyroscope(gyros);
        } catch (Throwable t) {
            // ignored
        }
        lastGyroTime = systemTimeMS;

        // Runs only after a GPS fix. gpsTimeUs / 1000000 is in seconds, and subtracting 0.2 before
        // truncating moves where each step falls: 5150000 us gives 4.95, so 4, while 5250000 us
        // gives 5.05, so 5. A value is sent, multiplied by 1000, only when it exceeds the last
        // one.
        if (gpsTimeUs > 0) {
            gpsTimeUs += (long) gyros[3];
            long msec = (long) ((double) gpsTimeUs / (double) 1000000 - 0.2);
            if (msec > lastGpsTimeMs) {
                try {
                    VDRUtils.setTimeManagerCurGPSMS(msec * 1000);
                } catch (Throwable t) {
                    // ignored
                }
                lastGpsTimeMs = msec;
            }
        }
    }

    private void processPressure(float[] pressure) {
        // Dropped on the same Integer.MAX_VALUE gap marker; pressure samples never move a clock.
        if (pressure[3] == Integer.MAX_VALUE) {
            return;
        }

        try {
            VDRUtils.updatePressure(pressure);
        } catch (Throwable t) {
            // ignored
        }
    }

    /**
     * Created during field initialisation; null arrays are ignored, and magnetometer values are
     * not used.
     */
    private VDRSensorManager.VDRSensorListener sensorListener = new VDRSensorManager.VDRSensorListener() {
        @Override
        public void onGyroscopeChanged(float[] values) {
            if (values != null) {
                processGyroscope(values);
            }
        }

        @Override
        public void onPressureChanged(float[] values) {
            if (values != null) {
                processPressure(values);
            }
        }

        @Override
        public void onAccelerometerChanged(float[] values) {
            if (values != null) {
                processAcceleration(values);
            }
        }

        @Override
        public void onMagneticChanged(float[] values) {
            // do nothing
        }
    };

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        // Only the first connected broadcast triggers a reload, and the receiver then unregisters
        // itself. It is not registered again even if that load fails.
        private boolean reconnected = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (isNetworkConnected(context)) {
                    if (!reconnected) {
                        loadTcnModel();
                        reconnected = true;
                        unregisterConnectivityReceiver();
                    }
                }
            }
        }
    };

    /**
     * True only when an active network is both available and connected; a missing connectivity
     * service or no active network gives false.
     */
    private boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable() && networkInfo.isConnected();
            }
        }

        return false;
    }

    /**
     * Registration errors are swallowed, and the caller in loadTcnModel sets receiverRegistered
     * either way.
     */
    public void registerConnectivityReceiver() {
        if (context == null) {
            return;
        }

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(connectivityReceiver, filter);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Errors are swallowed, including the one Android throws when the receiver is not registered,
     * so repeated calls from loadTcnModel and from the receiver cause no failure.
     */
    public void unregisterConnectivityReceiver() {
        if (context == null) {
            return;
        }
        try {
            context.unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            // ignored
        }
    }
}
