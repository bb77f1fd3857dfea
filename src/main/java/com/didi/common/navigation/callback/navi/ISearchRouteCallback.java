package com.didi.common.navigation.callback.navi;

import com.didi.common.navigation.data.NaviRoute;

import java.util.ArrayList;

/**
 * Only start and success are reported. There is no failure or cancel callback here.
 */
public interface ISearchRouteCallback {

    /**
     * 算路开始
     */
    void onSearchStart();

    /**
     * 算路成功
     * @param routeList 算出的路线
     * @param orderRouteId 算路标识
     */
    void onSearchSuccess(ArrayList<NaviRoute> routeList, String orderRouteId);

}
