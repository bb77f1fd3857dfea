/*
 * Implements every IPinPoiChangedListener callback as an empty method, so a subclass can override
 * only the pin and departure-address events it needs and ignore the rest.
 */
package com.didi.map.flow.component.departure;

import com.didi.common.map.model.LatLng;
import com.didi.map.model.DepartureAddress;

public abstract class BasePinPoiChangedListener implements IPinPoiChangedListener {
    @Override
    public void onPinLatLngChanged(LatLng target) {
    }

    @Override
    public void onPinDragStarted() {
    }

    @Override
    public void onDepartureAddressChanged(DepartureAddress address) {
    }

    @Override
    public void onPinAddressResolved(DepartureAddress address) {
    }

    @Override
    public void onPinAddressSelected(DepartureAddress address) {
    }
}
