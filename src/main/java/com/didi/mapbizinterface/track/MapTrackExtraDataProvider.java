package com.didi.mapbizinterface.track;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.sdu.didi.protobuf.MapTrackExtraPointData;

/**
 * Keeps the extra data of track points up to date: the number of satellites used in the last
 * GNSS fix, stored in {@link BizInfoProvider} under KEY_SINGLE.
 */
public final class MapTrackExtraDataProvider {

    private static final int LOC_SOURCE_GPS = 1;

    private static final MapTrackExtraDataProvider INSTANCE = new MapTrackExtraDataProvider();

    private boolean initialized;

    private MapTrackExtraDataProvider() {
    }

    public static MapTrackExtraDataProvider getInstance() {
        return INSTANCE;
    }

    @SuppressLint("MissingPermission")
    public synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            manager.registerGnssStatusCallback(new GnssStatus.Callback() {
                @Override
                public void onSatelliteStatusChanged(GnssStatus status) {
                    int used = 0;
                    for (int i = 0; i < status.getSatelliteCount(); i++) {
                        if (status.usedInFix(i)) {
                            used++;
                        }
                    }
                    BizInfoProvider.getInstance().put(BizInfoProvider.KEY_SINGLE,
                            new MapTrackExtraPointData.Builder()
                                    .satellite_num(used)
                                    .original_loc_source(LOC_SOURCE_GPS)
                                    .build());
                }
            }, new Handler(Looper.getMainLooper()));
            initialized = true;
        } catch (SecurityException e) {
            // no location permission yet: satellites stay unknown
        }
    }
}
