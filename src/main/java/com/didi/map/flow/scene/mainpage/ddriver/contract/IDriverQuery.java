/*
 * Declares the single asynchronous call for loading drivers around a departure address.
 */
package com.didi.map.flow.scene.mainpage.ddriver.contract;

import com.didi.map.model.DepartureAddress;

/**
 * 司机数据查询接口
 */
public interface IDriverQuery {

    public void queryDrivers(DepartureAddress departureAddress, IDriverDataCallback iDriverDataCallback);

}
