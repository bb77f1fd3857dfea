// Stand-in for the car-sliding SDK's DistanceFilter: drops positions closer than a distance (metres) to the last one.
package com.didichuxing.carsliding.filter;

import com.didichuxing.carsliding.model.VectorCoordinate;

public class DistanceFilter implements Filter {
    private final double minMeters;

    public DistanceFilter(double minMeters) {
        this.minMeters = minMeters;
    }

    @Override
    public boolean accept(VectorCoordinate previous, VectorCoordinate next) {
        if (previous == null) {
            return true;
        }
        double r = 6371000;
        double dLat = Math.toRadians(next.getLatitude() - previous.getLatitude());
        double dLng = Math.toRadians(next.getLongitude() - previous.getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(previous.getLatitude()))
                * Math.cos(Math.toRadians(next.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) >= minMeters;
    }
}
