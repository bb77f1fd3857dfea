/*
 * Route requester reporting to an OnNavigationLostListener: it sets route mode 8, signals
 * onBeginToSearch(0) at start and passes every result to onOffRouteSearchSuccess. It records no
 * tracking events and only logs on retry.
 */
package com.didi.hawiinav.camera;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.v2.request.params.DriverParams;
import com.didi.hawiinav.v2.request.params.NaviParams;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;

import java.util.ArrayList;

public class ParallelRouteRequester extends RouteRequester {


    private INaviWrapper.OnNavigationLostListener listener;
    
    public ParallelRouteRequester(DriverParams driverParams, NaviParams naviParams, INaviWrapper.OnNavigationLostListener listener) {
        super(driverParams, naviParams);
        requestParams.setRouteMode(8);
        this.listener = listener;
    }

    @Override
    public void onStop(ArrayList<NavigationPlanDescriptor> planResultList, String errorCode) {        
		HWLog.log(1, "req", "ParallelRouteRequester onStop, errorCode = " + errorCode);
		// The listener is called on every stop, whatever the result.
		listener.onOffRouteSearchSuccess(planResultList, errorCode);
    }

    @Override
    public boolean shouldRetry(int errorCode) {
		// Listed codes decide first: 40001, 10000, 10001, 10003, the listed 2xxxx codes, 30000 and
		// 30008 retry, and the others stop. Any other code from 10000 up stops and anything below
		// 10000 retries, so 20003 gives false, 30000 gives true and 500 gives true.
		switch (errorCode) {
			case 40000:
			case 30007: // 定位错误 不重试
			case 30009: // 小船不重试
			case 30014: // 终点未配置时不重试
			case 30011: //地图数据缺失
			case 30012: //长时间未获取到有效定位
			case 30030: // 终点吸附失败
			case 30040:
			case 31005:
				return false;
			case 40001:    // 等待时间不够
			case 10000:
			case 10001:
			
			case 10003:
			case 20001: // drotId超时重试
			case 20002:
			case 20004:
			case 20005:
			case 20009:
			case 20010:
			case 20022:
			case 30000:
			case 30008:
				return true; // 其他网络错误继续搜索
			default:
				if (errorCode >= 10000 && errorCode <= 29999) {
					return false;
				}
				if (errorCode >= 30000) {
					return false;
				}
				return true;
		}
    }

    @Override
    public void onRetry(int retryCount) {
        HWLog.log(1, "req", "ParallelRouteRequester onRetry");
    }

    @Override
    public void onStart() {
		HWLog.log(1, "req", "ParallelRouteRequester onStart");
		listener.onBeginToSearch(0);
    }
}
