/*
 * Detects jumps between consecutive location fixes and reports them through OmegaUtils when the
 * remote stat flag is on. start registers a listener with GPSFLPUnifier whose callbacks post each
 * fix to the dispatcher thread, where checkLocationStuck compares it with the previous fix; stop
 * unregisters and posts a reset of that previous fix.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.ThreadDispatcher;

public class DIDIGpsStuckStatHelper {

    /**
     * A jump is reported only when two consecutive fixes are more than 65 m apart; e.g. 80 m is
     * reported, 65 m is not.
     */
    private static final int DISTANCE_THRESHOLD_M = 65;
    private static final boolean IS_STAT_ENABLED = ApolloProxy.getInstance().isGpsStuckStatEnabled();

    private DIDILocation lastLocation = null;
    private LocationUpdateInternalListener internalListener = new LocationUpdateInternalListener() {
        @Override
        public void onLocationError(ErrInfo errInfo, long currenttime) {

        }

        @Override
        public void onLocationChanged(final DIDILocation location, long currenttime) {
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    checkLocationStuck(location);
                }
            });
        }
    };

    private void clearLastLocation() {
        lastLocation = null;
    }

    /**
     * When reporting is off the fix is ignored and lastLocation keeps its older value, so the next
     * comparison spans the gap. The elapsed-realtime difference passed along is the time between
     * the two fixes.
     */
    private void checkLocationStuck(DIDILocation location) {
        if (null == location) {
            return;
        }
        if (!Config.isReportEnabled()) {
            return;
        }
        if (null != lastLocation) {
            double distance = lastLocation.distanceTo(location);
            if (distance > DISTANCE_THRESHOLD_M) {
                OmegaUtils.trackGpsStuck(distance, location.getElapsedRealtime() - lastLocation.getElapsedRealtime(), lastLocation.getProvider(), location.getProvider());
            }
        }
        lastLocation = location;
    }

    public static DIDIGpsStuckStatHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final DIDIGpsStuckStatHelper INSTANCE = new DIDIGpsStuckStatHelper();

        private InstanceHolder() {
        }
    }

    public void start() {
        if (!IS_STAT_ENABLED) {
            return;
        }
        GPSFLPUnifier.getInstance().addListener(internalListener);
    }

    public void stop() {
        if (!IS_STAT_ENABLED) {
            return;
        }
        GPSFLPUnifier.getInstance().removeListener(internalListener);
        // Posting the reset puts it behind checks already queued, so the next start begins without
        // a stale previous fix.
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                clearLastLocation();
            }
        });
    }
}
