package com.didi.map.google.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Traffic on a stretch of the passenger's route.
 */
public class PassengerTrafficItem {
    public int status;
    public int startIndex;
    public int endIndex;
    public LatLng startPoint;
    public LatLng endPoint;
}
