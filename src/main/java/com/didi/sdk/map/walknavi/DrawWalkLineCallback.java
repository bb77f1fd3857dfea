package com.didi.sdk.map.walknavi;

import com.didi.common.navigation.data.NaviRoute;

/**
 * Told how drawing a walking line ended: {@code onDrawFailed} with the reason it was not drawn,
 * {@code onDrawSuccess} with the route drawn, its length in meters and how it was made.
 */
public interface DrawWalkLineCallback {
    void onDrawFailed(int reason);

    void onDrawSuccess(NaviRoute route, int distance, WalkNaviLineType type);
}
