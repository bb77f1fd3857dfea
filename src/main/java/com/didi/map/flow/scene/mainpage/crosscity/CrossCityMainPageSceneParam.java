/*
 * Adds the optional polygon source that the cross-city scene reads on entry.
 */
package com.didi.map.flow.scene.mainpage.crosscity;

import com.didi.map.flow.scene.mainpage.MainPageSceneParam;

public class CrossCityMainPageSceneParam extends MainPageSceneParam {
    /**
     * 获取多边形坐标点的集合
     */
    public IPolygonLatLngListGetter polygonGetter;
}
