package com.didi.common.map.adapter.googlemapadapter.CustomView;

import android.content.Context;

import com.google.android.gms.maps.MapView;

/**
 * The Google map's view. Once the map is ready its tag is the GoogleMap, which the navigation
 * adapters read back from the view.
 */
public class GoogleMapViewWrapper extends MapView {

    public GoogleMapViewWrapper(Context context) {
        super(context);
    }
}
