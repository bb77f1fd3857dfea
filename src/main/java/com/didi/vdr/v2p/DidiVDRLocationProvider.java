/*
 * Feeds Android location fixes and raw sensor samples to the positioning engine behind VDRUtils,
 * and turns the engine's state back into DidiVDRLocation objects. The constructor picks a TCN
 * model configuration and, when enabled, loads it through AoeSDK with a capped number of attempts
 * and a connectivity receiver that resumes loading once a network appears. start must succeed
 * before the other calls have any effect: it enables sensors, initialises the engine and sets
 * running, which updateGps, updateFLP and getVdrLocation check first. Accelerometer samples drive
 * a microsecond clock, accelTimeUs, that timestamps GPS and FLP input. They also advance
 * gpsTimeUs, which getVdrLocation reports. release undoes start and resets the clocks.
 */
package com.didi.vdr.v2p;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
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
import com.didi.vdr.TCNVersionSelector;
import com.didi.vdr.VDRApolloProxy;
import com.didi.vdr.VDRLocationListener;
import com.didi.vdr.VDRLogInterface;
import com.didi.vdr.VDRSensorManager;
import com.didi.vdr.entity.CarAttitude;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didi.vdr.entity.EKFVdrPosition;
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
     * Set by enableSensors and cleared by disableSensors, so it is non-null from enableSensors
     * until disableSensors.
     */
    private VDRSensorManager sensorManager;

    private final int vdrMode = 2;

    private float vdrVersion = 0;
    private long accelTimeUs = 0;
    /**
     * Nominal sensor gap in microseconds. Five times this, 100000 µs, is the bound above which a
     * sample gap counts as abnormal and below which it may feed the gap estimate.
     */
    private int maxSensorGap = 20000;
    private String phoneType = "";
    private String deviceInfo = Build.MODEL + " " + Build.FINGERPRINT;
    private boolean running = false;

    /**
     * Valid gaps for each sensor are collected until 200 are present, then computeAverageGap
     * averages them into the matching estimated gap. An estimated gap of -1 means no estimate yet.
     */
    private List<Float> accelGaps = new ArrayList<>();
    private List<Float> gyroGaps = new ArrayList<>();
    private List<Float> magGaps = new ArrayList<>();
    private float accelEstimatedGap = -1;
    private float gyroEstimatedGap = -1;
    private float magEstimatedGap = -1;
    /**
     * Wall-clock ms of the previous accepted sample for each sensor. A value of 0 means there was
     * none yet, which turns off gap correction for the first sample.
     */
    private long lastAccelTime = 0;
    private long lastGyroTime = 0;
    private long lastMagTime = 0;

    /**
     * gpsTimeUs starts at the last fix time in µs and is advanced by accelerometer gaps.
     * lastGpsSec is the last whole GPS second pushed to the engine. gpsTime is the raw fix time in
     * ms and only gates getVdrLocation.
     */
    private long gpsTimeUs = 0;
    private long lastGpsSec = 0;
    private long gpsTime = 0;

    /**
     * Static, so every instance shares the value set by the most recent constructor that received
     * a context.
     */
    private static boolean useTcn;
    private Context context;

    private boolean firstUpdate = true;
    private volatile Handler handler = null;
    private int tunnelFlag = 0;
    /**
     * Chosen from the configured model type in the constructor. A null or unknown configuration
     * stops AoeSDK setup.
     */
    private TCNVersionSelector.TCNConfig tcnConfig = null;

    /**
     * Set once, when the no-network path registers the receiver. Unregistering does not clear it,
     * so later failure reports still carry monitored=1.
     */
    private boolean receiverRegistered = false;
    private BroadcastReceiver connectivityReceiver;

    /**
     * Counts loadAsync attempts and is incremented when each attempt starts. At most maxRetryCount
     * (3) attempts run over the provider's life, including those the receiver triggers.
     */
    private int aoeRetryCount = 0;

    private final int tcnTimeoutSec = 5;
    private final int maxRetryCount = 3;

    public DidiVDRLocationProvider(Context context, Handler callbackHandler) {
        // The receiver is built before the null check, so the field is always set. With a null
        // context, registering and unregistering return early.
        connectivityReceiver = new BroadcastReceiver() {
            private boolean handled = false;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    // Only a connected network triggers anything. handled limits this receiver to
                    // one retry, after which it unregisters itself.
                    if (!isNetworkAvailable(context) || handled) {
                        return;
                    }

                    initAoeWithRetry();
                    handled = true;
                    unregisterConnectivityReceiver();
                }
            }
        };

        // A null context leaves the provider without FileUtils setup or model loading, and context
        // stays null.
        if (context == null) {
            return;
        }

        this.context = context;
        handler = callbackHandler;

        FileUtils.init(context);

        // The model type selects a TCN configuration. Model loading is attempted only when the
        // first entry of the TCN config array equals 1.
        tcnConfig = TCNVersionSelector.select(VDRApolloProxy.getTcnModelType());
        useTcn = VDRApolloProxy.getTcnConfig()[0] == 1;

        if (useTcn) {
            // Any failure in model setup is logged and swallowed, so construction still completes.
            try {
                initAoeSdk();
            } catch (Throwable e) {
                logInfo("aoe init fail : " + e.getMessage());
            }
        }
    }

    @Override
    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    private void logInfo(String msg) {
        LogHelper.getInstance().info(msg);
    }

    private void logDebug(String msg) {
        LogHelper.getInstance().debug(msg);
    }

    /**
     * On API 17 and above this converts the fix's elapsed-realtime nanoseconds to ms, so
     * 5000000000 ns becomes 5000 ms. Older devices or a null location fall back to the current
     * elapsed realtime.
     */
    private long getLocationTimeMs(Location loc) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && loc != null) {
            return loc.getElapsedRealtimeNanos() / 1000000;
        } else {
            return SystemClock.elapsedRealtime();
        }
    }

    @Override
    @Deprecated
    public void setLocationListener(VDRLocationListener locationListener) {

    }

    @Override
    @Deprecated
    public void setFilterInfo(boolean b, Map<String, String> map) {

    }

    /**
     * Reads the engine's position, attitude, speed and other state for the given channel and
     * copies them, truncated, into a new DidiVDRLocation. It returns null when any engine call
     * throws or a part is missing, so callers must check the result.
     */
    private DidiVDRLocation buildDidiLocation(int posLonLatSrc, long ts, long ts_elapsed_realtime) {
        DidiVDRLocation didiVDRLocation = new DidiVDRLocation();
        didiVDRLocation.ts = ts;
        didiVDRLocation.ts_elapsed_realtime = ts_elapsed_realtime;
        didiVDRLocation.v = vdrVersion;

        int src;
        try {
            VDRPosition position = VDRUtils.getPosition(posLonLatSrc);
            CarAttitude attitude = VDRUtils.getCarAttitude(posLonLatSrc, position.mLonLatSrc);
            Speed speed = VDRUtils.getSpeed(position.mLonLatSrc);

            if (attitude == null || speed == null || position == null) {
                return null;
            }

            // When the position source equals 5, the yaw, its confidences and the speed are taken
            // from the TCN fields of the position, and the yaw source becomes 3.
            if (position.mLonLatSrc == 5) {
                attitude.mYaw = position.mTCNYaw;
                attitude.mYawVDR = position.mTCNYaw;
                attitude.mYawConfidence = position.mTCNYawConfidence;
                attitude.mYawVDRConfidence = position.mTCNYawConfidence;
                attitude.mYawSrc = 3;
                speed.mSpeed = position.mTCNSpeed;
                speed.mConfidence = position.mTCNSpeedConfidence;
            }

            // (int)(x*100)/100f truncates toward zero to two decimals. For example, 12.3456 gives
            // 1234 and then 12.34, and -1.239 gives -1.23.
            didiVDRLocation.a[0] = (int) (attitude.mYaw * 100) / 100f;
            didiVDRLocation.a[1] = (int) (attitude.mPitch * 100) / 100f;
            didiVDRLocation.a[2] = (int) (attitude.mRoll * 100) / 100f;

            didiVDRLocation.ac[0] = (int) (attitude.mYawConfidence * 100) / 100f;
            didiVDRLocation.ac[1] = (int) (attitude.mPitchConfidence * 100) / 100f;
            didiVDRLocation.ac[2] = (int) (attitude.mRollConfidence * 100) / 100f;

            didiVDRLocation.as[0] = attitude.mYawSrc;
            didiVDRLocation.as[1] = attitude.mPitchSrc;
            didiVDRLocation.as[2] = attitude.mRollSrc;

            didiVDRLocation.phoa[0] = (int) (attitude.mGyroscopeYaw * 100) / 100f;
            didiVDRLocation.phoa[1] = (int) (attitude.mGyroscopePitch * 100) / 100f;
            didiVDRLocation.phoa[2] = (int) (attitude.mGyroscopeRoll * 100) / 100f;

            didiVDRLocation.phoac[0] = (int) (attitude.mGyroscopeYawConfidence * 100) / 100f;
            didiVDRLocation.phoac[1] = (int) (attitude.mGyroscopePitchConfidence * 100) / 100f;
            didiVDRLocation.phoac[2] = (int) (attitude.mGyroscopeRollConfidence * 100) / 100f;

            // Coordinates keep six decimals by the same truncation, so 116.1234567 becomes
            // 116123456 and then 116.123456. Altitude uses a long cast for its scaled value.
            didiVDRLocation.pos[0] = (int) (position.mLon * 1000000) / 1000000d;
            didiVDRLocation.pos[1] = (int) (position.mLat * 1000000) / 1000000d;
            didiVDRLocation.pos[2] = (long) (position.mAltitude * 1000000) / 1000000d;

            didiVDRLocation.poss[0] = position.mLonLatSrc;
            didiVDRLocation.poss[1] = position.mAltitudeSrc;

            didiVDRLocation.posa[0] = (int) (position.mHorizontalAccuracy * 100) / 100f;
            didiVDRLocation.posa[1] = (int) (position.mVerticalAccuracy * 100) / 100f;

            didiVDRLocation.confidence4Use = position.mConfidence4Use;

            didiVDRLocation.s = (int) (speed.mSpeed * 100) / 100f;
            didiVDRLocation.ss = speed.mSrc;
            didiVDRLocation.sc = (int) (speed.mConfidence * 100) / 100f;

            didiVDRLocation.cs = VDRUtils.getCarState();
            didiVDRLocation.csc = (int) (VDRUtils.getCarStateConfidence() * 100) / 100f;

            didiVDRLocation.ps = VDRUtils.getPhoneState();
            didiVDRLocation.psc = (int) (VDRUtils.getPhoneStateConfidence() * 100) / 100f;

            didiVDRLocation.tg = VDRUtils.getTimeGapForLastGpsUpdate();

            didiVDRLocation.src = VDRUtils.getVDRStatus();

            // vdr_bearing and its confidence copy the already truncated a[0] and ac[0].
            didiVDRLocation.vdr_bearing = didiVDRLocation.a[0];
            didiVDRLocation.vdr_bearing_confidence = didiVDRLocation.ac[0];
            didiVDRLocation.staticStatus = VDRUtils.getStaticStatus();

            // The relative angle difference keeps four decimals, so 0.123456 becomes 0.1234.
            didiVDRLocation.vdr_angle_diff = (int) (VDRUtils.getRelativeDiffAngle(posLonLatSrc) * 10000) / 10000f;

            didiVDRLocation.vdr_recall_state = VDRUtils.getRecallState();

            // src is read here, so the status check below runs only when every engine read above
            // finished without error.
            src = VDRUtils.getVDRStatus();

            VDRElevatedRoadDecRes result = VDRUtils.getElevatedRoadDetectionResult();
            didiVDRLocation.slopeStatus = (int) result.isElevated;
            didiVDRLocation.slopeStatusConfidence = result.confidence;
            didiVDRLocation.relativeAltitude = result.relativeAltitude;

            // A second location object carries only the EKF longitude and latitude, at six
            // decimals, plus its GPS accuracy, and is attached as extraVdrPos.
            DidiVDRLocation extraLoc = new DidiVDRLocation();
            EKFVdrPosition vdrPosition = VDRUtils.getEKFPostion();
            extraLoc.pos[0] = (int)(vdrPosition.mLon * 1000000) / 1000000d;
            extraLoc.pos[1] = (int)(vdrPosition.mLat * 1000000) / 1000000d;
            extraLoc.ekfGpsAccuracy = vdrPosition.mGpsAccuracy;
            didiVDRLocation.extraVdrPos = extraLoc;
        } catch (Throwable e) {
            return null;
        }

        // A status of 3 is logged and sent to OmegaUtils with the current tunnel flag, the CSV
        // form of the location and the channel.
        if (src == 3) {
            String vdrLoc = didiVDRLocation.getCSV();
            logDebug("VDR loc filter : tunnel flag is " + tunnelFlag + ";vdr loc is " + vdrLoc);
            HashMap<String, String> map = new HashMap<>();
            map.put("tf", String.valueOf(tunnelFlag));
            map.put("vdrloc", String.valueOf(vdrLoc));
            map.put("channel", String.valueOf(posLonLatSrc));
            OmegaUtils.trackVdrLocFilter(map);
        }

        // Negative angles are clamped to 0 and values in [0, 0.01) are raised to 0.01, so 0.004
        // becomes 0.01 and -5.2 becomes 0. This runs after the tracking above, which therefore
        // sees the unclamped values.
        for (int i = 0; i < didiVDRLocation.a.length; i++) {
            if (didiVDRLocation.a[i] < 0) {
                didiVDRLocation.a[i] = 0;
            } else if (didiVDRLocation.a[i] < 0.01f) {
                didiVDRLocation.a[i] = 0.01f;
            }
        }

        // The same clamp applies to phoa.
        for (int i = 0; i < didiVDRLocation.phoa.length; i++) {
            if (didiVDRLocation.phoa[i] < 0) {
                didiVDRLocation.phoa[i] = 0;
            } else if (didiVDRLocation.phoa[i] < 0.01f) {
                didiVDRLocation.phoa[i] = 0.01f;
            }
        }

        // firstUpdate is set only at construction, so this JSON log is written once per provider
        // instance, even across release and start.
        if (firstUpdate) {
            firstUpdate = false;
            String dataStr = "VDR: first update gps " + didiVDRLocation.toJson();
            try {
                VDRUtils.printSDKLog(dataStr);
            } catch (Throwable e) {}
            logDebug(dataStr);
        }
        return didiVDRLocation;
    }

    /**
     * When no known TCN configuration was chosen, this reports start event code 106 and stops.
     * Otherwise it initialises AoeSDK with the configuration, records its version in the engine,
     * then begins loading.
     */
    private void initAoeSdk() throws Throwable {
        if (tcnConfig == null || tcnConfig.isUnknown()) {
            OmegaUtils.trackStartEvent(context, 106, "unknown tcn version", null);
            return;
        }

        AoeSDK.getInstance().init(context, tcnConfig.getAoeConfig());
        VDRUtils.setAoeVersion(tcnConfig.getVersion());
        initAoeWithRetry();
    }

    /**
     * Each call starts one asynchronous load while attempts remain. If the load is ready, model
     * verification is posted to the handler. If it is not ready and a network is up, loading is
     * retried after 2000 ms. If it is not ready and there is no network, the connectivity receiver
     * is registered once and -2 is reported. Once attempts run out, the receiver is unregistered
     * if needed and -3 is reported.
     */
    private void initAoeWithRetry() {
        if (aoeRetryCount < maxRetryCount) {
            AoeSDK.getInstance().loadAsync(new AoeClient.ReadyListener() {
                @Override
                public void onReadyChanged(boolean ready) {

                    if (ready) {
                        // Verification runs on the callback handler. The model file's MD5 is
                        // logged, and the license check must pass before the path goes to the
                        // engine. A failed check reports -1 and leaves the path unset.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                String path = AoeSDK.getInstance().getModelFilePath();
                                String md5 = MD5Util.getFileMD5(path);

                                logDebug(String.format("VDR:tcn model md5: %s;choosed tcn version: %s", md5, tcnConfig == null ? "null" : tcnConfig.toString()));

                                IFXLicenseManger manger = IFXLicenseManger.getInstance(context);
                                manger.setEnabled(true);
                                if (!manger.checkLicense(path)) {
                                    reportFailure(-1, false);
                                } else {
                                    try {
                                        VDRUtils.setTCNModelPath(path);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }

                                // After a ready load the receiver is no longer needed, whichever
                                // branch the license check took.
                                if (receiverRegistered) {
                                    unregisterConnectivityReceiver();
                                }
                            }
                        });
                    } else {
                        // Each delayed retry uses up one attempt, so with a network present a
                        // failing load is tried three times in all, about 2 s apart.
                        if (isNetworkAvailable(context)) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initAoeWithRetry();
                                }
                            }, 2000L);
                        } else {
                            // The receiver flag keeps this branch from registering twice or
                            // reporting -2 more than once.
                            if (!receiverRegistered) {
                                registerConnectivityReceiver();
                                receiverRegistered = true;
                                reportFailure(-2, true);
                            }
                        }
                    }
                }
            });
            // The counter rises when a load starts, not when it finishes, so attempts still in
            // flight already count.
            aoeRetryCount++;
        } else {
            if (receiverRegistered) {
                unregisterConnectivityReceiver();
            }
            // The monitored flag is 1 whenever the receiver was ever registered, because
            // unregistering leaves receiverRegistered true.
            reportFailure(-3, receiverRegistered);
        }
    }

    /**
     * Sends err_no and a 0/1 monitored flag to OmegaUtils and to the debug log.
     */
    private void reportFailure(int errNo, boolean retry) {
        // errNo = -1: model check failed
        // errNo = -2: model not ready and no network
        // errNo = -3: retries exhausted
        Map<String, Integer> param = new HashMap<>();
        param.put("err_no", errNo);
        param.put("monitored", (retry ? 1 : 0));
        OmegaUtils.trackTcnLoadFail(param);
        LogHelper.getInstance().debug("load tcn file fail:" + errNo);
    }

    /**
     * Registers for CONNECTIVITY_ACTION broadcasts. It does nothing without a context and ignores
     * registration errors.
     */
    public void registerConnectivityReceiver() {
        if (context == null) {
            return;
        }

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(connectivityReceiver, filter);
        } catch (Exception e) {}
    }

    /**
     * Android throws when unregistering a receiver that is not registered. The catch absorbs that,
     * so calling this more than once returns without error.
     */
    public void unregisterConnectivityReceiver() {
        if (context == null) {
            return;
        }

        try {
            context.unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {}
    }

    /**
     * Returns true only when the active network exists, is available and is connected. A missing
     * ConnectivityManager counts as no network.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Zeroes all clocks and marks every gap estimate as unknown, so the next start rebuilds timing
     * from its first samples.
     */
    private void resetState() {
        lastGpsSec = 0;
        gpsTimeUs = 0;

        accelEstimatedGap = -1;
        gyroEstimatedGap = -1;
        magEstimatedGap = -1;

        lastAccelTime = 0;
        lastGyroTime = 0;
        lastMagTime = 0;

        accelTimeUs = 0;

        gpsTime = 0;
    }

    /**
     * Returns -1 until at least 200 gaps are present. It then averages them, clears the list and
     * returns the mean in µs. Each gap is divided by 1000 before summing and the mean is
     * multiplied back. For example, 200 gaps of 5000 µs sum to 1000, divide to 5, and give 5000.
     */
    private static float computeAverageGap(List<Float> gaps) {
        if (gaps.size() < 200) {
            return -1f;
        }
        float meanGap = 0f;
        for (int i = 0; i < gaps.size(); i++) {
            meanGap += (gaps.get(i) / 1000f);
        }
        meanGap /= gaps.size();
        meanGap *= 1000f;
        gaps.clear();
        return meanGap;
    }

    /**
     * Builds a location straight from an Android Location. Engine-derived fields are zeroed;
     * bearing, position, accuracy and speed are copied; tg and ts are both set to the fix time in
     * ms; and src is set to 1.
     */
    private DidiVDRLocation convertGpsLocation(Location loc) {
        DidiVDRLocation result = new DidiVDRLocation();

        result.a[0] = loc.getBearing();
        result.a[1] = 0;
        result.a[2] = 0;
        result.ac[0] = 0;
        result.ac[1] = 0;
        result.ac[2] = 0;
        result.as[0] = 0;
        result.as[1] = 0;
        result.as[2] = 0;

        result.pos[0] = loc.getLongitude();
        result.pos[1] = loc.getLatitude();
        result.pos[2] = loc.getAltitude();
        result.posa[0] = loc.getAccuracy();
        result.phoa[1] = loc.getAccuracy();
        result.poss[0] = 0;
        result.poss[1] = 0;
        result.phoa[0] = 0;
        result.phoa[1] = 0;
        result.phoa[2] = 0;
        result.phoac[0] = 0;
        result.phoac[1] = 0;
        result.phoac[2] = 0;

        result.s = loc.getSpeed();
        result.sc = 0;
        result.ss = 0;

        result.cs = 0;
        result.csc = 0;
        result.ps = 0;
        result.psc = 0;
        result.tg = loc.getTime();
        result.ts = loc.getTime();
        result.v = vdrVersion;
        result.src = 1;

        return result;
    }

    /**
     * Custom parameters go to the engine only when both of the first two entries are positive.
     * Engine errors are logged, not thrown.
     */
    private void applyPhoneCustomParams() {
        long[] customParams = VDRApolloProxy.getPhoneModelCustomParams();
        if (customParams[0] <= 0 || customParams[1] <= 0) {
            return;
        }
        try {
            VDRUtils.setPhoneModelCustomParams(customParams);
            logInfo(String.format("VDR:model: %s, customization: %d, %d", Build.MODEL, customParams[0], customParams[1]));
        } catch (Throwable t) {
            logDebug("VDR: exception when set custom params 4 phone model:\n" + Log.getStackTraceString(t));
            t.printStackTrace();
        }
    }

    /**
     * Reads four speed-limit parameters from a feature toggle, using the string defaults when a
     * key is absent. Parse or engine errors are logged and the provider keeps running.
     */
    private void applySpeedLimitConfig() {
        IToggle toggle = Apollo.n("vdrsdk_tunnel_speed_limit");
        if (toggle.a()) {
            IExperiment ex = toggle.b();
            try {
                VDRUtils.setSpeedLimit(Float.parseFloat(ex.getParam("speed_low_limit", "2.78")),
                        Float.parseFloat(ex.getParam("speed_high_limit", "41.67")),
                        Float.parseFloat(ex.getParam("speed_percent", "0.9")),
                        Integer.parseInt(ex.getParam("enable_speed_limit", "0")));
            } catch (Throwable t) {
                logInfo("set Apollo Speed Limit Error");
            }
        } else {
            logInfo("check SpeedLimit apollo toggle.allow=false");
        }
    }

    /**
     * Registers sensorListener on the shared VDRSensorManager with the callback handler. Any
     * failure returns false, so start can undo the partial setup.
     */
    private boolean enableSensors() {
        try {
            sensorManager = VDRSensorManager.getInstance();
            sensorManager.init(context, handler);
            sensorManager.addListener(sensorListener);
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     * Removes the listener and drops the reference. A null manager means nothing was enabled.
     */
    private void disableSensors() {
        if (sensorManager != null) {
            sensorManager.removeListener(sensorListener);
            sensorManager = null;
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setLogInterface(VDRLogInterface vdrLogInterface) {
        LogHelper.getInstance().setLogInterface(vdrLogInterface);
    }

    /**
     * Link info, slope and tunnel status are forwarded to the engine, and their errors are
     * discarded.
     */
    @Override
    public void setLinkInfo(VDRLinkInfo vdrLinkInfo) {
        try {
            VDRUtils.setMMInfo(vdrLinkInfo);
        } catch (Throwable t) {}
    }

    @Override
    public void setSlopeStatus(int type) {
        try {
            VDRUtils.setSlopeStatus(type);
        } catch (Throwable t) {}
    }

    @Override
    @Deprecated
    public void setMMPoints(GeoPoint[] geoPoints2handleGWHQ) {

    }

    @Override
    public void setTunnelStatus(int tunnelFlag) {
        // The flag is kept locally for the status-3 tracking in buildDidiLocation.
        this.tunnelFlag = tunnelFlag;
        try {
            VDRUtils.setTunnelStatus(tunnelFlag);
        } catch (Throwable t) {}
    }

    /**
     * Steps run in order and stop at the first failure, each failure reporting a start event code:
     * 101 already running, 102 empty phone type, 103 sensor failure, 104 negative engine version,
     * 105 time manager failure. Sensors are enabled before the engine is initialised. running
     * becomes true only after the time manager type is set. Failures in elevated-model and
     * speed-limit setup are logged without stopping.
     */
    @Override
    public void start() {
        if (running) {
            OmegaUtils.trackStartEvent(context, 101, "running=true", null);
            return;
        }

        logDebug("VDR: Recognize phone type: " + phoneType);

        if (phoneType.length() == 0) {
            logInfo("VDR: Unspport phone type!");
            OmegaUtils.trackStartEvent(context, 102, "unsupported phone type",null);
            return;
        }

        applyPhoneCustomParams();

        if (!enableSensors()) {
            disableSensors();
            logInfo("VDR: Failed to enable VDR sensor!");
            OmegaUtils.trackStartEvent(context, 103, "failed to enable vdr sensor", null);
            return;
        }

        // Model assets are copied into the models directory before the engine is initialised with
        // the data directory.
        FileUtils.copyAssets(context.getApplicationContext(), "models", FileUtils.getModelsDir());

        Throwable exp = null;
        try {
            vdrVersion = VDRUtils.initDiDiVDR(this.phoneType, FileUtils.getDataDir(), true);
        } catch (Throwable e) {
            exp = e;
            logInfo("VDR: Failed to init VDR:\n" + Log.getStackTraceString(e));
            // An exception maps to Integer.MIN_VALUE, so the single negative-version check below
            // handles both kinds of failure.
            vdrVersion = Integer.MIN_VALUE;
        }

        if (vdrVersion < 0) {
            logInfo("VDR: Failed to init VDR mVersion=" + vdrVersion);
            disableSensors();
            OmegaUtils.trackStartEvent(context, 104, "invaild version=" + vdrVersion, exp);
            return;
        }

        try {
            VDRUtils.setTimeManagerType(1);
            running = true;
            OmegaUtils.trackStartEvent(context, 0, "succ", null);
        } catch (Throwable throwable) {
            logInfo("VDR: Failed to init VDR setTimeManagerType fail");
            disableSensors();
            // The engine was initialised by this point, so it is released along with the sensors.
            VDRUtils.releaseDiDiVDR();
            running = false;
            OmegaUtils.trackStartEvent(context, 105, "set time manager error", throwable);
            return;
        }

        try {
            VDRUtils.setModelPath(FileUtils.getElevatedModelPath());
        } catch (Throwable t) {
            logInfo("VDR: Failed to init elevated model:\n" + Log.getStackTraceString(t));
        }

        applySpeedLimitConfig();

        logInfo("VDR: V2P Succeed to start!");

        logInfo("use tcn:" + useTcn);
    }

    /**
     * Only a running provider is released. Sensors are removed before the engine is freed, and the
     * clocks are reset afterwards.
     */
    @Override
    public void release() {
        if (!running) {
            return;
        }

        disableSensors();

        VDRUtils.releaseDiDiVDR();
        running = false;

        logInfo("VDR: Release VDR!");

        resetState();
    }

    @Override
    public void updateFLP(FLPPosition flpPosition) {
        if (!running) {
            return;
        }

        try {
            // The FLP timestamp is replaced by the sensor clock in ms, so an accelTimeUs of
            // 12345678 gives 12345.
            flpPosition.setTimestamp(accelTimeUs / 1000);
            VDRUtils.updateFLP(flpPosition);
        } catch (Throwable t) {}
    }

    @Override
    public void updateGps(Location location) {
        if (location == null) {
            return;
        }

        if (!running) {
            logDebug("VDR: called updateGps but vdr not running");
            return;
        }

        GPSData pkg = new GPSData();
        pkg.mLon = location.getLongitude();
        pkg.mLat = location.getLatitude();
        pkg.mAltitude = location.getAltitude();
        pkg.mAccuracy = location.getAccuracy();
        pkg.mTimestamps = location.getTime();

        // A bearing of 360 or more becomes 0. A missing bearing or speed is sent as -1.
        if (location.hasBearing()) {
            pkg.mBearing = location.getBearing();
            if (pkg.mBearing >= 360) {
                pkg.mBearing = 0;
            }
        } else {
            pkg.mBearing = -1;
        }

        if (location.hasSpeed()) {
            pkg.mSpeed = location.getSpeed();
        } else {
            pkg.mSpeed = -1;
        }

        // The fix time in ms is scaled to µs. From here on, handleAcceleration advances it, and
        // getVdrLocation reports it as ts.
        gpsTimeUs = location.getTime() * 1000;
        gpsTime = location.getTime();

        // Two values come from extras keys, with -1 when a key is absent. With no extras, the
        // package keeps its own defaults.
        Bundle extras = location.getExtras();
        if (extras != null) {
            pkg.mUseInFixNumber = extras.getInt("didi_fix_satellite_num", -1);
            pkg.hdop = extras.getFloat("didi_nmea_gga_hdop", -1);
        }

        // The engine receives the sensor-clock time in ms instead of the fix time assigned above,
        // which puts GPS on the same timeline as the inertial samples.
        pkg.mTimestamps = accelTimeUs / 1000;
        try {
            VDRUtils.updateGps(pkg);
        } catch (Throwable t) {
            logDebug("VDR\uff1aupdateGps error : " + t.getMessage() );
        }
    }

    @Override
    public DidiVDRLocation getVdrLocation() {
        if (!running) {
            return null;
        }

        // A location is built only after a fix has set both GPS clocks. Channel 2 is read, and ts
        // is the advanced GPS time in ms, so it moves forward between fixes.
        if (gpsTime != 0 && gpsTimeUs != 0) {
            DidiVDRLocation didiVDRLocation = buildDidiLocation(2, gpsTimeUs / 1000, SystemClock.elapsedRealtime());
            if (didiVDRLocation != null) {
                return didiVDRLocation;
            }
        }

        return null;
    }

    /**
     * Created with the instance, before the constructor body runs, so enableSensors can always
     * register it. Null sample arrays are dropped.
     */
    private VDRSensorManager.VDRSensorListener sensorListener = new VDRSensorManager.VDRSensorListener() {
        @Override
        public void onGyroscopeChanged(float[] values) {
            if (values != null)
                handleGyroscope(values);
        }

        @Override
        public void onMagneticChanged(float[] values) {
            if (values != null)
                handleMagnetic(values);
        }

        @Override
        public void onPressureChanged(float[] values) {
            if (values != null)
                handlePressure(values);
        }

        @Override
        public void onAccelerometerChanged(float[] values) {
            if (values != null)
                handleAcceleration(values);
        }
    };

    /**
     * Each accelerometer sample advances accelTimeUs by its gap, sets the engine's µs clock, then
     * feeds the sample. After a first sample, a gap above 100000 µs is replaced by the learned
     * average. Before an average exists, it is replaced by wall-clock time since the last sample,
     * so 30 ms gives 30000 µs.
     */
    private void handleAcceleration(float[] values) {
        long now = System.currentTimeMillis();

        // values[3] is the gap to the previous sample in microseconds
        if (values[3] == Integer.MAX_VALUE) {
            return;
        }

        // Only gaps in (0, 100000) µs feed the estimate, and collection stops once an estimate
        // exists.
        if (accelEstimatedGap < 0 && values[3] < maxSensorGap * 5 && values[3] > 0) {
            accelGaps.add(values[3]);
            accelEstimatedGap = computeAverageGap(accelGaps);
            if (accelEstimatedGap > 0) {
                logDebug("[VDR] acce estimated gap " + accelEstimatedGap);
            }
        }

        if (lastAccelTime != 0 && values[3] > maxSensorGap * 5) {
            if (accelEstimatedGap > 0) {
                logDebug("[VDR] acce time gap exception, adjust by estimated gap from " + values[3] + " to " + accelEstimatedGap);
                values[3] = accelEstimatedGap;
            } else {
                logDebug("[VDR] acce time gap exception, adjust by system time from " + values[3] + " to " + ((now - lastAccelTime) * 1000));
                values[3] = (now - lastAccelTime) * 1000;
            }
        }

        // The corrected gap is the one that advances both clocks, so a single oversized timestamp
        // cannot make them jump.
        accelTimeUs += (long) values[3];

        try {
            VDRUtils.setTimeManagerCurUS(accelTimeUs);;
            VDRUtils.updateAcceleration(values);
        } catch (Throwable t) {
        }

        // lastAccelTime is updated even when the engine calls throw.
        lastAccelTime = now;

        // gpsTimeUs advances only after a fix. A whole GPS second is pushed once it has been
        // passed by 0.2 s. For example, 5150000 µs gives 4.95, truncated to 4, and 5250000 gives
        // 5.05, truncated to 5 and pushed as 5000 ms. Each second is pushed once, because
        // lastGpsSec must grow.
        if (gpsTimeUs > 0) {
            gpsTimeUs += (long) values[3];
            long currentGpsSec = (long)((double)gpsTimeUs / 1000000 - 0.2);
            if (currentGpsSec > lastGpsSec) {
                try {
                    VDRUtils.setTimeManagerCurGPSMS(currentGpsSec * 1000);
                } catch (Throwable t) {
                }
                lastGpsSec = currentGpsSec;
            }
        }
    }

    /**
     * Gyroscope gaps are learned the same way. A gap above 100000 µs after more than 1000 ms of
     * wall time calls the engine's sensor exception handler and passes the gap through unchanged.
     * Shorter stalls get the learned average or the wall-clock gap. Gyroscope samples do not
     * advance any clock.
     */
    private void handleGyroscope(float[] values) {
        if (values[3] == Integer.MAX_VALUE) {
            return;
        }

        long now = System.currentTimeMillis();

        if (gyroEstimatedGap < 0 && values[3] < maxSensorGap * 5 && values[3] > 0) {
            gyroGaps.add(values[3]);
            gyroEstimatedGap = computeAverageGap(gyroGaps);
            if (gyroEstimatedGap > 0) {
                logDebug("[VDR] gyro estimated gap " + gyroEstimatedGap);
            }
        }

        if (lastGyroTime != 0 && values[3] > maxSensorGap * 5) {
            if ((now - lastGyroTime) > 1000) {
                try {
                    VDRUtils.handleSensorException();
                } catch (Throwable t) { }
                logDebug("[VDR] handleSensorException 1s");
            } else if (gyroEstimatedGap > 0) {
                values[3] = gyroEstimatedGap;
            } else {
                values[3] = (now - lastGyroTime) * 1000;
            }
        }

        try {
            VDRUtils.updateGyroscope(values);
        } catch (Throwable t) {
        }

        lastGyroTime = now;
    }

    /**
     * Magnetometer samples follow the gyroscope rules, with their own gap list, estimate and last
     * time.
     */
    private void handleMagnetic(float[] values) {
        if (values[3] == Integer.MAX_VALUE) {
            return;
        }

        long now = System.currentTimeMillis();

        if (magEstimatedGap < 0 && values[3] < maxSensorGap * 5 && values[3] > 0) {
            magGaps.add(values[3]);

            magEstimatedGap = computeAverageGap(magGaps);
            if (magEstimatedGap > 0) {
                logDebug("[VDR] gyro estimated gap " + magEstimatedGap);
            }
        }

        if (lastMagTime != 0 && values[3] > maxSensorGap * 5) {
            if ((now - lastMagTime) > 1000) {
                try {
                    VDRUtils.handleSensorException();
                }catch(Throwable t){ }
                logDebug("[VDR] handleSensorException 1s");
            } else if (magEstimatedGap > 0) {
                values[3] = magEstimatedGap;
            } else {
                values[3] = (now - lastMagTime) * 1000;
            }
        }

        try {
            VDRUtils.updateMag(values);
        } catch (Throwable t) {
        }

        lastMagTime = now;
    }

    /**
     * Pressure samples skip gap handling and go straight to the engine, unless the gap equals
     * Integer.MAX_VALUE.
     */
    private void handlePressure(float[] values) {
        if (values[3] == Integer.MAX_VALUE) {
            return;
        }

        try {
            VDRUtils.updatePressure(values);
        }catch (Throwable t) {}
    }

}
