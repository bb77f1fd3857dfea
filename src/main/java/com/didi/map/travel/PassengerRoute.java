/*
 * Holds one passenger route's points, sections, timestamps and traffic spans with its progress
 * counters.
 */
package com.didi.map.travel;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;

public class PassengerRoute {
    /**
     * Same value that currentIndex starts with.
     */
    public static final int NO_INDEX = -1;
    public ArrayList<RouteSectionWithName> sections = new ArrayList<RouteSectionWithName>();
    public ArrayList<LatLng> passedPoints = new ArrayList<LatLng>();
    /**
     * Left null until assigned, unlike the initialised lists; trafficItems likewise.
     */
    public ArrayList<LatLng> points;
    public ArrayList<LatLng> wayPoints = new ArrayList<LatLng>();
    public ArrayList<Long> timestamps = new ArrayList<Long>();
    public ArrayList<PassengerTrafficItem> trafficItems;
    public boolean finished = false;
    public int currentIndex = -1;
    public LatLng currentPosition = null;
    public int passedCount = 0;
    public int remainingCount = 0;
    public String routeName;
    public String routeId;
    public int eta;
    public int routeType;
}
