/*
 * Adds the driver lookup, queried for each fetched pin address, and the optional handler that
 * receives taps on driver markers.
 */
package com.didi.map.flow.scene.mainpage.ddriver;

import com.didi.map.flow.scene.mainpage.MainPageSceneParam;
import com.didi.map.flow.scene.mainpage.ddriver.contract.IDriverClickedListener;
import com.didi.map.flow.scene.mainpage.ddriver.contract.IDriverQuery;

public class DDriverMainPageSceneParam extends MainPageSceneParam {
    /**
     * 查询逻辑接口
     */
    public IDriverQuery driverQuery;

    /**
     * 地图上司机的点击事件
     */
    public IDriverClickedListener driverClickedListener;
}
