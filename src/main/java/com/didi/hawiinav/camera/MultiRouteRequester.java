/*
 * Runs a route-plan search in route mode 5 and relays its lifecycle to an
 * OnNavigationPlanListener. onStart reports that the search began, and onStop passes the route
 * list and hint code on as a success. The overrides of RouteRequester also set retry behaviour:
 * getMaxRetry returns 0, and shouldRetry decides by return code.
 */
package com.didi.hawiinav.camera;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.v2.request.params.DriverParams;
import com.didi.hawiinav.v2.request.params.NaviParams;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;

import java.util.ArrayList;

public class MultiRouteRequester extends RouteRequester {
    private INaviWrapper.OnNavigationPlanListener planListener;

    public MultiRouteRequester(DriverParams driverParams, NaviParams naviParams, INaviWrapper.OnNavigationPlanListener planListener) {
        super(driverParams, naviParams);
        requestParams.setRouteMode(5);
        this.planListener = planListener;
    }

    @Override
    public void onStart() {
        HWLog.log(1, "req", "MultiRouteRequester onStart");
        planListener.onRouteSearchStart();
    }

    @Override
    public void onStop(ArrayList<NavigationPlanDescriptor> routeList, String hintCode) {
        HWLog.log(1, "req", "MultiRouteRequester onStop, errorCode = " + hintCode);
        // Every stop is reported through onRouteSearchSuccess whatever hintCode carries, so the
        // listener has to inspect hintCode itself.
        planListener.onRouteSearchSuccess(routeList, hintCode);
    }

    @Override
    public int getMaxRetry() {
        return 0;
    }

    @Override
    public boolean shouldRetry(int retCode) {
        switch (retCode) {
        case 10000:
        case 10001:
        case 10003:
        case 20001:
        case 20002:
        case 20004:
        case 20005:
        case 20009:
        case 20010:
        case 20022:
        case 30000:
        case 30008:
        case 40001:
            return true;
        case 30007:
        case 30009:
        case 40000:
            return false;
        case 30011:
        case 30012:
        case 30014:
        case 30030:
        case 30040:
        case 31005:
        // Unlisted codes, and the 30011 through 31005 cases that fall through here, return false
        // when 10000 or higher; anything below 10000, such as 0 or a negative value, returns true.
        default:
            if (retCode >= 10000 && retCode <= 29999) {
                return false;
            } else if (retCode >= 30000) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void onRetry(int count) {
        HWLog.log(1, "req", "MultiRouteRequester onRetry");
    }
}
