/*
 * Creates a route-data downloader from a GPS descriptor, a point, track points and a
 * DriverProperty, creates a planner, and has prepare and release hooks.
 */
package com.didi.map.travel;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.OnNavigationPlanner;

import java.util.List;

public interface SameRouteAdapter {
    OnNavigationDataDownloaderJson createDownloader(NavigationGpsDescriptor descriptor, LatLng latLng, List<LatLng> trackPoints, DriverProperty property);
    OnNavigationPlanner createPlanner();
    void prepareRoute();
    void releaseRoute();
}
