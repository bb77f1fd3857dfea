/*
 * Static facade that hands every location-manager call to one shared implementation object.
 * getInstance must come first: it rejects a null context, lazily builds the single facade, and
 * then builds the implementation from the application context. Because the facade can only be
 * obtained through getInstance, impl has been assigned before any caller holds it. Apart from a
 * few log lines, each instance method only forwards to getImpl(). The last four public methods are
 * alternative names for existing calls, plus a factory for default options.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl;

import java.io.File;

/**
 * 1. 该类 {@link DIDILocationManager} 是一个「单例类」，也就是说使用 {@link DIDILocationManager#getInstance } 后，
 * 该类在其执行周期内，{@link DIDILocationManager#INSTANCE} 成员都保持不变。
 * 2. 该类是一个门面模式代理类。
 * 实际上调用的是 {@link DIDILocationManagerImpl}
 */
public class DIDILocationManager implements IDIDILocationManager {

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile DIDILocationManager INSTANCE;

    /**
     * Whether mock-provider fixes are used.
     */
    public static volatile boolean mockLocationAllowed = false;

    /**
     * Static and shared by all callers; written only in initDefaultImpl and read through the
     * synchronized getImpl.
     */
    private static IDIDILocationManager impl;

    /**
    *注释: 函数 getImpl 返回实际的实现对象。
     *      设计模式是：代理模式。
    */
    private static synchronized IDIDILocationManager getImpl() {
        return impl;
    }


    /**
     * {@link DIDILocationManager} 这里是单例模式懒加载的写法，加了双重检查。
     *
     * @param context -
     * @return
     */
    public static DIDILocationManager getInstance(Context context) {
        // A null context yields null rather than an exception, so callers must check the result.
        if (context == null) {
            // The context cannot be null
            LogHelper.logInfo("DIDILocationManager getInstance => The context cannot be null");
            return null;
        }

        if (INSTANCE == null) {
            synchronized (DIDILocationManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DIDILocationManager();
                }
            }
        }

        // Runs on every call, not just the first: each getInstance call invokes create again and
        // stores its result in impl. The application context is passed so that a caller's
        // short-lived context is not the one handed on.
        initDefaultImpl(context.getApplicationContext());

