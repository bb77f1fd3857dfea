package com.didi.map.element.draw.model;

import android.content.Context;

import com.sdk.poibase.model.parkline.ParkLineParam;

/**
 * What a MapElementDrawScene draws: for now the walking line to a parking spot.
 */
public class MapElementDrawInputConfig {
    public Context context;
    public ParkLineParam parkLineParam;
}
