/*
 * Carries the inputs for the order-confirm scene. The constructor builds the start and end marker
 * model from the two POIs and their icon resources and stores the getters, the sliding radius and
 * the route flag. Fields are public and the scene reads them each time it acts, so later changes
 * take effect on its next call.
 */
package com.didi.map.flow.scene.order.confirm.normal;

import androidx.annotation.DrawableRes;

import com.didi.map.flow.model.StartEndMarkerModel;
import com.didi.map.flow.scene.global.IBizIdGetter;
import com.didi.map.flow.scene.global.IPaddingGetter;
import com.didi.map.flow.scene.global.IUserInfoGetter;
import com.didi.map.flow.scene.mainpage.car.ICapacitiesGetter;
import com.didi.map.flow.scene.mainpage.car.ICarBitmapDescriptor;
import com.sdk.poibase.model.RpcPoiBaseInfo;

/**
 * 订单确认页面切换参数
 */
public class OrderConfirmSceneParam {
    /**
     * 起终点marker信息
     */
    public StartEndMarkerModel markerModel;

    public IBizIdGetter bizIdGetter;
    public IPaddingGetter paddingGetter;
    /**
     * Passed with the car icon descriptor and biz id getter into every sliding layer the scene
     * builds.
     */
    public ICapacitiesGetter capacitiesGetter;
    public ICarBitmapDescriptor carBitmapDescriptor;
    /**
     * Read by setRouteId to redraw a chosen route.
     */
    public IUserInfoGetter userInfoGetter;

    /**
     * 周边车辆展示半径
     */
    public int radius;

    /**
     * 是否展示规划路线
     */
    public boolean showRoute;

    /**
     * Same as the full constructor with showRoute false, so no route is drawn on enter.
     */
    public OrderConfirmSceneParam(RpcPoiBaseInfo startPoiBaseInfo, @DrawableRes int startMarkerRes,
                                  RpcPoiBaseInfo endPoiBaseInfo, @DrawableRes int endMarkerRes,
                                  IPaddingGetter paddingGetter,
                                  IBizIdGetter bizIdGetter,
                                  ICapacitiesGetter capacitiesGetter,
                                  ICarBitmapDescriptor carBitmapDescriptor,
                                  IUserInfoGetter userInfoGetter, int radius) {
        this(startPoiBaseInfo, startMarkerRes, endPoiBaseInfo, endMarkerRes, paddingGetter,
                bizIdGetter, capacitiesGetter, carBitmapDescriptor, userInfoGetter, radius, false);
    }

    /**
     * radius is stored as given; the scene replaces values of 1000 or less with 10000 when it
     * builds the sliding layer.
     */
    public OrderConfirmSceneParam(RpcPoiBaseInfo startPoiBaseInfo, @DrawableRes int startMarkerRes,
                                  RpcPoiBaseInfo endPoiBaseInfo, @DrawableRes int endMarkerRes,
                                  IPaddingGetter paddingGetter,
                                  IBizIdGetter bizIdGetter,
                                  ICapacitiesGetter capacitiesGetter,
                                  ICarBitmapDescriptor carBitmapDescriptor,
                                  IUserInfoGetter userInfoGetter, int radius, boolean showRoute) {
        markerModel = new StartEndMarkerModel(startPoiBaseInfo, startMarkerRes, endPoiBaseInfo,
                endMarkerRes);
        this.paddingGetter = paddingGetter;
        this.bizIdGetter = bizIdGetter;
        this.capacitiesGetter = capacitiesGetter;
        this.carBitmapDescriptor = carBitmapDescriptor;
        this.userInfoGetter = userInfoGetter;
        this.radius = radius;
        this.showRoute = showRoute;
    }

}
