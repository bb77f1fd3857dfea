/*
 * Receives a search start signal, then the found routes with an order id.
 */
package com.didi.map.travel.callback;

import com.didi.navi.outer.navigation.NavigationPlanDescriptor;

import java.util.ArrayList;

public interface SearchRouteCallback {
    void onSearchStart();
    void onRoutesFound(ArrayList<NavigationPlanDescriptor> routeList, String orderId);
}
