/*
 * Combines GPS fixes, Bluetooth-relayed fixes, network (NLP) lookups and driver order state into a
 * single fusion provider, then hands each fused location to every registered FLPListener. A
 * process-wide instance starts all sources when the first listener is added and tears them down
 * when the last one is removed, so setContext must be called before the first addListener. Raw GPS
 * and Bluetooth fixes are pushed into the provider. The provider asks for network positions
 * through an NLP model that runs on the NLP thread and answers on the callback thread. Fused
 * results are cached and posted to the notify thread for delivery.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.telvevan.common.tracesdk.TraceUtils;
import com.didi.flp.FLPLocationListener;
import com.didi.flp.FLPNlpManager;
import com.didi.flp.FusionLocationProvider;
import com.didi.flp.IBamaiLogInterface;
import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.data_structure.NetLocation;
import com.didi.loc.business.locatepoi.ValidFlagEnum;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.GpsManager;
import com.didichuxing.bigdata.dp.locsdk.LocationServiceRequest;
import com.didichuxing.bigdata.dp.locsdk.LocationServiceResponse;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.ThreadDispatcher;
import com.didichuxing.bigdata.dp.locsdk.location_info_t;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class FLPManager implements BizStateListener {
    private Context context;

    /**
     * The instance is built when InstanceHolder is first loaded, so JVM class initialisation makes
     * creation lazy and happens once.
     */
    public static FLPManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final FLPManager INSTANCE = new FLPManager();

        private InstanceHolder() {
        }
    }

    /**
     * Turns a business state into the integer code passed to onDriverStateChanged, for example
     * ORDER_WAIT gives 3. Unlisted states give Integer.MIN_VALUE, which onStateChanged treats as
     * "do not forward". A null bizState throws NullPointerException from the switch.
     */
    private int toStateCode(BizState bizState) {
        switch (bizState) {
            case USER_DRIVER_START_OFF:
                return 0;
            case USER_DRIVER_END_OFF:
                return 1;
            case ORDER_PICKUP:
                return 2;
            case ORDER_WAIT:
                return 3;
            case ORDER_ONTRIP:
                return 4;
            case ORDER_COMPLETE:
                return 5;
            case ORDER_CANCEL:
                return 6;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * onLocation is invoked from notifyListeners on the notify thread.
     */
    public interface FLPListener {
        void onLocation(FLPLocation location);

        void onStatus(int status);
    }

    private FusionLocationProvider fusionProvider;
    private GpsManager gpsManager;

    /**
     * Forwards each GPS fix only while providers are running, since fusionProvider is null before
     * start and after stop. The current GPS status is passed before the fix itself.
     */
    public GpsManager.GPSListener gpsListener = new GpsManager.GPSListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (fusionProvider != null) {
                if (gpsManager != null) {
                    fusionProvider.onGpsStatusChanged(gpsManager.gpsStatus);
                }
                fusionProvider.updateGpsLocation(location);
            }
        }
    };
    private BluetoothTransferManager bluetoothManager;
    /**
     * Converts a Bluetooth fix to an Android Location and replaces its extras with a bundle
     * holding the receiver-side elapsed realtime and the source byte, which the fusion provider
     * reads under these keys.
     */
    public BluetoothTransferManager.BluetoothLocationListener bluetoothListener = new BluetoothTransferManager.BluetoothLocationListener() {
        @Override
        public void onLocationReceived(BluetoothLocation bluetoothLocation) {
            if (fusionProvider != null && bluetoothListener != null) {
                Location location = bluetoothLocation.toLocation();
                Bundle extra = new Bundle();
                extra.putLong("didi_bt_loc_elapsed_realtime", bluetoothLocation.getLocalElapsedRealtime());
                extra.putByte("didi_bt_loc_source", bluetoothLocation.getSource());
                location.setExtras(extra);
                fusionProvider.updateBtLocation(location);
            }
        }
    };

    /**
     * Logs on the caller's thread but forwards on the notify thread. The provider null check runs
     * when the task executes, so a state change posted just before stopProviders is dropped.
     */
    @Override
    public void onStateChanged(final BizState bizState, final String phoneNum, final String orderId) {
        final int stateCode = toStateCode(bizState);
        LogHelper.write("FLPManager.onBizStateChanged bizState=" + bizState + " phone=" + phoneNum + " orderId=" + orderId + " vdrProvider.vaild=" + (fusionProvider != null));
        ThreadDispatcher.getNotifyThread().post(new Runnable() {
            @Override
            public void run() {
                if (fusionProvider != null && stateCode != Integer.MIN_VALUE) {
                    fusionProvider.onDriverStateChanged(stateCode, phoneNum, orderId);
                }
            }
        });
    }

    /**
     * The timestamp is the time the request was sent, not a time from the response, and only the
     * GCJ coordinates are copied.
     */
    private NetLocation toNetLocation(location_info_t locationInfo, long requestTime) {
        NetLocation netLocation = new NetLocation();
        netLocation.setTimeStamp(requestTime);
        netLocation.setAccuracy(locationInfo.accuracy);
        netLocation.setConfidence(locationInfo.confidence);
        netLocation.setLat(locationInfo.lat_gcj);
        netLocation.setLon(locationInfo.lon_gcj);
        return netLocation;
    }

    /**
     * Copy-on-write lets notifyListeners iterate a snapshot while other threads add or remove
     * listeners.
     */
    public CopyOnWriteArraySet<FLPListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Set from the provider's requestLocation argument and passed back unchanged with onNLPResult.
     */
    private long nlpTimestamp;
    /**
     * Wall-clock time taken just before the request is built, stamped on every NetLocation from
     * that response.
     */
    private long lastRequestTime;
    /**
     * Installed by the fusion provider through setResultListener; results and errors are posted to
     * it on the callback thread.
     */
    private FLPNlpManager.NLPResultListener nlpResultListener;

    /**
     * Null before the first fused fix and again after stopProviders.
     */
    public FLPLocation getLastLocation() {
        return lastLocation;
    }

    private FLPLocation lastLocation = null;

    private void notifyListeners(FLPLocation location) {
        Iterator<FLPListener> it = listeners.iterator();
        while (it.hasNext()) {
            FLPListener listener = it.next();
            listener.onLocation(location);
        }
    }

    /**
     * Runs on the NLP thread. A new requester is used for each call, and prepare must run before
     * getRequest. A null location, a null response or a null location list ends the call without
     * any callback. An empty list still posts an empty result.
     */
    private void requestNlpLocation(Location location) {
        if (null == location) {
            return;
        }
        DIDINLPRequester nlpRequester = new DIDINLPRequester(context);


        nlpRequester.prepare();
        lastRequestTime = System.currentTimeMillis();
        LocationServiceRequest request = nlpRequester.getRequest();

        // Only wifi or mixed requests are sent; otherwise the NLP result listener gets an error.
        if (request.valid_flag != ValidFlagEnum.wifi.ordinal() && request.valid_flag != ValidFlagEnum.mixed.ordinal()) {

            ThreadDispatcher.getCallbackThread().post(new Runnable() {
                @Override
                public void run() {
                    if (nlpResultListener != null) {
                        nlpResultListener.onError(0);
                    }
                }
            });
        } else {

            final List<NetLocation> netlocations = new ArrayList<>();

            ErrInfo error = new ErrInfo();

            // The GPS fix is attached only after the request is known to be wifi or mixed, and
            // before it is sent.
            nlpRequester.setGpsLocation(location);

            LocationServiceResponse response = nlpRequester.sendRequest(error);
            if (response == null) {
                return;
            }
            List<location_info_t> locations = response.locations;

            if (locations != null) {
                for (location_info_t info : locations) {
                    netlocations.add(toNetLocation(info, lastRequestTime));
                }
                ThreadDispatcher.getCallbackThread().post(new Runnable() {
                    @Override
                    public void run() {
                        if (nlpResultListener != null) {
                            nlpResultListener.onNLPResult(nlpTimestamp, netlocations);
                        }
                    }
                });
            }
        }
    }

    /**
     * Synchronized with addListener so the size checks and the start/stop decisions cannot
     * interleave. Providers stop whenever the set ends up empty.
     */
    public synchronized void removeListener(FLPListener listener) {
        listeners.remove(listener);
        if (listeners.size() == 0) {
            stopProviders();
        }
    }

    /**
     * Providers start before the first listener is inserted; a listener that is already present is
     * not added twice.
     */
    public synchronized void addListener(FLPListener listener) {
        if (listeners.size() == 0) {
            startProviders();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Without a context nothing is started. The NLP thread is started before the NLP model is
     * installed so that posted requests have a running thread. All provider listeners are set
     * before fusionProvider.start.
     */
    private void startProviders() {

        if (context == null) {
            return;
        }

        ThreadDispatcher.getNlpThread().start();

        fusionProvider = FusionLocationProvider.getInstance(context.getApplicationContext());
        fusionProvider.setBamaiLogInterface(new IBamaiLogInterface() {
            @Override
            public void bamaiLog(String s) {
                LogHelper.logBamai(s);
            }

            @Override
            public void log(String s) {
                LogHelper.write(s);
            }
        });
        fusionProvider.setLocationListener(new FLPLocationListener() {
            @Override
            public void onLocationChanged(final FLPLocation location) {
                // The fix is time-adjusted and cached on the provider's callback thread, then
                // delivered to listeners on the notify thread.
                LocNTPHelper.adjustFlpLocation(location);
                lastLocation = location;
                ThreadDispatcher.getNotifyThread().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyListeners(location);
                    }
                });
            }

            @Override
            public void onStatusChanged(int status) {

            }
        });

        // Provider requests hop to the NLP thread, so requestNlpLocation never runs on the
        // provider's own thread.
        fusionProvider.setNlpModel(new FLPNlpManager.INLPModel() {
            @Override
            public void requestLocation(final long l, final Location location) {
                ThreadDispatcher.getNlpThread().post(new Runnable() {
                    @Override
                    public void run() {
                        nlpTimestamp = l;
                        requestNlpLocation(location);
                    }
                });

            }

            @Override
            public void setResultListener(FLPNlpManager.NLPResultListener nlpResultListener) {
                FLPManager.this.nlpResultListener = nlpResultListener;
            }
        });

        fusionProvider.setClientTag(TraceUtils.getDeviceId(context));
        fusionProvider.start();

        gpsManager = GpsManager.getInstance();
        gpsManager.start(context, Config.locateMode);
        gpsManager.addListener(context, gpsListener);

        bluetoothManager = BluetoothTransferManager.getInstance();
        bluetoothManager.addLocationListener(bluetoothListener);

        // Business state changes reach onStateChanged only while providers run.
        BizManager.getInstance().addBizStateListener(this);
    }

    /**
     * Nulling each field makes late GPS, Bluetooth and state callbacks fall through their null
     * checks. Clearing lastLocation keeps a stale fix from being returned after a restart.
     */
    private void stopProviders() {
        LogHelper.write("FLPManager stop mFLPProvider=" + fusionProvider + " mGpsManager=" + gpsManager);
        ThreadDispatcher.getNlpThread().stop();
        if (fusionProvider != null) {
            fusionProvider.stop();
            fusionProvider = null;
        }
        if (gpsManager != null) {
            gpsManager.removeListener(context, gpsListener);
            gpsManager = null;
        }

        if (bluetoothManager != null) {
            bluetoothManager.removeLocationListener(bluetoothListener);
            bluetoothManager = null;
        }

        BizManager.getInstance().removeBizStateListener(this);
        lastLocation = null;
    }

    /**
     * Private so the holder instance is the only one.
     */
    private FLPManager() {
    }


    /**
     * Only the application context derived from it is handed to the fusion provider.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
