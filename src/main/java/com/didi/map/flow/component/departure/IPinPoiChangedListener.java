/*
 * Callbacks for departure pin events: drag start, coordinate changes, and a departure address
 * being changed, resolved or selected; BasePinPoiChangedListener gives empty defaults.
 */
package com.didi.map.flow.component.departure;

import com.didi.common.map.model.LatLng;
import com.didi.map.model.DepartureAddress;

public interface IPinPoiChangedListener {
    void onDepartureAddressChanged(DepartureAddress departureAddress);

    void onPinAddressResolved(DepartureAddress departureAddress);

    void onPinAddressSelected(DepartureAddress departureAddress);

    void onPinDragStarted();

    void onPinLatLngChanged(LatLng latLng);
}
