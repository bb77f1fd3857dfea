package com.didi.map.outer.map;

import android.location.Location;

/**
 * Supplies the map's "my location" layer with fixes while activated.
 */
public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
