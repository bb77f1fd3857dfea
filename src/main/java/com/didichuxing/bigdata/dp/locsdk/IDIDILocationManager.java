package com.didichuxing.bigdata.dp.locsdk;

import java.io.File;

/**
 * The location manager's operations.
 */
public interface IDIDILocationManager {
    void setScanInterval(int interval);

    void setUseFlp(boolean useFlp);

    int startNavLocate(DIDILocationListener listener, String tag);

    DIDILocation getLastLocation();

    int removeListener(DIDILocationListener listener);

    String getUid();

    boolean isAvailable();

    int startLocate(DIDILocationListener listener, String tag);

    void stopNavLocate();

    void setKey(String key);

    String getVersion();

    void setDeviceKey(String deviceKey);

    boolean hasPermission();

    boolean isRunning();

    DIDILocationUpdateOption getUpdateOption();

    String getSessionId();

    void setOnlyOSLocationAbroad(boolean onlyOSLocationAbroad);

    int getState();

    boolean isInitialized();

    void setNavigationWrapper(Object wrapper);

    void setAppName(String appName);

    int startLocate(DIDILocationListener listener, DIDILocationUpdateOption option);

    void setCacheDir(File dir);

    int getStatus();

    void setLocatePermissionStrategy(Config.LocatePermissonStrategy strategy);

    String getLogPath();

    int getPriority();

    boolean isStarted();

    void setLocateMode(Config.LocateMode mode);

    void setChannel(String channel);

    void setDebug(boolean debug);
}