        return INSTANCE;
    }


    /**
     * {@link #initDefaultImpl} 方法内定义的 {@link DIDILocationManager#impl} 成员
     * 用于实现 {@link DIDILocationManager} 的所有方法点.
     *
     * 创建底层实现 {@link DIDILocationManagerImpl} 对象，加了同步。
     * @param context
     */
    private static synchronized void initDefaultImpl(@NonNull Context context) {
        LogHelper.logDebug("initDefaultImpl DIDILocationManagerImpl V3");
        impl = DIDILocationManagerImpl.create(context);
    }

    private DIDILocationManager() {

    }

    /**
     * 移除全部监听
     */
    private void removeAllListeners() {

        // The stack trace records which caller cleared the listeners.
        LogHelper.logDebug("DIDILocationManager removeAllListeners trace=" +
                Log.getStackTraceString(new Throwable()));

        IDIDILocationManager impl = getImpl();
        // Only an implementation of that concrete class supports clearing all listeners; any other
        // type, or null, is left untouched.
        if (impl instanceof DIDILocationManagerImpl) {
            ((DIDILocationManagerImpl) impl).removeAllListeners();
        }
    }

    @Override
    public void setScanInterval(int interval) {
        // Like the other forwarders, this assumes impl is set; a null impl would throw
        // NullPointerException.
        getImpl().setScanInterval(interval);
    }

    @Override
    public void setUseFlp(boolean useFlp) {
        LogHelper.logInfo("set use flp:" + useFlp);
        // The flag is logged before forwarding, as are the abroad-only setting, the permission
        // strategy and the locate mode.
        getImpl().setUseFlp(useFlp);
    }

    @Override
    public int startNavLocate(DIDILocationListener listener, String tag) {
        int result = getImpl().startNavLocate(listener, tag);

        LogHelper.logDebug("startNavLocate errCode=" + result);
        return result;
    }

    @Override
    public DIDILocation getLastLocation() {
        return getImpl().getLastLocation();
    }

    @Override
    public int removeListener(DIDILocationListener listener) {
        return getImpl().removeListener(listener);
    }

    @Override
    public String getUid() {
        return getImpl().getUid();
    }

    @Override
    public boolean isAvailable() {
        return getImpl().isAvailable();
    }

    @Override
    public int startLocate(DIDILocationListener listener, String tag) {
        // Identifies the request by a string tag; the overload further down takes an update option
        // instead.
        return getImpl().startLocate(listener, tag);
    }

    @Override
    public void stopNavLocate() {
        LogHelper.logDebug("stopNavLocate");
        getImpl().stopNavLocate();
    }

    @Override
    public void setKey(String key) {
        getImpl().setKey(key);
    }

    @Override
    public String getVersion() {
        return getImpl().getVersion();
    }

    @Override
    public void setDeviceKey(String deviceKey) {
        getImpl().setDeviceKey(deviceKey);
    }

    @Override
    public boolean hasPermission() {
        return getImpl().hasPermission();
    }

    @Override
    public boolean isRunning() {
        return getImpl().isRunning();
    }

    @Override
    public DIDILocationUpdateOption getUpdateOption() {
        return getImpl().getUpdateOption();
    }

    @Override
    public String getSessionId() {
        return getImpl().getSessionId();
    }

    @Override
    public void setOnlyOSLocationAbroad(boolean onlyOSLocationAbroad) {
        LogHelper.logInfo("setOnlyOSLocationAbroad " + onlyOSLocationAbroad);

        getImpl().setOnlyOSLocationAbroad(onlyOSLocationAbroad);
    }

    @Override
    public int getState() {
        return getImpl().getState();
    }

    @Override
    public boolean isInitialized() {
        return getImpl().isInitialized();
    }

    @Deprecated
    @Override
    public void setNavigationWrapper(Object wrapper) {
        getImpl().setNavigationWrapper(wrapper);
    }

    @Override
    public void setAppName(String appName) {
        getImpl().setAppName(appName);
    }

    @Override
    public int startLocate(DIDILocationListener listener, DIDILocationUpdateOption option) {
        return getImpl().startLocate(listener, option);
    }

    @Override
    public void setCacheDir(File dir) {
        getImpl().setCacheDir(dir);
    }

    @Override
    public int getStatus() {
        return getImpl().getStatus();
    }

    @Override
    public void setLocatePermissionStrategy(Config.LocatePermissonStrategy strategy) {
        LogHelper.logInfo("setLocatePermissonStrategy strategy=" + strategy);
        getImpl().setLocatePermissionStrategy(strategy);
    }

    @Override
    public String getLogPath() {
        return getImpl().getLogPath();
    }

    @Override
    public int getPriority() {
        return getImpl().getPriority();
    }

    @Override
    public boolean isStarted() {
        return getImpl().isStarted();
    }

    @Override
    public void setLocateMode(Config.LocateMode mode) {
        LogHelper.logInfo("setLocateMode mode=" + mode);
        getImpl().setLocateMode(mode);
    }

    @Override
    public void setChannel(String channel) {
        getImpl().setChannel(channel);
    }

    @Override
    public void setDebug(boolean debug) {
        getImpl().setDebug(debug);
    }

    // the names other modules call these by
    public DIDILocation getLastKnownLocation() {
        return getLastLocation();
    }

    public int removeLocationUpdates(DIDILocationListener listener) {
        return removeListener(listener);
    }

    public int requestLocationUpdates(DIDILocationListener listener, DIDILocationUpdateOption option) {
        return startLocate(listener, option);
    }

    public DIDILocationUpdateOption getDefaultLocationUpdateOption() {
        // Each call returns a new option object holding its constructor's defaults.
        return new DIDILocationUpdateOption();
    }
}
