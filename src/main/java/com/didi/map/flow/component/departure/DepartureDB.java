/*
 * Holds the current departure point state in one process-wide instance: address, name, two
 * coordinates, a coordinate type, an index, pinned and enabled flags and a timestamp. getInstance
 * creates the instance lazily and reset swaps in a fresh one, both under the class lock, while the
 * field accessors themselves are not synchronized.
 */
package com.didi.map.flow.component.departure;

import com.didi.common.map.model.LatLng;
import com.didi.map.flow.model.LatlngCotype;

public class DepartureDB {
    private static DepartureDB instance;
    private String address;
    private LatlngCotype cotype;
    private boolean enabled = true;
    /**
     * Starts at -1 and stays there until setIndex is called; an instance made by reset starts at
     * -1 again.
     */
    private int index = -1;
    private LatLng latLng;
    private String name;
    private LatLng position;
    private boolean pinned = false;
    private long timestamp = 0;

    /**
     * Replaces the instance rather than clearing it, so callers that kept the old reference still
     * see the old values, and later getInstance calls return the fresh defaults.
     */
    public static synchronized void reset() {
        instance = new DepartureDB();
    }

    public static synchronized DepartureDB getInstance() {
        if (instance == null) {
            instance = new DepartureDB();
        }
        return instance;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isPinned() {
        return this.pinned;
    }

    public String getAddress() {
        return this.address;
    }

    public LatLng getPosition() {
        return this.position;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getName() {
        return this.name;
    }

    public LatLng getLatLng() {
        return this.latLng;
    }

    public LatlngCotype getCotype() {
        return this.cotype;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setCotype(LatlngCotype cotype) {
        this.cotype = cotype;
    }
}
