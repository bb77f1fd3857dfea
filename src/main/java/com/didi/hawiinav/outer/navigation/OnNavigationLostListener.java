package com.didi.hawiinav.outer.navigation;

import com.didi.hawiinav.core.engine.car.NavigationWrapperV2.OutWayEvent;

/**
 * 偏航事件回调
 */
public interface OnNavigationLostListener {
    /**
     * 航线丢失回调
     */
    void onNavigationLost(OutWayEvent event);
}
