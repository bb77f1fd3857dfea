/*
 * Connects a location source and a route-guidance engine (NavigationWrapperV2) to a CarNavCallback
 * for one in-car navigation session. startNav stores the route, prepares the engine, pushes
 * initial panel data, feeds a first fix, and only then registers itself with the LocationProducer.
 * From then on each fix goes onLocationUpdate → processLocation → handleLocationEvent, which
 * converts it to a MatchedGpsPoint and asks the engine for a GuidanceBundle. It then sends attach,
 * segment, road-name, distance, speed-limit and sign events only when they differ from the state
 * cached in the last* fields. Engine callbacks arrive through the NavEventListener methods; an
 * off-route event starts a RouteEngine recomputation, guarded by the setLastAlertTime timestamp
 * and the static isRecompute flag, with a PeriodicChecker retry, and switchRoute resets per-route
 * state before a new route is applied.
 */
package com.didi.hawiinav.core.engine.car;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.Check;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.camera.AttachInfo;
import com.didi.hawiinav.camera.EyePoint;
import com.didi.hawiinav.camera.IdleTimer;
import com.didi.hawiinav.camera.IndexedGeoPoint;
import com.didi.hawiinav.camera.InertialTracker;
import com.didi.hawiinav.camera.LocationProducer;
import com.didi.hawiinav.camera.NavContext2;
import com.didi.hawiinav.camera.NavLocationListener;
import com.didi.hawiinav.camera.NavSession;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.camera.PeriodicChecker;
import com.didi.hawiinav.camera.PointAction;
import com.didi.hawiinav.camera.RouteEngine;
import com.didi.hawiinav.camera.SimConfig;
import com.didi.hawiinav.camera.StatusPoller;
import com.didi.hawiinav.camera.VoiceText;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.core.model.car.CameraInfo;
import com.didi.hawiinav.core.model.car.DestinationInfo;
import com.didi.hawiinav.core.model.car.GuidanceBundle;
import com.didi.hawiinav.core.model.car.IntersectionEvent;
import com.didi.hawiinav.core.model.car.LaneInfo2;
import com.didi.hawiinav.core.model.car.MatchedGpsPoint;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.hawiinav.outer.navigation.NavigationState;
import com.didi.hawiinav.outer.navigation.RoutePlanDescriptorImpl;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGHintKindEnum;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.location.LocationResult;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车机 引擎入口
 * */
public class CarNavEngine implements NavLocationListener, NavEventListener {
    /**
     * Static, so shared by every instance. It is true while an off-route recomputation started in
     * doWayOutSearch is pending. It is cleared by switchRoute, by the search's stop callback, by
     * re-attaching to the route in handleLocationEvent, and by stopNav.
     */
    public static boolean isRecompute;
    /**
     * Static holder for the most recent engine result. handleLocationEvent overwrites it on every
     * processed fix, including with null when the engine returns nothing.
     */
    public static GuidanceBundle navResult;
    /**
     * Read once when the class loads. isWayOut compares it with a System.currentTimeMillis
     * difference, so it is the length in milliseconds of the off-route window that follows an
     * accepted off-route event.
     */
    private static final long WAY_OUT_TIMEOUT = ApolloHawaii.getWayOutTimeout();
    private CarNavCallback mCallback;
    private LocationProducer mLocationProducer;
    private RouteEngine mRouteProducer;
    private NavigationWrapperV2 mNavEngine;
    private RouteData routeData;
    private InertialTracker mLocationFilter;
    private IdleTimer idleTimer;
    private StatusPoller mVoiceTimer;

    private boolean mIsExit = false;
    private boolean mIsDestinationArrival;
    private boolean mHasLocation = false;
    private NavContext2 navContext;
    /**
     * Millisecond timestamp of the accepted off-route event; -1 means not off route. It is
     * volatile because timers, the search session and engine callbacks read and reset it, and
     * volatile makes each write visible to other threads.
     */
    private volatile long setLastAlertTime = -1;
    private PeriodicChecker mWayOutTimer;
    private LocationResult rawLocation;
    private LocationResult lastLocationResult;
    /**
     * Zero-length array used only as the monitor that serialises the remaining-distance and
     * remaining-time dispatch in handleLocationEvent.
     */
    private byte[] dispatchLocation = new byte[0];
    private RouteSelectListener mRouteSelectListener = null;

    /**
     * Copy of the linkIds reference that was sent with the last onSegmentEvent from
     * handleLocationEvent. isLinkIdsChanged compares it with the current linkIds.
     */
    private long[] lastLinkIds;
    /**
     * Intersection type last sent by onSegmentEvent from handleLocationEvent. The starting value
     * -1 makes the first guidance with a nonzero type always trigger a segment event.
     */
    private int mLastNavType = -1;
    /**
     * Navigation type most recently reported through updateGpsPoint's out-array. It is compared on
     * each fix to detect mode changes, and stopNav resets it to 0.
     */
    private int mNavType = 0;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Last attach result that was accepted by updateRouteStatus. It is replayed by reRefreshUI,
     * read by the interpolation in handleGpsStatus, and read by the search session's getStatus.
     */
    private AttachInfo lastRouteInfo;
    /**
     * Last guidance whose type was nonzero, or the first guidance seen. It is the baseline for all
     * change checks, so type-0 guidance never replaces it.
     */
    private IntersectionEvent lastGuidance;
    private CameraInfo lastMatchedEntry;
    /**
     * Speed-camera or limit sign currently on screen, or null when none is shown. A new sign is
     * sent only when it is not equal to this one.
     */
    private IndexedGeoPoint lastIndexedPoint;
    /**
     * Time of the last off-route result with type 111 that was not suppressed. Together with
     * lastConfidence it drives the 9000 ms suppression window in the search session's setRoute.
     */
    private long lastAlertTime = 0;
    private int lastConfidence = 0;
    /**
     * Link ids taken from the engine in updateOutData through setLinkIds. They are sent with every
     * onSegmentEvent.
     */
    private long[] linkIds;

    private long mStartTime = 0;
    // 弱Gps数量
    private long mWeakGpsCount = 0;
    // 无Gps夹角模式
    private boolean mNoGpsAngle = false;
    /**
     * One-shot latch. enableRefresh arms it and reports GPS as good; the search status 30009
     * disarms it and reports GPS as bad, at most once per arming.
     */
    public boolean mNeedRefresh = true;

    /**
     * Type of the last accepted off-route event, -1 until one arrives. The value 111 turns on
     * confidence gating for the recomputed route.
     */
    public int mWayOutType = -1;
    /**
     * Event saved so that the PeriodicChecker retry and reRefreshUI can restart the same off-route
     * search later.
     */
    public NavigationWrapperV2.OutWayEvent mWayOutInfo = null;
    @Nullable
    private TunnelSimulator mTunnelSimulator;
    /**
     * Hysteresis state for the over-speed warning. It makes sure onVoiceStart and onVoiceStop
     * alternate instead of repeating on every fix.
     */
    private boolean isOverSpeed;
    private CameraInfo mSavedLaneInfo;
    private CameraInfo mSavedCrossInfo;

    public CarNavEngine(NavContext2 navContext) {
        this.navContext = navContext;

        // Tracks motion and attach state so that handleGpsStatus can interpolate positions along
        // the route while real fixes are missing.
        this.mLocationFilter = new InertialTracker();

        // 超时未收到定位点时按信号丢失处理
        this.idleTimer = new IdleTimer(new IdleTimer.TimeoutListener() {
            @Override
            public void onTimeout() {
                // Status 1 takes the interpolation branch of handleGpsStatus, which starts only if
                // the vehicle is moving and its speed is not locked.
                handleGpsStatus(1);
            }
        });

        // The provider plays a prompt with type 0 and level 0 through the callback and returns the
        // playVoice result, or 1 when no callback is set yet.
        this.mVoiceTimer = new StatusPoller(new StatusPoller.StatusProvider() {
            @Override
            public int getStatus() {
                if (mCallback == null) {
                    return 1;
                }

                NavVoiceText data = new VoiceText();
                data.type = 0;
                data.level = 0;
                data.text = NavContext2.getPointName(2);
                return mCallback.playVoice(data);
            }
        });

        Context context = navContext.getContext();
        // Without a Context no TunnelSimulator is created, so the field stays null;
        // onLocationUpdate, startNav and stopNav all check for null before using it.
        if (context != null) {
            this.mTunnelSimulator = new TunnelSimulator(context);
        }
    }

