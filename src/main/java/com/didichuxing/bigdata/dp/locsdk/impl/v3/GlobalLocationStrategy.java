/*
 * Picks one location for each request and returns it through a callback. If the remote config
 * enables DIDI NLP, the filter allows NLP and passive GPS is on, the DIDI NLP manager is asked
 * first, with the latest passively heard GPS fix injected into it. Otherwise, or when NLP fails or
 * gives an invalid fix, a fallback picks between the Tencent last known location and the OS
 * network location. start() must run before requests so the managers exist and running is true.
 * stop() clears all of it, and any result that arrives after that is dropped. Each result is
 * tagged with a bit mask of the strategy conditions that applied, and sampled outcomes are sent to
 * Omega.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDINLPFilter;
import com.didichuxing.bigdata.dp.locsdk.DIDINLPManager;
import com.didichuxing.bigdata.dp.locsdk.GpsManager;
import com.didichuxing.bigdata.dp.locsdk.ILocationStrategy;
import com.didichuxing.bigdata.dp.locsdk.LocConfessor;
import com.didichuxing.bigdata.dp.locsdk.LocNTPHelper;
import com.didichuxing.bigdata.dp.locsdk.LocationUpdateInternalListener;
import com.didichuxing.bigdata.dp.locsdk.OSNLPManager;
import com.didichuxing.bigdata.dp.locsdk.TencentLocationStrategy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

/**
 * 实现位置策略接口
 *
 */
public class GlobalLocationStrategy implements ILocationStrategy {

    /**
     * Bits OR-ed into the strategy flags stored in each delivered location's extras; for example,
     * NLP on, filter allowing and passive on gives 0x1|0x2|0x4 = 7.
     */
    private static final long FLAG_NLP = 0x1;
    private static final long FLAG_FILTER = 0x2;
    private static final long FLAG_PASSIVE = 0x4;

    /**
     * Read once when the class loads and passed to OmegaUtils.shouldTrack, so a later config
     * change does not alter sampling until the process restarts.
     */
    private static final int abFlag = ApolloProxy.getInstance().getOmegaSampleRate();

    /**
     * Returns the bitwise OR of all arguments, or 0 for a null or empty array; zero arguments add
     * no bits, which is how disabled conditions are left out.
     */
    private static long orFlags(long... flags) {
        long result = 0;
        if (flags != null && flags.length > 0) {
            for (long l : flags) {
                result |= l;
            }
        }
        return result;
    }

    /**
     * 被动收集GPS位置的监听器
     */
    public class PassiveGPSListener implements GpsManager.GPSListener {

        /**
         * Volatile because the GPS callback writes it and requestLocation reads it through
         * buildLocation; it stays null until the first fix arrives.
         */
        private volatile OSLocationWrapper lastWrapper;

        private PassiveGPSListener() {
        }

        @Override
        public void onLocationChanged(Location location) {
            // Stamps the fix with wall-clock time when it is received, not with the fix's own
            // time.
            lastWrapper = new OSLocationWrapper(location, System.currentTimeMillis());
        }

        /**
         * Wraps only the most recent passive fix, as a gps-sourced location in the current
         * coordinate type; the caller checks the result for null before injecting it.
         */
        public DIDILocation buildLocation() {
            return DIDILocation.createFromOSLocation(lastWrapper, ETraceSource.gps,
                    Utils.getCoordinateType());
        }
    }

    private final Context context;

    // 腾讯
    private TencentLocationStrategy tencentStrategy;
    // 周围wifi扫描
    private WifiManagerWrapper wifiManager;
    private DIDINLPManager nlpManager;
    private DIDINLPFilter nlpFilter;

    private OSNLPManager osNlpManager;

    private LocationUpdateInternalListener updateListener;
    private boolean useTencent = false;
    private boolean nlpEnabled = false;
    private boolean passiveEnabled = false;
    // 本次定位的结果
    private DIDILocation location;
    private PassiveGPSListener passiveGpsListener;

    private volatile boolean running = false;

