/*
 * Supplies the polygons the cross-city scene draws on each entry.
 */
package com.didi.map.flow.scene.mainpage.crosscity;

import java.util.List;

/**
 * 获取多边形坐标点集合
 */

public interface IPolygonLatLngListGetter {

    public List<PolygonParam> getPolygonParams();
}
