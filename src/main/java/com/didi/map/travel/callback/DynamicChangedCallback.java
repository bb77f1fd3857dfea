package com.didi.map.travel.callback;

import com.didi.navi.outer.navigation.NavigationPlanDescriptor;

/**
 * Told when the route of a trip has been replaced.
 */
public interface DynamicChangedCallback {
    void onRouteChanged(NavigationPlanDescriptor plan);
}