    public GlobalLocationStrategy(Context context) {
        // Keeps the application context so the long-lived managers do not hold an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The static helpers below only forward to this instance's field or private methods; the
     * anonymous NLP callback in requestLocation calls them.
     */
    public static DIDILocation getLocation(GlobalLocationStrategy strategy) {
        return strategy.location;
    }

    public static void applyStrategyFlags(DIDILocation location, long flags) {
        putStrategyFlags(location, flags);
    }

    public static void notifyLocation(GlobalLocationStrategy strategy,
                                      LocConfessor.RetrieveLocationCallback callback,
                                      DIDILocation location) {
        strategy.deliverLocation(callback, location);
    }

    public static void trackDidiNlpResult(GlobalLocationStrategy strategy, Location location,
                                          DIDILocation didiLocation, int errCode, boolean notify, long st) {
        strategy.trackDidiNlpOutcome(location, didiLocation, errCode, notify, st);
    }

    public static void fallbackLocateAndNotify(GlobalLocationStrategy strategy,
                                               LocConfessor.RetrieveLocationCallback callback, long flags) {
        strategy.fallbackLocate(callback, flags);
    }

    @Override
    public void start() {
        // When shouldSkipTencent returns false, the Tencent strategy is started, and stop() only
        // tears it down in that same case.
        useTencent = Utils.shouldSkipTencent();
        if (!useTencent) {
            startTencent();
        }

        osNlpManager = OSNLPManager.getInstance();
        osNlpManager.init(context);
        osNlpManager.start();

        // Both switches are read only here, so a config change takes effect on the next start().
        nlpEnabled = ApolloProxy.getInstance().isDidiNlpEnabled();
        passiveEnabled = ApolloProxy.getInstance().isPassiveGpsEnabled();
        // The NLP manager, filter and passive GPS listener are created together, so
        // requestLocation can rely on all three or none; wifi scanning is set up only when NLP is
        // off.
        if (nlpEnabled) {
            // init
            nlpManager = new DIDINLPManager(context);
            nlpManager.start();
            nlpFilter = new DIDINLPFilter(context, true);
            nlpFilter.start();

            passiveGpsListener = new PassiveGPSListener();
            GpsManager.getInstance().addListener(context, passiveGpsListener);

        } else if (com.telvevan.common.tracesdk.ApolloProxy.getInstance().isWifiCollectEnabled()
                || ApolloProxy.getInstance().isWifiScanEnabled()) {
            wifiManager = WifiManagerWrapper.getInstance();
            wifiManager.init(context);
        }

        GpsManager.getInstance().start(context, Config.locateMode);
        // Set last, so deliveries cannot pass the running check before start() has finished.
        running = true;
    }

    @Override
    public void setUpdateListener(LocationUpdateInternalListener listener) {
        updateListener = listener;
    }

    @Override
    public void setInterval(long timeIntervalMS) {
        // Has no effect unless DIDI NLP was enabled at start().
        if (nlpManager != null) {
            nlpManager.setInterval(timeIntervalMS);
        }
    }

    public void setTimeout(long timeoutMS) {
        // NOT AVAILABLE
    }

    @Override
    public void setLocateMode(Config.LocateMode locateMode) {
        // NOT AVAILABLE
    }

    @Override
    public void dump(StringBuilder sb) {
        // NOT AVAILABLE
    }

    private void startTencent() {
        tencentStrategy = new TencentLocationStrategy(context);
        tencentStrategy.setCoordinateType(0);
        tencentStrategy.start();
    }

    @Override
    public void stop() {
        // Each component is stopped and nulled only if it exists, so stop() is harmless after a
        // partial start or a second call.
        if (!useTencent && tencentStrategy != null) {
            tencentStrategy.stop();
            tencentStrategy = null;
        }

        if (osNlpManager != null) {
            osNlpManager.stop();
            osNlpManager = null;
        }

        if (nlpManager != null) {
            nlpManager.stop();
            nlpManager = null;
        }
        if (nlpFilter != null) {
            nlpFilter.stop();
            nlpFilter = null;
        }
        if (wifiManager != null) {
            wifiManager.release();
            wifiManager = null;
        }
        if (passiveGpsListener != null) {
            GpsManager.getInstance().removeListener(context, passiveGpsListener);
            passiveGpsListener = null;
        }

        // With running false and location null, callbacks still pending from earlier requests are
        // dropped by deliverLocation and deliverError.
        updateListener = null;
        location = null;
        running = false;
    }

    private void deliverLocation(@NonNull LocConfessor.RetrieveLocationCallback callback,
                                 DIDILocation traceData) {
        // Results that arrive after stop() are discarded without reaching the callback.
        if (!running) {
            return;
        }
        // 矫正
        LocNTPHelper.adjustDispatchLocation(traceData);
        // The callback gets every location first; only a googleflp-sourced one is then kept as
        // this request's result. Keeping it makes later NLP callbacks skip themselves, and the
        // pending NLP request is cancelled.
        callback.onLocationUpdate(traceData);
        if (TextUtils.equals(traceData.getSource(), ETraceSource.googleflp.toString())) {
            location = traceData;
            if (nlpManager != null) {
                nlpManager.cancelRequest();
            }
        }
    }

    private void deliverError(@NonNull LocConfessor.RetrieveLocationCallback callback, int stateCode, ErrInfo errInfo) {
        if (running) {
            callback.onLocationError(stateCode, errInfo);
        }
    }

    private ErrInfo buildErrInfo() {
        ErrInfo errInfo = new ErrInfo();

        // Checks run in priority order: no permission or GPS off gives 101, else no network gives
        // 301, else 1000. For example, with permission granted and GPS on but offline, the result
        // is 301.
        if (!Utils.hasLocationPermission(context) || !SensorMonitor.getInstance(context).isGpsEnabled()) {
            errInfo.setErrNo(101);
            errInfo.setErrMessage("无定位权限，请授予应用定位相关权限,并开启定位开关和GPS。");
        } else {
            if (!NetUtils.isNetworkConnected(context)) {
                errInfo.setErrNo(301);
                errInfo.setErrMessage("网络连接错误，请检查网络。");
            } else {
                errInfo.setErrNo(1000);
                errInfo.setErrMessage("其他原因引起的定位失败。");
            }
        }

        return errInfo;
    }

    private static void putStrategyFlags(DIDILocation location, long flags) {
        // Locations without an extras bundle are delivered untagged.
        if (location != null && location.getExtra() != null) {
            location.getExtra().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_STRATEGY_FLAGS", flags);
        }
    }


    /**
     * 兜底定位方案
     */
    private void fallbackLocate(@NonNull LocConfessor.RetrieveLocationCallback callback, long flags) {
        // Tencent's last known fix is used when its provider is "gps" or when there is no OS
        // network fix; otherwise the OS fix wins. For example, a Tencent "network" fix plus an OS
        // fix gives the OS fix, wrapped as nlp with coordinate type 0.
        DIDILocation didiTencentLocation = null;
        if (tencentStrategy != null) {
            didiTencentLocation = tencentStrategy.getLastKnownLocation(null);
        }

        OSLocationWrapper osLocationWrapper = null;
        if (osNlpManager != null) {
            osLocationWrapper = osNlpManager.getLastLocation();
        }

        // 转换结果
        DIDILocation didiOsLocation = null;

        DIDILocation traceData = null;
        if (didiTencentLocation != null) {
            if ("gps".equals(didiTencentLocation.getProvider())
                    || osLocationWrapper == null) {

                //若Gps定位或者osLocation = null 使用tencentSDK定位结果
                traceData = didiTencentLocation;
            } else {
                didiOsLocation = DIDILocation.createFromOSLocation(osLocationWrapper, ETraceSource.nlp,
                        0);
                // 若有os定位结果则忽略tencent结果
                traceData = didiOsLocation;
            }
        } else if (osLocationWrapper != null) {
            didiOsLocation = DIDILocation.createFromOSLocation(osLocationWrapper, ETraceSource.nlp,
                    0);
            traceData = didiOsLocation;
        }

        if (traceData != null) {
            putStrategyFlags(traceData, flags);
            //兜底定位成功
            deliverLocation(callback, traceData);
        } else {
            // An error is sent only when neither source has a fix.
            ErrInfo errInfo = buildErrInfo();
            //兜底定位结果为null
            deliverError(callback, errInfo.getErrNo(), errInfo);
        }
    }


    @Override
    public void requestLocation(@NonNull final LocConfessor.RetrieveLocationCallback callback) {

        // Fields are copied into locals first, so a stop() running at the same time cannot null
        // them between the checks and the calls below.
        final DIDINLPManager nlpManagerImpl = nlpManager;
        final DIDINLPFilter nlpFilterImpl = nlpFilter;
        final PassiveGPSListener passiveGpsListenerImpl = passiveGpsListener;
        final boolean actualOpenNLP = nlpEnabled && nlpManagerImpl != null && nlpFilterImpl != null;
        // Needs the filter to exist; with NLP disabled at start() the filter is null, so flags can
        // be at most 0x4.
        final boolean actualFallbackByFilter = nlpFilterImpl != null && nlpFilterImpl.isNlpAllowed(null);
        final boolean actualPassive = passiveEnabled;
        final long flags = orFlags(actualOpenNLP ? FLAG_NLP : 0, actualFallbackByFilter ? FLAG_FILTER : 0,
                actualPassive ? FLAG_PASSIVE : 0);
        if (actualOpenNLP && actualFallbackByFilter) {
            if (actualPassive) {
                // Clearing the previous result lets this request's NLP callbacks run; once
                // deliverLocation stores a googleflp result, they skip themselves.
                this.location = null;
                // 注入gps数据给nlpSDK
                DIDILocation gpsLocation = null;
                if (passiveGpsListenerImpl != null) {
                    gpsLocation = passiveGpsListenerImpl.buildLocation();
                }
                if (gpsLocation != null) {
                    nlpManagerImpl.injectGpsLocation(gpsLocation);
                }

                nlpManagerImpl.requestLocation(new DIDINLPManager.DIDINLPLocationCallback() {
                    // Taken when the callback object is created, so "et" measures milliseconds
                    // from the request to the outcome.
                    private long st = SystemClock.elapsedRealtime();

                    @Override
                    public void onLocationChanged(DIDILocation tencentLocation) {
                        if (getLocation(GlobalLocationStrategy.this) == null) {
                            // This stays null, so the validity check gets no reference location
                            // and the event always records has_googleflp as "0".
                            Location location = null;
                            // An invalid NLP fix falls back to Tencent or OS instead; both paths
                            // are tracked with error code 0 and differ only in notify.
                            if (nlpFilterImpl.isLocationValid(tencentLocation, location)) {
                                applyStrategyFlags(tencentLocation, flags);
                                // nlp定位
                                notifyLocation(GlobalLocationStrategy.this, callback, tencentLocation);
                                trackDidiNlpResult(GlobalLocationStrategy.this, location, tencentLocation, 0, true, st);
                            } else {
                                // 兜底定位
                                fallbackLocateAndNotify(GlobalLocationStrategy.this, callback, flags);
                                trackDidiNlpResult(GlobalLocationStrategy.this, location, tencentLocation, 0, false, st);
                            }
                        }
                    }

                    @Override
                    public void onLocationError(ErrInfo errInfo) {
                        // On an NLP error the fallback runs, and the event records the NLP error
                        // number with no provider.
                        if (getLocation(GlobalLocationStrategy.this) == null) {
                            // 兜底定位
                            fallbackLocateAndNotify(GlobalLocationStrategy.this, callback, flags);
                            trackDidiNlpResult(GlobalLocationStrategy.this, null, null, errInfo.getErrNo(), false, st);
                        }
                    }
                });
            } else {
                // With passive off, NLP is skipped and the fallback answers, logged with
                // ab_replace 0.
                fallbackLocate(callback, flags);
                trackNetResult();
            }
        } else {
            // 兜底定位
            fallbackLocate(callback, flags);
        }
    }


    private void trackNetResult() {
        // ab_replace 0 marks requests answered by the fallback without trying NLP;
        // trackDidiNlpOutcome logs the NLP attempts with 1 under the same event name.
        if (OmegaUtils.shouldTrack(abFlag)) {
            Event event = new Event("locsdk_global_didinlp_result");
            event.putAttr("ab_replace", 0);
            event.putNetType();
            Omega.trackEvent(event);
        }
    }

    private void trackDidiNlpOutcome(Location location, DIDILocation tencentLocation, int errCode, boolean notify, long st) {
        if (OmegaUtils.shouldTrack(abFlag)) {
            Event event = new Event("locsdk_global_didinlp_result");
            event.putAttr("ab_replace", 1);
            event.putAttr("err_code", errCode);
            event.putAttr("notify", notify ? 1 : 0);
            // Records the literal "null" when no NLP location exists, such as on the error path.
            event.putAttr("provider", tencentLocation != null ? tencentLocation.getProvider() : "null");
            event.putAttr("has_googleflp", location != null ? "1" : "0");
            event.putAttr("et", SystemClock.elapsedRealtime() - st);
            event.putNetType();
            Omega.trackEvent(event);
        }
    }
}
