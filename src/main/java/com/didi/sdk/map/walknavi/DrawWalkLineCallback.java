package com.didi.sdk.map.walknavi;

import com.didi.common.navigation.data.NaviRoute;

/**
 * Told how drawing a walking line ended: {@code a} with the reason it was not drawn, {@code b}
 * with the route drawn, its length in meters and how it was made.
 */
public interface DrawWalkLineCallback {
    void a(int reason);

    void b(NaviRoute route, int distance, WalkNaviLineType type);
}
