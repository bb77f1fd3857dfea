/*
 * Combines several location sources behind one strategy: the shared GpsManager, a Google fused
 * provider kept only in high-accuracy mode, the DIDINLPManager network locator, the OS network
 * locator, and a Tencent strategy created lazily while roaming. start() brings the sources up and
 * stop() tears them down; requestLocation needs start() first, since it uses gpsManager and
 * nlpManager without null checks. GPS fixes are pushed to updateListener as they arrive, while
 * requestLocation pulls one answer: a fresh or cached GPS fix first, then, inside China, an
 * asynchronous network locate, and outside it the fused, Tencent or OS fix. Mode and interval
 * changes are posted to ThreadDispatcher. lastLocation is shared between requestLocation and the
 * pending network callbacks, which only report while it is null.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.StrategyInterceptor;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;
import com.didichuxing.omega.sdk.Omega;

public class DIDILocationStrategy implements ILocationStrategy {
    public DIDILocationStrategy(Context context) {
        this.context = context;
    }

    /**
     * Receives every GPS fix from the listener set in startGps; while null, those fixes are
     * dropped.
     */
    public LocationUpdateInternalListener updateListener;

    /**
     * Written on the dispatcher thread by setInterval and read by requestLocation when scheduling
     * a single power-saving locate, hence volatile.
     */
    public volatile long interval = DIDILocationUpdateOption.IntervalMode.NORMAL.getInterval();
    /**
     * GPS fix chosen by the latest requestLocation, or null when that call fell back to other
     * sources; network callbacks still pending report only while it is null.
     */
    public DIDILocation lastLocation;
    public OSNLPManager osnlpManager;
    public DIDINLPManager nlpManager;
    public GpsManager gpsManager;
    public GoogleFLPManager googleFlpManager;
    /**
     * Time of the last GPS start in Utils.now() units; requestLocation restarts GPS at most once
     * per 2 * 60 * 1000 of these units.
     */
    public long lastGpsRestartTime = 0;
    /**
     * Update interval given to each GoogleFLPManager created by startGoogleFlp.
     */
    public long flpInterval = 1000;

    public Context context;
    public StrategyInterceptor<Location> locationInterceptor;

    public volatile StringBuilder dumpBuilder;

    /**
     * Makes start and stop idempotent, and gates starting Tencent and creating the fused manager
     * in setLocateMode.
     */
    public volatile boolean started = false;
    public boolean roaming = false;
    /**
     * Created lazily on the roaming path of requestLocation and discarded by stop.
     */
    public TencentLocationStrategy tencentStrategy;

    /**
     * A Tencent strategy created while this strategy is stopped stays unstarted.
     */
    private void startTencentIfNeeded() {
        if (started) {
            if (tencentStrategy != null) {
                tencentStrategy.start();
            }
        }
    }

    /**
     * Each stop helper nulls its field, so calling it twice does nothing and the next start builds
     * a new manager.
     */
    private void stopNlp() {
        if (nlpManager != null) {
            nlpManager.stop();
            nlpManager = null;
        }
    }

    private void stopGoogleFlp() {
        if (googleFlpManager != null) {
            googleFlpManager.stop();
            googleFlpManager = null;
        }
    }

    /**
     * GpsManager is a shared singleton, so the listener and interceptor are detached before
     * destroy to leave no reference to this strategy behind.
     */
    private void stopGps() {
        if (gpsManager != null) {
            gpsManager.setListener(null);
            gpsManager.removeInterceptor(locationInterceptor);
            gpsManager.destroy();
            gpsManager = null;
        }
    }

    private void stopOsnlp() {
        if (osnlpManager != null) {
            osnlpManager.stop();
            osnlpManager = null;
        }
    }

    private void startNlp() {
        nlpManager = new DIDINLPManager(context);
        nlpManager.start();
    }

    /**
     * Only builds and configures the manager; requestLocation reads its last location, and
     * setLocateMode creates or drops it.
     */
    private void startGoogleFlp() {
        googleFlpManager = new GoogleFLPManager(context);
        googleFlpManager.setInterval(flpInterval);
    }

    /**
     * The jump-filter interceptor is added before init, and the restart time is recorded so the
     * two-minute restart gate in requestLocation counts from this start.
     */
    private void startGps() {
        gpsManager = GpsManager.getInstance();
        locationInterceptor = FilterJumpGPSStrategyInterceptor.getInstance(context);
        gpsManager.addInterceptor(locationInterceptor);
        gpsManager.init(context, Config.locateMode);
        lastGpsRestartTime = Utils.now();
        gpsManager.setListener(new GpsManager.GPSListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (updateListener != null) {
                    // Pushed fixes are tagged as GPS, time-calibrated through LocNTPHelper, then
                    // delivered with a second argument of 0.
                    DIDILocation didiLocation = DIDILocation.fromLocation(location, ETraceSource.gps, 1);
                    LocNTPHelper.calibrateTime(didiLocation);
                    updateListener.onLocationUpdate(didiLocation, 0);
                }
            }
        });
    }

    private void startOsnlp() {
        osnlpManager = OSNLPManager.getInstance();
        osnlpManager.init(context);
        osnlpManager.start();
    }

    /**
     * The work runs on the dispatcher thread; GPS is restarted in the new mode, SAVE_GPS_POWER
     * drops the fused manager, and HIGH_ACCURATE creates one only when started and none exists, so
     * no second manager appears. Other modes leave the fused manager as it is.
     */
    @Override
    public synchronized void setLocateMode(final Config.LocateMode mode) {
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (gpsManager != null) {
                    gpsManager.start(context, mode);
                }
                if (mode == Config.LocateMode.SAVE_GPS_POWER) {
                    stopGoogleFlp();
                } else if (mode == Config.LocateMode.HIGH_ACCURATE) {
                    if (started && googleFlpManager == null) {
                        startGoogleFlp();
                    }
                }
            }
        });
    }

    @Override
    public void setInterval(final long newInterval) {
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                interval = newInterval;
                if (nlpManager != null) {
                    nlpManager.setInterval(newInterval);
                }
            }
        });
    }

    @Override
    public void dump(StringBuilder builder) {

    }

    /**
     * The fused fix decides alone when present: a fused fix inside China with an OS fix outside
     * still gives false. With both null it gives false, which sends requestLocation down the
     * domestic path.
     */
    private boolean isOutOfBoundary(Location flp, Location nlp) {
        if (flp != null) {
            boolean flpOut = EvilTransform.isOutOfChina(flp.getLongitude(), flp.getLatitude());
            if (flpOut) {
                LogHelper.logDebug(String.format("boundary flp: %.6f, %.6f, %d", flp.getLongitude(), flp.getLatitude(), flp.getTime()));
                return true;
            }

            return false;
        }

        if (nlp != null) {
            boolean nlpOut = EvilTransform.isOutOfChina(nlp.getLongitude(), nlp.getLatitude());
            if (nlpOut) {
                LogHelper.logDebug(String.format("boundary nlp: %.6f, %.6f, %d", nlp.getLongitude(), nlp.getLatitude(), nlp.getTime()));
                return true;
            }
        }
        return false;
    }

    /**
     * Codes other than the four listed keep the code set but get no message.
     */
    private void setError(Context context, int errCode, ErrInfo err) {
        err.setErrorCode(errCode);
        switch (errCode) {
            case 1000:
                //其他
                err.setMessage(context.getString(R.string.location_err_others));
                break;
            case 101:
                //定位权限错误
                err.setMessage(context.getString(R.string.location_err_location_permission));
                break;
            case 103:
                //设备信息错误
                err.setMessage(context.getString(R.string.location_err_no_element));
                break;
            case 301:
                //网络错误
                err.setMessage(context.getString(R.string.location_err_network_connection));
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in priority order: location disabled or sensors unavailable gives 101, a
     * request with no wifis, zero cell id and no neighbour cells gives 103, no network gives 301,
     * and 1000 is set only when no code exists yet. With a null request the 103 check is skipped.
     */
    private void checkNetworkError(ErrInfo err, LocationServiceRequest req, Context context) {
        if (!Utils.isLocationEnabled(context) || !SensorMonitor.getInstance(context).isAvailable()) {
            //没有位置权限，传感器错误
            setError(context, 101, err);
        } else if (req != null && req.wifis.size() == 0 && req.cell.cellid_bsid == 0 && req.cell.neighcells.size() == 0) {
            //设备信息错误
            setError(context, 103, err);
        } else if (!NetUtils.isNetworkConnected(context)) {
            //网络错误
            setError(context, 301, err);
        } else if (err.getErrorCode() == 0) {
            //其他
            setError(context, 1000, err);
        }
    }

    /**
     * Asynchronous: the network locator is seeded with the OS fix, then locates. If it fails and
     * no GPS fix has arrived meanwhile, the OS network fix is offered as backup and fed back into
     * the locator; otherwise the locator's error is reported.
     */
    private void requestNlpFallback(final LocConfessor.RetrieveLocationCallback callback) {
        DIDINLPManager.DIDINLPLocationCallback didinlpLocationCallback = new DIDINLPManager.DIDINLPLocationCallback() {
            @Override
            public void onFailure(ErrInfo err) {
                // A later requestLocation that found GPS sets lastLocation, so a late network
                // answer is then dropped instead of reported.
                if (DIDILocationStrategy.this.lastLocation == null) {
                    if (osnlpManager == null) {
                        callback.onFailure(err.getErrorCode(), err);
                        return;
                    }
                    Location nlpLocation = osnlpManager.getLocation();
                    if (nlpLocation != null) {
                        DIDILocation lastLocation = DIDILocation.fromLocation(nlpLocation, ETraceSource.nlp, 1);
                        callback.onSuccess(lastLocation);
                        Omega.trackEvent("nlp_backup_outer_loop");
                        LogHelper.logDebug("[network locate]: use nlp as backup");
                        nlpManager.updateLocation(lastLocation);
                    } else {
                        callback.onFailure(err.getErrorCode(), err);
                    }
                }
            }

            @Override
            public void onSuccess(DIDILocation location) {
                if (DIDILocationStrategy.this.lastLocation == null) {
                    callback.onSuccess(location);
                }
            }
        };
        // Seeds the locator with the current OS network fix before locating.
        nlpManager.setLastLocation(DIDILocation.fromLocation(osnlpManager.getLocation(), ETraceSource.nlp, 1));
        nlpManager.locate(didinlpLocationCallback);
    }

    @Override
    public void requestLocation(@NonNull final LocConfessor.RetrieveLocationCallback callback) {
        final ErrInfo err = new ErrInfo();
        // Permission failure is reported synchronously with code 101 before any source is read.
        if (!Utils.isLocationPermitted(context)) {
            setError(context, 101, err);
            callback.onFailure(err.getErrorCode(), err);
            return;
        }
        int mode = Config.locateMode.ordinal();
        OSLocationWrapper wrapper = null;
        boolean isFromSystem = false;
        // A fresh GPS fix is preferred; otherwise the cached last-known fix is used, and both
        // count as a system fix.
        if (gpsManager.hasFreshLocation()) {
            wrapper = gpsManager.getLastLocation();
            isFromSystem = true;
        } else {
            wrapper = gpsManager.getCachedLocation();
            if (wrapper != null) {
                LogHelper.logDebug("loop: getLastKnownLocation success");
                isFromSystem = true;
            }
        }
        DIDILocation location = null;
        if (isFromSystem && wrapper != null) {
            //gps 合法
            location = DIDILocation.fromWrapper(wrapper, ETraceSource.gps, EvilTransform.isOutOfChina(wrapper.getLocation().getLongitude(), wrapper.getLocation().getLatitude()) ? 0 : 1);
            lastLocation = location;
            LogHelper.logDebug("loop gps valid!");
            // The network locator is kept informed of the latest accepted fix.
            nlpManager.updateLocation(location);
        } else {
            //gps 不合法
            long now = Utils.now();
            // Restart needs both the last fix and the last restart to be older than 120000 units.
            // Example: fix at 0, restart at 30000, now 140000 gives a fix age of 140000 but a
            // restart age of only 110000, so no restart.
            if ((now - gpsManager.getLastLocationTime() > 2 * 60 * 1000)
                    && (now - lastGpsRestartTime) > 2 * 60 * 1000
                    && mode == Config.LocateMode.HIGH_ACCURATE.ordinal()
                    && !Utils.isMockLocationEnabled(context)
                    && SensorMonitor.getInstance(context).isAvailable()) {
                LogHelper.logDebug("restart gps");
                gpsManager.start(context, Config.LocateMode.HIGH_ACCURATE);
                lastGpsRestartTime = now;
            }
            // Cleared so network callbacks from this or earlier calls may report.
            lastLocation = null;
            Location flp = googleFlpManager != null ? googleFlpManager.getLocation() : null;
            Location nlp = osnlpManager != null ? osnlpManager.getLocation() : null;

            // Read before the strategy may be created below, so on the first roaming call it is
            // null and the OS network fix is used.
            DIDILocation tencent = tencentStrategy != null ? tencentStrategy.getLocation(null) : null;
            boolean out = isOutOfBoundary(flp, nlp);
            DIDILocation location1 = null;

            // Inside China, or with neither fused nor OS fix, the answer comes asynchronously from
            // requestNlpFallback; the return skips the power-saving scheduling below.
            if (!out) {
                //在境内
                requestNlpFallback(callback);
                return;
            }

            if (flp != null) {
                location1 = DIDILocation.fromLocation(flp, ETraceSource.googleflp, 0);
                nlpManager.updateLocation(location1);
                LogHelper.logInfo(String.format("[roam loc]flp: %.6f, %.6f, %.6f, %d", flp.getLongitude(), flp.getLatitude(), flp.getAccuracy(), flp.getTime()));
            } else {
                // When the remote toggle returns true, roaming without a fused fix also uses the
                // network fallback.
                boolean usedidiNlp = Apollo.m("locsdk_use_didi_nlp_taiwan").a();
                LogHelper.logInfo("[apollo]APOLLO_USE_DIDI_NLP_TAIWAN:" + usedidiNlp);
                if (usedidiNlp) {
                    requestNlpFallback(callback);
                    return;
                }

                if (tencentStrategy == null) {
                    tencentStrategy = new TencentLocationStrategy(context);
                    startTencentIfNeeded();
                }

                // A Tencent fix counts only with errno 0; otherwise the OS network fix is used,
                // and with neither, location stays null and an error is derived.
                if (tencent != null && tencent.getErrno() == 0) {
                    location1 = tencent;
                    nlpManager.updateLocation(location1);
                    LogHelper.logInfo(String.format("[roam loc]tencent: %.6f, %.6f, %.6f, %d", tencent.getLongitude(), tencent.getLatitude(), tencent.getAccuracy(), tencent.getTime()));
                } else if (nlp != null) {
                    location1 = DIDILocation.fromLocation(nlp, ETraceSource.nlp, 0);
                    nlpManager.updateLocation(location1);
                    LogHelper.logInfo(String.format("[roam loc]nlp: %.6f, %.6f, %.6f, %d", nlp.getLongitude(), nlp.getLatitude(), nlp.getAccuracy(), nlp.getTime()));
                }
            }

            location = location1;
        }

        // In power-saving mode each synchronous answer schedules a single GPS locate after the
        // current interval.
        if (mode == Config.LocateMode.SAVE_GPS_POWER.ordinal() && gpsManager != null) {
            gpsManager.scheduleSingleLocate(interval);
        }

        // An error is derived only when none was set, from the device state with no request
        // details.
        if (location == null && err.getErrorCode() == 0) {
            checkNetworkError(err, null, context);
        }

        if (location == null) {
            callback.onFailure(err.getErrorCode(), err);
        } else {
            callback.onSuccess(location);
        }
    }

    @Override
    public void setUpdateListener(LocationUpdateInternalListener listener) {
        this.updateListener = listener;
    }

    @Override
    public void start() {
        if (started) {
            return;
        }
        startGps();
        if (Config.locateMode == Config.LocateMode.HIGH_ACCURATE) {
            startGoogleFlp();

        }
        startNlp();
        startOsnlp();
        SensorMonitor.getInstance(context).start();
        started = true;
        LogHelper.logDebug("loc type didi, nlp is google: " + Utils.getNlpProviderName(context));
    }

    @Override
    public void stop() {
        if (!started) {
            return;
        }

        stopGps();
        stopGoogleFlp();
        stopNlp();
        stopOsnlp();
        roaming = false;

        if (tencentStrategy != null) {
            tencentStrategy.stop();
            tencentStrategy = null;
        }

        SensorMonitor.getInstance(context).stop();
        lastLocation = null;
        started = false;
    }
}
