package com.didi.navi.outer.navigation;

/**
 * Receives the result of matching a location to the route.
 */
public interface AttachRouteCallback {
    void onAttachResult(NavigationAttachResult result);
}
