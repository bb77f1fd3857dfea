/*
 * Route requester for the first route search: it sets route mode 0 on the inherited request
 * parameters and relays start and stop to an OnNavigationPlanListener. It records request, success
 * and failure tracking events through NavigationGlobal.GlobalOmega. shouldRetry sorts error codes
 * into those that repeat the request and those that end it.
 */
package com.didi.hawiinav.camera;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.v2.request.params.DriverParams;
import com.didi.hawiinav.v2.request.params.NaviParams;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;

import java.util.ArrayList;

public class FirstRouteRequester extends RouteRequester {

    private INaviWrapper.OnNavigationPlanListener listener;

    public FirstRouteRequester(DriverParams driverParams, NaviParams naviParams, INaviWrapper.OnNavigationPlanListener listener) {
        super(driverParams, naviParams);
        requestParams.setRouteMode(0);
        this.listener = listener;
    }

    @Override
    public void onStop(ArrayList<NavigationPlanDescriptor> planResultList, String errorCode) {        
		HWLog.log(1, "req", "FirstRouteRequester onStop, errorCode = " + errorCode);
		// The listener hears every stop, even with a null or empty list; only a non-empty list
		// counts as a tracked success.
		listener.onRouteSearchSuccess(planResultList, errorCode);
		if (planResultList != null && planResultList.size() > 0) {
			NavigationGlobal.GlobalOmega.trackRouteSuccess(errorCode);
		} else {
			NavigationGlobal.GlobalOmega.trackRouteFail();
		}
    }

    @Override
    public boolean shouldRetry(int errorCode) {
        // Listed codes and 20000 to 29999 end retries; 40001 and every other code retry, so 20005
        // gives false and 30000 gives true.
        switch (errorCode) {
            case 40000: // cancel
            case 30011: //地图数据缺失
            case 30009: // 小船不重试
            case 30014: // 终点未配置时不重试
            case 30012: //长时间未获取到有效定位
            case 31005:
                return false;
            case 40001:    // 等待时间不够
                return true;
            default:
                if (errorCode >= 20000 && errorCode < 30000) {
                    return false;
                }
                return true;
        }
    }

    @Override
    public void onRetry(int retryCount) {
        HWLog.log(1, "req", "FirstRouteRequester onRetry");
		// Each retry is tracked as a new request, the same as onStart.
		NavigationGlobal.GlobalOmega.trackRouteRequest();
    }

    @Override
    public void onStart() {
		HWLog.log(1, "req", "FirstRouteRequester onStart");
		listener.onRouteSearchStart();
		NavigationGlobal.GlobalOmega.trackRouteRequest();
    }
}
