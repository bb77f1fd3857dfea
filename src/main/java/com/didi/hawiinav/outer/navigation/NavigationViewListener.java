/*
 * Callback contract for map-view events: camera changes, lists, resets and stops, markers added
 * and removed, route and traffic visibility, and teardown. Each method carries the affected
 * camera, marker or flag where there is one.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.map.outer.model.Marker;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;

import java.util.List;

public interface NavigationViewListener {
    void onCameraChanged(NavigationCameraDescriptor p0);

    void onCameraList(List<NavigationCameraDescriptor> p0);

    void onCameraReset();

    void onCameraStop();

    void onDestroy();

    void onMarkerAdded(Marker p0);

    void onMarkerRemoved(Marker p0);

    void onRouteVisibilityChanged(boolean p0);

    void onTrafficVisibilityChanged(boolean p0);
}
