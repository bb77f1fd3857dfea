// Stands in for the Swarm toolkit (com.didichuxing.swarm.toolkit): the listener of location changes.
package com.didichuxing.swarm.toolkit;

import android.location.Location;

public interface OnLocationChangeListener {
    void onLocationChanged(Location location);
}
