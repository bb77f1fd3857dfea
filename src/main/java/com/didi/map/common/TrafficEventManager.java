package com.didi.map.common;

import com.didi.map.outer.model.LatLng;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which traffic event icons the user has already reported on, so a tapped icon shows as
 * selected.
 */
public class TrafficEventManager {
    private static final TrafficEventManager INSTANCE = new TrafficEventManager();
    private final Set<Long> reported = Collections.synchronizedSet(new HashSet<Long>());

    public static TrafficEventManager getInstance() {
        return INSTANCE;
    }

    public void reportTrafficEvent(int type, Long eventId, LatLng position) {
        if (eventId != null) {
            reported.add(eventId);
        }
    }

    public boolean getIconState(long eventId) {
        return reported.contains(eventId);
    }
}
