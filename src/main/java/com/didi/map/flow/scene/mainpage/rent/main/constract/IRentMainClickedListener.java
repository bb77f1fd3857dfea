/*
 * Receives taps on car markers. The scene returns its result from the map's marker click listener.
 */
package com.didi.map.flow.scene.mainpage.rent.main.constract;

import com.didi.common.map.model.Marker;
import com.didi.map.flow.scene.mainpage.rent.selectcar.model.RentSelectCarInfo;

public interface IRentMainClickedListener {

    /**
     * 气泡点击事件
     * @return 事件是否被消费，true: 事件不再传递; false:事件继续被传递到下一个监听者
     */
    boolean onMarkerClicked(Marker marker, RentSelectCarInfo carInfo);
}
