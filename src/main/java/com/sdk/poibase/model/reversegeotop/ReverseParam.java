package com.sdk.poibase.model.reversegeotop;

import com.sdk.poibase.PoiSelectParam;

/**
 * A reverse-geocoding request: the point to name and the user's position.
 */
public class ReverseParam extends PoiSelectParam {
    public int isPassenger = 1;
    public boolean isHistory;
    public boolean isFilterRecom;
    public boolean isFence;
    public String mapSdkType;
    public int strategy;
    public int passengerType;
}
