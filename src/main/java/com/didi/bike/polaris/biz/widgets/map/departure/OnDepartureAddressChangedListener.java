/*
 * Callback for departure-address events: four methods receive the affected DepartureAddress, and
 * two take no arguments and mark a change's start and end.
 */
package com.didi.bike.polaris.biz.widgets.map.departure;

public interface OnDepartureAddressChangedListener {

    void onDepartureSelected(DepartureAddress departureAddress);

    void onDepartureConfirmed(DepartureAddress departureAddress);

    void onDepartureReset(DepartureAddress departureAddress);

    void onDepartureChanged(DepartureAddress departureAddress);

    void onAddressChangeStart();

    void onAddressChangeEnd();
}
