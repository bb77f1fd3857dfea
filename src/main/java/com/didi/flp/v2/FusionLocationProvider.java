/*
 * Runs a location fusion pipeline on one private handler thread: GPS, bluetooth, GPS status,
 * tunnel, elevated-road and link inputs arrive through the public overrides, which only post work
 * to that thread, so the processing happens in call order there. GPS fixes are stamped and
 * screened, then dispatchLocation feeds them to the VDR manager, the native JniUtils engine, the
 * quality estimator and BadGPSFusion before reading back one fused point that outputFusedLocation
 * hands to the listener. Three delayed runnables act as watchdogs: one for lost GPS, one that lets
 * bluetooth locations stand in for missing GPS, and one that resets quality state. start must run
 * before fused output exists, and destroy quits the thread only if it is not running when its
 * posted task runs.
 */
package com.didi.flp.v2;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.didi.flp.Const;
import com.didi.flp.FLPLocationListener;
import com.didi.flp.FLPNlpManager;
import com.didi.flp.IBamaiLogInterface;
import com.didi.flp.NmeaInfoManager;
import com.didi.flp.NoFusionListener;
import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.data_structure.GpsStatusWrapper;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.data_structure.Pos2TunnelDistResult;
import com.didi.flp.utils.ApolloProxy;
import com.didi.flp.utils.CoordinateUtils;
import com.didi.flp.utils.FileUtils;
import com.didi.flp.utils.StringUtils;
import com.didi.flp.v2.entity.InternalLocation;
import com.didi.flp.v2.gps_quality_estimate.GPSQualityEstimator;
import com.didi.flp.v2.scene_loc_fusion.BadGPSFusion;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didichuxing.omega.sdk.Omega;
import com.weltetor.loc.transfer.adapter.BTLocTransferManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * State is written on the handler thread; running, handler and lastLinkInfo are volatile because
 * public methods also read them from caller threads.
 */
public class FusionLocationProvider extends com.didi.flp.FusionLocationProvider {

    private static final float MIN_SCORE_FACTOR = 0.5f;

    /**
     * If no accepted location reaches dispatchLocation within this many milliseconds,
     * lostGpsRunnable fires, and from then on it repeats every 1000 ms until a new fix re-arms it.
     */
    private static final long LOST_GPS_DELAY_MS = 1500;

    /**
     * Gap after the last non-special-source fix before btOutputRunnable hands output to bluetooth
     * relative locations; at 1200 ms it is 300 ms shorter than LOST_GPS_DELAY_MS, so the bluetooth
     * takeover is tried before the lost-GPS path.
     */
    private static final long BT_OUTPUT_DELAY_MS = 1200L;

    private HandlerThread handlerThread;
    /**
     * Null when the context was null or after destroy, and then every public posting method
     * silently does nothing.
     */
    private volatile Handler handler;

    /**
     * Applied as the VDR trace tag in startFlp only when vdr assist is enabled and the tag is
     * non-empty, so it must be set before start to take effect there.
     */
    private String clientTag;

    // 虚拟 GPS 蓝牙位置相对时间阈值
    private long btRelativeTimeMs = 300L;

    // 蓝牙 location 队列
    private ArrayList<Location> btLocations = new ArrayList<>();
    // 蓝牙位置可以计算的标志，在使用绝对位置的时候
    private boolean btOutputEnabled = true;
    // 是否使用隧道内蓝牙位置
    private boolean useBtInTunnel = true;
    // 隧道出口处是否使用蓝牙定位
    private boolean useBtExitingTunnel = true;
    // 蓝牙使用状态标志
    private boolean btRelativeMode = false;
    // 是否使用绝对的蓝牙位置
    private boolean useBtAbsoluteLoc = false;

    // 是否接受新的 bt 数据
    private boolean btLocAccepting = true;

    private Context context;

    // 近期历史点
    private ArrayList<FLPLocation> recentLocations = new ArrayList<>();

    // 上次纠偏过的 location
    private FLPLocation lastLocation;
    // 上次用于纠偏的 vdr 数据
    private DidiVDRLocation lastVdrLocation;

    /**
     * Created in startFlp and set to null in stopFlp; dispatchLocation and fuseAndOutput call it
     * without a null check, so they depend on running being true and the timers being cancelled on
     * stop.
     */
    private VDRManager2 vdrManager;
    private NLPManager nlpManager;

    /**
     * Latest satellite snapshot, replaced with a fresh wrapper on stop; it stamps GPS fixes and
     * drives the satellite screen for tunnel fixes.
     */
    private GpsStatusWrapper gpsStatus = new GpsStatusWrapper();

    private NmeaInfoManager nmeaManager = null;

    private FLPLocationListener listener;

    /**
     * Routes network locations from NLPManager into updateNetLocation, which ignores them while
     * not running.
     */
    @Deprecated
    private NLPManager.NetLocationListener netLocationListener = new NLPManager.NetLocationListener() {
        @Override
        public void onLocation(NetLocation netLocation) {
            updateNetLocation(netLocation);
        }
    };
    // 是否开始定位
    private volatile boolean running = false;

    private long fixIntervalMs = 1000L;

    // tunnel flag
    private volatile int tunnelFlag = 0;
    // last tunnel flag
    private volatile int lastTunnelFlag = 0;

    // 是否使用 vdr
    private volatile boolean vdrEnabled = false;

    // 是否使用 vdr-assistant
    private volatile boolean vdrAssistEnabled = false;

    // 是否执行蓝牙数据统计
    private boolean btStatisticsUpload = false;

    // 是否使用 nlp
    private volatile boolean nlpEnabled = false;

    private String vdrConfig = "";

    /**
     * Model name plus build fingerprint, passed to ApolloProxy.getVdrConfig when the VDR config
     * string is loaded.
     */
    private String deviceInfo = Build.MODEL + " " + Build.FINGERPRINT;

    /**
     * Returned by getVdrLinkInfo on any thread; it is written only after the link info has been
     * pushed to the native engine.
     */
    private volatile VDRLinkInfo lastLinkInfo;

