/*
 * Off-route ("wayout") search task. searchRouteBegin pulls fresh parameters from the callback and
 * posts the task to the main handler. run reports the start, arms an optional network timeout and
 * sends the request. Each result first disarms the timeout, then is sorted by return code into
 * success, terminal errors and retryable errors. A retry raises retryCounts, refetches parameters
 * and re-posts the task after a callback-chosen delay. A flag records whether a timeout has been
 * reported, so that its end can be logged once a final outcome arrives.
 */
package com.didi.hawiinav.outer.navigation;

import androidx.annotation.Keep;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.NavigationData;

/**
 * 偏航请求类
 */
@Keep
public class SearchWayoutRouteTask extends SearchRouteTask {

    @Keep
    public SearchWayoutRouteTask(ISearchRouteTaskCallback mSearchRouteTaskCallback) {
        super(mSearchRouteTaskCallback);
    }
    /**
     * Set when the timeout fires or the retry cap is reached; cleared only in retryTimesOutEnd.
     */
    private boolean isWayoutNetTimeOut = false;
    /**
     * Armed in run and removed when any result arrives. If no result comes within the configured
     * seconds it reports ERROR_WAYOUT_REQUEST_TIME_OUT, but the request itself is not stopped.
     */
    private final Runnable offRouteTime = new Runnable() {
        @Override
        public void run() {
            isWayoutNetTimeOut = true;
            mSearchRouteTaskCallback.onFailed(ISearchRouteTaskCallback.ERROR_WAYOUT_REQUEST_TIME_OUT);
            DebugLog.trackWayoutTimeoutStart();
            HWLog.log(1, "nv", "new nav wayout network timeout start");
        }
    };
    /**
     * Cancellation takes effect through the isCancel checks in run, the retry path and result
     * handling.
     */
    @Override
    public void onCancel() {
        // Nothing
    }

    // 重试
    private void retrySearchRoute(){
        if (isCancel()) {
            mSearchRouteTaskCallback.onFailed(ISearchRouteTaskCallback.CANCLE_REQUEST);
            return;
        }
        // With retries switched off, this path ends quietly and sends no callback.
        if (ApolloHawaii.isWayoutRetryDisabled()) {
            return;
        }
        addRetryCount();
        HWLog.log(1, "nv", "new nav wayout retry"+retryCounts);
        this.mNavigationRouteParamReq = this.mSearchRouteTaskCallback.onGetNavigationParam();
        this.mDriverRouteParamReq = this.mSearchRouteTaskCallback.onGetDriverParam();
        // If either parameter is missing, no retry is scheduled and the task stops without telling
        // the callback.
        if(this.mNavigationRouteParamReq == null || this.mDriverRouteParamReq == null) {
        } else {
            // Re-posts this task, so run sends the next request with the refreshed parameters and
            // the new retryCounts.
            uiHandler.postDelayed(this, mSearchRouteTaskCallback.onGetRetryTime(retryCounts));
            DebugLog.trackWayoutSearch(retryCounts);
            // Example: with a cap of 3, the third retry reports the timeout and sets the flag, yet
            // the retry already posted above still runs.
            if (ApolloHawaii.isWayoutTimeoutEnabled()&&retryCounts >= ApolloHawaii.getWayoutMaxRetryCount()){
                isWayoutNetTimeOut = true;
                mSearchRouteTaskCallback.onFailed(ISearchRouteTaskCallback.ERROR_WAYOUT_REQUEST_TIME_OUT);
                DebugLog.trackWayoutTimeoutStart();
                HWLog.log(1, "nv", "new nav wayout network retry over 3 start");
            }
        }
    }
    
