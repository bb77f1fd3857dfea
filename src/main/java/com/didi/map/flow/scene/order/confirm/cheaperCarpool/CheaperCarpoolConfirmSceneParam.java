package com.didi.map.flow.scene.order.confirm.cheaperCarpool;

import com.didi.map.flow.component.walkroute.WalkRouteParam;
import com.didi.map.flow.model.StartEndMarkerModel;
import com.didi.map.flow.scene.global.IBizIdGetter;
import com.didi.map.flow.scene.global.IPaddingGetter;

/**
 * 特价拼订单确认页面切换参数
 */
public class CheaperCarpoolConfirmSceneParam {

    /**
     * Start and end POIs. Its startPoi gives the walk line's target point.
     */
    public StartEndMarkerModel poiInfo;

    public IBizIdGetter bizIdGetter;
    public IPaddingGetter paddingGetter;
    public WalkRouteParam walkRouteParam;

}
