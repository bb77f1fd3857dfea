/*
 * Pairs a location listener with its update option and the time it was last notified, so that
 * registrations can be stored and compared by listener plus requested interval.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

public class LocationListenerWrapper {

    private DIDILocationListener listener;
    private DIDILocationUpdateOption option;
    /**
     * Written only through setLastNotifyTime, and 0 until the first call.
     */
    private long lastNotifyTime;
    public long interval;

    public LocationListenerWrapper(DIDILocationListener listener, DIDILocationUpdateOption option) {
        this.listener = listener;
        this.option = option;
    }

    public DIDILocationListener getListener() {
        return listener;
    }

    public long getLastNotifyTime() {
        return lastNotifyTime;
    }

    public DIDILocationUpdateOption getOption() {
        return option;
    }

    public void setListener(DIDILocationListener listener) {
        this.listener = listener;
    }

    public void setLastNotifyTime(long lastNotifyTime) {
        this.lastNotifyTime = lastNotifyTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof LocationListenerWrapper)) {
            return false;
        }

        LocationListenerWrapper w = (LocationListenerWrapper) obj;
        // Two wrappers are equal when their listeners are equal and their options' interval values
        // match; other option fields are not compared.
        return listener.equals(w.getListener()) && option.getInterval().getValue() == w.getOption().getInterval().getValue();
    }

    public void setOption(DIDILocationUpdateOption option) {
        this.option = option;
    }

    @Override
    public int hashCode() {
        // Hashes only the listener, which stays consistent with equals because equal wrappers must
        // have equal listeners.
        return listener.hashCode();
    }

}