    /**
     * 应用切换
     */
    private void switchRoute(RouteData nextRoute) {
        // Clears panels, tips, text and voice for the outgoing route id before routeData is
        // replaced, because every callback is keyed by the route id current at call time.
        if (mCallback != null && routeData != null) {
            mCallback.onPanelHidden(routeData.getRouteId());
            mCallback.onPanelHidden(routeData.getRouteId());
            mCallback.onTipHidden(routeData.getRouteId());
            mCallback.onTipHidden(routeData.getRouteId());
            mCallback.onTextUpdated(routeData.getRouteId());
            mCallback.onVoiceStop(routeData.getRouteId());
            if (mSavedLaneInfo != null) {
                mCallback.onNameChanged(routeData.getRouteId());
            }
            if (mSavedCrossInfo != null) {
                mCallback.onVoiceStop(routeData.getRouteId());
            }
        }
        // Off-route and over-speed state are dropped so the new route starts with no warning and
        // no active off-route window.
        isOverSpeed = false;
        setLastAlertTime = -1;
        NavUtils2.logWarn("resetStatus() mIsWayOut = " + isWayOut());
        // 重置偏航重算标记
        isRecompute = false;
        NavUtils2.logWarn("resetStatus() mIsRecompute=" + isRecompute);

        //清空点状态
        mSavedLaneInfo = null;
        // Cached attach, guidance, camera and sign state belong to the old route; nulling them
        // makes the next fix send full events instead of "unchanged" updates.
        mSavedCrossInfo = null;
        lastRouteInfo = null;
        lastGuidance = null;
        lastMatchedEntry = null;
        lastIndexedPoint = null;

        if (routeData != null) {
            //通过原来选线状态拿到 新算路的 pass point 当前的状态
            int oldPoints = routeData.getPassPointCount();
            // now is the number of via points still ahead on the old route, and diff maps it onto
            // the new route. Example: the old route has 5 pass points with passed index 2, so now
            // is 3. If the new route has 4 points, its passed index becomes 1, which keeps 3
            // points ahead.
            int now = oldPoints - routeData.getPassedIndex();
            int diff = nextRoute.getPassPointCount() - now;
            routeData = nextRoute;
            nextRoute.setPassedIndex(diff);
        } else {
            routeData = nextRoute;
        }
        NavUtils2.logWarn(String.format("PassPointStatus:  %d/%d", routeData.getPassedIndex() + 1, routeData.getPassPointCount()));

        //刷新数据
        mLocationFilter.setRouteData(nextRoute);
        if (mRouteProducer != null) {
            mRouteProducer.setRoute(routeData);
        }
        // Clearing both flags re-enables handleLocationEvent, setRouteIfValid and refreshOutData,
        // which return early while either flag is set.
        mIsDestinationArrival = false;
        mIsExit = false;

        //继续导航
        if (mNavEngine != null) {
            mNavEngine.resumeNavigation();
        }
    }

