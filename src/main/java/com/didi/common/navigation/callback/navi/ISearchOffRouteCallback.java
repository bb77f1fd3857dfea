package com.didi.common.navigation.callback.navi;

import com.didi.common.navigation.data.NaviRoute;

import java.util.ArrayList;

/**
 * Off-route detection listener. onSearchSuccess reports the first detection, and later results
 * come through onSearchUpdate, possibly with an empty list.
 */
public interface ISearchOffRouteCallback {

    /**
     * 探测偏航开始的回调
     */
    void onSearchStart();

    /**
     * 第一次探测路线的回调，一次探测到路线， 回调中会有routeList返回
     *
     * @param routeList
     * @param orderRouteId
     */
    void onSearchSuccess(ArrayList<NaviRoute> routeList, String orderRouteId);


    /**
     * 探测偏航结束
     */
    void onSearchFinish();


    /**
     * 探测偏航失败，网络问题或者算路失败
     */
    void onSearchFailure();
    /**
     * 探测偏航取消
     */
    void onSearchCancel();
    /**
     * 更新路线的回调，
     * @param routeList     如果探测到路线，routeList有大小 ，未探测到路线 routeList无大小
     * @param orderRouteId
     */
    void onSearchUpdate(ArrayList<NaviRoute> routeList, String orderRouteId);

}
