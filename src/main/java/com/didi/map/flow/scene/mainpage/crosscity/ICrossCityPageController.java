package com.didi.map.flow.scene.mainpage.crosscity;

import com.didi.map.flow.scene.mainpage.car.ICarMainPageController;

import java.util.List;

/**
 * 异地专送界面控制器
 */

public interface ICrossCityPageController extends ICarMainPageController {
    /**
     * 设置多边形参数列表，不调用此方法时，可通过 {@link CrossCityMainPageSceneParam#polygonGetter} 获取
     *
     * @param polygonParams
     */
    public void setPolygonParams(List<PolygonParam> polygonParams);
}
