/*
 * Abstract base for one route search. The constructor creates a NavigationPlanner with the task
 * itself as callback. doSearch forwards the parameters and retry count to that planner's
 * doOutWaySearch. When the planner reports back through onFinishToSearch, the result is posted to
 * the main looper and handed to the subclass's onDealRouteAndRetCode. Cancelling only sets a flag
 * and calls onCancel once; subclasses must check isCancel themselves. The error-code constants are
 * grouped by range (10000s request, 20000s business, 30000s logic, 31000s off-route) for
 * subclasses to branch on.
 */
package com.didi.hawiinav.outer.navigation;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.didi.hawiinav.outer.json.INavigationPlanner;
import com.didi.hawiinav.outer.json.NavigationPlanParamWrapperJson2;
import com.didi.hawiinav.outer.json.NavigationPlanner;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.ArrayList;

@Keep
public abstract class SearchRouteTask implements NavigationPlanner.NavigationPlannerCallback, Runnable{
    /**
     * Client-side codes in the 40000 range, apart from the server-range groups below.
     */
    public static final int ERROR_EXPIRED_REQUEST = 40000;
    public static final int ERROR_QUERY_TIMEOUT = 40001;

    /**
     * Implemented by the owner of a task; the task pulls its request parameters and retry delay
     * from it and pushes progress, failure and results back to it.
     */
    @Keep
    public static interface ISearchRouteTaskCallback{
        // 用户主动取消
        public static final int CANCLE_REQUEST = 90000;
        // 重试失败
        public static final int ERROR_RETRY_FAILED = 90001;
        // 偏航接口超时失败
        public static final int ERROR_WAYOUT_REQUEST_TIME_OUT = 90002;
        /**
         * Same 9000x family as the codes above.
         */
        public static final int ERROR_PARALLELROAD_FAILED = 90003;

        // 通用错误
        void onFailed(int errorCode);

        // 准备开始请求
        void onBeginToSearch(int pageState);
        void onWaitToRetry(ArrayList<RoutePlanDescriptorImpl> routes, int errorCode);
        // 请求结束之后调用该接口回调结果
        void onFinishToSearch(ArrayList<RoutePlanDescriptorImpl> routes, int code, boolean isFirst);
        void onGetMandatory(boolean mandatory);

        /**
         * Both getters may return null; subclasses treat either null as "don't search".
         */
        NavigationPlanParamWrapperJson2 onGetNavigationParam() ;
        DriverRouteParamReq onGetDriverParam();
        /**
         * Receives the current retry count; a subclass passes the returned value straight to
         * postDelayed, so it is a delay in milliseconds.
         */
        int onGetRetryTime(int searchCount);
    }

    /**
     * Built in the constructor with this task as its callback, so each task owns one planner.
     */
    private final INavigationPlanner mNavigationPlanner;
    public final ISearchRouteTaskCallback mSearchRouteTaskCallback;
    /**
     * 仅仅主线程使用
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    private boolean isCancel = false;

    public DriverRouteParamReq mDriverRouteParamReq;
    public NavigationPlanParamWrapperJson2 mNavigationRouteParamReq;
    
    /**
     * 0 while the first attempt is in flight; only addRetryCount raises it.
     */
    public int retryCounts = 0;

    public static final int ERROR_QUERY_PARSE_FAILED= 10000;
    public static final int ERROR_REQ_BODY_LEN_ERROR=  10001;
    public static final int ERROR_REQ_UNMARSHAL_FAILED=  10003;

    //-------20000~29999 业务错误---------
    public static final int ERROR_QUERY_VALID_FAILED = 20001;
    public static final int ERROR_GET_UID_BY_TOKEN_FAILED = 20002;
    public static final int ERROR_ORDER_STAGE_ILLEGAL = 20004; //订单状态错误
    public static final int ERROR_EVENT_TYPE_INVALID = 20005; //事件类型错误
    public static final int ERROR_REQUEST_TIME_TOO_MUCH = 20009;  //当前请求和之前的请求时间间隔过短，不允许发送
    public static final int ERROR_SDK_MAP_TYPE_ILLEGAL = 20010; //sdk类型与订单不符
    public static final int ERROR_REQ_SIGN_VERIFY_ERROR = 20022;// 签名校验失败

    //-------30000~39999  逻辑错误--------
    public static final int ERROR_ROUTE_PLAN_ERROR= 30000;
    public static final int ERROR_BIND_START_ROAD_ERROR=  30009;
    public static final int ERROR_GET_TRAFFIC_STATUS_ERROR=  30007;
    public static final int ERROR_NAVI_GUIDE_ERROR=  30008;
    public static final int ERROR_NO_NEW_ROUTE_ERROR=  30014;
    public static final int ERROR_SRC_DST_TOO_CLOSE_ERROR=  30011;
    public static final int ERROR_ROUTE_SESSION_ERROR=  30012;
    public static final int ERROR_DRIVER_NOT_ONROAD_ERROR = 30030;
    public static final int ERROR_ROUTEID_NOT_LASTEST = 30040;

    //--------31000~32000  偏航错误码---------
    public static final int ERROR_ONE_WAY_ROAD_YAW = 31010;
    public static final int ERROR_ONE_WAY_ROAD_ONROAD_ERROR = 31011;
    public static final int ERROR_DRIVER_YAW_ERROR = 31005;//司机定位偏航


    public void addRetryCount(){
        ++retryCounts;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public abstract void onCancel();
    public abstract void onDealRouteAndRetCode(NavigationResult result);
    public abstract void searchRouteBegin();

    public SearchRouteTask(@NonNull ISearchRouteTaskCallback callback) {
        this.mSearchRouteTaskCallback = callback;
        this.mNavigationPlanner = new NavigationPlanner(this);
    }

    /**
     * Idempotent: a second call finds isCancel already set and does not call onCancel again.
     */
    public void cancel() {
        if(!isCancel) {
            isCancel = true;
            onCancel();
        }
    }

    /**
     * 执行导航请求
     */
    public void doSearch(DriverRouteParamReq driverRouteParam, NavigationPlanParamWrapperJson2 navigationParam, int retryCounts){
        this.mNavigationPlanner.doOutWaySearch(driverRouteParam, navigationParam, retryCounts);
    }

    @Override
    public void onFinishToSearch(final NavigationResult result) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                onDealRouteAndRetCode(result);
            }
        });
    }
}
