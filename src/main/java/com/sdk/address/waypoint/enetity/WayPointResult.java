package com.sdk.address.waypoint.enetity;

import com.sdk.poibase.WayPointDataPair;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The stops the way-point page hands back, in route order.
 */
public class WayPointResult implements Serializable {
    public ArrayList<WayPointDataPair> results;
}
