/*
 * Supplies a navigation session's flags, route ID, mode, engine and data callbacks, route fetcher
 * and location source.
 */
package com.didi.hawiinav.camera;

import com.didi.hawiinav.core.engine.car.CarNavCallback;

public interface NavConfig {
    boolean isOnline(); //是否在线
    boolean isEnabled();
    String getRouteId();  // 路线ID
    CarNavCallback getCarEngine();
    RouteFetcher getFetcher();
    int getMode();
    NavEngineCallback getNavData();
    LocationSource2 getRequestFactory();
}