    private void processLocation(LocationResult loc, int type, boolean force) {
        try {
            // A fix is passed on as predicted (source 1) when it is forced or when the producer's
            // id is 1; otherwise it is passed as 0. The value handed on depends only on force and
            // the producer id. Exceptions are logged so that one bad fix does not reach the
            // location producer's thread.
            boolean predicted = force;
            if (!predicted&& mLocationProducer != null&& mLocationProducer.getId() == 1) {
                predicted = true;
            }
            handleLocationEvent(loc, predicted ? 1 : 0, force);
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
    }

    /**
     * 更新路线状态，到下一个主路口
     */
    private boolean updateRouteStatus(AttachInfo info, IntersectionEvent guidance, boolean force) {
        // Returns false, meaning nothing changed, in two cases. The first is same attach validity,
        // same snapped point, and a new road name that is empty or equal to the previous one. The
        // second is a valid attach with the same snapped point and direction. Example: two fixes
        // snapped to the same point on road "A" return false and only re-send onLocationEvent with
        // the cached info. Otherwise the info is stored and onAttachEvent is sent, and the method
        // returns true.
        if ((lastRouteInfo != null)
                && (info.isValidAttach == lastRouteInfo.isValidAttach)) {
            if ((lastRouteInfo.attached != null)
                    && (info.attached != null)
                    && (guidance != null)
                    && (lastGuidance != null)
                    && lastRouteInfo.attached.equals(info.attached)
                    && (StringUtil.isEmpty(guidance.roadName) || (guidance.roadName.equals(lastGuidance.roadName)))) {
                if (mCallback != null && routeData != null) {
                    mCallback.onLocationEvent(routeData.getRouteId(), lastRouteInfo, force);
                }
                return false;
            }

            if (info.isValidAttach
                    && (lastRouteInfo.attached != null)
                    && (info.attached != null)
                    && lastRouteInfo.attached.equals(info.attached)
                    && (lastRouteInfo.direction == info.direction)) {

                if (mCallback != null && routeData != null) {
                    mCallback.onLocationEvent(routeData.getRouteId(), lastRouteInfo, force);
                }
                return false;
            }
        }

        lastRouteInfo = info;
        // An action is built only when guidance exists and either no previous guidance is cached
        // or the new guidance has a nonzero type; otherwise the attach event carries a null
        // action.
        if ((guidance != null) && ((lastGuidance == null) || guidance.type != 0)) {
            PointAction action = new PointAction();

            // 吸附成功时用本次诱导信息，否则沿用上一次的
            IntersectionEvent source = (lastRouteInfo != null && lastRouteInfo.isValidAttach) ? guidance : lastGuidance;
            if (source != null) {
                action.duration = source.connectLength;
                action.pointIndex = source.intersectionIndex;
                action.actionType = source.intersection;
                action.actionLength = source.actionLength;

            } else {
                // A null action tells the callback that no guidance is known, neither current nor
                // previous.
                action = null;
            }

            if (mCallback != null && routeData != null) {
                mCallback.onAttachEvent(routeData.getRouteId(), lastRouteInfo, action, force);
            }
        } else {
            if (mCallback != null && routeData != null) {
                mCallback.onAttachEvent(routeData.getRouteId(), lastRouteInfo, null, force);
            }
        }

        // True tells handleLocationEvent to run its full dispatch of guidance, road names and
        // signs.
        return true;
    }

    private boolean isSignalReady() {
        // Used only by reRefreshUI to decide whether a waiting off-route retry can run now.
        return navContext.isOnline();
    }

    private int checkPassedNext() {
        // Advances the via-point index through routeData.passNext and returns its status.
        // tryPassNextPoint reads 2 as a via point reached and 1 as final arrival. The method
        // returns 0 when there is no route or engine, or when SimConfig.sequence is neither 0 nor
        // 1.
        if (routeData == null) {
            return 0;
        }

        NavigationWrapperV2 engine = mNavEngine;
        if (engine == null) {
            return 0;
        }

        // With sequence 1 the index advances only while engine.isAtStart() is true; with sequence
        // 0 isAtStart is still called but its result is not used.
        if (SimConfig.sequence == 1) {
            if (!engine.isAtStart()) {
                return 0;
            }
            int status = routeData.passNext();
            NavUtils2.logWarn(String.format("PassPointStatus: "
                    +
                    "setPassedNext %d/%d", routeData.getPassedIndex() + 1,
                    routeData.getPassPointCount()));

            return status;
        } else if (SimConfig.sequence == 0) {
            engine.isAtStart();
            int status = routeData.passNext();
            NavUtils2.logWarn(String.format("sPassPointStatus: "
                    +
                    "etPassedNext %d/%d", routeData.getPassedIndex() + 1,
                    routeData.getPassPointCount()));

            return status;
        }

        return 0;
    }

    private boolean isWayOut() {
        // True only within WAY_OUT_TIMEOUT milliseconds after an accepted off-route event; -1
        // always gives false. Example: with a timeout of 30000, an alert at time T is active at
        // T+10000 and has expired at T+40000.
        return setLastAlertTime != -1
                && (System.currentTimeMillis() - setLastAlertTime) < WAY_OUT_TIMEOUT;
    }

    /**
     * 刷新GPS状态
     */
    private void enableRefresh() {
        // Re-arms the mNeedRefresh latch and reports GPS as available, so a later search status
        // 30009 can report it unavailable once.
        mNeedRefresh = true;
        if (mCallback != null) {
            mCallback.onGpsStateChanged(true);
        }
    }

    private void startWayOutTimer() {
        // The callback is disabled first, then a new checker is stored in mWayOutTimer. When the
        // network is ready, the checker calls doWayOutSearch with the saved mWayOutInfo.
        if (mCallback != null) {
            mCallback.onEnabledChanged(false);
        }

        mWayOutTimer = new PeriodicChecker(navContext, new PeriodicChecker
                .ReadyListener() {
            @Override
            public void onNetworkReady() {
                //触发偏航算路
                doWayOutSearch(mWayOutInfo);
            }
        });
    }

    private void doWayOutSearch(final NavigationWrapperV2.OutWayEvent outInfo) {
        // Does nothing once the off-route window has expired or been cleared. A late timer tick or
        // a reRefreshUI retry therefore cannot start a search after the vehicle re-attached.
        NavUtils2.logWarn("doWayOutSearch 1 mIsWayOut:" + isWayOut());
        if (!isWayOut()) {
            return;
        }
        //停止偏航定时器
        if (mWayOutTimer != null) {
            mWayOutTimer.stop();
        }
        // A new search starts only when none is pending and the producer is idle; otherwise the
        // retry timer runs again and calls back here.
        if (!isRecompute && mRouteProducer != null && !mRouteProducer.isRunning()) {

            // Set before start so that a retry arriving while this search runs goes to the timer
            // branch instead of starting a second search.
            isRecompute = true;
            NavUtils2.logWarn("stopNav() mIsWayOut = false; mIsRecompute=false");

            mRouteProducer.start(outInfo, new NavSession() {

                @Override
                public int getStatus() {
                    // Tells the producer how far along the route the vehicle is: -1 before any
                    // attach, otherwise the passed via-point index.
                    AttachInfo info = CarNavEngine.this.lastRouteInfo;
                    if (info == null) {
                        return -1;
                    } else {
                        int idx = CarNavEngine.this.getCurrentPassIndex();
                        return idx;
                    }
                }

                @Override
                public LocationResult getLocation() {
                    // Latest fix from the producer, or null once stopNav has cleared the producer.
                    return mLocationProducer == null ? null : mLocationProducer.getLastLocation();
                }

                @Override
                public void setRoute(final RouteData result, final int retcode) {
                    // Results are discarded after exit or arrival, when there is no engine, or
                    // when the route has no points, so a late reply cannot revive a finished
                    // session.
                    if (mIsExit || mIsDestinationArrival || mNavEngine == null || result == null
                            || result.points == null || result.points.isEmpty()) {
                        DebugLog.info("onSearchFinished return,retcode=" + retcode
                                + "mIsExit=" + mIsExit + "mIsDestinationArrival="
                                + mIsDestinationArrival + "route=" + result);
                        return;
                    }

                    final int confidence = result.getConfidence();
                    HWLog.logInfo(1, "nv", "w confidence = " + confidence);
                    // Extra gating applies only for off-route type 111. A result within 9000 ms of
                    // the last accepted one, after a confidence above the upper bound, is dropped
                    // when its confidence is above the lower bound, and the time is not updated.
                    // Example with lower 30 and upper 70: the previous result had 80 two seconds
                    // ago, and a new 50 is dropped. Otherwise time and confidence are recorded;
                    // (30, 70] only flags hints, 30 or less is dropped, and above 70 switches the
                    // route.
                    if (mWayOutType == 111) {
                        DebugLog.reportConfidence(NavigationGlobal.orderId, confidence);
                        long currentTime = System.currentTimeMillis();
                        if (Math.abs(currentTime - CarNavEngine.this.lastAlertTime)
                                < 9000
                                && CarNavEngine.this.lastConfidence
                                > ApolloHawaii.getConfidenceUpper()
                                && (confidence > ApolloHawaii.getConfidenceUpper()
                                || confidence > ApolloHawaii.getConfidenceLower())) {
                            return;
                        }

                        CarNavEngine.this.lastAlertTime = currentTime;
                        CarNavEngine.this.lastConfidence = confidence;
                        if (confidence > ApolloHawaii.getConfidenceLower()
                                && confidence <= ApolloHawaii.getConfidenceUpper()) {
                            // 中等置信度只提示主辅路，不切换路线
                            applyHintFlags(confidence);
                            return;
                        }

                        if (confidence <= ApolloHawaii.getConfidenceLower()) {
                            return;
                        }
                    }

                    // Resets per-route state, gives the route to the engine with type 2, and
                    // re-enables the callback that startWayOutTimer disabled.
                    CarNavEngine.this.switchRoute(result);
                    CarNavEngine.this.applyRouteToEngine(result, 2);
                    if (CarNavEngine.this.mCallback != null) {
                        CarNavEngine.this.mCallback.onEnabledChanged(true);
                    }

                    if (CarNavEngine.this.mLocationProducer != null) {
                        // The last raw fix is replayed, forced, so the new route gets an attach at
                        // once. If that does not attach, the producer supplies a fix computed for
                        // the new route.
                        LocationResult last = CarNavEngine.this.lastLocationResult;
                        if (last != null) {
                            CarNavEngine.this.processLocation(last,
                                    0,
                                    true);
                        }

                        if (CarNavEngine.this.lastRouteInfo == null
                                || !CarNavEngine.this.lastRouteInfo.isValidAttach) {
                            LocationProducer producer = CarNavEngine.this.mLocationProducer;
                            if (producer != null) {
                                LocationResult locResult = producer.getLocation(result);
                                if (locResult != null) {
                                    CarNavEngine.this.processLocation(locResult,
                                            1,
                                            true);
                                }
                            }
                        }
                    }

                    // A type-111 result that switched routes also flags its main-road or
                    // serving-road hints, the same as a mid-confidence result.
                    if (CarNavEngine.this.mWayOutType == 111) {
                        applyHintFlags(confidence);
                    }
                }

                @Override
                public void setStatus(int state) {
                    // Status 30009 disarms the latch and reports GPS as unavailable once per
                    // enableRefresh.
                    if (state == 30009) {
                        if (mNeedRefresh) {
                            mNeedRefresh = false;
                            mCallback.onGpsStateChanged(false);
                        }
                    }
                }

                @Override
                public void stop() {
                    //重置偏航计算标记
                    isRecompute = false;
                    NavUtils2.logWarn("onSearchFailure() mIsRecompute=" + isRecompute);
                    if (!mIsExit && !mIsDestinationArrival) {
                        Check.markFailure("偏航路径规划");
                        //偏航算路失败，启动计时器
                        startWayOutTimer();
                    }
                }

                // Reports only main-road and serving-road hint kinds from the engine's current
                // route info, each with the result's confidence; other hint kinds are skipped.
                private void applyHintFlags(int confidence) {
                    RouteGuidanceJniWrapper.IntersectionGuide guidanceInfo = mNavEngine.getCurrentRouteInfo();

                    if (mCallback == null || routeData == null || guidanceInfo == null) {
                        return;
                    }

                    if (guidanceInfo.hintTypes == null) {
                        return;
                    }

                    for (int i = 0; i < guidanceInfo.hintTypes.length; i++) {
                        int hint = guidanceInfo.hintTypes[i];
                        if ((hint == RGHintKindEnum.RGSEG_HINT_MAIN_ROAD.swigValue())
                                || (hint == RGHintKindEnum.RGSEG_HINT_SERVING_ROAD.swigValue())) {
                            mCallback.onFlagsChanged(true, guidanceInfo.hintTypes[i], confidence);
                        }
                    }
                }
            });

            if (mCallback != null) {
                // onReset runs right after the search is started, before any result arrives.
                mCallback.onReset();
            }
        } else {
            //当前触发算路未完成 启动计时器
            startWayOutTimer();
        }
    }

    private void handleLocationEvent(LocationResult loc, int type, boolean force) {
        // After stopNav or arrival every fix is dropped here, including interpolated and tunnel
        // fixes.
        if (mIsExit || mIsDestinationArrival) {
            NavLog.log("mIsExit || mIsDestinationArrival");
            return;
        }

        // Cached so that route switches in setRoute and setRouteIfValid can replay the latest real
        // fix.
        lastLocationResult = loc;
        MatchedGpsPoint gps = new MatchedGpsPoint();
        gps.coorIdx = 0;
        // Degrees become integer microdegrees, truncated toward zero. For example, a latitude near
        // 39.9087 becomes about 39908700.
        gps.mapPoint = new GeoPoint((int) (loc.latitude * 1e6), (int) (loc.longitude * 1e6));
        gps.accuracy = (float) loc.accuracy;
        gps.heading = (float) loc.bearing;
        gps.speed = (float) loc.speed;
        // The timestamp is divided by 1000 and truncated; for example, 1500 becomes 1.
        gps.timestamp = (long) (loc.timestamp / 1000.0);
        gps.source = type;
        gps.flag = loc.flag;
        gps.quality = loc.quality;
        gps.level = loc.level;
        gps.extra = loc.extra;

        NavigationWrapperV2 engine = mNavEngine;
        if (engine == null) {
            NavLog.log("mNavEngine == null");
            return;
        }

        // One-element out-parameter that updateGpsPoint fills with the navigation type; in
        // no-angle mode nothing fills it, so it stays 0.
        int[] navigationType = {0};
        if (mNoGpsAngle) {
            navResult = engine.updateGpsPointNoAngle(gps);
            NavLog.d("navsdk", "checkroute----handleLocationEvent this.noGpsAngle");
        } else {
            navResult = engine.updateGpsPoint(gps, navigationType);
        }

        if (navResult == null || navResult.gps == null) {
            NavLog.log("routeGuidance == null || routeGuidance.matchedPoint == null");
            return;
        }

        // On a type change the callback receives mNavType as it was before this fix; the field
        // takes the new value afterwards. Unknown types are logged but still stored.
        if (mNavType != navigationType[0]) {
            switch (navigationType[0]) {
                case 0:
                    if (mCallback != null) {
                        mCallback.onModeChanged(mNavType);
                    }
                    break;
                case 1:
                    if (mCallback != null) {
                        mCallback.onModeChanged(mNavType);
                    }
                    break;
                case 2:
                    if (mCallback != null) {
                        mCallback.onModeChanged(mNavType);
                    }
                    break;
                default:
                    HWLog.logError(1, "CarEngine", "Unknown navigationType " + navigationType[0]);
                    break;
            }
            mNavType = navigationType[0];
        }

        MatchedGpsPoint matchedPoint = navResult.gps;
        final AttachInfo matchedInfo = new AttachInfo();
        matchedInfo.location = gps.mapPoint;
        matchedInfo.direction = gps.heading;
        // A negative coorIdx from the engine means the fix could not be snapped to the route.
        matchedInfo.isValidAttach = matchedPoint.coorIdx >= 0;
        matchedInfo.attached = matchedPoint.mapPoint;
        matchedInfo.matchIndex = matchedPoint.shapeOffset;
        // The matched heading replaces the raw GPS heading unless the cached guidance has type 0.
        if ((lastGuidance == null) || lastGuidance.type != 0) {
            matchedInfo.direction = matchedPoint.heading;
        }
        matchedInfo.timestamp = loc.timestamp;
        matchedInfo.speed = gps.speed;

        // When not attached, the previous segment index is kept, so the value stays continuous
        // while off the route.
        if (matchedInfo.isValidAttach) {
            matchedInfo.prePointIndex = matchedPoint.coorIdx;
        } else if (lastRouteInfo != null) {
            matchedInfo.prePointIndex = lastRouteInfo.prePointIndex;
        }

        try {
            // When the attach did not change, only the speed on the cached info is refreshed
            // before the speed-limit check, and the method returns. Guidance, road names and signs
            // below are then processed only on a changed attach.
            if (!updateRouteStatus(matchedInfo, navResult.info, force)) {
                if (lastRouteInfo != null) {
                    lastRouteInfo.speed = matchedInfo.speed;
                }
                updateSpeedLimit(navResult.info);
                return;
            }
            updateSpeedLimit(navResult.info);
        } catch (Exception e) {
            NavLog.logCrash(e);
        }

        // Guidance dispatch needs a valid attach; unattached fixes stop here and leave the
        // off-route state as it is.
        if (lastRouteInfo == null || !lastRouteInfo.isValidAttach) {
            return;
        }

        // 重新吸附到路线上，结束偏航状态
        if (isWayOut()) {
            setLastAlertTime = -1;
            NavUtils2.logWarn("handleLocationEvent() mIsWayOut = "
                    + isWayOut());
            isRecompute = false;
            NavUtils2.logWarn("handleLocationEvent() mIsRecompute=" + isRecompute);
            if (mRouteProducer != null) {
                mRouteProducer.cancel();
            }
            if (mWayOutTimer != null) {
                mWayOutTimer.stop();
            }
            if (mCallback != null) {
                mCallback.onEnabledChanged(true);
            }
        }

        IntersectionEvent guidance = navResult.info;
        if ((guidance != null) && (guidance.type != 0)) {
            // A segment event is sent for the first guidance, when the intersection differs from
            // the cached guidance or from the last sent type, or when the link ids changed.
            if ((lastGuidance == null)
                    || ((lastGuidance.intersection != guidance.intersection)
                    || (mLastNavType != guidance.intersection)
                    || isLinkIdsChanged())) {

                if ((mCallback != null) && (routeData != null)) {
                    if (NavigationState.isEnabled()) {
                        // When enabled, the global status counter goes up by one for each segment
                        // event sent.
                        NavigationState.setStatus(NavigationState.getStatus() + 1);
                    }
                    mCallback.onSegmentEvent(routeData.getRouteId(), guidance.intersection, linkIds);
                    mLastNavType = guidance.intersection;
                    lastLinkIds = linkIds;
                }
            }

            updateRoadNames(guidance);

            // The distance overlay is refreshed only when the distance differs from the cached
            // guidance.
            if ((lastGuidance == null) || (lastGuidance.distance != guidance.distance)) {
                if (mCallback != null && routeData != null) {
                    mCallback.onOverlayEvent(routeData.getRouteId(), guidance.distance);
                }
            }

            if (routeData != null && mCallback != null && guidance != null) {
                if (dispatchLocation != null) {
                    // Both values are sent under one lock, so a concurrent dispatch on the same
                    // monitor cannot interleave with them.
                    synchronized (dispatchLocation) {
                        mCallback.onFlagEvent(routeData.getRouteId(), guidance.totalDistanceLeft);
                        mCallback.onCountdownUpdated(routeData.getRouteId(), guidance.reserved2);
                        HWLog.log(1, "hw", "GangAoTai CarNavEngine:handleLocationEvent:onUpdateLeftTime:timeRemain: "
                                + guidance.reserved2);
                    }
                }
            }
        }

        // Type-0 guidance never replaces an existing cached one; only the very first guidance is
        // stored whatever its type.
        if (lastGuidance == null
                || (guidance != null && guidance.type != 0)) {
            lastGuidance = guidance;
        }

        // Only camera subTypes 5 and 2 produce a sign, carrying the limit speed as its value. Any
        // other subType hides a tip that is currently shown, once, because lastIndexedPoint then
        // becomes null.
        lastMatchedEntry = navResult.camera;
        IndexedGeoPoint point = null;

        if ((lastMatchedEntry.subType != 5)
                && (lastMatchedEntry.subType != 2)) {
            if ((mCallback != null) && (routeData != null) && (lastIndexedPoint != null)) {
                mCallback.onTipHidden(routeData.getRouteId());
            }
        } else {
            point = new IndexedGeoPoint();
            point.type = lastMatchedEntry.subType;
            point.value = lastMatchedEntry.limitSpeed;

            if ((mCallback != null)
                    && (routeData != null)
                    && (!point.equals(lastIndexedPoint))) {
                // Sent only when the sign differs from the one already shown, by equals, so
                // repeated fixes near the same camera do not flood the callback.
                mCallback.onSignShown(routeData.getRouteId(), point);
            }
        }

        lastIndexedPoint = point;
    }

    private void updateArrival(NavArrivedEventBackInfo arrived) {
        // Set first, so handleLocationEvent and setRouteIfValid ignore any later fixes. The
        // producer is stopped only when its id is 0, and the engine then pauses its updates.
        mIsDestinationArrival = true;

        if (mLocationProducer != null && mLocationProducer.getId() == 0) {
            if (mLocationProducer != null) {
                mLocationProducer.stop();
                mLocationProducer = null;
            }
        }

        if (mCallback != null && routeData != null) {
            mCallback.onArrived(routeData.getRouteId(), arrived);
        }

        if (mNavEngine != null) {
            mNavEngine.pauseUpdates();
        }
    }

    private void updateOutData() {
        // Pushes the full initial panel state: link ids, time, distance, segment, road name,
        // intersection distance, lanes and hints. Values from the engine are used when present,
        // and routeData values otherwise.
        if (this.mCallback == null || routeData == null || this.mNavEngine == null)
            return;

        RouteGuidanceJniWrapper.IntersectionGuide guidanceInfo = this.mNavEngine.getCurrentRouteInfo();
        long[] newRoadIds = null;
        if (guidanceInfo != null) {
            newRoadIds = guidanceInfo.newIntersections;
        }

        if ((newRoadIds != null) && (newRoadIds.length > 0)) {
            long[] linkIds = null;
            if (newRoadIds != null) {
                // 截取到第一个为0的id为止
                int effective = 0;
                for (int i = 0; i < newRoadIds.length && newRoadIds[i] != 0; i++)
                    ++effective;
                if (effective > 0) {
                    linkIds = new long[effective];
                    System.arraycopy(newRoadIds, 0, linkIds, 0, effective);
                }
            }
            this.setLinkIds(linkIds);
        }
        if ((guidanceInfo != null) && (guidanceInfo.timeToDestination > 0)) {
            this.mCallback.onCountdownUpdated(routeData.getRouteId(), guidanceInfo.timeToDestination);
            NavLog.log("navsdk", "CarNavEngine:initOutData:onUpdateLeftTime:timeRemain: "
                    + guidanceInfo.timeToDestination);
        } else {
            // Fallback when the engine has no positive time: routeData.time multiplied by 60, so
            // 25 becomes 1500.
            this.mCallback.onCountdownUpdated(routeData.getRouteId(), routeData.time * 60);
            NavLog.log("navsdk", "CarNavEngine:initOutData(guardInfo != null && guardInfo.leftTime > 0):onUpdateLeftTime:timeRemain: "
                    + routeData.time * 60);
        }

        // A distance of 0 from the engine is accepted here, while the time branch above needs a
        // value above 0.
        if ((guidanceInfo != null) && (guidanceInfo.distanceToDestination >= 0)) {
            this.mCallback.onFlagEvent(routeData.getRouteId(), guidanceInfo.distanceToDestination);
        } else {
            this.mCallback.onFlagEvent(routeData.getRouteId(), routeData.distance);
        }

        if ((guidanceInfo != null) && (guidanceInfo.intersectionId > 0)) {
            // linkIds here is the field that was just updated, not the local array inside the
            // block above. Segment 1 is the fallback when the engine gives no positive id.
            this.mCallback.onSegmentEvent(routeData.getRouteId(), guidanceInfo.intersectionId, linkIds);
        }else {
            this.mCallback.onSegmentEvent(routeData.getRouteId(), 1, linkIds);
        }

        // Names of one character or fewer are replaced by the placeholder "无名路".
        if ((guidanceInfo != null)&&(guidanceInfo.outRoadName!=null)&&(guidanceInfo.outRoadName.length()>1)) {
            this.mCallback.onTextEvent(routeData.getRouteId(), guidanceInfo.outRoadName);
        }else{
            this.mCallback.onTextEvent(routeData.getRouteId(),"无名路");
        }

        // 0 is sent when the engine has no positive distance to the next intersection.
        if ((guidanceInfo != null)&&(guidanceInfo.distanceToIntersection > 0)) {
            this.mCallback.onOverlayEvent(routeData.getRouteId(), guidanceInfo.distanceToIntersection);
        } else {
            this.mCallback.onOverlayEvent(routeData.getRouteId(), 0);
        }

        if (this.mCallback != null && routeData != null && guidanceInfo != null && guidanceInfo.lane != null)
            mCallback.onGuideUpdated(routeData.getRouteId(), guidanceInfo.lane);

        // Every hint type is sent with confidence 0, unlike applyHintFlags, which filters for road
        // hints and passes the search confidence.
        if (this.mCallback != null && routeData != null && guidanceInfo != null && guidanceInfo.hintTypes != null) {
            for (int i = 0; i < guidanceInfo.hintTypes.length; i++) {
                this.mCallback.onFlagsChanged(true, guidanceInfo.hintTypes[i], 0);
            }
        }
    }

    private void updateRoadNames(IntersectionEvent nextGuidance) {
        String name = null;
        // Intersection types 60, 61 and 62 take the start POI name, or point name 1 when it is
        // absent; types 67 and 68 take point names 3 and 4. Other types keep the engine's name.
        switch (nextGuidance.intersection) {
            case 60:
            case 61:
            case 62:
                if ((routeData != null) && (routeData.getStartPoi() != null) && !StringUtil.isEmpty(routeData.getStartPoi().name)) {
                    name = routeData.getStartPoi().name;
                } else {
                    name = NavContext2.getPointName(1);
                }
                nextGuidance.outRoadName = name;
                break;
            case 67:
                nextGuidance.outRoadName = NavContext2.getPointName(3);
                break;
            case 68:
                nextGuidance.outRoadName = NavContext2.getPointName(4);
                break;
        }

        // Empty names and the literal "no" become the placeholder. This mutates the guidance
        // object, which may become lastGuidance, so later comparisons see normalized names.
        if (StringUtil.isEmpty(nextGuidance.roadName) || (nextGuidance.roadName.compareTo("no") == 0)) {
            nextGuidance.roadName = "无名路";
        }

        if (StringUtil.isEmpty(nextGuidance.outRoadName) || (nextGuidance.outRoadName.compareTo("no") == 0)) {
            nextGuidance.outRoadName = "无名路";
        }

        // After the substitution above, outRoadName is never empty here, so the text event depends
        // only on whether it differs from the cached guidance.
        if (!StringUtil.isEmpty(nextGuidance.outRoadName)
                && ((lastGuidance == null)
                || StringUtil.isEmpty(lastGuidance.outRoadName)
                || !lastGuidance.outRoadName.equals(nextGuidance.outRoadName))) {
            if ((mCallback != null) && (routeData != null)) {
                mCallback.onTextEvent(routeData.getRouteId(), nextGuidance.outRoadName);
            }
        }

        // The same change check for the current road name, which goes to onMessage instead of
        // onTextEvent.
        if (!StringUtil.isEmpty(nextGuidance.roadName)
                && ((lastGuidance == null)
                || StringUtil.isEmpty(lastGuidance.roadName)
                || !lastGuidance.roadName.equals(nextGuidance.roadName))) {
            if ((mCallback != null) && (routeData != null)) {
                mCallback.onMessage(routeData.getRouteId(), nextGuidance.roadName);
            }
        }
    }

    private void updateSpeedLimit(IntersectionEvent nextGuidance) {
        float speed = 0.0f;
        if (lastRouteInfo != null) {
            speed = lastRouteInfo.speed;
        }

        // m/s 转 km/h
        int currentSpeed = Math.round(speed * 3.6f * 1.05f);
        if (mCallback != null && currentSpeed >= 0) {
            mCallback.onProgressUpdated(currentSpeed);
        }
        IntersectionEvent guidance = nextGuidance;
        // With a valid attach and nonzero-type guidance, the new reserved1 is used as the limit
        // and is sent through onIndexEvent when it changed; otherwise the cached guidance's limit
        // is used.
        if (lastRouteInfo != null && lastRouteInfo.isValidAttach && guidance != null && guidance.type != 0) {
            if (routeData != null
                    && ((lastGuidance == null) || (lastGuidance.reserved1 != guidance.reserved1))) {
                if (mCallback != null) {
                    mCallback.onIndexEvent(routeData.getRouteId(), guidance.reserved1);
                }
            }
        } else {
            guidance = lastGuidance;
        }
        // 超速状态
        if (guidance != null) {
            // Hysteresis: the warning starts when speed is above a positive limit, and ends when
            // the limit is 0 or less or speed falls to the limit. Example with limit 60: 64 starts
            // it, 61 keeps it, 60 ends it.
            if (isOverSpeed) {
                if (guidance.reserved1 <= 0 || currentSpeed <= guidance.reserved1) {
                    isOverSpeed = false;
                    if (null != mCallback && null != routeData) {
                        mCallback.onVoiceStop(routeData.getRouteId());
                    }
                }
            } else {
                if (guidance.reserved1 > 0 && currentSpeed > guidance.reserved1) {
                    isOverSpeed = true;
                    if (null != mCallback && null != routeData) {
                        mCallback.onVoiceStart(routeData.getRouteId());
                    }
                }
            }
        }
    }

    private boolean isLinkIdsChanged() {
        // Two distinct non-null arrays are compared element by element. Otherwise the result is
        // changed unless both refer to the same array, so both null gives false and one null gives
        // true.
        if ((linkIds != null) && (lastLinkIds != null) && (lastLinkIds != linkIds)) {
            if (lastLinkIds.length != linkIds.length) {
                return true;
            }

            for (int i = 0; i < lastLinkIds.length; i++) {
                if (lastLinkIds[i] != linkIds[i]) {
                    return true;
                }
            }
            return false;
        } else {
            if (lastLinkIds == linkIds) {
                return false;
            } else {
                return true;
            }
        }
    }

    private void applyRouteToEngine(RouteData skyline, int type) {
        // If the route carries its own NavigationWrapperV2, that engine becomes current and is
        // rewired to this instance. Otherwise the route is handed to the current engine with a
        // type: 0 or 1 from startNavInternal, 0 from setRouteIfValid, 2 from an off-route result.
        // The else branch needs mNavEngine to be set already.
        if (skyline != null) {
            if ((skyline.getNavEngine() != null) && (skyline.getNavEngine() instanceof NavigationWrapperV2)) {
                mNavEngine = (NavigationWrapperV2) skyline.getNavEngine();
                mNavEngine.setGuidanceListener(this);
                mNavEngine.setListener(this);
                mNavEngine.setNavConfig(navContext);
            } else {
                mNavEngine.setRoute(skyline, type);
            }
        }
    }

    private void initNavEngine() {
        // Prefers the route's own engine; otherwise it creates one, pauses it and clears its
        // navigation flag. Either way the engine is stopped and rewired before startNavInternal
        // starts it again with the first fix.
        if (routeData != null && routeData.getNavEngine() != null && routeData.getNavEngine() instanceof NavigationWrapperV2) {
            this.mNavEngine = (NavigationWrapperV2) routeData.getNavEngine();
        }
        if (this.mNavEngine == null) {
            this.mNavEngine = new NavigationWrapperV2(navContext, this);
            this.mNavEngine.pauseNavigation();
            this.mNavEngine.setNavFlag(false);
        }
        this.mNavEngine.stopNavigation();
        this.mNavEngine.setGuidanceListener(this);
        this.mNavEngine.setListener(this);
        this.mNavEngine.setNavConfig(navContext);
    }

    private int getCurrentPassIndex() {
        // Returns -1 without a route; the search session uses this value as its progress status.
        RouteData skyline = this.routeData;
        if (skyline == null) {
            return -1;
        } else {
            int n = skyline.getPassedIndex();
            return n;
        }
    }

    private boolean handleGpsStatus(int type) {
        // Returns true when interpolation takes care of the GPS status, so onGpsStatusChanged does
        // not forward it. It returns false when the vehicle is not moving. With locked speed,
        // status 2 stops interpolation, and the result is true either way.
        if (!this.mLocationFilter.isMoving()) {
            return false;
        }
        if (this.mLocationFilter.isSpeedLocked()) {
            if (type == 2) {
                this.mLocationFilter.stopInterpolation();
            }
            return true;
        }

        if (type != 2) {
            // Interpolated fixes go through handleLocationEvent as forced source 1, and the
            // matcher returns the attach produced by each of them.
            this.mLocationFilter.startInterpolation(this.lastRouteInfo, new InertialTracker.LocationMatcher() {
                @Override
                public AttachInfo match(LocationResult result) {
                    handleLocationEvent(result, 1, true);
                    return lastRouteInfo;
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 回调 规划线路失败
     */
    @Override
    public void onVoiceText(String desc) {
        // The engine's text is forwarded as status text; nothing else is updated.
        if (this.mCallback != null) {
            this.mCallback.onStatusText(desc);
        }
    }

    /**
     * 回调 到达途经点
     */
    @Override
    public void onArrivedWithId(String routeid, NavArrivedEventBackInfo navArrivedEventBackInfo) {
        // Handled only in sequence 0. Out-of-range destination numbers are ignored, and the index
        // advances only when destNo is past the passed index. Example: with passed index 1, destNo
        // 1 is ignored and destNo 2 advances, so a repeated report does not advance twice.
        if (SimConfig.sequence == 0
                && routeData != null) {
            final int destNo = navArrivedEventBackInfo.getDestNo();
            if (destNo < 0 || destNo >= routeData.getPassPointCount()) {
                return;
            }

            if (destNo > routeData.getPassedIndex()) {
                checkPassedNext();
                if (mCallback != null && routeData != null) {
                    mCallback.onArrivedWithInfo(routeid, navArrivedEventBackInfo);
                }
            }
        }
    }

    /**
     * 回调 导航到达
     */
    @Override
    public void onArrived(NavArrivedEventBackInfo navArrivedEventBackInfo) {
        // Countdown 1 is sent before arrival. In sequence 0 the last via point is passed and
        // arrival is finalized here; in other sequences tryPassNextPoint calls updateArrival when
        // passNext returns 1.
        if (mCallback != null && routeData != null) {
            mCallback.onCountdownUpdated(routeData.getRouteId(), 1);
        }
        if (SimConfig.sequence == 0) {
            checkPassedNext();
            updateArrival(navArrivedEventBackInfo);
        }
        Check.trace("导航引擎回调.到达终点");
    }

    /**
     * 回调 偏航
     */
    @Override
    public void onCameraUpdate(NavigationWrapperV2.OutWayEvent outInfo) {
        // Ignored while an off-route window is already active. Otherwise the event type and the
        // event are saved for retries, the window is opened with the current time, and a
        // recomputation is started.
        NavUtils2.logWarn("onWayOut() shouldrun:" + (!(isWayOut() && mWayOutTimer != null && mWayOutTimer.isActive())));
        if (isWayOut()) {
            return;
        }

        mWayOutType = outInfo.type;
        mWayOutInfo = outInfo;
        NavUtils2.logWarn("onWayOut() mIsWayOut = true;");

        setLastAlertTime = System.currentTimeMillis();

        mNavEngine.getRouteStatus();
        if (lastRouteInfo != null) {
            int points = lastRouteInfo.prePointIndex;
        }

        doWayOutSearch(outInfo);
        Check.trace("导航引擎回调.触发偏航");
    }

    /**
     * 回调 显示速度图标
     */
    @Override
    public void onSpeedUpdate(NavSpeedInfo n) {
        if (mCallback != null) {
            // Forwarded to the callback without any route-id check.
            mCallback.onSpeedUpdated(n);
        }
        Check.trace("导航引擎回调，显示速度图标");
    }

    /**
     * 回调 隐藏速度图标
     */
    @Override
    public void onPause() {
        // Forwarded as onReset.
        if (mCallback != null) {
            mCallback.onReset();
        }
        Check.trace("导航引擎回调，隐藏速度图标");
    }

    @Override
    public void onGuideInfo(LaneInfo2 laneInfo2) {
        // Lane guidance is forwarded only with a route, under its route id.
        if (mCallback != null && laneInfo2 != null && routeData != null) {
            mCallback.onGuideUpdated(routeData.getRouteId(), laneInfo2);
            Check.trace("导航引擎回调.车道线显示");
        }
    }

    @Override
    public void onRouteItem(EyePoint eyePoint) {
        if (mCallback != null && routeData != null) {
            mCallback.onRouteItemUpdated(routeData.getRouteId(), eyePoint);
            Check.trace("导航引擎回调.摄像头隐藏");
        }
    }

    @Override
    public void onRouteSwitched(boolean isNeedShow, int totalShow, EyePoint type) {
        // Forwarded without a route id, but only while a route exists and the item is non-null.
        if (mCallback != null && type != null && routeData != null) {
            mCallback.onLaneUpdated(isNeedShow, totalShow, type);
        }
    }

    @Override
    public void onResumed() {
        // The engine is back on track, so any pending search is cancelled, the callback is
        // re-enabled and the GPS latch is re-armed.
        if (mRouteProducer != null) {
            mRouteProducer.cancel();
        }
        if (mCallback != null && routeData != null) {
            mCallback.onEnabledChanged(true);
            enableRefresh();
        }
    }

    @Override
    public void onRouteListUpdate(ArrayList<EyePoint> allCameras) {
        // Empty lists are not forwarded.
        if (mCallback != null && allCameras != null && allCameras.size() > 0 && routeData != null) {
            mCallback.onRouteListUpdated(routeData.getRouteId(), allCameras);
            Check.trace("导航引擎回调.摄像头显示");
        }
    }

    @Override
    public void onIconChanged(Drawable drawable) {
        if (mCallback != null && drawable != null && routeData != null) {
            mCallback.onIconUpdated(routeData.getRouteId(), drawable);
            Check.trace("导航引擎回调.路口放大图显示");
        }
    }

    @Override
    public void onTrafficSection(int segIndex, NavTrafficSection section) {
        if (mCallback != null && routeData != null) {
            mCallback.onTrafficSectionUpdated(segIndex, section);
        }
    }

    /**
     * 回调 隐藏路口放大图
     */
    @Override
    public void onNavStart() {
        if (mCallback != null && routeData != null) {
            mCallback.onPanelHidden(routeData.getRouteId());
            Check.trace("导航引擎回调.路口放大图隐藏");
        }
    }

    /**
     * 回调 隐藏车道线
     */
    @Override
    public void onNavStop() {
        if (mCallback != null && routeData != null) {
            mCallback.onTipHidden(routeData.getRouteId());
            Check.trace("导航引擎回调.车道线隐藏");
        }
    }

    /**
     * 回调 更新ETA/EDA
     */
    @Override
    public void onNavState(DestinationInfo data) {
        // An index equal to the pass-point count means the final destination; any other index
        // refers to a via point. Example: with 3 via points, index 3 updates the route, and index
        // 1 updates via point 1.
        if (routeData == null) {
            return;
        }

        final int index = data.index;
        final int remain = data.eta;
        DebugLog.reportEtaEda(data.eta, data.eda, "hawaii_sdk_nav_etaeda_error");
        if (index == routeData.getPassPointCount()) {
            routeData.updateEtaEda(remain, data.eda);
        } else {
            routeData.updatePassPointEtaEda(index, remain, data.eda);
        }
    }

    @Override
    public int onVoicePlay(NavVoiceText text) {
        // Returns 0 when no callback is set.
        if (mCallback == null) {
            return 0;
        }
        return mCallback.playVoice(text);
    }

    @Override
    public void onFinished() {
        if (mCallback != null) {
            mCallback.onCleared();
        }
    }

    @Override
    public void onGpsAvailabilityChanged(boolean enable) {

        if (mCallback != null) {
            mCallback.onVisibleChanged(enable);
        }
    }

    /**
     * 回调 用当前定位点重新计算
     */
    @Override
    public void onFirstUnvalidEvent() {
        // A fix computed for the current route is pushed through the pipeline as forced, without
        // the predicted marking.
        if (mLocationProducer != null) {
            LocationResult result = mLocationProducer.getLocation(routeData);
            if (result != null) {
                processLocation(result,  0, true);
            }
        }
    }

    @Override
    public void onError(int what, String extra) {
        if (mCallback != null) {
            mCallback.onErrorReported(what, extra);
        }
    }

    @Override
    public void onLocationStateChanged(int readyState) {
        if (mCallback != null) {
            mCallback.onStatusChange(readyState);
        }
    }

    @Override
    public void onLocationUpdate(LocationResult loc) {
        // Arrival and exit are checked after the first-fix flag is set, so the flag records any
        // delivery, including one after the session ended.
        if (!mHasLocation) {
            mHasLocation = true;
        }
        if (mIsExit || mIsDestinationArrival) {
            NavLog.log("mIsExit || mIsDestinationArrival");
            return;
        }

        if (mTunnelSimulator != null) {
            // The tunnel simulator sees every live fix, and rawLocation keeps it for the simulated
            // replays posted by startNav's callback.
            mTunnelSimulator.onLocation(loc);
        }

        rawLocation = loc;

        processLocation(loc,0, false);

        // The filter gets the attach and camera state produced by this fix, then the idle timer
        // restarts, so a timeout fires only after a gap in fixes.
        mLocationFilter.update(lastRouteInfo, lastMatchedEntry);
        // 收到定位点，重置空闲计时
        idleTimer.resetTimeout();
    }

    @Override
    public void onGpsStatusChanged(int status) {
        // When interpolation handles the status, neither the voice poller nor the callback hears
        // about it. Otherwise status 1 is reported as GPS unavailable and any other status as
        // available.
        if (handleGpsStatus(status)) {
            return;
        }
        mVoiceTimer.setStatus(status);
        if (mCallback == null) {
            return;
        }
        mCallback.onGpsStateChanged(status != 1);
    }

    public void setCallback(com.didi.hawiinav.camera.NavEventListener cb) {
        // The listener is cast to CarNavCallback; passing any other implementation throws
        // ClassCastException.
        this.mCallback = (CarNavCallback) cb;
    }

    public void setRouteIndex(int index) {
        // Locks the same monitor as the synchronized methods of this class.
        synchronized (this) {
            if (mNavEngine == null) {
                return;
            }

            mNavEngine.setNavType(index);
        }
    }

    public void onHighwayEnterCode(String code) {
        NavLog.d("navsdk", "高速入口编号" + code);
        if (mCallback != null) {
            mCallback.onTipShown(code);
        }
    }

    public void onExitCodeNotify(String code) {
        NavLog.d("navsdk", "高速出口编号" + code);
        if (mCallback != null) {
            mCallback.onNameChanged(code);
        }
    }

    public void onWayOutType(int wayoutType) {
        // Builds an off-route event of the given type and restarts the engine with it; nothing
        // happens without an engine.
        NavigationWrapperV2.OutWayEvent outInfo = null;
        if (this.mNavEngine != null) {
            outInfo = new NavigationWrapperV2.OutWayEvent();
            outInfo.type = wayoutType;
            this.mNavEngine.restartNavigation(outInfo);
        }
    }

    public void setMapMode(boolean light) {
        if (this.mNavEngine == null) {
            return;
        } else {
            // The flag goes to the engine's setVoiceEnabled.
            this.mNavEngine.setVoiceEnabled(light);
        }
    }

    public void setSimulateMode(boolean simulate) {
        if (this.mNavEngine == null) {
            return;
        } else {
            // The flag goes to the engine's setAutoZoom.
            this.mNavEngine.setAutoZoom(simulate);
        }
    }

    public void setWeakGpsMode(boolean weakGpsGuide) {
        if (this.mNavEngine == null) {
            return;
        } else {
            // The flag goes to the engine's setSoundEnabled.
            this.mNavEngine.setSoundEnabled(weakGpsGuide);
        }
    }

    public void setRouteMode(int mode) {
        if (this.mNavEngine == null) {
            return;
        }
        this.mNavEngine.setNavType(mode);
    }

    public void setRouteProducer(RouteEngine producer) {
        mRouteProducer = producer;
    }

    public void setLocationProducer(LocationProducer producer) {
        mLocationProducer = producer;
    }

    public void refreshOutData() {
        // Reapplies the engine config, re-sends the full panel state, then pushes a forced
        // predicted fix for the current route so the attach state refreshes too.
        if (mIsExit || mIsDestinationArrival) {
            NavLog.log("mIsExit || mIsDestinationArrival");
            return;
        }
        if (mNavEngine != null) {
            mNavEngine.setNavConfig(navContext);
        }
        updateOutData();
        if (mLocationProducer != null && routeData != null) {
            LocationResult result = mLocationProducer.getLocation(routeData);
            if (result != null) {
                processLocation(result, 1, true);
            }
        }
    }

    public void reRefreshUI() {
        // Re-sends everything cached for the current route so a recreated view shows the same
        // state. With sequence 0 and no distance left, it also sets the global arrived flag.
        if (mCallback != null && lastRouteInfo != null && routeData != null) {
            try {
                if (lastGuidance != null) {
                    PointAction action = new PointAction();
                    action.distance = lastGuidance.type;
                    action.duration = lastGuidance.connectLength;
                    action.pointIndex = lastGuidance.intersectionIndex;
                    action.actionType = lastGuidance.intersection;
                    action.actionLength = lastGuidance.actionLength;

                    mCallback.onSegmentEvent(routeData.getRouteId(), lastGuidance.intersection, linkIds);
                    mCallback.onTextEvent(routeData.getRouteId(), lastGuidance.outRoadName);
                    if (lastGuidance.totalDistanceLeft <= 0 && SimConfig.sequence == 0) {
                        NavLog.log("navsdk", "reRefreshUI set boArrivedDestination=true");
                        NavigationWrapperUtil.arrivedDestination = true;
                    }
                    mCallback.onFlagEvent(routeData.getRouteId(), lastGuidance.totalDistanceLeft);
                    mCallback.onOverlayEvent(routeData.getRouteId(), lastGuidance.distance);
                    mCallback.onAttachEvent(routeData.getRouteId(), lastRouteInfo, action, true);

                } else {
                    mCallback.onAttachEvent(routeData.getRouteId(), lastRouteInfo, null, true);
                }
            } catch (Exception e) {
                NavLog.logCrash(e);
            }

            if (lastIndexedPoint != null) {
                mCallback.onSignShown(routeData.getRouteId(), lastIndexedPoint);
            } else {
                mCallback.onTipHidden(routeData.getRouteId());
            }
        }

        // Retries a waiting off-route search right away when the network is already online,
        // instead of waiting for the checker.
        if (isWayOut() && mWayOutTimer != null && mWayOutTimer.isActive() && isSignalReady()) {
            doWayOutSearch(mWayOutInfo);
        }
    }

    public RoutePlanDescriptorImpl getRouteInfo(long routeId) {
        return this.mNavEngine != null ? this.mNavEngine.getOrCreateRouteItem(routeId) : null;
    }

    public RGGPSPoint_t getGpsPoint(long index) {
        return this.mNavEngine != null ? mNavEngine.getGpsPointForRoute(index) : null;
    }

    public synchronized void feedRawData(byte[] rawDatas, int offset, int len) {
        // Synchronized with the other locking methods, so raw data does not reach the engine while
        // it is being replaced in setRouteAndEngineSync.
        if (mNavEngine != null) {
            this.mNavEngine.applyDynamicAvoid(rawDatas, offset, len);
        }
    }

    public List<RoutePlanDescriptorImpl> getCarPoints() {
        return this.mNavEngine != null ? mNavEngine.getRouteList() : null;
    }

    public void setRouteSelectListener(RouteSelectListener listener) {
        mRouteSelectListener = listener;
    }

    public void replaceSearchRoute(int selectIndex, String routerId) {
        if (mRouteSelectListener != null) {
            mRouteSelectListener.onSearchReplaceRoute(selectIndex, routerId);
        }
    }

    public void setNavState(int state1) {
        NavigationWrapperV2 engine = mNavEngine;
        if (engine != null) {
            mNavEngine.setRouteType(state1);
        }
    }

    public RouteGuidanceJniWrapper.IntersectionGuide getNextGuidanceInfo() {
        return this.mNavEngine != null ? this.mNavEngine.getNavStatus() : null;
    }

    /**
     * 新增：路网采点使用
     *
     * @return
     */
    public RouteGuidanceJniWrapper.IntersectionGuide getGuidanceInfo() {
        return this.mNavEngine != null ? this.mNavEngine.getCurrentRouteInfo() : null;
    }

    public List<Long> getTrafficPoints() {
        return this.mNavEngine != null ? this.mNavEngine.getAllRouteIds() : null;
    }

    public int getRouteRemainTime(long routeId) {
        // Returns the engine's getRouteDistance result, or 0 without an engine.
        return this.mNavEngine != null ? this.mNavEngine.getRouteDistance(routeId) : 0;
    }

    public int getRemainDistance(long routeId) {
        // Returns the engine's getRouteSpeedKind result, or -1 without an engine.
        return this.mNavEngine != null ? this.mNavEngine.getRouteSpeedKind(routeId) : -1;
    }

    public List<RouteGuidanceJniWrapper.RouteMarkerSection> getRouteSections(long routeId) {
        return this.mNavEngine != null ? this.mNavEngine.getRouteCameras(routeId) : null;
    }

    public List<RouteGuidanceJniWrapper.RouteMarker> getWayOutSegments(long routeId) {
        return this.mNavEngine != null ? this.mNavEngine.getRouteTrafficItems(routeId) : null;
    }

    public void updateTrafficEvent(long routeId, List<TrafficEventRoutePoint> list) {
        if (this.mNavEngine == null) {
            return;
        }
        this.mNavEngine.setTrafficEventPoints(routeId, list);
    }

    public void updateTrafficStatus(String routeId, ArrayList<RouteGuidanceTrafficStatus> list, byte[] data) {
        // Applied only for the route in progress and for a non-empty list. The raw data goes to
        // the engine, then the last fix is replayed as forced so guidance reflects the new traffic
        // at once.
        if (list != null && !list.isEmpty() && mNavEngine != null && routeData != null
                && !StringUtil.isEmpty(routeId) && routeId.equals(routeData.getRouteId())) {
            mNavEngine.updateTrafficData(data);
            if (mLocationProducer != null) {
                LocationResult result = mLocationProducer.getLastLocation();
                if (result != null) {
                    processLocation(result, 1, true);
                }
            }
        }
    }

    public List<GeoPoint> getPathPoints() {
        if (this.mNavEngine == null) {
            return null;
        }
        return this.mNavEngine.getRoutePoints();
    }

    public void refreshPathPoints() {
        if (this.mNavEngine == null) {
            return;
        }
        this.mNavEngine.clearRouteCache();
    }

    public void clearRoutePoints() {
        if (this.mNavEngine == null) {
            return;
        }
        this.mNavEngine.updateRouteState(null);
    }

    public void setLinkIds(long[] newRoadIds) {
        linkIds = newRoadIds;
    }

    public boolean startNavInternal(RouteData route) {
        // enableRefresh and the arrived-flag reset happen even when the call fails its checks. The
        // order matters: route, filter and producer first, then engine init and route, then panel
        // data, then the first fix. The first fix both starts the engine and is processed through
        // the normal pipeline.
        mStartTime = System.currentTimeMillis();
        enableRefresh();
        NavigationWrapperUtil.arrivedDestination = false;
        if (mCallback == null || mLocationProducer == null || route == null) {
            DebugLog.error("mCallback == null || mProducer == null || route == null");
            return false;
        }

        routeData = route;
        NavUtils2.logWarn(String.format("PassPointStatus: startNav "
                + "set %d/%d", route.getPassedIndex() + 1, routeData.getPassPointCount()));
        mLocationFilter.setRouteData(route);
        if (mRouteProducer != null) {
            mRouteProducer.setRoute(routeData);
        }

        initNavEngine();

        // Type 0 for a producer with id 1 and type 1 otherwise; the value only reaches the engine
        // when the route has no engine of its own.
        applyRouteToEngine(route, mLocationProducer.getId() == 1 ? 0 : 1);
        mIsDestinationArrival = false;
        mIsExit = false;

        updateOutData();

        if (mLocationProducer != null) {
            LocationResult result = mLocationProducer.getLocation(route);
            if (result != null) {
                rawLocation = result;
                MatchedGpsPoint gps = new MatchedGpsPoint();
                gps.coorIdx = 0;
                // The same conversion as in handleLocationEvent, but with source 0, because it is
                // the engine's starting point.
                gps.mapPoint = new GeoPoint((int) (result.latitude * 1e6), (int) (result.longitude * 1e6));
                gps.accuracy = (float) result.accuracy;
                gps.heading = (float) result.bearing;
                gps.speed = (float) result.speed;
                gps.timestamp = (long) (result.timestamp / 1000.0);
                gps.source = 0;
                gps.level = result.level;
                gps.quality = result.quality;
                gps.flag = result.flag;
                gps.extra = result.extra;

                mNavEngine.startNavigation(gps);

                processLocation(result, 1, true);
            }
        }
        if (this.mLocationProducer != null) {
            // Registration comes last, so live fixes reach this instance only after the engine has
            // been started with the route.
            mLocationProducer.setListener(this);
        }
        return true;
    }

    public void onSelectRoute(long routeIndex, List<Long> allIndexList) {
        RoutePlanDescriptorImpl routreInfo = getRouteInfo(routeIndex);
        // A different route id triggers a full switch through setRouteIfValid. routeData then
        // becomes the selected route whenever one is available, even when the ids matched or the
        // switch was refused.
        if (routeData != null && (routeIndex != Long.valueOf(routeData.getRouteId()))) {
            if (routreInfo != null && routreInfo.route != null) {
                RouteData route = routreInfo.route;
                if (route != null) {
                    setRouteIfValid(route);
                }
            }
        }
        if (routreInfo != null && routreInfo.route != null) {
            RouteData route = routreInfo.route;
            if (route != null) {
                routeData = route;
            }

        }

        if (mRouteSelectListener != null) {
            mRouteSelectListener.onSelectRoute(routeIndex, allIndexList);
        }
    }

    public synchronized void setRouteAndEngineSync(RouteData route, boolean isWayoutRoute) {
        if (route == null) {
            return;
        }
        // Adopts the route's engine if it has one. An off-route route is then cleared and removed,
        // and any other route is just removed, by its numeric id.
        if (route != null && route.getNavEngine() != null && route.getNavEngine() instanceof NavigationWrapperV2) {
            this.mNavEngine = (NavigationWrapperV2) route.getNavEngine();
            this.mNavEngine.setGuidanceListener(this);
            this.mNavEngine.setListener(this);
            this.mNavEngine.setNavConfig(navContext);
        }

        if (isWayoutRoute) {
            this.setWayOutTimeLocked(Long.valueOf(route.getRouteId()));
        } else {
            this.removeRouteSync(Long.valueOf(route.getRouteId()));
        }
    }

    public void onRoutePoint(RGMapRoutePoint_t routePoint, String routeId, RGDisplayItemHappenKind kind) {

    }

    public void computeRoutePoints(GeoPoint lb, GeoPoint rt, int width, int height, int[] params) {
        if (this.mNavEngine == null) {
            // params[0] = -1 tells the caller there is no engine, so params must have at least one
            // element.
            params[0] = -1;
        } else {
            this.mNavEngine.setGpsPointFromRoute(lb, rt, width, height, params);
        }
    }

    public synchronized void removeRouteSync(long routeId) {
        if (mNavEngine != null) {
            mNavEngine.removeRoute(routeId);
        }
    }

    public synchronized void setWayOutTimeLocked(long routeId) {
        if (mNavEngine != null) {
            mNavEngine.clearAndRemoveRoute(routeId);
        }
    }

    public boolean setRouteIfValid(RouteData skyline) {
        // Refused after exit or arrival, without an engine, or for a route with no points.
        // Otherwise it follows the same switch-and-replay sequence as an off-route result, with
        // engine type 0.
        if (mIsExit || mIsDestinationArrival) {
            return false;
        }

        if (mNavEngine == null) {
            return false;
        }

        if ((skyline == null) || (skyline.points == null) || skyline.points.isEmpty()) {
            return false;
        }

        switchRoute(skyline);
        applyRouteToEngine(skyline, 0);
        if (mLocationProducer != null) {
            LocationResult last = lastLocationResult;
            if (last != null) {
                processLocation(last, 0, true);
            }
            if (lastRouteInfo == null || !lastRouteInfo.isValidAttach) {
                LocationResult locResult = mLocationProducer.getLocation(skyline);
                if (locResult != null) {
                    processLocation(locResult, 1, true);
                }
            }
        }
        return true;
    }

    public void setNavFlag(boolean flag) {
        if (this.mNavEngine == null) {
            return;
        } else {
            this.mNavEngine.setNavFlag(flag);
        }
    }

    public NavMatchedRouteInfo getMatchedRouteInfo() {
        NavigationWrapperV2 engine = this.mNavEngine;
        if (engine == null) {
            return null;
        }
        return engine.getMatchedRouteInfo();
    }

    public int getCurrentPassIndexPublic() {
        return this.getCurrentPassIndex();
    }

    public boolean isNavigatingFlag() {
        NavigationWrapperV2 engine = this.mNavEngine;
        if (engine != null) {
            // Returns the engine's isRouteEmpty result, or false without an engine.
            boolean b = this.mNavEngine.isRouteEmpty();
            return b;
        } else {
            return false;
        }
    }

    public void updateRouteIndex(long routeId, final int[] pointIndex) {
        NavigationWrapperV2 engine = this.mNavEngine;
        if (engine == null) {
            return;
        }

        engine.updateRouteIndex(routeId, pointIndex);
    }

    public void updateFlags(boolean isInSky, int remaindist) {
        if (this.mCallback != null) {
            // Forwarded with confidence 0, the same as the hint flags in updateOutData.
            this.mCallback.onFlagsChanged(isInSky, remaindist, 0);
            Check.trace("导航引擎回调.主辅路信息", String.valueOf(remaindist));
        }
    }

    public int getLatLngDistance(LatLng from, LatLng to) {
        // Returns -1 without an engine.
        return this.mNavEngine == null ? -1 : mNavEngine.getDistanceBetween(from, to);
    }

    public boolean isRouteValid(long routeId) {
        if (mNavEngine != null) {
            return mNavEngine.isRouteValid(routeId);
        }

        return false;
    }

    public synchronized void setNavMode(int mode) {
        NavigationWrapperV2 engine = this.mNavEngine;
        if (engine != null) {
            this.mNavEngine.setSpeedMode(mode);
        }
    }

    public boolean tryPassNextPoint() {
        if (routeData == null) {
            return false;
        }

        // Status 2 means a via point was passed and is reported with the engine's arrival info.
        // Status 1 finalizes arrival through updateArrival. Any other status returns false.
        int status = checkPassedNext();
        if (status == 2) {
            if (mCallback != null && routeData != null && mNavEngine != null) {
                mCallback.onArrivedWithInfo(routeData.getRouteId(), mNavEngine.getArrivedInfo());
            }
            return true;
        } else if (status == 1) {
            if (mNavEngine != null) {
                updateArrival(mNavEngine.getArrivedInfo());
            }
            return true;
        }

        return false;
    }

    public boolean startNav(RouteData route, boolean noAngle) {
        enableRefresh();

        // mNoGpsAngle is set only after a successful start, so handleLocationEvent picks the
        // no-angle update from then on. The tunnel simulator is started and wired even when the
        // start failed.
        boolean ret = startNavInternal(route);
        NavigationWrapperUtil.arrivedDestination = false;
        if (ret) {
            mNoGpsAngle = noAngle;
        }

        if (mTunnelSimulator != null) {
            mTunnelSimulator.start3();
        }

        if (mTunnelSimulator != null) {
            mTunnelSimulator.setCallback(new TunnelSimulator.TunnelSimulateCallback() {
                @Override
                public void onLocationStale(final long currentTimeStamp) {
                    // Posted to the main looper, so the replay runs on the main thread. It reuses
                    // and mutates rawLocation's timestamp and feeds it as forced source 3.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (rawLocation != null) {
                                rawLocation.timestamp = currentTimeStamp;
                                handleLocationEvent(rawLocation, 3, true);
                            }
                        }

                    });
                }

                @Override
                public void onLocationSimulated(final long currentTimeStamp) {
                    Check.trace("隧道导航");
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (rawLocation != null) {
                                rawLocation.timestamp = currentTimeStamp;
                                // The same replay for simulated tunnel positions, but with source
                                // 2.
                                handleLocationEvent(rawLocation, 2, true);
                            }
                        }
                    });
                }

                @Override
                public void onStatusChanged(int status) {

                }
            });
        }

