package com.didi.map.flow.scene.mainpage.rent.selectcar;

import com.didi.map.flow.scene.mainpage.rent.internal.IRentSelectableSceneController;
import com.didi.map.flow.scene.mainpage.rent.selectcar.model.RentSelectCarInfo;

/**
 * 租车选择车辆主场景controller
 */
public interface IRentSelectCarSceneController extends IRentSelectableSceneController<RentSelectCarInfo> {
    /**
     * 选择车
     *
     * @param car 车信息
     */
    void selectCar(RentSelectCarInfo car);
}
