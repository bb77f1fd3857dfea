package com.sdk.poibase.model.parkline;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.poi.FenceLatLng;

import java.util.ArrayList;

/**
 * The roadside stretch where a car may stop.
 */
public class ParkLineInfo extends HttpResultBase {
    public ArrayList<FenceLatLng> points;
}
