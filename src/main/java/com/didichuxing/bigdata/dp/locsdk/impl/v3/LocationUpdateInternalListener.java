package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

/**
 * Gets each unified GPS/fused location, or the error, with the time it was handed on.
 */
public interface LocationUpdateInternalListener {
    void onLocationChanged(DIDILocation location, long currenttime);

    void onLocationError(ErrInfo errInfo, long currenttime);
}
