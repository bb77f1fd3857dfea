package com.didichuxing.bigdata.dp.locsdk;

/**
 * Gets each location a strategy produces.
 */
public interface LocationUpdateInternalListener {
    void onLocationUpdate(DIDILocation location, long delay);
}
