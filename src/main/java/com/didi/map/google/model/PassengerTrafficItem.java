package com.didi.map.google.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Traffic on the passenger's route: a status, start and end point index, start and end point.
 */
public class PassengerTrafficItem {
    public int a;
    public int b;
    public int c;
    public LatLng d;
    public LatLng e;
}
