package com.didi.map.google.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * The driver's route as the passenger sees it: a the points, b the route id, c the eta, d the
 * traffic.
 */
public class PassengerRoute {
    public List<LatLng> a;
    public String b;
    public int c;
    public List<PassengerTrafficItem> d;
}
