/*
 * Runs a reroute search in mode 1 and reports to an OnNavigationLostListener. onStart announces
 * the reroute search type and, when the config enables it, arms a delayed failure notice. Each
 * onStop cancels that notice and reports the result. Once enough retries have passed, onRetry can
 * post the notice at once.
 */
package com.didi.hawiinav.camera;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.outer.navigation.NavigationState;
import com.didi.hawiinav.v2.request.params.DriverParams;
import com.didi.hawiinav.v2.request.params.NaviParams;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;

import java.util.ArrayList;

/**
 * Requests with type 1. When reroute is enabled, retryTask calls onOffRouteSearchFail after a
 * configured delay unless an onStop comes first.
 */
public class RerouteRequester extends RouteRequester {

    private INaviWrapper.OnNavigationLostListener listener;
    /**
     * A single shared runnable, so removeCallbacks in onStop cancels both the delayed post from
     * onStart and any post from onRetry that has not run yet.
     */
    private Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            listener.onOffRouteSearchFail();
        }
    };

    public RerouteRequester(DriverParams params, NaviParams requestParams, INaviWrapper.OnNavigationLostListener listener) {
        super(params, requestParams);
        requestParams.setRouteMode(1);
        this.listener = listener;
    }

    @Override
    public void onStart() {
        HWLog.log(1, "req", "RerouteRequester onStart");

        if (ApolloHawaii.isSearchOffRouteEnabled()) {
            // The delay is configured in seconds and converted to milliseconds; for example 5
            // becomes 5000.
            handler.postDelayed(retryTask, ApolloHawaii.getRerouteDelaySeconds() * 1000);
        }
        listener.onBeginToSearch(NavigationState.REROUTE_SEARCH_TYPE);
    }

    @Override
    public void onStop(ArrayList<NavigationPlanDescriptor> routes, String errorCode) {
        HWLog.log(1, "req", "RerouteRequester onStop, errorCode = " + errorCode);

        // Because onStop runs for every attempt, the first result cancels the pending notice, and
        // after that only onRetry can post it again.
        handler.removeCallbacks(retryTask);
        // Every result, retried or not, goes to onOffRouteSearchSuccess with its code.
        listener.onOffRouteSearchSuccess(routes, errorCode);
    }

    @Override
    public boolean shouldRetry(int errorCode) {
        // Listed codes retry; any other code from 10000 up does not
        boolean retry = true;
        // Same table as the parallel requester: 10003 retries, 30040 falls into default and does
        // not, and codes under 10000 do.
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
    public void onRetry(int retryCount) {
        HWLog.log(1, "req", "RerouteRequester onRetry");

       if (ApolloHawaii.isSearchOffRouteEnabled())
       {
           // With a limit of 3, onOffRouteSearchFail is posted before every retry that follows attempt
           // 3 or later.
           if(retryCount >= ApolloHawaii.getWayoutMaxRetryCount())
           {
               handler.post(retryTask);
           }
       }
    }
}
