package com.didi.map.flow.station.model;

/**
 * What the host gives for the station card: its hold on the card's dialog and who hears that the
 * user leaves the station or closes the list.
 */
public class StationCardConfig {
    public StationControllCallback callback;
    public StationCardListener stationCardListener;

    public interface StationCardListener {
        void onLeaveStation();

        void onListClosed();
    }
}
