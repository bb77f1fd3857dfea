package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.IDIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ILocationStrategy;
import com.didichuxing.bigdata.dp.locsdk.LocConfessor;
import com.didichuxing.bigdata.dp.locsdk.LocationUpdateInternalListener;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.ThreadDispatcher;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the location strategy while listeners are registered: asks it for a location at the
 * shortest interval any listener wants, and gives each listener the locations and errors at its
 * own interval, on the main thread.
 */
public class DIDILocationManagerImpl implements IDIDILocationManager {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;

    private static volatile DIDILocationManagerImpl instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<LocationListenerWrapper> listeners = new CopyOnWriteArrayList<LocationListenerWrapper>();
    private final String sessionId = UUID.randomUUID().toString();
    private ILocationStrategy strategy;
    private volatile DIDILocation lastLocation;
    private volatile long loopInterval;
    private volatile boolean running;
    private DIDILocationListener navListener;
    private String key;
    private String deviceKey;
    private String appName;
    private String channel;
    private int scanInterval;
    private boolean useFlp;
    private boolean onlyOSLocationAbroad;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            requestOnce();
            ThreadDispatcher.getSchedulerThread().postDelayed(this, loopInterval);
        }
    };

    private final com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationUpdateInternalListener unifiedListener =
            new com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationUpdateInternalListener() {
        @Override
        public void onLocationChanged(DIDILocation location, long currenttime) {
            onLocation(location);
        }

        @Override
        public void onLocationError(ErrInfo errInfo, long currenttime) {
            onError(errInfo.getErrNo(), errInfo);
        }
    };

    private DIDILocationManagerImpl(Context context) {
        this.context = context;
        LocationStorage.getInstance().setContext(context);
        StatusBroadcastManager.getInstance().init(context);
    }

    public static DIDILocationManagerImpl create(Context context) {
        if (instance == null) {
            synchronized (DIDILocationManagerImpl.class) {
                if (instance == null) {
                    instance = new DIDILocationManagerImpl(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    private void requestOnce() {
        final ILocationStrategy s = strategy;
        if (s == null) {
            return;
        }
        try {
            s.requestLocation(new LocConfessor.RetrieveLocationCallback() {
                @Override
                public void onSuccess(DIDILocation location) {
                    onStrategyLocation(location);
                }

                @Override
                public void onFailure(int errNo, ErrInfo errInfo) {
                    onError(errNo, errInfo);
                }
            });
        } catch (RuntimeException e) {
            LogHelper.log("request location failed: " + e);
            onError(1000, new ErrInfo(1000));
        }
    }

    /** With the fused provider on, it hands the GPS fixes on (fused); the strategy's own are dropped. */
    private void onStrategyLocation(DIDILocation location) {
        if (useFlp && location != null && ETraceSource.gps.name().equals(location.getSource())) {
            return;
        }
        onLocation(location);
    }

    private void onLocation(final DIDILocation location) {
        if (location == null) {
            return;
        }
        BluetoothTransferManager.getInstance().pushLocationIfDue(location);
        lastLocation = location;
        LocationStorage.getInstance().updateLocation(location, location.getSource());
        long now = Utils.elapsedRealtime();
        for (final LocationListenerWrapper w : listeners) {
            long interval = w.getOption().getInterval().getValue();
            if (w.getLastNotifyTime() == 0 || now - w.getLastNotifyTime() >= interval - 100) {
                w.setLastNotifyTime(now);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        w.getListener().onLocationChanged(location);
                    }
                });
            }
        }
    }

    private void onError(final int errNo, final ErrInfo errInfo) {
        for (final LocationListenerWrapper w : listeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    w.getListener().onLocationError(errNo, errInfo);
                }
            });
        }
    }

    private synchronized void ensureRunning() {
        long min = Long.MAX_VALUE;
        for (LocationListenerWrapper w : listeners) {
            min = Math.min(min, w.getOption().getInterval().getValue());
        }
        if (listeners.isEmpty()) {
            stopAll();
            return;
        }
        loopInterval = min;
        if (strategy == null) {
            strategy = LocationStrategyFactory.getInstance().createStrategy(context, Utils.getCoordinateType());
            strategy.setUpdateListener(new LocationUpdateInternalListener() {
                @Override
                public void onLocationUpdate(DIDILocation location, long delay) {
                    onStrategyLocation(location);
                }
            });
            strategy.setLocateMode(Config.locateMode);
        }
        strategy.setInterval(min);
        if (!running) {
            running = true;
            BluetoothTransferManager.getInstance().init(context);
            if (useFlp) {
                GPSFLPUnifier.getInstance().init(context, true);
                GPSFLPUnifier.getInstance().addListener(unifiedListener);
            }
            final ILocationStrategy s = strategy;
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    s.start();
                    // the first request only once the strategy has started
                    ThreadDispatcher.getSchedulerThread().postDelayed(loopTask, 100);
                }
            });
        }
    }

    private synchronized void stopAll() {
        if (running) {
            BluetoothTransferManager.getInstance().destroy();
        }
        running = false;
        GPSFLPUnifier.getInstance().removeListener(unifiedListener);
        ThreadDispatcher.getSchedulerThread().removeTask(loopTask);
        final ILocationStrategy s = strategy;
        strategy = null;
        if (s != null) {
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    s.stop();
                }
            });
        }
    }

    @Override
    public int startLocate(DIDILocationListener listener, DIDILocationUpdateOption option) {
        if (listener == null) {
            return 1000;
        }
        DIDILocationUpdateOption o = option != null ? option : new DIDILocationUpdateOption();
        LocationListenerWrapper wrapper = new LocationListenerWrapper(listener, o);
        for (LocationListenerWrapper w : listeners) {
            if (w.getListener() == listener) {
                listeners.remove(w);
            }
        }
        listeners.add(wrapper);
        if (!Utils.hasLocationPermission(context) && Config.permissionStrategy == Config.LocatePermissonStrategy.DONT_LOCATE_WITHOUT_PERMISSION) {
            ErrInfo err = new ErrInfo(101);
            err.setErrMessage("no location permission");
            onError(101, err);
            return 0;
        }
        ensureRunning();
        return 0;
    }

    @Override
    public int startLocate(DIDILocationListener listener, String tag) {
        DIDILocationUpdateOption option = new DIDILocationUpdateOption();
        option.setModuleKey(tag);
        return startLocate(listener, option);
    }

    @Override
    public int startNavLocate(DIDILocationListener listener, String tag) {
        DIDILocationUpdateOption option = new DIDILocationUpdateOption();
        option.setModuleKey(tag);
        option.setInterval(DIDILocationUpdateOption.IntervalMode.SUPER_HIGH_FREQUENCY);
        navListener = listener;
        return startLocate(listener, option);
    }

    @Override
    public void stopNavLocate() {
        if (navListener != null) {
            removeListener(navListener);
            navListener = null;
        }
    }

    @Override
    public int removeListener(DIDILocationListener listener) {
        for (LocationListenerWrapper w : listeners) {
            if (w.getListener() == listener) {
                listeners.remove(w);
            }
        }
        ensureRunning();
        return 0;
    }

    public void removeAllListeners() {
        listeners.clear();
        navListener = null;
        ensureRunning();
    }

    @Override
    public DIDILocation getLastLocation() {
        return lastLocation;
    }

    @Override
    public DIDILocationUpdateOption getUpdateOption() {
        return new DIDILocationUpdateOption();
    }

    @Override
    public boolean hasPermission() {
        return Utils.hasLocationPermission(context);
    }

    @Override
    public boolean isAvailable() {
        return Utils.isLocationEnabled(context);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isStarted() {
        return running;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public int getState() {
        return running ? STATE_RUNNING : STATE_IDLE;
    }

    @Override
    public int getStatus() {
        return getState();
    }

    @Override
    public int getPriority() {
        return listeners.size();
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getUid() {
        return deviceKey;
    }

    @Override
    public String getVersion() {
        return "3.0";
    }

    @Override
    public String getLogPath() {
        return LogHelper.getLogPath();
    }

    @Override
    public void setCacheDir(File dir) {
        LogHelper.setLogDir(dir);
    }

    @Override
    public void setLocateMode(Config.LocateMode mode) {
        if (mode == null) {
            return;
        }
        Config.locateMode = mode;
        ILocationStrategy s = strategy;
        if (s != null) {
            s.setLocateMode(mode);
        }
    }

    @Override
    public void setLocatePermissionStrategy(Config.LocatePermissonStrategy strategy) {
        if (strategy != null) {
            Config.permissionStrategy = strategy;
        }
    }

    @Override
    public void setScanInterval(int interval) {
        scanInterval = interval;
    }

    @Override
    public void setUseFlp(boolean useFlp) {
        this.useFlp = useFlp;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    @Override
    public void setOnlyOSLocationAbroad(boolean onlyOSLocationAbroad) {
        this.onlyOSLocationAbroad = onlyOSLocationAbroad;
    }

    @Override
    public void setNavigationWrapper(Object wrapper) {
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public void setDebug(boolean debug) {
        LogHelper.setDebug(debug);
    }

    @NonNull
    @Override
    public String toString() {
        return "DIDILocationManagerImpl{listeners=" + listeners.size() + ", running=" + running + ", key=" + key + ", app=" + appName + ", channel=" + channel + "}";
    }
}