    // 模型保存目录
    private String modelBaseDir = "";

    // 高架标识
    private volatile int elevatedRoadFlag = 0;

    /**
     * Installed on BadGPSFusion in startFlp; when it fires, the native engine is told not to fuse
     * and the estimator's last quality result is marked low.
     */
    private NoFusionListener noFusionListener = new NoFusionListener() {
        @Override
        public void onNoFusion() {
            try {
                JniUtils.forceNotFusionOnBadGps();
            } catch (Throwable throwable) {
                StringUtils.log("[FLP] --> JniUtils.forceNotFusionOnBadGps:" + throwable.getMessage());
            }
            GPSQualityEstimator.getInstance().markLastAsLow();
        }
    };

    // 丢失定位后的超时处理
    private Runnable lostGpsRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears relative bluetooth mode, tells the native side GPS is lost, then re-posts
            // itself so this repeats every second while no fix arrives; dispatchLocation cancels
            // it. A fused point is still emitted on each run.
            StringUtils.trace("[FLP] --> lost gps !");
            btRelativeMode = false;
            try {
                JniUtils.lostGps();
            } catch (Throwable throwable) {
                StringUtils.log("[FLP] --> JniUtils.lostGps:" + throwable.getMessage());
            }
            // 重启
            if (handler != null) {
                handler.postDelayed(lostGpsRunnable, 1000L);
            }
            fuseAndOutput();
        }
    };

    // 蓝牙 loc 超时处理
    private Runnable btOutputRunnable = new Runnable() {
        @Override
        public void run() {
            StringUtils.trace("[FLP] try output bluetooth location ");
            // Runs BT_OUTPUT_DELAY_MS after the last GPS fix and re-enables bluetooth output and
            // relative mode, so later bluetooth locations become relative fixes in
            // handleBtLocation even if nothing is output right now.
            btOutputEnabled = true;
            btRelativeMode = true;
            if (btLocations.size() < 2) {
                return;
            }
            // Index 1 is the newer of the two buffered bluetooth locations and its extra holds a
            // millisecond elapsed-realtime stamp, so the difference is its age; e.g. now 50000 and
            // stamp 49900 give 100, which passes a 300 ms threshold and outputs at once.
            long elapseRealNs = btLocations.get(1).getExtras()
                    .getLong("didi_bt_loc_elapsed_realtime");
            long lastBtTime = SystemClock.elapsedRealtime() - elapseRealNs;
            if (lastBtTime > btRelativeTimeMs) {
                StringUtils.trace("[FLP] last bluetooth location time > 800");
                return;
            }
            outputBluetoothRelativeLoc();
        }
    };

    /**
     * With no dispatched fix for 8 seconds, qualityRunnable stops network location collection and
     * resets the quality estimator; every dispatched fix pushes it back.
     */
    private static final long QUALITY_DELAY_MS = 8000L;
    private Runnable qualityRunnable = new Runnable() {
        @Override
        public void run() {
            nlpManager.stop();
            GPSQualityEstimator.getInstance().reset();
        }
    };

    private static final long BT_RETRY_DELAY_MS = 1000L;

    public FusionLocationProvider(Context context) {
        // With a null context the object stays inert: no thread or handler exists, so start and
        // every other posted call do nothing.
        if (context == null) {
            return;
        }
        this.context = context;

        // All input processing is serialized on this thread; public methods post Runnables to its
        // handler.
        handlerThread = new HandlerThread("FLP_INTERNAL_THREAD");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        // init nlp parameters
        loadNlpParams();
        // init vdr config
        loadVdrConfig();

        // These bluetooth and VDR switches are read once here and never reassigned; logApolloFlags
        // reports them on each start.
        useBtAbsoluteLoc = ApolloProxy.getInstance().isUseBtAbsoluteLoc();

        useBtInTunnel = ApolloProxy.getInstance().isUseBtLocInTunnel();
        useBtExitingTunnel = ApolloProxy.getInstance().isUseBtLocExitingTunnel();
        btStatisticsUpload = ApolloProxy.getInstance().isUploadBtLocForStatistics();

        btRelativeTimeMs = ApolloProxy.getInstance().getBtLocRelativeTimeMs();

        vdrAssistEnabled = ApolloProxy.getInstance().isVdrAssistEnabled();

        nmeaManager = new NmeaInfoManager(this.context);

        // Copies model assets at construction; an empty result makes startFlp abort.
        modelBaseDir = initModelDir();

        StringUtils.trace("[FLP] --> V2 Init and Create Thread");
    }

    /**
     * 计算方向
     */
    private void computeLineDirection(FLPLocation loc1, FLPLocation loc2) {
        // Only pairs at most 3000 ms apart get a bearing; e.g. elapsed times 10000 and 12500 ms
        // qualify, 10000 and 13500 do not, and loc2 then keeps whatever direction it had.
        if (loc2.getElapsedRealtime() - loc1.getElapsedRealtime() > 3000) {
            return;// out of 3 seconds
        }
        double lng1, lat1, lng2, lat2;
        lng1 = loc1.getLongitude();
        lat1 = loc1.getLatitude();
        // Points whose coordinate type is 1 are converted first so both ends of the bearing share
        // one coordinate system; only local copies change, not the locations.
        if (loc1.getCoordinateType() == 1) {
            double[] gcoord = CoordinateUtils.convertCoordinate(lng1, lat1);
            lng1 = gcoord[0];
            lat1 = gcoord[1];
        }

        lng2 = loc2.getLongitude();
        lat2 = loc2.getLatitude();
        if (loc2.getCoordinateType() == 1) {
            double[] gcoord = CoordinateUtils.convertCoordinate(lng2, lat2);
            lng2 = gcoord[0];
            lat2 = gcoord[1];
        }

        // The bearing runs from the earlier point loc1 to the new point loc2 and is stored on loc2
        // only.
        loc2.setLineDirection(CoordinateUtils.computeBearing(lng1, lat1, lng2, lat2));
    }

    private String initModelDir() {
        // Uses the parent of the app's external files directory plus FLPSDK/ and copies the
        // quality_models assets there; getExternalFilesDir returns null when shared storage is
        // unavailable, which yields an empty path.
        File extDir = context.getExternalFilesDir(null);
        if (extDir != null) {
            String baseDir = extDir.getParent() + File.separator;
            String modelDir = baseDir + "FLPSDK/";
            FileUtils.copyAssets(context, "quality_models", modelDir);
            return modelDir;
        }
        return "";
    }

    @Deprecated
    private void updateQuality(InternalLocation internalLocation) {
        // Scores the fix with the shared estimator and passes the score to the native engine with
        // the fix timestamp; dispatchLocation calls this last, after the fused point for this fix
        // has already been output.
        GPSQualityEstimator estimator = GPSQualityEstimator.getInstance();
        int quality = estimator.estimateGPS(internalLocation);
        try {
            JniUtils.updateQuality(internalLocation.getTimestamp(), quality);
        } catch (Throwable throwable) {
            StringUtils.log("[FLP] --> JniUtils.updateQuality:" + throwable.getMessage());
        }
    }

    /**
     * Makes the tunnel filter parameters log once per instance.
     */
    private boolean filterLogged = false;

    private boolean isTunnelGpsFiltered(Location loc) {
        // Screening applies only while tunnelFlag is 2 and the native side does not report a
        // continuous tunnel; in every other state the fix is kept.
        if (tunnelFlag == 2 && !isInContinuousTunnel()) {
            if (nmeaManager != null) {
                NmeaInfoManager.NmeaMessage nmeaMessage = nmeaManager.getNmeaMessage();
                if (nmeaMessage != null) {
                    StringUtils.trace(nmeaMessage.toString());
                }
            }
            // This default of distance -1 and not out of tunnel stays if the native call throws,
            // and -1 fails the 0 to 200 window below, so a failed lookup never reaches the
            // satellite screen.
            Pos2TunnelDistResult distResult = new Pos2TunnelDistResult(-1, false);
            try {
                distResult = JniUtils.mapPos2TunnelDist(loc);
            } catch (Throwable e) {
                StringUtils.trace("exception when compute dist:\n" + Log
                        .getStackTraceString(e));
                e.printStackTrace();
            }
            if (distResult == null) {
                return false;
            }
            if (distResult.isOutTunnel()) {
                return false;
            }
            // params[0] enables the accuracy check, params[1] is the accuracy limit and params[2]
            // the distance limit. With 1, 30, 100: a fix 150 from the tunnel with accuracy 40 is
            // dropped; with accuracy 20 it is only tracked and then goes on to the satellite
            // check.
            long[] params = ApolloProxy.getTunnelGpsFilterParams();
            if (!filterLogged) {
                StringUtils.log("FLP:v2 filter gps params:" + params[0] + "," + params[1] + "," + params[2]);
                filterLogged = true;
            }
            if (params[0] == 1) {
                if (distResult.getDist() > params[2]) {
                    HashMap<String, Object> paramMap = new HashMap<>();
                    paramMap.put("acc", loc.getAccuracy());
                    paramMap.put("lon", loc.getLongitude());
                    paramMap.put("lat", loc.getLatitude());
                    paramMap.put("dist", distResult.getDist());
                    paramMap.put("out_tunnel", distResult.isOutTunnel() ? 1 : 0);
                    // The event is tracked for every fix past the distance limit, whether or not
                    // its accuracy then drops it.
                    Omega.trackEvent("long_mm_dist_gps_in_tunnel", paramMap);
                    if (loc.getAccuracy() > params[1]) {
                        StringUtils.trace(
                                String.format("filter gps:%.6f,%.6f,%.6f,%.6f",
                                        loc.getLongitude(),
                                        loc.getLatitude(),
                                        loc.getAccuracy(),
                                        distResult.getDist()
                                ));
                        return true;
                    }
                }
            }
            // Fixes closer than 200 to the tunnel that are not from the special source get the
            // satellite screen, and its result decides the filter.
            if (distResult.getDist() < 200 && distResult.getDist() >= 0 && !LocUtils.isSpecialGpsSource(loc)) {
                return filterNoSatellites(loc);
            }
        }
        return false;
    }

    private boolean isJumpGps(Location location) {
        // A null fix counts as a jump and is discarded, while a native failure lets the fix
        // through.
        if (location == null) {
            return true;
        }
        try {
            return JniUtils.isJump4Gps(location, getElapsedNanos(location));
        } catch (Throwable throwable) {
            StringUtils.log("[FLP] --> JniUtils.isJump4Gps:" + throwable.getMessage());
            return false;
        }
    }

    /**
     * Makes the satellite screen parameters log once per instance.
     */
    private boolean noSatLogged = false;

    private boolean filterNoSatellites(Location loc) {
        if (loc == null) {
            return false;
        }
        // params[0] of 0 disables the screen, params[1] is the minimum fix satellite count and
        // params[2] the minimum mean signal per fix satellite.
        long[] params = ApolloProxy.getNoSatellitesFilterParams();
        if (!noSatLogged) {
            StringUtils.log("[FLP] --> filter no satellites params:" + params[0] + "," + params[1] + "," + params[2]);
            noSatLogged = true;
        }
        if (params[0] == 0) {
            return false;
        }
        try {
            int useSatelliteNum = gpsStatus.getFixSatelliteNum();

            float snr_avg = gpsStatus.getFixSignalLevel();

            // When both values sit at their unknown markers there is nothing to judge, so the fix
            // is kept.
            if (useSatelliteNum == -1 && snr_avg < 0) {
                return false;
            }

            // Checked before the signal test; e.g. with a minimum of 4, three fix satellites drop
            // the fix regardless of signal.
            if (useSatelliteNum < params[1]) {
                StringUtils.log("[FLP] --> filter no satellites gps use satellite num," +
                        Long.toString(loc.getTime()) + "," + Double.toString(loc.getLongitude()) + "," + Double.toString(
                        loc.getLatitude()) + "," + Integer.toString(loc.getExtras()
                        .getInt("didi_fix_satellite_num")));
                return true;
            }

            if (useSatelliteNum > 0 && snr_avg >= 0) {
                // The signal level is divided by the fix satellite count to get a per-satellite
                // mean; e.g. 120 over 6 satellites gives 20, which is dropped when params[2] is
                // 25.
                snr_avg = snr_avg / useSatelliteNum;
                if (snr_avg < params[2]) {
                    StringUtils.log("[FLP] --> filter no satellites gps use snr avg," +
                            Long.toString(loc.getTime()) + "," + Double.toString(loc.getLongitude()) + "," + Double
                            .toString(loc.getLatitude()) + "," + snr_avg);
                    return true;
                }
            }

        } catch (Throwable throwable) {
            StringUtils.log("[FLP] --> filterTunnelGpsWithoutSatellites:" + throwable.getMessage());
        }
        return false;
    }

    private long getElapsedNanos(Location loc) {
        // On API 17 and later the fix's own elapsed-realtime nanos are used; older devices fall
        // back to the bluetooth extra for special-source fixes or to the current time, both in
        // milliseconds and scaled by 1,000,000.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ?
                loc.getElapsedRealtimeNanos() :
                1000000L * (LocUtils.isSpecialGpsSource(loc) ?
                        (loc.getExtras().getLong("didi_bt_loc_elapsed_realtime")) :
                        SystemClock.elapsedRealtime());
    }

    private boolean isInContinuousTunnel() {
        // A native failure counts as not being in a continuous tunnel, so the tunnel filter and
        // the tunnel-flag override then proceed normally.
        try {
            return JniUtils.inContinuousTunnel();
        } catch(Throwable ignored) {
            return false;
        }

    }

    private void outputFusedLocation(InternalLocation internalLocation) {
        if (internalLocation == null) {
            return;
        }
        // Zero or negative latitude or longitude is treated as no fix and dropped, here and again
        // after conversion to FLPLocation.
        if (internalLocation.getLatitude() <= 0 || internalLocation.getLongitude() <= 0) {
            return;
        }

        Location btLocation = null;
        // A bluetooth location is attached for statistics only if the newest one is at most 20000
        // ms old; e.g. now 100000 ms and a stamp of 75000 ms give 25000, so none is attached.
        if (btStatisticsUpload && btLocations.size() > 0) {
            btLocation = btLocations.get(btLocations.size() - 1);
            long timestampNano = getElapsedNanos(btLocation);
            long beginTimestamp = timestampNano / 1000000;
            if (SystemClock.elapsedRealtime() - beginTimestamp > 20000) {
                btLocation = null;
            }
        }
        FLPLocation flpLocation = FLPLocation.transInternalLocation2FLP(
                internalLocation,
                elevatedRoadFlag,
                tunnelFlag,
                btLocation,
                nmeaManager.getHdop(),
                lastVdrLocation, gpsStatus.getFixSatelliteNum()
        );
        if (listener == null) {
            return;
        }
        if (flpLocation == null) {
            return;
        }
        if (flpLocation.getLatitude() <= 0 || flpLocation.getLongitude() <= 0) {
            return;
        }

        // A missing elapsed time is filled with the current one so the 3-second window in
        // computeLineDirection has a value to compare.
        if (flpLocation.getElapsedRealtime() <= 0) {
            flpLocation.setElapsedRealtime(SystemClock.elapsedRealtime());
        }

        // The bearing is computed against the previous output before the listener is called, so
        // listeners receive the point with its direction set.
        FLPLocation lastLoc = lastLocation;
        if (lastLoc != null) {
            computeLineDirection(lastLoc, flpLocation);
        }
        // The listener runs on the handler thread, so a slow listener delays every queued input
        // behind it.
        listener.onLocationChanged(flpLocation);
        vdrManager.onFlpLocation(flpLocation);
        // 保存近期历史点
        if (recentLocations.size() > 10) {
            recentLocations.remove(0);
        }
        recentLocations.add(flpLocation);
        // 记录最后一次经过检查的轨迹点。
        lastLocation = flpLocation;
    }

    private void outputBluetoothRelativeLoc() {
        // Needs both buffered bluetooth locations; the native side decides from the pair whether
        // to use them and builds a location relative to lastLocation.
        if (btLocations.size() < 2) {
            StringUtils.trace("[FLP] outputBluetoothRelativeLoc: bluetooth location size < 2");
            return;
        }

        Location oldBtLocation = btLocations.get(1);
        long elapsedRealtimeMs = oldBtLocation.getExtras()
                .getLong("didi_bt_loc_elapsed_realtime");
        try {
            if (JniUtils.useBtLoc(btLocations)) {
                Location relBtLocation = JniUtils.getRelativeBtLocation(btLocations, lastLocation);
                if (relBtLocation == null ||
                        relBtLocation.getLatitude() <= 0 || relBtLocation.getLongitude() <= 0) {
                    StringUtils.trace("[FLP] outputBluetoothRelativeLoc: bluetooth relative location error");
                    return;
                }
                StringUtils.trace(
                        "[FLP] outputBluetoothRelativeLoc: bluetooth relative location :" + relBtLocation.toString());

                // Extras are replaced so the native result carries only the markers set below, and
                // the newer bluetooth reading's elapsed time is copied so getElapsedNanos and age
                // checks treat it as that reading's time.
                relBtLocation.setExtras(new Bundle());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    relBtLocation.setElapsedRealtimeNanos(oldBtLocation.getElapsedRealtimeNanos());
                }

                relBtLocation.getExtras().putByte("didi_bt_loc_source", (byte) 0);
                relBtLocation.getExtras().putLong("didi_bt_loc_elapsed_realtime", elapsedRealtimeMs);
                relBtLocation.getExtras().putInt("didi_gps_source", 12);

                // It goes through the same dispatch path as GPS, so the jump and tunnel filters
                // and the watchdog timers apply to it.
                dispatchLocation(relBtLocation);
            }
        } catch (Throwable throwable) {
            StringUtils.log("[FLP] --> outputBluetoothRelativeLoc:" + throwable.getMessage());
        }
    }

    /**
     * Called from the lost-GPS timer when no fix has arrived: feeds the latest VDR estimate when
     * VDR is enabled, then emits whatever fused point the native engine now holds.
     */
    private void fuseAndOutput() {
        // 更新轨迹点，进行纠偏
        if (vdrEnabled) {
            DidiVDRLocation loc = null;
            loc = vdrManager.getVDRLocation();
            if (loc != null) {
                try {
                    JniUtils.updateVDRLocation(loc);
                } catch (Throwable throwable) {
                    StringUtils.log("[FLP] --> JniUtils.updateVDRLocation:" + throwable.getMessage());
                }
            }
            // Stored even when null, so output is never stamped with an older VDR point.
            lastVdrLocation = loc;
        }
        // 输出纠偏结果
        InternalLocation fuseLocation = null;
        try {
            fuseLocation = JniUtils.getFuseLocation();
            outputFusedLocation(fuseLocation);
        } catch (Throwable throwable) {
            StringUtils.log("[FLP] --> JniUtils.getFuseLocation:" + throwable.getMessage());
        }
    }

    private void logApolloFlags() {
        StringUtils.log("[FLP] --> apollo : flpsdk_use_new_v2p - " + Const.USE_NEW_V2P);
        StringUtils.log("[FLP] --> apollo : flpsdk_vdr_strategy - " + vdrEnabled);
        StringUtils.log(
                "[FLP] --> apollo : flpsdk_upload_bluetooth_location_4_statistics - " + btStatisticsUpload);
        StringUtils.log("[FLP] --> apollo : flpsdk_use_bluetooth_absolute_loc - " + useBtAbsoluteLoc);
        StringUtils.log("[FLP] --> apollo : locsdk_start_bluetooth_transfer#flp_use_loc_in_tunnel - " + useBtInTunnel);
        StringUtils.log(
                "[FLP] --> apollo : locsdk_start_bluetooth_transfer#flp_use_loc_exiting_tunnel - " + useBtExitingTunnel);
        StringUtils.log(
                "[FLP] --> apollo : flpsdk_use_bt_loc_relative_time#time_ms - " + btRelativeTimeMs);
    }

    private void loadVdrConfig() {
        // Both values are read once at construction; vdrConfig is applied to the VDR manager on
        // each start.
        vdrEnabled = ApolloProxy.getInstance().isVdrStrategyEnabled();
        vdrConfig = ApolloProxy.getInstance().getVdrConfig(deviceInfo);
    }

    @Deprecated
    private void loadNlpParams() {
        // A null array disables network location; otherwise four values are copied into shared
        // Const fields, and NLP_COLLECT becomes the post interval in startFlp.
        long[] nlpParams = ApolloProxy.getInstance().getNlpParams();
        if (nlpParams != null) {
            nlpEnabled = true;
            Const.NLP_COLLECT = nlpParams[0];
            Const.NLP_COLLECT_ERROR = nlpParams[1];
            Const.NLP_START_PERIOD = nlpParams[2];
            Const.NLP_COLLECT_ALL = nlpParams[3];
        } else {
            nlpEnabled = false;
        }
    }

    private void applyVdrLinkInfo(final VDRLinkInfo info) {
        // The VDR manager gets link info only while running, but the native engine and
        // lastLinkInfo are updated in every state.
        if (running) {
            if (vdrManager != null) {
                vdrManager.setLinkInfo(info);
            }
        }

        if (tunnelFlag == 1 || tunnelFlag == 2) {
            StringUtils.trace("[FLP] --> set MM info " + running + " , " + info.mPlanLinkID);
        }

        try {
            JniUtils.updateMM(info);
        } catch (Throwable throwable) {
            StringUtils.log("[FLP] --> JniUtils.getFuseLocation:" + throwable.getMessage());
        }

        // The event is reported only once a fused point exists, pairing its timestamp with the
        // link and projected point.
        if (running && lastLocation != null) {
            HashMap<String, String> params = new HashMap<>(3);
            params.put("timestamp_loc", String.valueOf(lastLocation.getTimestamp()));
            params.put("linkId", String.valueOf(info.mPlanLinkID));
            params.put("projLng", String.valueOf(info.mPlanProjLon));
            params.put("projLat", String.valueOf(info.mPLanProjLat));
            BTLocTransferManager.getInstance().reportEvent(2, params);
        }

        lastLinkInfo = info;
    }

    private void applyElevatedRoad(int type) {
        // Outside a running session the call has no effect; when running, the flag follows the
        // input only if detection is enabled and is forced to 0 otherwise, so output never carries
        // a stale elevated value.
        if (running && vdrManager != null) {
            if (ApolloProxy.getInstance().isElevatedRoadDetectionEnabled()) {
                StringUtils.log("[FLP] --> apollo : vdrsdk_elevated_road_detaction - true");
                elevatedRoadFlag = type;
                vdrManager.setElevatedRoadFlag(type);
            } else {
                elevatedRoadFlag = 0;
            }
        }
    }

    private void applyTunnelFlag(int flag) {
        // While already at 2 and the native side reports a continuous tunnel, any incoming value
        // is replaced by 2, so the tunnel state cannot drop out while that holds.
        if (tunnelFlag == 2 && isInContinuousTunnel()) {
            if (flag != 2) {
                StringUtils.log("[FLP] --> in continuous tunnel , modify tunnel flag: " + flag + " to 2");
            }
            flag = 2;
        }
        // The previous value lets handleBtLocation spot a change from 2 to 0.
        lastTunnelFlag = tunnelFlag;// 上次 tunnel flag
        tunnelFlag = flag;
        if (vdrManager != null) {
            vdrManager.setTunnelFlag(flag);
        }
        if (tunnelFlag == 1 || tunnelFlag == 2) {
            StringUtils.trace("[FLP] --> set tunnel flag " + running + " , " + flag + " , " + tunnelFlag);
        }
        try {
            JniUtils.updateTunnelStatus(flag);
        } catch (Throwable throwable) {
            StringUtils.log("[FLP] --> JniUtils.updateTunnelStatus:" + throwable.getMessage());
        }
    }

    private void setTunnelGeoPoints(GeoPoint[] geoPoints) {
        try {
            JniUtils.setTunnelGeoPoints(geoPoints);
        } catch (Throwable throwable) {
            StringUtils.log("[FLP] --> JniUtils.setTunnelGeoPoints:" + throwable.getMessage());
        }
    }

    /**
     * Failures in the native call are printed and otherwise ignored, as with the other native
     * setters.
     */
    private void setInertialConfig(boolean status, Map<String, String> configMap) {
        try {
            JniUtils.setInertialConfig(status, configMap);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Flags are logged on every call, but setup runs only when not already running.
     */
    private void startFlp() {
        logApolloFlags();
        if (!running) {
            StringUtils.log("[FLP] --> FLP V2 start");

            // Collaborators receive this handler before anything starts, so their callbacks run on
            // the same thread as the rest of the pipeline.
            BadGPSFusion badGPSFusion = BadGPSFusion.getInstance();
            badGPSFusion.setNoFusionListener(noFusionListener);
            badGPSFusion.setHandler(handler);
            // 启动 nmea 监听
            nmeaManager.start();
            // VDR 注册
            vdrManager = VDRManager2.getInstance();
            vdrManager.init(context, handler);
            vdrManager.setConfig(vdrConfig);
            IBamaiLogInterface logInterface = StringUtils.bamaiLogInterface;
            if (logInterface != null) {
                vdrManager.setLogInterface(logInterface);
            }

            nlpManager = NLPManager.getInstance();
            nlpManager.setPostInterval(Const.NLP_COLLECT);
            nlpManager.setHandler(handler);
            nlpManager.setLocationListener(netLocationListener);

            // Without a model directory start aborts after NMEA was started, so NMEA is stopped
            // again; running stays false and later fixes pass straight to the listener unfused.
            if (modelBaseDir.equals("")) {
                StringUtils.log("[FLP] --> Start error : Model Base Dir Path Get Error!!");
                nmeaManager.stop();
                return;
            }
            try {
                // Model load failures are only logged, and start continues without the models.
                boolean qualityModelReady = JniUtils
                        .initModel(modelBaseDir + "gps_quality_flp4.model");
                boolean obsModelReady = JniUtils.initObsModel(modelBaseDir + "obs_flp4.model");
                StringUtils.trace("quality model" + modelBaseDir + " , " + qualityModelReady + " , " + obsModelReady);
            } catch (Throwable e) {
                StringUtils.log("quality model" + modelBaseDir + " , " + e.toString());
            }

            if (vdrEnabled) {
                vdrManager.start();
            }
            // Set before the native start, so a native failure still leaves the provider running.
            running = true;

            try {
                JniUtils.startFlp();
            } catch (Throwable throwable) {
                StringUtils.log("[FLP] --> JniUtils.startFlp:" + throwable.getMessage());
            }

            if (vdrAssistEnabled) {
                vdrManager.startSensorTrace();
                if (!TextUtils.isEmpty(clientTag)) {
                    vdrManager.setTraceTag(clientTag);
                }
            }
        }
    }

    /**
     * Does nothing unless running; tears down collaborators, clears bluetooth state and history,
     * and cancels the three timers so none of them can touch the managers after they are set to
     * null.
     */
    private void stopFlp() {
        if (running) {
            if (nmeaManager != null) {
                nmeaManager.stop();
            }
            vdrManager.stop();
            nlpManager.stop();
            if (vdrAssistEnabled) {
                vdrManager.stopSensorTrace();
            }
            BadGPSFusion.getInstance().reset();
            GPSQualityEstimator.getInstance().reset();

            btOutputEnabled = true;
            btRelativeMode = false;
            btLocAccepting = true;
            recentLocations.clear();
            lastLocation = null;
            lastVdrLocation = null;

            // The lost-GPS, bluetooth and quality timers are dropped.
            if (handler != null) {
                handler.removeCallbacks(lostGpsRunnable);
                handler.removeCallbacks(btOutputRunnable);
                handler.removeCallbacks(qualityRunnable);
            }
            vdrManager = null;
            nlpManager = null;

            try {
                JniUtils.freeModel();
            } catch (Throwable e) {
                StringUtils.log("[FLP] --> model free exception : " + e.toString());
            }

            tunnelFlag = 0;
            elevatedRoadFlag = 0;
            try {
                JniUtils.stopFlp();
            } catch (Throwable throwable) {
                StringUtils.log("[FLP] --> JniUtils.stopFlp:" + throwable.getMessage());
            }
            // A fresh wrapper means the next session does not start from the old satellite counts.
            gpsStatus = new GpsStatusWrapper();
            running = false;
            StringUtils.log("[FLP] --> Stop status : run" + running);
        }
    }

    private void handleBtLocation(Location location) {
        // 在隧道中且不允许使用蓝牙数据
        if (tunnelFlag != 0 && !useBtInTunnel) {
            return;
        }

        // 隧道出口处的蓝牙数据
        if (!useBtExitingTunnel && lastTunnelFlag == 2 && tunnelFlag == 0) {
            // Acceptance stays off until handleGpsLocation sees a GPS fix that the estimator does
            // not filter.
            btLocAccepting = false;
            return;
        }

        if (!btLocAccepting) {
            return;
        }

        Bundle bundle = location.getExtras();
        if (bundle == null) {
            StringUtils.trace("[FLP] bt location extras is null");
            return;
        }

        bundle.putInt("didi_gps_source", 11);
        // Bundle.getByte returns 0 when the key is absent, so a location without a source marker
        // is accepted as source 0.
        byte source = bundle.getByte("didi_bt_loc_source");
        if (source != 0 && source != 1) {
            return;
        }
        // Keeps only the two newest bluetooth locations; index 1 is always the latest, which
        // relative output and the timeout rely on.
        if (btLocations.size() == 2) {
            btLocations.remove(0);
        }
        btLocations.add(location);
        // Output needs btOutputEnabled, which a GPS fix clears and the bluetooth timer restores;
        // relative mode takes precedence over absolute output.
        if (btOutputEnabled) {
            if (btRelativeMode) {
                outputBluetoothRelativeLoc();
            } else if (useBtAbsoluteLoc) {
                StringUtils.trace("[FLP] : use bluetooth absolute location : " + location.toString());
                dispatchLocation(location);
            }
        }
    }

    private void dispatchLocation(Location loc) {
        if (loc == null) {
            return;
        }
        // Any fix not from the special source hands control back to GPS, so bluetooth output waits
        // for the next 1200 ms gap.
        if (!LocUtils.isSpecialGpsSource(loc)) {
            btOutputEnabled = false;//由 gps 触发，蓝牙数据权限回收
            btRelativeMode = false;
        }
        // Before start, fixes skip fusion and reach the listener converted directly; bluetooth
        // ones do so only when absolute bluetooth use is on.
        if (!running && listener != null) {
            if (!LocUtils.isSpecialGpsSource(loc)) {
                listener.onLocationChanged(FLPLocation.transOriginGPS2FLP(loc));
            } else if (useBtAbsoluteLoc) {
                listener.onLocationChanged(FLPLocation.transBTGPS2FLP(loc));

            }
            return;
        }

        // Reached whenever no listener is set, running or not; the event records that state and
        // the fix is dropped.
        if (!running || listener == null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("running", String.valueOf(running));
            params.put("loc_null", String.valueOf(loc == null));
            params.put("listener", String.valueOf(listener == null));
            Omega.trackEvent("flp_update_gps_error", params);
            return;
        }

        if (isJumpGps(loc)) {
            return;
        }

        if (isTunnelGpsFiltered(loc)) {
            return;
        }

        // Every accepted fix restarts the lost-GPS countdown, so lostGpsRunnable fires only 1500
        // ms after the last one.
        if (handler != null) {
            // 定位执行恢复任务
            handler.removeCallbacks(lostGpsRunnable);
            handler.postDelayed(lostGpsRunnable, LOST_GPS_DELAY_MS);
        }

        if (handler != null && !LocUtils.isSpecialGpsSource(loc)) {
            // 蓝牙相对数据恢复定时器，如果在给定的经过时间内没有获得 GPS 数据，则使用蓝牙相对数据
            handler.removeCallbacks(btOutputRunnable);
            handler.postDelayed(btOutputRunnable, BT_OUTPUT_DELAY_MS);
        }

        // 数据分发之前更 vdr 新最新数据
        vdrManager.onLocation(loc);
        // The VDR estimate is taken after the manager has seen this fix, then goes to the native
        // engine, BadGPSFusion and the quality estimate.
        DidiVDRLocation vdrLocation = null;
        if (vdrEnabled) {
            vdrLocation = vdrManager.getVDRLocation();
            if (vdrLocation != null) {
                try {
                    JniUtils.updateVDRLocation(vdrLocation);
                } catch (Throwable throwable) {
                    StringUtils.log("[FLP] --> JniUtils.updateVDRLocation:" + throwable.getMessage());
                }
            }
            lastVdrLocation = vdrLocation;
        }

        // 数据分发之前更新 gps 数据
        updateGps(loc);
        // The native engine already has the fix at this point, so the fused point read below
        // reflects it.
        nlpManager.setLastLocation(loc);

        if (handler != null) {
            handler.removeCallbacks(qualityRunnable);
            handler.postDelayed(qualityRunnable, QUALITY_DELAY_MS);
        }

        // Network location starts with the first dispatched fix and is stopped by qualityRunnable
        // after 8 seconds without fixes.
        if (nlpEnabled) {
            if (!nlpManager.isStartedFlag()) {
                nlpManager.start();
                StringUtils.trace("[FLP] --> get GPS and start NL " + loc.getTime() + " , " + loc.getLongitude() + " , " + loc
                        .getLatitude());
            }
        }

        BadGPSFusion badGPSFusion = BadGPSFusion.getInstance();
        badGPSFusion.updateGps(loc, vdrLocation, System.currentTimeMillis());

        // Fused output for this fix is read only after every input above has been updated;
        // failures are logged and the fix yields no output.
        try {
            InternalLocation fuseLocation = JniUtils.getFuseLocation();
            outputFusedLocation(fuseLocation);
        } catch (Throwable throwable) {
            StringUtils.log("[FLP] --> JniUtils.getFuseLocation:" + throwable.getMessage());
        }

        updateQuality(new InternalLocation(loc, vdrLocation));

    }

    private void updateGps(Location loc) {
        if (loc == null) {
            return;
        }
        try {
            JniUtils.updateGps(loc, getElapsedNanos(loc));
        } catch (Throwable throwable) {
            StringUtils.log("[FLP] --> JniUtils.updateGps:" + throwable.getMessage());
        }
    }

    private void updateGpsStatus(GpsStatus status) {
        if (status == null) {
            return;
        }

        // Unchanged snapshots are skipped, so the VDR manager is only told about changes.
        if (gpsStatus.isSameStatus(status)) {
            return;
        }

        gpsStatus.setGpsStatus(status);

        if (vdrManager != null && status != null) {
            vdrManager.onGpsStatus(status);
        }
    }

    @Deprecated
    private void updateNetLocation(NetLocation netLocation) {
        // Network locations feed the estimator, BadGPSFusion and the native engine only during a
        // running session.
        if (running) {
            GPSQualityEstimator.getInstance().addNetLocation(netLocation);

            BadGPSFusion.getInstance().updateNetLocation(netLocation);

            try {
                JniUtils.updateNetLocation(netLocation);
            } catch (Throwable throwable) {
                StringUtils.log("[FLP] --> JniUtils.updateNetLocation:" + throwable.getMessage());
            }
        }
    }

    private void onVdrEvent(long ts, String info) {
        if (vdrManager != null) {
            vdrManager.recordTrace(ts, info);
        }
    }

    private void handleGpsLocation(Location loc) {
        // NMEA state sees every raw fix, even those the bluetooth estimator then drops.
        if (nmeaManager != null) {
            nmeaManager.updateLocation(loc);
        }
        FilterGpsInUsingBtLocEstimator estimator = FilterGpsInUsingBtLocEstimator.getInstance();
        // While bluetooth locations are in use, the estimator may drop GPS based on recent outputs
        // and HDOP; -1 is passed when no NMEA manager exists.
        if (estimator.shouldFilter(recentLocations, lastLocation, loc, nmeaManager == null ? -1 : nmeaManager.getHdop())) {
            return;// 蓝牙使用阶段，丢弃 GPS 数据
        }
        // An accepted fix resets the estimator's filter count and reopens bluetooth acceptance
        // that a tunnel exit closed.
        estimator.resetFilterIndex();
        if (!btLocAccepting) {
            btLocAccepting = true;
        }
        Bundle bundle = loc.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
            loc.setExtras(bundle);
        }
        // The values are stamped onto the fix's extras; filterNoSatellites reads the satellite
        // count back from them when it logs a drop.
        loc.getExtras().putInt("didi_fix_satellite_num", gpsStatus.getFixSatelliteNum());
        loc.getExtras().putFloat("didi_signal_level", gpsStatus.getGpsSignalLevel());
        loc.getExtras().putFloat("didi_nmea_gga_hdop", nmeaManager.getHdop());

        dispatchLocation(loc);
    }

    // 以下方法设计为外部可直接调
    // 生命周期相关

    @Override
    public void destroy() {
        // Quitting is posted behind queued work and happens only if not running at that moment, so
        // stop should come first; afterwards handler is null and every public method does nothing.
        final Handler h = handler;
        if (h == null) {
            return;
        }
        h.post(new Runnable() {
            @Override
            public void run() {
                if (!running && handlerThread != null) {
                    handlerThread.quit();
                    handlerThread = null;
                    handler = null;
                }
            }
        });
    }

    @Override
    public VDRLinkInfo getVdrLinkInfo() {
        return lastLinkInfo;
    }

    @Override
    public void onDriverStateChanged(int state, String tripId, String orderId) {
        // Runs on the caller thread, not the handler, so the manager is read once into a local for
        // the whole call.
        final VDRManager2 vdrManager = this.vdrManager;
        if (running) {
            if (vdrManager != null) {
                // The trace tag comes from the trip id in every state, before the session id is
                // set or cleared.
                vdrManager.setTraceTag(tripId);
                if (state == 0 || state == 1 || state == 5 || state == 6) {
                    vdrManager.setSessionId("");//清空 orderId 设置
                } else {
                    vdrManager.setSessionId(orderId);
                }
                if (state == 1) {
                    vdrManager.onPassengerOn();
                } else if (state == 2) {
                    vdrManager.onPassengerOff();
                }
                StringUtils.trace("[FLP] --> on Driver state changed " + state);
            }
        }
    }

    @Override
    public void setLocationListener(FLPLocationListener listener) {
        // Until a listener is set, dispatchLocation drops every fix after tracking an error event.
        this.listener = listener;
    }

    @Override
    public void setBamaiLogInterface(IBamaiLogInterface logBamiInterface) {
        // Stored in a static field shared by all instances; startFlp passes it to the VDR manager
        // only if it was set before start.
        StringUtils.bamaiLogInterface = logBamiInterface;
    }

    @Override
    public void updateVdrLinkInfo(final VDRLinkInfo info) {
        // Like the other update methods this only posts to the handler thread, and the call is
        // dropped once handler is null.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    applyVdrLinkInfo(info);
                }
            });
        }
    }

    @Override
    public void setNlpModel(FLPNlpManager.INLPModel nlpModelInterface) {
        // Goes straight to the NLPManager singleton on the caller thread, so it takes effect even
        // before start.
        NLPManager.getInstance().initNLPModel(nlpModelInterface);
    }

    @Override
    public void setClientTag(String clientTag) {
        this.clientTag = clientTag;
    }

    @Override
    public void setElevatedRoadType(final int type) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    applyElevatedRoad(type);
                }
            });
        }
    }

    @Override
    public void setTunnelFlag(final int flag) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    applyTunnelFlag(flag);
                }
            });
        }
    }

    @Override
    public void updateTunnelGeoPoints(final GeoPoint[] geoPoints) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setTunnelGeoPoints(geoPoints);
                }
            });
        }
    }

    @Override
    public void updateInertialConfig(final boolean turnOn, final Map<String, String> configMap) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setInertialConfig(turnOn, configMap);
                }
            });
        }
    }

    @Override
    public void start() {
        // Setup runs asynchronously on the handler thread; a stop posted after this runs only
        // after setup finishes.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startFlp();
                }
            });
        }
    }

    @Override
    public void stop() {
        // Teardown is queued behind any pending inputs, which are processed first while still
        // running.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stopFlp();
                }
            });
        }
    }

    @Override
    public void updateBtLocation(final Location location) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleBtLocation(location);
                }
            });
        }
    }

    @Override
    public void updateGpsLocation(final Location location) {
        // Each fix is queued, so fixes from one caller are handled in the order they were passed
        // in.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleGpsLocation(location);
                }
            });
        }
    }

    @Override
    public void onGpsStatusChanged(final GpsStatus gpsStatus) {
        // The GpsStatus object is handed to the thread as is; updateGpsStatus compares it with the
        // stored snapshot there.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateGpsStatus(gpsStatus);
                }
            });
        }
    }

    @Override
    public void updateVdrEvent(final long timestamp, final String value) {
        // Events are dropped while the VDR manager is null, which is before start and after stop.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onVdrEvent(timestamp, value);
                }
            });
        }
    }

}
