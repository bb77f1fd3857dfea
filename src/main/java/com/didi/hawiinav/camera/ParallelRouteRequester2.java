/*
 * Runs a route search in mode 6 and passes the outcome to an OnNavigationLostListener. onStart
 * announces search type 0, and every onStop, success or failure, goes to onOffRouteSearchSuccess
 * with the routes and code. Retry timing and limits come from RouteRequester.
 */
package com.didi.hawiinav.camera;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.v2.request.params.DriverParams;
import com.didi.hawiinav.v2.request.params.NaviParams;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;

import java.util.ArrayList;

/**
 * Requests with type 6 and reports every result through onOffRouteSearchSuccess.
 */
public class ParallelRouteRequester2 extends RouteRequester {

    private INaviWrapper.OnNavigationLostListener listener;

    public ParallelRouteRequester2(DriverParams params,
                                   NaviParams requestParams,
                                   INaviWrapper.OnNavigationLostListener listener) {
        // Mode 6 is set after the base constructor has filled the shared fields and before start
        // builds the request.
        super(params, requestParams);
        requestParams.setRouteMode(6);
        this.listener = listener;
    }

    @Override
    public void onStart() {
        HWLog.log(1, "req", "ParallelRouteRequester onStart");

        listener.onBeginToSearch(0);
    }

    /**
     * routes is null when the request failed or was stopped; errorCode 90000 marks a stop.
     */
    @Override
    public void onStop(ArrayList<NavigationPlanDescriptor> routes, String errorCode) {
        HWLog.log(1, "req", "ParallelRouteRequester onStop, errorCode = " + errorCode);

        listener.onOffRouteSearchSuccess(routes, errorCode);
    }

    @Override
    public boolean shouldRetry(int errorCode) {
        // Listed codes retry; any other code from 10000 up does not
        boolean retry = true;
        // Worked cases: 20001 retries through the first group; 30009 falls into default and, being
        // at least 30000, does not; 20003 lies in 10000 to 29999 and does not; a code below 10000,
        // such as 0, keeps retry true.
        switch (errorCode) {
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
                retry = true;
                break;


            case 30007:
            case 30009:
            case 30011:
            case 30012:
            case 30014:
            case 30030:
            case 30040:

            case 31005:

            case 40000:

            default:
                if (errorCode >= 10000
                        && errorCode <= 29999) {
                    retry = false;
                } else if (errorCode >= 30000) {
                    retry = false;
                }
                break;
        }
        return retry;
    }

    @Override
    public void onRetry(int i) {
        HWLog.log(1, "req", "ParallelRouteRequester onRetry");
    }
}
