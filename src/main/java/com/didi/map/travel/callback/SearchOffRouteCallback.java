/*
 * Receives the stages of an off-route search: a typed start signal, results with a string id, an
 * end, or failure.
 */
package com.didi.map.travel.callback;

import com.didi.navi.outer.navigation.NavigationPlanDescriptor;

import java.util.ArrayList;

public interface SearchOffRouteCallback {
    void onSearchStart();

    void onRoutesFound(ArrayList<NavigationPlanDescriptor> routeDescriptors, String userId);

    void onSearchEnd();

    void onSearchFailed();

    /**
     * Adds an isPaused flag to onRoutesFound's arguments.
     */
    void onRoutesFoundWithFlag(ArrayList<NavigationPlanDescriptor> routeDescriptors, String userId, boolean isPaused);

    void onBeginToSearch(int type);
}
