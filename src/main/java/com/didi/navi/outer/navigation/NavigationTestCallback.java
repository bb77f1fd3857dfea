package com.didi.navi.outer.navigation;

import java.util.List;

public interface NavigationTestCallback {

    interface OnMultiRouteListener {
        void onMultiRouteShown();
    }

    void setOnMultiRouteCallback(OnMultiRouteListener listener);

    void clickMapLine(long routeId, int type);

    List<Long> getAllRouteIds();
}