        return ret;
    }

    public void stopNav() {
        // Set first, so fixes, search results and interpolation that are still in flight return
        // early while teardown proceeds.
        mIsExit = true;
        if (mLocationProducer != null) {
            mLocationProducer.stop();
            mLocationProducer = null;
        }

        setLastAlertTime = -1;
        isRecompute = false;
        NavUtils2.logWarn("stopNav() mIsWayOut = false; mIsRecompute=false");
        if (mWayOutTimer != null) {
            mWayOutTimer.stop();
        }
        if (mRouteProducer != null) {
            mRouteProducer.cancel();
            mRouteProducer = null;
        }
        mLocationFilter.stopInterpolation();
        if (mNavEngine != null) {
            mNavEngine.getRouteStatus();
        }

        final NavigationWrapperV2 engine = mNavEngine;
        if (engine != null) {
            Map<String, Long> routeIdMap = engine.getRouteIdMap();
            if (routeIdMap != null) {
                // The weak-GPS count is added to the engine's route-id map and reported with the
                // session start time before the engine is discarded.
                routeIdMap.put("weak_gps", mWeakGpsCount);
                DebugLog.reportGpsHealth(routeData.getRouteId(), mStartTime, routeIdMap);
            } else {
                HWLog.logInfo(1, "nv", "Gps Health is null.");
            }
            // The renderer is reset before the reference is dropped, so the next startNav gets its
            // engine again from initNavEngine.
            mNavEngine.resetRenderer();
            mNavEngine = null;
        }

        lastLocationResult = null;
        lastRouteInfo = null;
        lastGuidance = null;
        lastMatchedEntry = null;
        lastIndexedPoint = null;
        mHasLocation = false;
        mNoGpsAngle = false;
        if (mTunnelSimulator != null && mTunnelSimulator.isRunning()) {
            mTunnelSimulator.stop();
        }
        // routeData is cleared last, after the health report above has read its route id.
        routeData = null;
        mNavType = 0;
    }

    public void increaseWeakGps() {
        // The counter is never reset in this class, so it accumulates across sessions of the same
        // instance.
        ++mWeakGpsCount;
    }
}
