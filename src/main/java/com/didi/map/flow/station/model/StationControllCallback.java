package com.didi.map.flow.station.model;

/**
 * The host's hold on the dialog that shows the station card.
 */
public interface StationControllCallback {
    boolean isShowing();

    void dismiss();
}
