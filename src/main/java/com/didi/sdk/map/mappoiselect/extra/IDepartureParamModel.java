package com.didi.sdk.map.mappoiselect.extra;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.sdk.util.SidConverter;

/**
 * What the departure pin needs to know of its host: the map, the business and the user. The
 * methods with a body have the values most hosts want.
 */
public interface IDepartureParamModel {
    Context getContext();

    Map getMap();

    String getMapVendorName();

    boolean isEnabled();

    boolean isMainPage();

    String getBizName();

    int getBizId();

    long getUid();

    String getPhone();

    String getPassengerId();

    String getToken();

    default int getProductId() {
        return getBizId();
    }

    default int getBusinessId() {
        return getBizId();
    }

    default int getParamId() {
        return getBizId();
    }

    default String getAccKey() {
        return SidConverter.productIdToAccKey(getProductId());
    }

    default long getDepartureTime() {
        return 0;
    }

    default String getMapSdkType() {
        return getMapVendorName();
    }

    default boolean isPassenger() {
        return true;
    }

    /**
     * True to reach the POI server through the API-option variant of the POI client.
     */
    default boolean isApiOption() {
        return false;
    }
}
