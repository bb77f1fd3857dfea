package com.didi.map.flow.utils;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.loc.business.LocationHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public final class LatlngUtil {

    private LatlngUtil() {
    }

    /**
     * The last known position, or null.
     */
    public static LatLng getCurrentLatLng(Context context) {
        DIDILocation location = LocationHelper.getInstance(context).getLastLocation();
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }
}
