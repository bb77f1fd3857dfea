/*
 * Wraps the Android GPS provider as a single shared instance. Active fixes go to one GPSListener,
 * and passive GPS fixes go out to a list of GPSListeners. init registers a GPS status listener,
 * then asks for either continuous one-second updates or a single update that a timeout task can
 * cancel, depending on the locate mode; start runs destroy and then init. Active fixes pass
 * validity and mock checks, then the inherited interceptor chain and NTP time correction, before
 * they are stored as lastLocation and forwarded. Satellite status is sampled at most once per 10
 * seconds, and lastLocationTime records the latest status or location callback.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.StatusBroadcastManager;
import com.didichuxing.bigdata.dp.locsdk.ntp.TimeServiceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 内部使用，GPS定位封装类。
 */
public class GpsManager extends LocBizWraper<Location> {

    /**
     * Only SingletonHolder calls this constructor; its INSTANCE is created when the holder class
     * is first initialized, which getInstance triggers.
     */
    private GpsManager() {

    }

    public static class SingletonHolder {
        public static final GpsManager INSTANCE = new GpsManager();
    }

    public static GpsManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * GPS数据连续更新回调接口。
     */
    public static interface GPSListener {
        /**
         * GPS定位数据更新回调。
         * 
         * @param location 位置信息。
         */
        void onLocationChanged(Location location);
    }

    /**
     * 最后的输出位置。
     */
    public OSLocationWrapper lastLocation = null;

    /**
     * 上次Satellite状态查询时间。
     */
    public long lastStatusQueryTime = 0;

    /**
     * GPS核心状态。
     */
    public GpsStatus gpsStatus = null;

    /**
     * 可见卫星信噪比总和。
     */
    public float snrSum = 0;

    /**
     * 可见卫星数。
     */
    public int satelliteCount = 0;

    public Context context;

    public LocationManager locationManager;

    /**
     * 保证在有GPS Provider的设备上。
     */
    public boolean gpsAvailable = false;

    /**
     * 单次定位提前量，毫秒。
     */
    public long locateLeadTime = 4 * 1000;

    /**
     * 单次定位最大耗时，毫秒。
     */
    public long singleLocateTimeout = 8 * 1000;

    /**
     * Age limit in milliseconds used by hasFreshLocation; it stays 0 until init sets it to 30
     * seconds.
     */
    public long maxLocationAge;

    /**
     * Receives every active fix that handleLocation accepts; it is used without a null check, so
     * setListener must be called before updates can arrive.
     */
    public GPSListener listener;

    /**
     * 等待单次定位完成的任务。当定位模式为SAVE_GPS_POWER时有效。
     */
    public Runnable waitSingleGpsTask = new WaitSingleGPSTask();

    /**
     * 单次定位任务。当定位模式为SAVE_GPS_POWER时有效。
     */
    public Runnable singleLocateTask = new SingleGPSLocateTask();

    /**
     * Elapsed-realtime stamp of the latest GPS status event or active location callback, set even
     * when the fix is later dropped as invalid or mock.
     */
    public long lastLocationTime = 0;