    @Override
    public void onDealRouteAndRetCode(NavigationResult result) {
        // Any answer, even a failure, disarms the pending timeout.
        uiHandler.removeCallbacks(offRouteTime);
        // Captured before retrySearchRoute can raise retryCounts, so it reflects the attempt that
        // produced this result.
        final boolean isFirst = retryCounts == 0;
        if (isCancel()) {
            mSearchRouteTaskCallback.onFailed(ISearchRouteTaskCallback.CANCLE_REQUEST);
        } else if(result == null) {
            if (retryCounts > 0) {
                mSearchRouteTaskCallback.onFailed(ISearchRouteTaskCallback.ERROR_RETRY_FAILED);
            }
            mSearchRouteTaskCallback.onFinishToSearch(null,-1, isFirst);
            DebugLog.trackWayoutResult(retryCounts, -1);
            retrySearchRoute();
        } else {
            DebugLog.trackWayoutResult(retryCounts, result.code);
            NavigationData navigationData = result.data;
            if (navigationData != null) {
                mSearchRouteTaskCallback.onGetMandatory(navigationData.mandatory != 0);
            }
            HWLog.log(1, "nv", "new nav wayout error code" + result.code);
            // Any non-empty plan list counts as success whatever the code, and it ends any timeout
            // period.
            if (result.plans != null && result.plans.size() != 0) {
                mSearchRouteTaskCallback.onFinishToSearch(result.plans, result.code, isFirst);
                retryTimesOutEnd();
            }else {
                // 无可用线路数据返回
                if (ApolloHawaii.isWayoutRetryDisabled()) {
                    // Returning here also skips the onFinishToSearch call below.
                    return;
                }
                // These codes are final: no retry, only the timeout state is closed.
                switch (result.code) {
                    case ERROR_ROUTE_SESSION_ERROR:
                    case ERROR_ROUTEID_NOT_LASTEST:
                    case ERROR_DRIVER_YAW_ERROR:
                    case ERROR_ONE_WAY_ROAD_YAW:
                    case ERROR_ONE_WAY_ROAD_ONROAD_ERROR:
                    case ERROR_DRIVER_NOT_ONROAD_ERROR:
                    case ERROR_NO_NEW_ROUTE_ERROR:
                    case ERROR_SRC_DST_TOO_CLOSE_ERROR:
                    case ERROR_BIND_START_ROAD_ERROR://挂载失败
                    case ERROR_GET_TRAFFIC_STATUS_ERROR://路况信息错误
                    case ERROR_EXPIRED_REQUEST:
                    {
                        retryTimesOutEnd();
                    }
                        break;
                    // These request and business failures are retried; after the first attempt
                    // each one is also reported as ERROR_RETRY_FAILED.
                    case ERROR_QUERY_PARSE_FAILED:
                    case ERROR_REQ_BODY_LEN_ERROR:
                    case ERROR_REQ_UNMARSHAL_FAILED:
                    case ERROR_QUERY_VALID_FAILED:
                    case ERROR_GET_UID_BY_TOKEN_FAILED:
                    case ERROR_ROUTE_PLAN_ERROR://路线规划错误
                    case ERROR_NAVI_GUIDE_ERROR://引导错误
                    case ERROR_EVENT_TYPE_INVALID:
                    case ERROR_ORDER_STAGE_ILLEGAL:
                    case ERROR_REQUEST_TIME_TOO_MUCH:
                    case ERROR_SDK_MAP_TYPE_ILLEGAL:
                    case ERROR_REQ_SIGN_VERIFY_ERROR:
                    case ERROR_QUERY_TIMEOUT:
                    {
                        if(retryCounts > 0) {
                            mSearchRouteTaskCallback.onFailed(ISearchRouteTaskCallback.ERROR_RETRY_FAILED);
                            retrySearchRoute();
                        } else {
                            retrySearchRoute();
                        }
                    }
                    break;
                    default:
                        // Codes not listed above: 10000–29999 are retried, 30000 and up are final,
                        // and anything below 10000, negatives included, is retried. For example
                        // 30500 ends the search and 500 retries.
                        if (result.code >= 10000 && result.code < 30000) {
                            if (retryCounts > 0) {
                                mSearchRouteTaskCallback.onFailed(ISearchRouteTaskCallback.ERROR_RETRY_FAILED);
                                retrySearchRoute();
                            } else {
                                retrySearchRoute();
                            }
                        } else if (result.code >= 30000) {
                            retryTimesOutEnd();
                        } else if (retryCounts > 0) {
                            mSearchRouteTaskCallback.onFailed(ISearchRouteTaskCallback.ERROR_RETRY_FAILED);
                            retrySearchRoute();
                        } else {
                            retrySearchRoute();
                        }
                        break;
                }
                // Runs after the retry decision, so the caller gets the empty or null plans and
                // the code even while a retry is queued.
                mSearchRouteTaskCallback.onFinishToSearch(result.plans, result.code, isFirst);
            }
        }
    }

    @Override
    public void run() {
        // Always on the main thread, since this task is only posted through uiHandler.
        if (isCancel()) {
            mSearchRouteTaskCallback.onFailed(ISearchRouteTaskCallback.CANCLE_REQUEST);
        } else {
            mSearchRouteTaskCallback.onBeginToSearch(NavigationState.stateB);
            if (ApolloHawaii.isWayoutTimeoutEnabled()) {
                // The setting is in seconds; postDelayed needs milliseconds.
                uiHandler.postDelayed(offRouteTime, ApolloHawaii.getWayoutTimeoutSeconds() * 1000);
            }
            doSearch(mDriverRouteParamReq, mNavigationRouteParamReq, retryCounts);
        }
    }
    
    private void retryTimesOutEnd(){
        // Only logs an end if a timeout start was actually reported.
        if (ApolloHawaii.isWayoutTimeoutEnabled() && isWayoutNetTimeOut) {
            isWayoutNetTimeOut = false;
            DebugLog.trackWayoutTimeoutEnd();
            HWLog.log(1, "nv", "new nav wayout network timeout end");
        }
    }
    
    /**
     * Entry point. If either parameter is null, nothing is posted and no callback follows.
     */
    public void searchRouteBegin(){
        HWLog.log(1, "nv", "new nav wayout start");
        this.mNavigationRouteParamReq = this.mSearchRouteTaskCallback.onGetNavigationParam();
        this.mDriverRouteParamReq = this.mSearchRouteTaskCallback.onGetDriverParam();
        if(this.mNavigationRouteParamReq == null || this.mDriverRouteParamReq == null) {
        }else{
            // Posted rather than called directly, so the search always starts on the main thread.
            uiHandler.post(this);
            DebugLog.trackWayoutSearch(retryCounts);
        }
    }
}
