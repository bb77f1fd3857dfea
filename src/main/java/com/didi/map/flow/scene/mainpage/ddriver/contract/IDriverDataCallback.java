package com.didi.map.flow.scene.mainpage.ddriver.contract;

import com.didi.map.flow.scene.mainpage.ddriver.model.DDriver;
import com.didi.map.model.DepartureAddress;

import java.util.List;

/**
 * 司机数据查询回调
 */
public interface IDriverDataCallback {

    /**
     * 成功获取司机数据
     */
    public void onDriversLoaded(DepartureAddress departureAddress, List<DDriver> drivers);

}
