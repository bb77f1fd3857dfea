// Stands in for the Swarm toolkit (com.didichuxing.swarm.toolkit): the location service.
package com.didichuxing.swarm.toolkit;

import android.location.Location;

public interface LocationService {
    String getCityId();

    Location getLocation();

    void addOnLocationChangeListener(OnLocationChangeListener listener);

    void addOnCityChangeListener(OnCityChangeListener listener);

    void removeOnLocationChangeListener(OnLocationChangeListener listener);

    void removeOnCityChangeListener(OnCityChangeListener listener);
}
