package com.didi.map.google.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * The driver's route as the passenger sees it.
 */
public class PassengerRoute {
    public List<LatLng> points;
    public String routeId;
    public int eta;
    public List<PassengerTrafficItem> trafficItems;
}
