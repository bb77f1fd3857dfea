/*
 * Snaps a location to an address's exact coordinates when LatLngUtil says the two points are
 * nearly equal, and otherwise returns the location unchanged. With no address, every location
 * passes through as it is.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.departure;

import com.didi.bike.polaris.biz.widgets.map.departure.Address;
import com.didi.common.map.model.LatLng;

public class DepartureMatcher {
    private Address address;

    public DepartureMatcher(Address address) {
        this.address = address;
    }

    public LatLng matchLocation(LatLng location) {
        if (address == null) {
            return location;
        }

        LatLng addressLocation = new LatLng(address.getLatitude(), address.getLongitude());
        if (LatLngUtil.isNearlyEqual(addressLocation, location)) {
            return new LatLng(address.getLatitude(), address.getLongitude());
        }

        return location;
    }
}
