package com.didi.hawiinav.outer.navigation;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import com.didi.hawaii.basic.NetWorkStateReceiver;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.Check;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.camera.InternalGpsProvider;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.camera.VoiceText;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.core.engine.car.RouteSelectListener;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.SameRouteAdapter;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.util.NavLog;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NavigationWrapper_V2 implements InternalGpsProvider.InternalGpsListener, RouteSelectListener, NavigationTestCallback, NavigationWrapper {
    private static volatile NavigationWrapper_V2 instance;
    public NetWorkStateReceiver netStateReceiver;
    public Runnable pushRunnable;
    public Runnable gpsTrackTask;
    public int gpsCheckInterval;
    public OnMultiRouteListener multiRouteListener;
    private com.didi.navi.outer.navigation.OnNavigationListener navListener; // 导航回调
    private RouteFetchTask routeRequester;
    private PassengerMultiRouteTask bubbleTask;
    private SameRouteAdapter sameRouteAdapter;
    private NavArrivedEventBackInfo arrivedEventInfo;
    private Runnable cancelRouteRunnable;
    private Runnable delayedNaviTask;
    private LatLng lastLatLng;
    private String mapStyle;

    private byte[] cachedData;
    private int[] routeIndexes;

    private boolean isCancelled;
    private boolean backgroundState;
    private boolean isFirstFix;
    private boolean isSearching;
    private boolean drawing;
    private final boolean isDebugMode;
    private int fullScreenFlag;
    private int fullScreenMode;
    private int errorCode;
    private int lostCounter;
    private int checkCount;
    private int guidanceStatus;

    private long startTime = 0L;
    private long lastCheckTime;
    private long lastBubbleTime;
    private final Handler handler;

    private final OnMapScaleChangedListener scaleChangedListener;
    @NonNull
    private final NavigationManager naviManager; // 导航管理器

    private DidiMap.OnPolylineClickListener polylineClickListener;
    private DidiMap.OnPolylineClickListener polylineClickListener2;

    private DIDILocationListener locationListener;
    private NavigationWrapper.OnTrafficForPushListener trafficPushListener;
    private View.OnTouchListener touchListener;

    private DidiMap.OnCompassClickedListener compassClickListener;

    private final Runnable pendingRunnable;

    /**
     * One task type serves both main-route reroute requests and other route requests. isMainRoute
     * selects the listener, the task slot and the retry policy used on completion.
     */
    public class RouteFetchTask extends MapTask {
        private boolean forceRefresh = false;
        private int retryCount;
        private int errorCode = -1;
        private List<LatLng> passPoints = null;
        private boolean cancelled = false;
        public int requestType = 0;

        private final boolean isMainRoute;

        public void setRoutePoints(List<LatLng> points) {
            this.passPoints = points;
        }

        /**
         * Sets the task flag and resets the planner. The flag is reported together with the
         * wrapper-wide cancel state when a run is abandoned.
         */
        public void cancelSearch() {
            cancelled = true;
            getNaviManager2(NavigationWrapper_V2.this).resetPlanner();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onPostExecute(Object list) {
            // 路线请求完成
            handleRouteResult((ArrayList<RoutePlanDescriptorImpl>) list);
        }

        @Override
        public void onPreExecute() {
            NavLog.log("navsdk", "SearchRouteTask start");
            // An abandoned task returns before super.onPreExecute, so the base pre-execute step is
            // skipped as well.
            if (shouldAbort()) {
                HWLog.log(1, "keepnv", "isCancel() = true," + isRouteCancelled(NavigationWrapper_V2.this) + "," + cancelled);
                return;
            }
            if (isMainRoute) {
                setSwitchingRoute(NavigationWrapper_V2.this, false);
                if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                    // The pending state is handed to the listener and then reset to 0. Without a
                    // lost listener, stateB keeps its value for a later search.
                    int guidanceStatus = NavigationState.stateB;
                    getNavigationLostListener(NavigationWrapper_V2.this).onBeginToSearch(guidanceStatus);
                    NavigationState.stateB = 0;
                }
            } else {
                if (getNavigationPlanListener(NavigationWrapper_V2.this) != null) {
                    getNavigationPlanListener(NavigationWrapper_V2.this).onPlanStart();
                }
            }
            super.onPreExecute();
        }

        public void handleRouteResult(ArrayList<RoutePlanDescriptorImpl> list) {
            super.onPostExecute(list);
            // The pending push runnable is dropped for every outcome, including a cancelled task.
            // That is why this comes before the abort check.
            getHandler(NavigationWrapper_V2.this).removeCallbacks(NavigationWrapper_V2.this.pushRunnable);
            NavLog.log("navsdk", "SearchRouteTask end " + shouldAbort());
            // On abort, no result is processed. The refresh-task slot is cleared and a main-route
            // lost listener gets a null list with code "-1". forceRefresh picks the update
            // callback over the chosen callback. The AP command is then cancelled.
            if (shouldAbort()) {
                NavUtils2.logWarn("NavigationWrapper search route --- task is cancel");
                // Task slots are cleared while holding the monitor of getRouteBytes. The
                // update-task and refresh-task slots below use the same monitor.
                synchronized (getRouteBytes(NavigationWrapper_V2.this)) {
                    setRefreshTask(NavigationWrapper_V2.this, null);
                }
                if (isMainRoute && getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                    if (forceRefresh) {
                        getNavigationLostListener(NavigationWrapper_V2.this).onLostRouteUpdate(null, String.valueOf(-1));
                    } else {
                        getNavigationLostListener(NavigationWrapper_V2.this).onLostRouteChosen(null, String.valueOf(-1), getGpsWeakCount(NavigationWrapper_V2.this) == 1);
                    }
                }

                getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                return;
            }
            // The planner is attached only to the first plan, and only when a log directory is
            // set. Without a same-route adapter it is set to null.
            if (list != null && !(list.size() <= 0)) {
                Check.markSuccess("导航网络请求");
                if (list.get(0) != null && !StringUtil.isEmpty(NavUtils2.logDir)) {
                    list.get(0).setPlanner(getSameRouteAdapter(NavigationWrapper_V2.this) == null ? null
                            : getSameRouteAdapter(NavigationWrapper_V2.this).createPlanner());
                }
                Check.markSuccess("算路是否成功");

            }
            // The current route is switched only for a non-main, non-forced request with a
            // non-null first plan, a route switch in effect, and requestType other than 1. A route
            // id the manager already holds is selected instead of being set again.
            if (isRouteSwitched(NavigationWrapper_V2.this) && !isMainRoute && !forceRefresh
                    && list != null && list.size() != 0 && list.get(0) != null && requestType != 1) {
                NavUtils2.logWarn("setRouteCurrrent: " + forceRefresh);
                if (getNaviManager2(NavigationWrapper_V2.this) != null) {
                    if (getNaviManager2(NavigationWrapper_V2.this).getRouteById(Long.valueOf(list.get(0).getRouteId())) == null) {
                        setRouteCurrrent(list.get(0));
                    } else {
                        selectRoute(Long.valueOf(list.get(0).getRouteId()));
                    }
                }
                // Any exception from posting the overlay update is swallowed, so the result
                // handling below always continues.
                try {
                    getHandler(NavigationWrapper_V2.this).post(new Runnable() {
                        @Override
                        public void run() {
                            // forceRefresh is read when the posted runnable runs, not when it is
                            // posted. A change in between decides the overlay mode: 1 for forced,
                            // 0 otherwise.
                            boolean refresh = getForceRefresh(RouteFetchTask.this);
                            NavigationWrapper_V2.this.showNaviOverlay(getSingleRoute(RouteFetchTask.this), refresh ? 1 : 0);
                        }
                    });
                } catch (Exception e) {
                }
            }
            // A non-main request removes its pending cancel runnable, clears the update-task slot
            // and publishes the result with kind 0. The main-route branch uses kind 1.
            if (!isMainRoute) { //非主路线请求
                getHandler(NavigationWrapper_V2.this).removeCallbacks(getCancelRunnable(NavigationWrapper_V2.this));
                synchronized (getRouteBytes(NavigationWrapper_V2.this)) {
                    setUpdateTask(NavigationWrapper_V2.this, null);
                }

                setDynamicNavData(0, list);
                if (getNavigationPlanListener(NavigationWrapper_V2.this) != null) {
                    // The plan listener receives errorCode as a string on success too. That is -1
                    // unless the request set it.
                    getNavigationPlanListener(NavigationWrapper_V2.this).onPlanResult(getArrayList(list), String.valueOf(errorCode));
                }

                if (ApolloHawaii.isRetryDisabled()) {
                    return;
                }

                // Any non-null list, even an empty one, counts as a finished request and resets
                // the weak count to 0. This reset is skipped entirely when retries are disabled,
                // because that check returns first.
                if (list != null) {
                    setGpsWeakCount(NavigationWrapper_V2.this, 0);
                    return;
                }
                // A retry is allowed only while getGpsWeakCount is no greater than getPlanStatus.
                // The error-code check below can still veto it.
                boolean canRetry = getGpsWeakCount(NavigationWrapper_V2.this) <= getPlanStatus(NavigationWrapper_V2.this);
                // These codes, and any code from 20000 to 29999, stop the retry whatever the weak
                // count is. `&&` binds tighter than `||`, so the range test is its own
                // alternative. This branch also resets the task's errorCode to 0, which the
                // main-route branch does not do.
                if (errorCode == 30009
                        || errorCode == 30011
                        || errorCode == 40000
                        || errorCode == 30012
                        || errorCode == 30014
                        || errorCode == 31005
                        || errorCode >= 20000 && errorCode < 30000) {
                    canRetry = false;
                    this.errorCode = 0;
                }

                if (!canRetry) {
                    getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                    return;
                }

                if (shouldAbort()) {
                    getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                    return;
                }
                // 失败后延时重试
                if (getCompensatorTask(NavigationWrapper_V2.this) != null) {
                    getHandler(NavigationWrapper_V2.this).removeCallbacks(getCompensatorTask(NavigationWrapper_V2.this));
                    getCompensatorTask(NavigationWrapper_V2.this).index = requestType;
                    getHandler(NavigationWrapper_V2.this).postDelayed(getCompensatorTask(NavigationWrapper_V2.this), getRefreshIntervalForZoom(NavigationWrapper_V2.this, getGpsWeakCount(NavigationWrapper_V2.this)));
                }
            } else { // 主路线绕路
                getHandler(NavigationWrapper_V2.this).removeCallbacks(getDynamicRouteTask(NavigationWrapper_V2.this));
                synchronized (getRouteBytes(NavigationWrapper_V2.this)) {
                    setRefreshTask(NavigationWrapper_V2.this, null);
                }

                setDynamicNavData(1, list);
                if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                    // A forced refresh reports through onLostRouteUpdate and ends the lost state
                    // on an empty list. Otherwise onLostRouteChosen is told whether the weak count
                    // is exactly 1, and an empty list triggers onLostTimeout.
                    if (forceRefresh) {
                        getNavigationLostListener(NavigationWrapper_V2.this).onLostRouteUpdate(getArrayList(list), String.valueOf(errorCode));
                        if (list != null && list.size() == 0) {
                            NavUtils2.logWarn("onParallelRoadFail");
                            getNavigationLostListener(NavigationWrapper_V2.this).onLostEnd();
                        }
                    } else {
                        getNavigationLostListener(NavigationWrapper_V2.this).onLostRouteChosen(getArrayList(list), String.valueOf(errorCode), getGpsWeakCount(NavigationWrapper_V2.this) == 1);
                        // A null list means the request itself failed. The AP command is
                        // cancelled, but handling continues so the retry logic below can still
                        // run.
                        if (list == null) { //绕路重新算路网络失败
                            getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                        }
                        if (ApolloHawaii.isWayoutTimeoutEnabled()) {
                            if (isSwitchingRoute(NavigationWrapper_V2.this)) {
                                setSwitchingRoute(NavigationWrapper_V2.this, false);
                                DebugLog.endWayoutTimeout();
                                HWLog.log(1, "nv", "nav wayout network timeout end");
                            }
                        }

                        if (list != null && list.size() == 0) {
                            getNavigationLostListener(NavigationWrapper_V2.this).onLostTimeout();
                        }
                    }
                }

                // Code 31005 ends handling here, before the voice prompt and the retry logic.
                if (errorCode == 31005) {
                    getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                    return;
                }

                // An empty list means the reroute returned no route. Dynamic updates are stopped
                // and the driver is prompted by voice. The non-null check below then returns, so
                // an empty list is never retried.
                if (list != null && list.size() == 0) {
                    // 绕路重新算路失败播报
                    NavUtils2.logWarn("NavigationWrapper search route bound speek");
                    getNaviManager2(NavigationWrapper_V2.this).stopNavDynamicUpdate();

                    NavVoiceText voice = new VoiceText();
                    voice.text = "请驶入规划路线";
                    getNaviManager2(NavigationWrapper_V2.this).speakVoiceText(voice);
                }
                if (list != null) {
                    return; // 算路成功
                }
                // A failed forced refresh ends the lost state at once and is never retried.
                if (forceRefresh) {
                    if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                        NavUtils2.logWarn("onParallelRoadFail");
                        getNavigationLostListener(NavigationWrapper_V2.this).onLostEnd();
                    }
                    getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                    return;
                }

                // When retries are disabled, this returns without cancelling the AP command,
                // unlike the no-retry path below.
                if (ApolloHawaii.isRetryDisabled()) {
                    return;
                }

                boolean canRetry = (getGpsWeakCount(NavigationWrapper_V2.this) <= getPlanStatus(NavigationWrapper_V2.this));
                // The main-route branch stops retrying on the same codes as the other branch, plus
                // 31010 and 31011. It leaves errorCode unchanged.
                if (errorCode == 30009
                        || errorCode == 30011
                        || errorCode == 40000
                        || errorCode == 30012
                        || errorCode == 30014
                        || errorCode == 31005
                        || (errorCode >= 20000 && errorCode < 30000)
                        || errorCode == 31010
                        || errorCode == 31011) {
                    canRetry = false;
                }

                if (!canRetry) { // 不再重试
                    if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                        getNavigationLostListener(NavigationWrapper_V2.this).onLostCancel();
                    }

                    getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                    return;
                }

                if (shouldAbort()) {
                    getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                    return;
                }

                // This fires only when the weak count equals the configured wayout retry count
                // exactly. The switching state and onLostStart are therefore raised once as the
                // count passes that value. The success path above clears them again.
                if (ApolloHawaii.isWayoutTimeoutEnabled()) {
                    int weakCount = getGpsWeakCount(NavigationWrapper_V2.this);
                    if (weakCount == ApolloHawaii.getWayoutRetryCount()) {
                        setSwitchingRoute(NavigationWrapper_V2.this, true);
                        if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                            getNavigationLostListener(NavigationWrapper_V2.this).onLostStart();
                        }
                        DebugLog.startWayoutTimeout();
                        HWLog.log(1, "nv", "nav wayout network retry over 3 start");
                    }
                }


                // 5秒后失败重试
                getHandler(NavigationWrapper_V2.this).removeCallbacks(getCompensatorRunnable(NavigationWrapper_V2.this));
                // A main-route retry always waits a fixed 5000 ms, unlike the non-main path, which
                // uses getRefreshIntervalForZoom. Removing the runnable first keeps a single
                // pending retry.
                getHandler(NavigationWrapper_V2.this).postDelayed(getCompensatorRunnable(NavigationWrapper_V2.this), 5000);
            }
        }
    }


    /*************** 子任务 **********/
    public abstract class BaseRunnable implements Runnable {
        public int index = 0;

        BaseRunnable() {}
    }

    public class SearchMultiRouteTask extends MapTask {
        private boolean parallelFlag = false;
        private int searchType = 0;
        private String errorMsg = "";
        private int errorCode = -1;
        private List<LatLng> routePoints = null;

        private boolean shouldAbort() {
            return isRouteCancelled(NavigationWrapper_V2.this) || cancelled;
        }

        private boolean cancelled = false;
        private String tag = null;

        public void setTag(String tag) {
            this.tag = tag;
        }

        public synchronized void setParallel(boolean parallel) {
            this.parallelFlag = parallel;
        }

        /**
         * The stored value is sent as the searchType argument of the route request.
         */
        public synchronized void setRetryCount(int retry) {
            this.searchType = retry;
        }

        @Override
        public Object doInBackground(Object[] params) {
            return searchRoutes((Void[]) params);
        }

        /**
         * Returns null when the wrapper or this task is cancelled, or when a parallel run is
         * flagged. It also returns null when a non-"bus" route has no GPS fix, when the manager
         * returns no result, or when the request throws. For "bus" without a fix, the start point
         * is null and bearing, type and accuracy stay 0.
         */
        public ArrayList<RoutePlanDescriptorImpl> searchRoutes(Void... params) {
            ArrayList<RoutePlanDescriptorImpl> list = null;
            if (shouldAbort()) {
                return null;
            }

            if (parallelFlag) {
                return null;
            }

            if (!getRouteName(NavigationWrapper_V2.this).equals("bus") && getLastGpsDescriptor(NavigationWrapper_V2.this) == null) {
                return null;
            }
            float bearing = 0;
            int gpsType = 0;
            float accuracy = 0;
            LatLng startPoint = null;
            if (getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                bearing = getLastGpsDescriptor(NavigationWrapper_V2.this).bearing;
                startPoint = new LatLng(getLastGpsDescriptor(NavigationWrapper_V2.this).latitude, getLastGpsDescriptor(NavigationWrapper_V2.this).longitude);
                gpsType = (int) getLastGpsDescriptor(NavigationWrapper_V2.this).gpsType;
                accuracy = getLastGpsDescriptor(NavigationWrapper_V2.this).accuracy;
            }

            NavigationResult result;
            try {
                NavLog.d("navdev", "SearchMultiRouteTask");
                result = getNaviManager2(NavigationWrapper_V2.this).searchDriveRouteDirect(NavigationGlobal.appContext, startPoint, getLastLatLng(NavigationWrapper_V2.this),
                        bearing, isMapReady(NavigationWrapper_V2.this), isTrafficEnabled(NavigationWrapper_V2.this), isNightMode(NavigationWrapper_V2.this), isVoiceEnabled(NavigationWrapper_V2.this), routePoints,
                        gpsType, accuracy, getRouteName(NavigationWrapper_V2.this), -5, searchType, tag);
                if (result == null) {
                    return null;
                }

                list = result.plans;
                errorMsg = result.message;
                errorCode = result.code;
            } catch (Exception e) {
                Check.markFailure("导航网络请求");
                // Every exception marks the network check as failed and leaves the list null.
                // IOException and its subclasses are neither recorded as crashes nor copied into
                // errorMsg.
                if (!IOException.class.isAssignableFrom(e.getClass())) {
                    errorMsg = e.getMessage();
                    NavLog.logCrash(e);
                }
            }
            return list;
        }

        public void setRoutePoints(List<LatLng> routePoints) {
            this.routePoints = routePoints;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(Object list) {
            handleRouteResult((ArrayList<RoutePlanDescriptorImpl>) list);
        }

        @Override
        public void onPreExecute() {
            NavLog.log("navsdk", "SearchMultiRouteTask start");
            if (shouldAbort()) {
                return;
            }
            super.onPreExecute();
        }

        public void handleRouteResult(ArrayList<RoutePlanDescriptorImpl> list) {
            super.onPostExecute(list);
            NavLog.log("navsdk", "SearchMultiRouteTask end");
            // Success is marked only for a non-empty list. Null or empty results are still passed
            // on to setDynamicNavData.
            if (list != null && list.size() > 0) {
                Check.markSuccess("导航网络请求");
                Check.markSuccess("多路线请求是否成功");
            }

            setDynamicNavData(-5, list);
        }
    }

    public class SearchDynamicRouteTask extends MapTask {
        private boolean parallelFlag = false;
        private int searchType = 0;
        private String errorMsg = "";
        private int errorCode = -1;
        private List<LatLng> routePoints = null;

        private boolean shouldAbort() {
            return isRouteCancelled(NavigationWrapper_V2.this) || cancelled;
        }

        private boolean cancelled = false;
        private String tag = "";

        public void setTag(String tag) {
            this.tag = tag;
        }

        public synchronized void setParallel(boolean parallel) {
            this.parallelFlag = parallel;
        }

        public synchronized void setRetryCount(int retry) {
            this.searchType = retry;
        }

        @Override
        public Object doInBackground(Object[] params) {
            return searchRoutes((Void[]) params);
        }

        public ArrayList<RoutePlanDescriptorImpl> searchRoutes(Void... params) {
            ArrayList<RoutePlanDescriptorImpl> list = null;
            if (shouldAbort()) {
                return null;
            }

            if (parallelFlag) {
                return null;
            }

            if (!getRouteName(NavigationWrapper_V2.this).equals("bus") && getLastGpsDescriptor(NavigationWrapper_V2.this) == null) {
                return null;
            }
            float bearing = 0;
            int gpsType = 0;
            float accuracy = 0;
            LatLng startPoint = null;
            if (getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                bearing = getLastGpsDescriptor(NavigationWrapper_V2.this).bearing;
                startPoint = new LatLng(getLastGpsDescriptor(NavigationWrapper_V2.this).latitude, getLastGpsDescriptor(NavigationWrapper_V2.this).longitude);
                gpsType = (int) getLastGpsDescriptor(NavigationWrapper_V2.this).gpsType;
                accuracy = getLastGpsDescriptor(NavigationWrapper_V2.this).accuracy;
            }
            NavigationResult result;
            try {
                NavLog.d("navdev", "SearchDynamicRouteTask");
                result = getNaviManager2(NavigationWrapper_V2.this).searchDriveRouteDirect(NavigationGlobal.appContext, startPoint, getLastLatLng(NavigationWrapper_V2.this),
                        bearing, isMapReady(NavigationWrapper_V2.this), isTrafficEnabled(NavigationWrapper_V2.this), isNightMode(NavigationWrapper_V2.this),
                        isVoiceEnabled(NavigationWrapper_V2.this), routePoints,
                        gpsType, accuracy, getRouteName(NavigationWrapper_V2.this), 5, searchType, tag);
                if (result == null) {
                    return null;
                }

                list = result.plans;
                errorMsg = result.message;
                errorCode = result.code;
            } catch (Exception e) {
                Check.markFailure("导航网络请求");
                if (!IOException.class.isAssignableFrom(e.getClass())) {
                    errorMsg = e.getMessage();
                    NavLog.logCrash(e);
                }
            }
            return list;
        }

        public void setRoutePoints(List<LatLng> routePoints) {
            this.routePoints = routePoints;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(Object list) {
            handleRouteResult((ArrayList<RoutePlanDescriptorImpl>) list);
        }

        @Override
        public void onPreExecute() {
            NavLog.log("navsdk", "SearchDynamicRouteTask start");
            if (shouldAbort()) {
                return;
            }
            super.onPreExecute();
        }

        public void handleRouteResult(ArrayList<RoutePlanDescriptorImpl> list) {
            NavLog.log("navsdk", "SearchDynamicRouteTask end");
            // The traffic refresh runnable is removed, and network success is marked even for a
            // null list. Logging and this cleanup run before super.onPostExecute, which is the
            // reverse of the other tasks.
            getHandler(NavigationWrapper_V2.this).removeCallbacks(getTrafficRefreshRunnable(NavigationWrapper_V2.this));
            Check.markSuccess("导航网络请求");

            super.onPostExecute(list);
            setDynamicNavData(5, list);
        }
    }
}
