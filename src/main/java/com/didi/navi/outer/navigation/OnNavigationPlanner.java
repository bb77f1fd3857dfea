/*
 * Supplies route points and nodes; NavigationPlanDescriptor.setPlanner accepts one.
 */
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public interface OnNavigationPlanner {
    public List<LatLng> getRoutePoints();
    
    public List<NavigationNodeDescriptor> getNodes();
}
