/*
 * Moves location fixes both ways over a Bluetooth transfer channel and forwards business order
 * state to it. Outgoing, pushLocationIfDue throttles fixes on the dispatcher thread and
 * pushLocation flattens a DIDILocation into a string map sent as event 1. Incoming, reportEvent
 * parses the same keys into a BluetoothLocation and hands valid ones to listeners on the
 * dispatcher thread. init must run first, since sends and state forwarding return early while
 * transferManager is null; destroy nulls it again. With the remote flag off, getInstance returns a
 * subclass whose public entry points do nothing.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.ThreadDispatcher;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.weltetor.loc.transfer.adapter.BTLocTransferManager;
import com.weltetor.loc.transfer.adapter.IBTServiceInfoProvider;
import com.weltetor.loc.transfer.adapter.IBamaiLogInterface;
import com.weltetor.loc.transfer.adapter.ILocService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothTransferManager
        implements ILocService, BizStateListener {
    /**
     * Map keys shared by pushLocation and reportEvent, so both ends must use the same spelling.
     */
    private static final String KEY_LONGITUDE        = "lng";
    private static final String KEY_LATITUDE         = "lat";
    private static final String KEY_SOURCE           = "source";
    private static final String KEY_ACCURACY         = "accuracy";
    private static final String KEY_BEARING          = "bearing";
    private static final String KEY_SPEED            = "speed";
    private static final String KEY_ALTITUDE         = "altitude";
    private static final String KEY_TIMESTAMP_LOC    = "timestamp_loc";
    private static final String KEY_TIMESTAMP_MOBILE = "timestamp_mobile";

    /**
     * Minimum gap between sends; pushLocationIfDue sends only when strictly more than this has
     * passed since the last successful push.
     */
    private static final long MIN_SEND_INTERVAL_MS = 830;
    /**
     * Remote flags and the service provider are read once when the class loads, so later flag
     * changes take effect only in a new process.
     */
    private static final boolean IS_TRANSFER_ENABLED = ApolloProxy.getInstance().isBluetoothTransferEnabled();
    private static final boolean IS_START_AT_USER_OFF = ApolloProxy.getInstance().isBluetoothTransferAtUserOffEnabled();
    private static final IBTServiceInfoProvider SERVICE_INFO_PROVIDER = ServiceLoader.load(IBTServiceInfoProvider.class).get();

    private volatile Context                             context;
    private volatile BTLocTransferManager                transferManager;
    /**
     * Read and written only inside runnables posted to ThreadDispatcher; it advances only when a
     * fix is actually sent.
     */
    private long                                         lastSendTimeMs     = 0L;
    /**
     * Copy-on-write so the dispatcher runnable in reportEvent can iterate while listeners are
     * added or removed on other threads.
     */
    private CopyOnWriteArrayList<BluetoothLocationListener> listeners       = new CopyOnWriteArrayList<>();

    /**
     * States not listed fall through the switch and return Integer.MIN_VALUE, which onStateChanged
     * treats as not to be forwarded.
     */
    private int mapBizState(BizState src) {
        int dst = Integer.MIN_VALUE;
        switch (src) {
            case ORDER_CANCEL:
                dst = 6;
                break;
            case USER_DRIVER_END_OFF:
                dst = 1;
                break;
            case ORDER_WAIT:
                dst = 3;
                break;
            case ORDER_PICKUP:
                dst = 2;
                break;
            case ORDER_ONTRIP:
                dst = 4;
                break;
            case USER_DRIVER_START_OFF:
                dst = 0;
                break;
            case ORDER_COMPLETE:
                dst = 5;
                break;
        }
        return dst;
    }

    /**
     * Logs the transfer flag on every call; the instance itself is created once, lazily, by
     * InstanceHolder.
     */
    public static BluetoothTransferManager getInstance() {
        LogHelper.log("[Bluetooth] apollo : START_BLUETOOTH_TRANSFER = " + IS_TRANSFER_ENABLED,true);
        return InstanceHolder.INSTANCE;
    }

    /**
     * Drops the fix when transfer is not initialized or the fix is null, invalid, carries an error
     * code or has an unrecognized provider; otherwise each value is sent as a string, coordinates
     * and altitude narrowed to float first.
     */
    private void pushLocation(DIDILocation location) {
        final BTLocTransferManager manager = transferManager;
        if (manager == null) {
            return;
        }
        if (location == null) {
            return;
        }
        if (!Utils.isValidLocation(location)) {
            return;
        }
        if (location.getError() != 0) {
            return;
        }
        byte locationSource = BluetoothLocation.parseSource(location);
        if (locationSource == BluetoothLocation.SOURCE_INVALID) {
            return;
        }

        Map<String, String> data = new HashMap<>();
        data.put(KEY_LONGITUDE, String.valueOf(Utils.toFloat(location.getLongitude())));
        data.put(KEY_LATITUDE, String.valueOf(Utils.toFloat(location.getLatitude())));
        data.put(KEY_SOURCE, String.valueOf(locationSource));
        data.put(KEY_ACCURACY, String.valueOf(location.getAccuracy()));
        data.put(KEY_BEARING, String.valueOf(location.getBearing()));
        data.put(KEY_SPEED, String.valueOf(location.getSpeed()));
        data.put(KEY_ALTITUDE, String.valueOf(Utils.toFloat(location.getAltitude())));
        data.put(KEY_TIMESTAMP_LOC, String.valueOf(location.getTime()));
        data.put(KEY_TIMESTAMP_MOBILE, String.valueOf(location.getLocalTime()));

        // Event type 1 is the location event, the same type reportEvent parses. The throttle clock
        // moves only after a send, so dropped fixes do not delay the next one.
        manager.reportEvent(1, data);
        lastSendTimeMs = SystemClock.elapsedRealtime();
    }

    @Override
    public void onStateChanged(final BizState bizState, String extraMsg, String caller) {
        // Mapping runs on the caller thread; manager and context are read inside the runnable, so
        // a destroy that ran before it makes it return.
        final int state = mapBizState(bizState);
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final BTLocTransferManager manager = transferManager;
                final Context ctx = context;
                if (null == manager
                    || state == Integer.MIN_VALUE
                        ) {
                    return;
                }
                // Gating applies only when both provider and context exist, otherwise the state is
                // forwarded as is; with them, it is sent when the driver recorder service is in
                // use, else only if the user-off flag allows.
                if (null != SERVICE_INFO_PROVIDER && null != ctx) {
                    if (SERVICE_INFO_PROVIDER.useDriverRecorderService(ctx)) {
                        LogHelper.logDebug("useDriverRecorderService: true");
                    } else {
                        LogHelper.logDebug("useDriverRecorderService: false");
                        if (!IS_START_AT_USER_OFF) {
                            LogHelper.logDebug("START_BLUETOOTH_TRANSFER_AT_USER_OFF:" + IS_START_AT_USER_OFF);
                            return;
                        }
                    }
                }
                manager.notifyStateChanged(state);
            }
        });
    }

    private static boolean isTransferEnabled() {
        return IS_TRANSFER_ENABLED;
    }

    @Override
    public void reportEvent(int i, Map<String, String> map) {
        LogHelper.logDebug("[Bluetooth] onReceivedDataChanged:" + i + " " + map.toString());
        // Parses every key as a number; a missing key or malformed value throws, is logged by the
        // catch and drops that event.
        if (i == 1) {
            try {
                final BluetoothLocation location = new BluetoothLocation();
                location.setLongitude(Float.valueOf(map.get(KEY_LONGITUDE)));
                location.setLatitude(Float.valueOf(map.get(KEY_LATITUDE)));
                location.setAccuracy(Float.valueOf(map.get(KEY_ACCURACY)));
                location.setBearing(Float.valueOf(map.get(KEY_BEARING)));
                location.setSpeed(Float.valueOf(map.get(KEY_SPEED)));
                location.setAltitude(Float.valueOf(map.get(KEY_ALTITUDE)));
                location.setTimestampLoc(Long.valueOf(map.get(KEY_TIMESTAMP_LOC)));
                location.setTimestampMobile(Long.valueOf(map.get(KEY_TIMESTAMP_MOBILE)));
                location.setSource(Byte.valueOf(map.get(KEY_SOURCE)));
                location.setLocalElapsedRealtime(SystemClock.elapsedRealtime());
                location.setLocalTime(System.currentTimeMillis());

                // Accepts only strictly positive latitude and longitude, a source code in 0..4 and
                // a bearing within 0..360 inclusive; e.g. bearing 360 passes, 360.5 fails.
                boolean valid = !(location.getLatitude() <= 0
                        || location.getLongitude() <= 0
                        || !location.isSourceValid()
                        || location.getBearing() < 0 || location.getBearing() > 360);
                if (valid) {
                    ThreadDispatcher.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            for (BluetoothLocationListener listener : listeners) {
                                listener.onLocationReceived(location);
                            }
                        }
                    });
                } else {
                    LogHelper.log("[Bluetooth] onReceivedDataChanged: location error",true);
                }
            } catch (Exception e) {
                LogHelper.log("[Bluetooth] onReceivedDataChanged exception:" + e.getMessage(),true);
            }
        }
    }

    public synchronized void removeLocationListener(BluetoothLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Synchronized so the contains-then-add check keeps the list free of duplicates when two
     * threads register the same listener.
     */
    public synchronized void addLocationListener(BluetoothLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The interval check runs on the dispatcher thread. lastSendTimeMs starts at 0, so the first
     * fix goes out once uptime passes 830 ms; after a send at 10_000 ms, a fix at 10_830 ms is
     * skipped and one at 10_831 ms is sent.
     */
    public void pushLocationIfDue(final DIDILocation location) {
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (SystemClock.elapsedRealtime() - lastSendTimeMs > MIN_SEND_INTERVAL_MS) {
                    pushLocation(location);
                }
            }
        });
    }

    /**
     * Sets transferManager before registering for biz states, so the first state callback already
     * finds a manager; the log bridge is installed before start.
     */
    public void init(Context context) {
        this.context = context;
        transferManager = BTLocTransferManager.getInstance();
        transferManager.addLocService(this);
        transferManager.setLogInterface(new IBamaiLogInterface() {
            @Override
            public void logDebug(String s) {
                LogHelper.logDebug(s);
            }

            @Override
            public void log(String s) {
                LogHelper.logInfo(s);
            }
        });
        transferManager.start();
        BizManager.getInstance().addBizStateListener(this);
    }

    /**
     * Unregisters from BizManager first so later state changes are not posted, then stops the
     * channel and nulls the fields, which makes runnables already queued return early.
     */
    public void destroy() {
        BizManager.getInstance().removeBizStateListener(this);
        transferManager.removeLocService(this);
        transferManager.stop();
        transferManager = null;
        context = null;
    }

    public interface BluetoothLocationListener {
        void onLocationReceived(BluetoothLocation location);
    }

    public static class InstanceHolder {
        /**
         * Chosen once from the transfer flag on first use; when the flag is off, the empty
         * subclass is returned instead.
         */
        public static final BluetoothTransferManager INSTANCE = isTransferEnabled() ? new BluetoothTransferManager() : new EmptyBluetoothTransferManagerWrapper();

        private InstanceHolder() {
        }
    }

    /**
     * Disabled variant: init does nothing, so transferManager stays null, the inherited
     * onStateChanged returns early and listeners can never be added.
     */
    public static class EmptyBluetoothTransferManagerWrapper extends BluetoothTransferManager {

        private EmptyBluetoothTransferManagerWrapper() {
        }

        @Override
        public void init(Context context) {

        }

        @Override
        public void destroy() {

        }

        @Override
        public synchronized void removeLocationListener(BluetoothLocationListener listener) {

        }

        @Override
        public synchronized void addLocationListener(BluetoothLocationListener listener) {

        }

        @Override
        public void pushLocationIfDue(DIDILocation location) {

        }
    }
}
