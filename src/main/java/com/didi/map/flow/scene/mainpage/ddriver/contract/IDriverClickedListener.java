package com.didi.map.flow.scene.mainpage.ddriver.contract;

import com.didi.common.map.model.Marker;
import com.didi.map.flow.scene.mainpage.ddriver.model.DDriver;

/**
 * 司机点击监听器
 */
public interface IDriverClickedListener {

    /**
     * 点击司机Marker
     * @param driver    点击的司机
     * @return          是否消费了事件
     */
    public boolean onDriverClicked(Marker marker, DDriver driver);

}
