/*
 * Process-wide singleton around the DIDI location SDK. startLocating configures the SDK manager
 * and starts one-shot or continuous updates through a lazily created SDK listener. That listener
 * caches the last fix and fans it out to every registered ILocationChangedListener. It also keeps
 * a per-three-minute fix count, and status updates flip the availability flag. The listener list
 * is guarded by its own monitor, while starting and stopping synchronize on the instance.
 * stopLocating detaches and drops the SDK listener, so the next start creates a fresh one.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.location;

import android.content.Context;

import com.didi.bike.polaris.biz.widgets.map.ILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 定位核心
 */
public class LocationPerformer {

    private static final String TAG = "LocationPerformer";
    /**
     * Guarded by synchronizing on the list itself. Adding the same listener twice delivers each
     * fix twice, and each remove drops one occurrence.
     */
    private ArrayList<ILocation.ILocationChangedListener> listeners = new ArrayList<>();
    /**
     * Created lazily in startDidiLoc and cleared in stopDidiLoc.
     */
    private DIDILocationListener listener;

    private void notifyListeners(DIDILocation location) {

        // Callbacks run on a copy taken under the lock, outside it. A listener can therefore add
        // or remove listeners during dispatch without a ConcurrentModificationException.
        ArrayList<ILocation.ILocationChangedListener> iterator;
        synchronized (listeners) {
            iterator = new ArrayList<>();
            iterator.addAll(listeners);
        }
        for (ILocation.ILocationChangedListener locationListener : iterator) {
            locationListener.onLocationChanged(location);
        }
    }

    public void addListener(ILocation.ILocationChangedListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.add(listener);
        }

    }


    private boolean isAvailable = false;

    private DIDILocation lastLocation;
    /**
     * Counts fixes received since lastReportTime, the start of the current three-minute window.
     */
    private int locationCount;
    private long lastReportTime;

    /**
     * volatile so the double-checked locking in getInstance never exposes a partly built instance.
     */
    private static volatile LocationPerformer instance;

    private LocationPerformer() {
    }

    public static LocationPerformer getInstance() {
        if (instance == null) {
            synchronized (LocationPerformer.class) {
                if (instance == null) {
                    instance = new LocationPerformer();
                }
            }
        }
        return instance;
    }

    /**
     * 开始滴滴定位, once 为 true 时只定位一次
     *
     * @param context 可以为application context
     */
    public void startLocating(Context context, boolean once) {
        startDidiLoc(context, once);
    }

    private synchronized void startDidiLoc(Context context, boolean once) {
        // Every start resets the window and the count, even when locating is already running.
        lastReportTime = System.currentTimeMillis();
        locationCount = 0;
        LogHelper.logDebug(TAG, "startDidiloc");
        DIDILocationManager.getInstance(context).setAppName("passenger");
        DIDILocationManager.getInstance(context).setKey("ckck_locsdk_dd_v5");
        DIDILocationUpdateOption updateOption = DIDILocationManager.getInstance(context).getDefaultLocationUpdateOption();
        final String mineKey = "YOUR_LOCATION_SDK_KEY";
        updateOption.setModuleKey(mineKey);
        // An existing SDK listener is reused across starts. A new one is created only after
        // stopDidiLoc has cleared it.
        if (listener == null) {
            listener = new DIDILocationListener() {
                @Override
                public void onLocationChanged(DIDILocation location) {
                    lastLocation = location;
                    // 分发位置给监听者
                    notifyListeners(location);
                    locationCount++;
                    // 每三分钟汇总一次定位统计
                    if (System.currentTimeMillis() - lastReportTime >= 3 * 60 * 1000) {

                        Map<String, Object> params = new HashMap<>();
                        params.put("state", 1);
                        params.put("sum", locationCount);
                        params.put("mLat", location.getLatitude() + "");
                        params.put("mLng", location.getLongitude() + "");

                        lastReportTime = System.currentTimeMillis();
                        locationCount = 0;
                    }
                }

                @Override
                public void onLocationError(int i, ErrInfo errInfo) {
                    // Errors are logged at most once per window. Resetting the shared
                    // lastReportTime here also postpones the next fix summary, while locationCount
                    // is left as it is.
                    if (System.currentTimeMillis() - lastReportTime >= 3 * 60 * 1000) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("state", 2);
                        params.put("errorCode", errInfo.getErrNo());

                        LogHelper.logDebug(TAG, "location error : " + errInfo.getErrMessage());

                        lastReportTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onStatusUpdate(String s, int i, String s1) {
                    // Status code 2 sets the flag true, and any other code sets it false.
                    if (i == 2) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("state", 3);
                        isAvailable = true;

                    } else {
                        isAvailable = false;
                    }
                    LogHelper.logDebug(TAG, "status update : " + s + ", " + i + ", " + s1);
                }
            };
        }

        // A one-shot request passes the module key string, while continuous updates pass the
        // configured update option.
        if (once) {
            DIDILocationManager.getInstance(context).startLocate(listener, mineKey);
        } else {
            DIDILocationManager.getInstance(context).startLocate(listener, updateOption);
        }
    }

    /**
     * Asks the SDK directly, so the result can differ from the fix cached by the listener.
     */
    public DIDILocation getCurrentLocation(Context context) {
        return DIDILocationManager.getInstance(context).getLastLocation();
    }

    /**
     * Set only in the SDK listener callback, and null until the first fix arrives.
     */
    public DIDILocation getLastLocation() {
        return lastLocation;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    /**
     * 结束定位
     *
     * @param context
     */
    public void stopLocating(Context context) {
        stopDidiLoc(context);
    }

    public void removeListener(ILocation.ILocationChangedListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Only the SDK listener is detached. The registered ILocationChangedListeners stay in the list
     * and are notified again after the next start.
     */
    private synchronized void stopDidiLoc(Context context) {
        LogHelper.logDebug(TAG, "stopDidiLoc");
        DIDILocationManager.getInstance(context).removeListener(listener);
        listener = null;
    }
}