    /**
     * Every status event refreshes lastLocationTime before handleGpsStatus filters it, so the
     * stamp also moves while there is no fix.
     */
    public GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            lastLocationTime = Utils.elapsedRealtime();
            handleGpsStatus(event);
        }
    };

    /**
     * Wall-clock time of the last fix log line, so handleLocation logs at most one fix per 15
     * seconds.
     */
    public long lastLogTime = 0;

    /**
     * GPS 位置侦听器。
     */
    public LocationListener gpsLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            handleLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
            LogHelper.log("gps provider disabled");
            lastLocation = null;
        }

        @Override
        public void onProviderEnabled(String provider) {
            LogHelper.log("gps provider enabled");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle bundle) {
            handleProviderStatus(provider, status, bundle);
        }
    };

    /**
     * True within 10 seconds of the last satellite log line; a zero stamp means nothing was logged
     * yet.
     */
    private boolean isLogRecent() {
        return lastSatelliteLogTime != 0
                && (Utils.elapsedRealtime() - lastSatelliteLogTime) < 10 * 1000;
    }

    /*
     * 单次GPS定位侦听器。
     */
    public SingleGPSLocationListener singleLocationListener =
            new SingleGPSLocationListener();

    /**
     * GPS侦听器。
     */
    public List<GPSListener> listeners = new ArrayList<>();

    /**
     * Elapsed-realtime stamp read by isLogRecent, set only when handleGpsStatus writes a satellite
     * log line.
     */
    public long lastSatelliteLogTime;

    /**
     * 被动获取GPS数据侦听器。
     */
    public LocationListener passiveLocationListener =
            new LocationListener() {
                @Override
                public void onLocationChanged(Location loc) {
                    // Only fixes from the GPS provider are forwarded, and mock fixes are dropped
                    // unless mock locations are allowed; these fixes skip the interceptors and
                    // never update lastLocation.
                    if (loc != null
                            && TextUtils.equals(loc.getProvider(), LocationManager.GPS_PROVIDER)
                            && (DIDILocationManager.mockLocationAllowed
                                    || !MockLocationChecker.isMockLocation(context,
                                    loc))) {
                        // This runs on the worker thread's looper, the same thread addListener and
                        // removeListener post to, so the list is not changed during this loop.
                        for (GPSListener listener : listeners) {
                            listener.onLocationChanged(loc);
                        }
                    }
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {
                }

                @Override
                public void onProviderEnabled(String s) {
                }

                @Override
                public void onProviderDisabled(String s) {
                }
            };

    private void broadcastStatus(String component, int status) {
        StatusBroadcastManager.getInstance().sendStatus(component, status);
    }

    /**
     * Handles fixes from the continuous listener and the single-update listener alike, so both
     * paths apply the same checks, throttled logging, interception and storage.
     */
    private void handleLocation(Location location) {
        // Stamped before the validity check, so getLastLocationTime also reflects fixes that are
        // rejected below.
        lastLocationTime = Utils.elapsedRealtime();
        if (!Utils.isValidLocation(location)) {
            return;
        }
        // The mock flag is recorded before any rejection, so it reflects the latest fix even when
        // that fix is dropped.
        boolean isMockLocation = Utils.isMockLocation(location);
        Utils.setMockLocationDetected(isMockLocation);
        if (!(DIDILocationManager.mockLocationAllowed) && isMockLocation) {
            LogHelper.log("on gps callback, mock loc and disable mock!");
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastLogTime > 15 * 1000) {
            String log =
                    "-onLocationChanged-: type gps, location: "
                            + location.getLongitude() + "," + location.getLatitude()
                            + ", " + location.getSpeed() + ", "
                            + location.getBearing();
            LogHelper.log(log);
            lastLogTime = now;
        }
        // Only a null from the interceptor chain drops the fix. The object stored and forwarded is
        // the interceptor's output, with NTP time applied.
        Location interceptedLocation = intercept(location);
        if (interceptedLocation != null) {
            LocNTPHelper.applyNtpTime(interceptedLocation);

            // The wrapper and SensorMonitor get the same timestamp, taken after interception
            // rather than when the fix arrived.
            now = System.currentTimeMillis();
            lastLocation = new OSLocationWrapper(
                    interceptedLocation, now);
            listener.onLocationChanged(lastLocation.getLocation());
            SensorMonitor.getInstance(context).notifyGpsLocationTime(now);
        }
    }

    /**
     * Only GPS provider changes are handled: OUT_OF_SERVICE broadcasts status 1024, AVAILABLE
     * broadcasts 768, and TEMPORARILY_UNAVAILABLE is only logged.
     */
    private void handleProviderStatus(String provider, int status,
            Bundle bundle) {
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            switch (status) {
                case LocationProvider.OUT_OF_SERVICE:
                    broadcastStatus("gps", 1024);
                    LogHelper.log("gps provider out of service");
                    break;

                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    LogHelper.log("gps provider temporarily unavailable");
                    break;

                case LocationProvider.AVAILABLE:
                    broadcastStatus("gps", 768);
                    LogHelper.log("gps provider available");
                    break;
            }
        }
    }

    /**
     * Cancels the outstanding single request and clears the locating flag so requestSingleLocation
     * can issue a new one; it does nothing when no GPS provider was found.
     */
    private void stopSingleLocate() {
        if (!gpsAvailable) {
            return;
        }
        try {
            locationManager.removeUpdates(singleLocationListener);
            singleLocationListener.setLocating(false);
        } catch (Throwable e) {
            LogHelper.log("remove single GPS exception, " + e.getMessage());
        }
    }

    /**
     * Looks up its own LocationManager from the given context instead of the field, so it still
     * works after destroy has cleared the field.
     */
    private void stopPassiveUpdates(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(passiveLocationListener);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private void removeSingleLocateTask() {
        ThreadDispatcher.getSchedulerThread().removeTask(singleLocateTask);
    }

    private void removeWaitTask() {
        ThreadDispatcher.getSchedulerThread().removeTask(waitSingleGpsTask);
    }

    /**
     * Runs on the worker thread; removing the last listener stops passive updates. If a listener
     * was added twice, one call removes only one occurrence.
     */
    public void removeListener(final Context context, final GPSListener listener) {
        ThreadDispatcher.getWorkerThread().post(new Runnable() {
            @Override
            public void run() {
                listeners.remove(listener);
                if (listeners.size() == 0) {
                    stopPassiveUpdates(context);
                }
            }
        });
    }

    /**
     * Asks the passive provider for updates at most once per 1000 ms with no distance filter,
     * delivered on the worker looper; failures are ignored.
     */
    private void requestPassiveUpdates(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            try {
                locationManager.requestLocationUpdates(
                        LocationManager.PASSIVE_PROVIDER, 1000, 0.0f,
                        passiveLocationListener, ThreadDispatcher.getWorkerThread().getLooper());
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Runs on the worker thread; passive updates start only when the list grows from empty to one
     * entry, so later adds reuse the same registration.
     */
    public void addListener(final Context context, final GPSListener listener) {
        ThreadDispatcher.getWorkerThread().post(new Runnable() {
            @Override
            public void run() {
                listeners.add(listener);
                if (listeners.size() == 1) {
                    requestPassiveUpdates(context);
                }
            }
        });
    }

    /**
     * GPS定位单次定位任务。
     */
    public class SingleGPSLocateTask implements Runnable {
        private SingleGPSLocateTask() {
        }

        @Override
        public void run() {
            requestSingleLocation();
        }
    }

    /**
     * Starts a one-shot GPS request whose callbacks arrive on the calling thread's looper, then
     * posts waitSingleGpsTask so the request is cancelled after singleLocateTimeout (8000 ms) if
     * no fix comes.
     */
    private void requestSingleLocation() {
        if (!gpsAvailable) {
            return;
        }
        // Prevents a second overlapping request while one is still pending; the flag is cleared by
        // a fix, a timeout or stopSingleLocate.
        if (singleLocationListener.isLocating()) {
            // already locating
            return;
        }
        try {
            locationManager
                    .requestSingleUpdate(LocationManager.GPS_PROVIDER,
                            singleLocationListener, Looper.myLooper());
            // The flag and the timeout are set only after requestSingleUpdate returns; if it
            // throws, neither is set and reportError broadcasts the failure.
            singleLocationListener.setLocating(true);
            ThreadDispatcher.getSchedulerThread().postDelayed(
                    waitSingleGpsTask, singleLocateTimeout);
        } catch (SecurityException e) {
            reportError(e);
        } catch (Throwable e) {
            reportError(e);
        }
    }

    /**
     * Continuous GPS updates every 1000 ms with no distance filter go to gpsLocationListener on
     * the calling thread's looper.
     */
    private void requestContinuousUpdates() {
        try {
            locationManager
                    .requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            1000, 0, gpsLocationListener, Looper.myLooper());
        } catch (SecurityException e) {
            reportError(e);
        } catch (Throwable e) {
            reportError(e);
        }
    }

    /**
     * A SecurityException broadcasts status 512; any other failure broadcasts 1024.
     */
    private void reportError(Throwable e) {
        LogHelper.log("initGpsListeners exception, " + e.getMessage());
        broadcastStatus("gps", e instanceof SecurityException
                ? 512
                : 1024);
    }

    /**
     * Used to keep satellite queries to at most one per 10 seconds; a zero stamp means no query
     * has run yet.
     */
    private boolean isStatusQueryRecent() {
        return lastStatusQueryTime != 0
                && (Utils.elapsedRealtime() - lastStatusQueryTime) < 10 * 1000;
    }

    /**
     * 停止一次单次定位。单次定位经过一段时间后自动停止。
     */
    public class WaitSingleGPSTask implements Runnable {
        /**
         * Posted by requestSingleLocation as the timeout; when it runs, it stops the single
         * request whether or not a fix came.
         */
        private WaitSingleGPSTask() {
        }

        @Override
        public void run() {
            stopSingleLocate();
        }
    }

    private void addStatusListener() {
        try {
            if (locationManager != null) {
                locationManager.addGpsStatusListener(gpsStatusListener);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Has no null guard of its own; it is called only from destroy after destroy has checked
     * locationManager.
     */
    private void removeLocationUpdates() {
        locationManager.removeUpdates(gpsLocationListener);
    }

    private void removeStatusListener() {
        try {
            if (locationManager != null) {
                locationManager.removeGpsStatusListener(gpsStatusListener);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Listener for one-shot requests; its locating flag records whether a request is still
     * pending.
     */
    public class SingleGPSLocationListener implements LocationListener {
        public boolean locating = false;

        private SingleGPSLocationListener() {
        }

        public boolean isLocating() {
            return locating;
        }

        public void setLocating(boolean locating) {
            this.locating = locating;
        }

        /**
         * Clears the pending state before handling the fix, so handleLocation runs with no single
         * request outstanding.
         */
        @Override
        public void onLocationChanged(Location location) {
            setLocating(false);
            // Removing the pending timeout keeps it from later stopping a single request that was
            // started after this fix.
            clearWaitTaskOf(GpsManager.this);
            stopSingleLocateOf(GpsManager.this);
            handleLocationOf(GpsManager.this, location);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            handleProviderStatusOf(GpsManager.this, s, i, bundle);
        }

        @Override
        public void onProviderEnabled(String s) {
            LogHelper.log("gps provider enabled");
        }

        @Override
        public void onProviderDisabled(String s) {
            LogHelper.log("gps provider disabled");
            // Clearing the stored fix makes hasFreshLocation report false until a new fix arrives.
            setLastLocation(GpsManager.this, null);
        }
    }

    /**
     * These static helpers forward to instance fields and private methods so code holding a
     * GpsManager reference can reach them; the setters return the value they store.
     */
    public static Context getContext(GpsManager gpsManager) {
        return gpsManager.context;
    }

    public static List getListeners(GpsManager gpsManager) {
        return gpsManager.listeners;
    }

    public static void startPassiveUpdates(GpsManager gpsManager,
            Context context) {
        gpsManager.requestPassiveUpdates(context);
    }

    public static void stopPassiveFor(GpsManager gpsManager,
            Context context) {
        gpsManager.stopPassiveUpdates(context);
    }

    public static void clearWaitTaskOf(GpsManager gpsManager) {
        gpsManager.removeWaitTask();
    }

    public static void stopSingleLocateOf(GpsManager gpsManager) {
        gpsManager.stopSingleLocate();
    }

    public static void startSingleLocateOf(GpsManager gpsManager) {
        gpsManager.requestSingleLocation();
    }

    public static long setLastLocationTime(GpsManager gpsManager,
            long time) {
        gpsManager.lastLocationTime = time;
        return time;
    }

    public static void handleGpsStatusOf(GpsManager gpsManager, int status) {
        gpsManager.handleGpsStatus(status);
    }

    public static void handleLocationOf(GpsManager gpsManager,
            Location location) {
        gpsManager.handleLocation(location);
    }

    public static void handleProviderStatusOf(GpsManager gpsManager,
            String s, int i, Bundle bundle) {
        gpsManager.handleProviderStatus(s, i, bundle);
    }

    public static OSLocationWrapper setLastLocation(GpsManager gpsManager,
            OSLocationWrapper location) {
        gpsManager.lastLocation = location;
        return location;
    }

    /**
     * 停止所有定位相关任务。
     */
    private void stopAllTasks() {
        // Cancels the active single request, then drops any queued single-locate and timeout tasks
        // so neither can restart or stop a request later.
        stopSingleLocate();
        removeSingleLocateTask();
        removeWaitTask();
    }

    /**
     * Logs lifecycle events and, for satellite status, recomputes snrSum and satelliteCount from a
     * fresh GpsStatus. Nothing is done when GPS is disabled or the enabled check throws.
     */
    private void handleGpsStatus(int event) {
        if (locationManager == null) {
            return;
        }
        boolean gpsEnabled = false;
        try {
            gpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Throwable ignore) {
        }
        if (!gpsEnabled) {
            return;
        }

        switch (event) {
            case GpsStatus.GPS_EVENT_FIRST_FIX:
                LogHelper.log("gps event first fix");
                break;
            case GpsStatus.GPS_EVENT_STARTED:
                LogHelper.log("gps event started");
                break;
            case GpsStatus.GPS_EVENT_STOPPED:
                LogHelper.log("gps event stopped");
                break;
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:

                // Status events closer than 10 seconds apart are ignored, so the values below may
                // be up to 10 seconds old.
                if (isStatusQueryRecent()) {
                    return;
                }
                try {
                    // The stamp is set before the query, so a query that throws still waits out
                    // the 10-second window.
                    lastStatusQueryTime = Utils.elapsedRealtime();

                    // Both totals are reset on each sample, so they describe only the latest
                    // satellite list and are not a running sum.
                    snrSum = 0;

                    gpsStatus = locationManager.getGpsStatus(null);
                    int maxSatellites = gpsStatus.getMaxSatellites();

                    Iterator<GpsSatellite> iterator = gpsStatus.getSatellites()
                            .iterator();

                    satelliteCount = 0;
                    int fixedCount = 0;
                    // fixedCount counts satellites used in the fix. For example, 8 visible
                    // satellites with 5 used in the fix give fixedCount 5 and satelliteCount 8.
                    while (iterator.hasNext() && satelliteCount <= maxSatellites) {
                        GpsSatellite satellite = iterator.next();
                        snrSum += satellite.getSnr();
                        satelliteCount++;
                        if (satellite.usedInFix()) {
                            fixedCount++;
                        }
                    }
                    if (!isLogRecent()) {
                        lastSatelliteLogTime = Utils.elapsedRealtime();
                        LogHelper.logVerbose("gps satellite number:(" + fixedCount + ")" +
                                "/" + satelliteCount + " level:" + snrSum);
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A stored fix counts only if it is valid and younger than maxLocationAge. When mock locations
     * are not allowed, the device mock setting and the fix's own mock flag can also reject it.
     */
    public boolean hasFreshLocation() {
        if (lastLocation != null && Utils.isValidLocation(lastLocation.getLocation())) {
            boolean fresh = System.currentTimeMillis()
                    - lastLocation.getTimestamp() < maxLocationAge;
            if (!fresh) {
                // A stale fix is dropped so later calls do not test it again.
                lastLocation = null;
            }
            if (fresh) {
                if (DIDILocationManager.mockLocationAllowed) {
                    return true;
                } else {
                    // The device mock setting is checked first, so even a real fix is refused
                    // while that setting is on.
                    if (Utils.isMockSettingOn(context)) {
                        LogHelper.log("Mock GPS switch is ON, SDK ignore GPS");
                        return false;
                    } else if (Utils
                            .isMockLocation(lastLocation.getLocation())) {
                        LogHelper.log("Mock GPS location tested, SDK ignore GPS");
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tearing down first keeps listeners from being registered twice when start is called again
     * with a new mode.
     */
    public void start(Context context, Config.LocateMode locateMode) {
        destroy();
        init(context, locateMode);
    }

    public void setListener(GPSListener listener) {
        this.listener = listener;
    }

    /**
     * The single request starts locateLeadTime early: a fix expected in 10000 ms gives a delay of
     * 10000 − 4000 = 6000 ms.
     */
    public void scheduleSingleLocate(long expectTimeInFuture) {
        ThreadDispatcher.getSchedulerThread().postDelayed(
                singleLocateTask,
                expectTimeInFuture - locateLeadTime);
    }

    /**
     * Teardown runs only after init has stored a context and manager. Passive listeners and the
     * listener list are left in place.
     */
    public void destroy() {
        if (context != null && locationManager != null) {
            try {
                removeLocationUpdates();
                stopAllTasks();
            } catch (Throwable e) {
                LogHelper.log("destroy exception, " + e.getMessage());
            }
            removeStatusListener();
            lastLocation = null;
            // Clearing the manager makes a second destroy call do nothing.
            locationManager = null;
        }
    }

    public OSLocationWrapper getLastLocation() {
        return lastLocation;
    }

    /**
     * 得到一次缓存定位，定位时间在8S内。同步执行。
     * 
     * @return GPS定位
     */
    public OSLocationWrapper getCachedLocation() {
        // Returns the system's last known GPS fix, passed through the interceptors, only when it
        // is valid and younger than 8 seconds. It returns null when there is no fix, the fix is
        // mock and mock locations are not allowed, or any check fails.
        OSLocationWrapper wrapper = null;
        if (locationManager != null) {

            try {
                Location location = locationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    return null;
                }
                if (!Utils.isMockLocation(location)
                        || DIDILocationManager.mockLocationAllowed) {
                    long gpsAge;
                    // The age uses the fix's elapsed realtime in milliseconds when the API level
                    // provides a nonzero value. Otherwise it uses NTP-corrected wall time minus
                    // the fix time; a fix stamped 100000 with now at 105000 is 5000 ms old and
                    // accepted.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        long elapsedRealtimeNanos = location.getElapsedRealtimeNanos() / 1000000;
                        if (elapsedRealtimeNanos > 0) {
                            gpsAge = Utils.elapsedRealtime() - elapsedRealtimeNanos;
                        } else {
                            gpsAge = TimeServiceManager.getInstance().getCurrentTimeMillis()
                                    - location.getTime();
                        }
                    } else {
                        gpsAge = TimeServiceManager.getInstance().getCurrentTimeMillis()
                                - location.getTime();
                    }
                    if (Utils.isValidLocation(location)
                            && gpsAge < 8 * 1000) {
                        Location interceptedLocation = intercept(location);
                        if(interceptedLocation!=null) {
                            // Here, as in handleLocation, the interceptor's output is the
                            // object stored.
                            LocNTPHelper.applyNtpTime(interceptedLocation);
                            wrapper = new OSLocationWrapper(
                                    interceptedLocation, System.currentTimeMillis());
                        }
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        return wrapper;
    }

    public long getLastLocationTime() {
        return lastLocationTime;
    }

    /**
     * Must be called before locations can flow: it stores the context, sets maxLocationAge, and
     * stops after logging when no GPS provider is found, leaving gpsAvailable false so the
     * single-locate methods do nothing.
     */
    public void init(Context context, Config.LocateMode locateMode) {
        if (context == null) {
            return;
        }
        this.context = context;
        this.maxLocationAge = 30 * 1000;

        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        gpsAvailable = Utils
                .hasGpsProvider(locationManager);
        if (!gpsAvailable) {
            LogHelper.log("initGpsListeners: does not found gps provider");
            return;
        }

        try {
            // The result of this provider command is only logged, and failures are ignored, so it
            // never blocks setup.
            boolean sendResult = locationManager.sendExtraCommand(
                    LocationManager.GPS_PROVIDER, "force_xtra_injection", null);
            LogHelper.log("using agps: " + sendResult);
        } catch (Exception e) {
            // ignore
        }

        addStatusListener();

        // The status listener is already registered; HIGH_ACCURATE adds continuous updates,
        // SAVE_GPS_POWER starts one single request, and other modes get only status events.
        if (locateMode == Config.LocateMode.HIGH_ACCURATE) {
            requestContinuousUpdates();
        } else if (locateMode == Config.LocateMode.SAVE_GPS_POWER) {
            requestSingleLocation();
        }
    }
}
