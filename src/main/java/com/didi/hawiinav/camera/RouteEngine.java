package com.didi.hawiinav.camera;

import com.didi.hawiinav.core.engine.car.NavigationWrapperV2;
import com.didi.hawiinav.route.data.RouteData;

/**
 * 导航逻辑层抽象
 */
public interface RouteEngine {
    /**
     * 启动导航逻辑
     */
    void start(NavigationWrapperV2.OutWayEvent listener, NavSession session);

    /**
     * 取消导航逻辑
     */
    void cancel();

    /**
     * 判断导航逻辑是否工作
     */
    boolean isRunning();

    /**
     * 设置路线
     */
    void setRoute(RouteData routeData);
}
