package com.didi.common.navigation.callback.navi;

import com.didi.common.navigation.data.GpsLocation;

/**
 * Gives navigation the newest location on its asking.
 */
public interface ILocationChangedListener {
    GpsLocation getLatestLocation();
}
