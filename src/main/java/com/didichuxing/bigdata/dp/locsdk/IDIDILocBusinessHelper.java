package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import java.util.List;

/**
 * Recent locations and wifi scans for business code.
 */
public interface IDIDILocBusinessHelper {
    void init(Context context);

    void destroy();

    DIDILocation getLocation(int i);

    List<DIDILocation> getLocations(int size);

    List<DIDILocation> getLocationHistory(int size);

    List<DIDILocation> getLocationsDeprecated(int size);

    List<LocDataDef.LocWifiInfo> getWifiInfos();
}
