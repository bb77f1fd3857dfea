package com.didi.loc.business.locatepoi;

import com.sdk.poibase.model.poi.ReverseStationsInfo;

/**
 * Gets the stations recommended at the current location.
 */
public interface LocatePoiListener {
    void onLocateSuccess(ReverseStationsInfo locationInfo);

    void onLocateFailed(int errcode);
}
