// Stands in for the Swarm toolkit (com.didichuxing.swarm.toolkit): the listener of city changes.
package com.didichuxing.swarm.toolkit;

public interface OnCityChangeListener {
    void onCityChanged(String cityId);
}
