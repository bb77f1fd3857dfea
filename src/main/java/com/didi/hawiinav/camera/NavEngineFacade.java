/*
 * Fronts a CarNavEngine that is created lazily on the first startNav after a successful init. init
 * wraps the NavConfig in a new NavContext2 and sets started; startNav then wires the engine's
 * callback, location producer and an EngineCallback route producer before starting it. Almost
 * every other method forwards one call to the engine when it exists and returns null, -1, 0 or
 * false otherwise, while updateIndexes, updateTrafficStatus and updateLocation also require
 * started. Engine events come back through EngineCallback to the context's NavEngineCallback.
 */
package com.didi.hawiinav.camera;

import android.content.Context;

import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.core.engine.car.CarNavEngine;
import com.didi.hawiinav.core.engine.car.NavigationWrapperV2.OutWayEvent;
import com.didi.hawiinav.core.engine.car.RouteSelectListener;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper.IntersectionGuide;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper.RouteMarker;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper.RouteMarkerSection;
import com.didi.hawiinav.outer.navigation.RoutePlanDescriptorImpl;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;

public class NavEngineFacade {
    /**
     * Kept so that an engine created later in startNav gets the listener set earlier.
     */
    private RouteSelectListener engineListener = null;
    /**
     * Route producer handed to the engine. Each method reads the facade's current context at call
     * time, so a later init redirects events to the new config. isRunning always reports false.
     */
    public class EngineCallback implements RouteEngine {
        private EngineCallback() {
        }

        @Override
        public void start(OutWayEvent event, NavSession session) {
            NavContext2 provider = NavEngineFacade.this.provider;
            provider.getNavData().onNaviData(event, session);
        }

        @Override
        public void setRoute(RouteData route) {
            NavContext2 provider = NavEngineFacade.this.provider;
            provider.getNavData().onRouteChanged(route);
        }

        @Override
        public boolean isRunning() {
            return false;
        }

        @Override
        public void cancel() {
            NavContext2 provider = NavEngineFacade.this.provider;
            provider.getNavData().cancel();
        }
    }

    private NavContext2 provider;
    /**
     * Null until the first startNav that passes the started check, and reused by later calls.
     */
    private CarNavEngine engine;
    /**
     * Set by a successful init and cleared by a failed one.
     */
    private boolean started;

    /**
     * now is passed straight to the engine; without an engine null is returned, so callers must
     * check the result.
     */
    public RGGPSPoint_t getGpsPoint(long now) {
        if (engine != null) {
            return engine.getGpsPoint(now);
        }
        return null;
    }

    public List<Long> getSegmentIds() {
        if (engine != null) {
            List<Long> ids = engine.getTrafficPoints();
            return ids;
        }
        return null;
    }

    public NavMatchedRouteInfo getMatchedRoute() {
        if (engine == null) {
            return null;
        }
        NavMatchedRouteInfo routeInfo = engine.getMatchedRouteInfo();
        return routeInfo;
    }

    public int getCurrentIndex() {
        if (engine != null) {
            return engine.getCurrentPassIndexPublic();
        }
        return -1;
    }

    public int getIndexAt(long now) {
        if (engine != null) {
            return engine.getRemainDistance(now);
        }
        return -1;
    }

    public boolean isOffRoute(long now) {
        if (engine != null) {
            return engine.isRouteValid(now);
        }
        return false;
    }

    public List<RouteMarkerSection> getTrafficEvents(long now) {
        if (engine != null) {
            return engine.getRouteSections(now);
        }
        return null;
    }

    public RoutePlanDescriptorImpl getRouteSegment(long now) {
        if (engine != null) {
            return engine.getRouteInfo(now);
        }
        return null;
    }

    /**
     * Synchronized with init, startNav and the other state-changing calls, so a mode change cannot
     * interleave with engine creation.
     */
    public synchronized void setPlanMode(int mode) {
        if (engine != null) {
            engine.setRouteIndex(mode);
        }
    }

    /**
     * Returns 0 rather than -1 when there is no engine, unlike getCurrentIndex and getIndexAt.
     */
    public int getRemainingIndex(long now) {
        if (engine != null) {
            return engine.getRouteRemainTime(now);
        }
        return 0;
    }

    public synchronized void setVoiceMode(int mode) {
        if (engine != null) {
            engine.setNavMode(mode);
        }
    }

    /**
     * Shortcut for startNav with the pass-point flag false.
     */
    public synchronized void startRouteNav(RouteData route) {
        startNav(route, false);
    }

    public void setGuideMode(int mode) {
        if (engine != null) {
            engine.setNavState(mode);
        }
    }

    public void setRouteMode(int mode) {
        if (engine == null) {
            return;
        }
        engine.setRouteMode(mode);
    }

    public boolean isArrived() {
        if (engine != null) {
            return engine.isNavigatingFlag();
        }
        return false;
    }

    public void setAutoReroute(boolean b) {
        if (engine == null) {
            return;
        }
        engine.setWeakGpsMode(b);
    }

    public void setMuted(boolean muted) {
        if (engine != null) {
            engine.setMapMode(muted);
        }
    }

    public void setSimulateMode(boolean in) {
        if (engine != null) {
            engine.setSimulateMode(in);
        }
    }

    public void resetRoute() {
        if (engine != null) {
            engine.refreshPathPoints();
        }
    }

    /**
     * Writes the static SimConfig.sequence and logs it without touching the engine, so it works
     * before startNav as well.
     */
    public void setPassPointNavMode(int seq) {
        NavUtils2.logWarn("setPassPointNavMode to " + seq);
        SimConfig.sequence = seq;
    }

    public void setMapMode(int mode) {
        if (engine != null) {
            engine.onWayOutType(mode);
        }
    }

    /**
     * Ignored unless the last init succeeded and an engine exists.
     */
    public synchronized void updateIndexes(long now, int[] indexes) {
        if (started && engine != null) {
            engine.updateRouteIndex(now, indexes);
        }
    }

    public NavEngineFacade() {
    }

    /**
     * Stores the listener for future engines and applies it at once to an existing one; a null
     * listener is passed through unchanged.
     */
    public void setEngineListener(RouteSelectListener mEngineListener) {
        engineListener = mEngineListener;
        if (engine != null) {
            engine.setRouteSelectListener(engineListener);
        }
    }

    /**
     * result must hold at least one slot. Without an engine only result[0] is set to -1; otherwise
     * the engine fills it.
     */
    public void calculateDistance(GeoPoint point, GeoPoint trafficPoint, int distance,
                                  int trafficDistance, int[] result) {
        if (engine == null) {
            result[0] = -1;
            return;
        }
        engine.computeRoutePoints(point, trafficPoint, distance, trafficDistance, result);
    }

    public synchronized void updateTrafficStatus(String engineId, ArrayList<RouteGuidanceTrafficStatus> trafficStatuses, byte[] data) {
        if (started && engine != null) {
            engine.updateTrafficStatus(engineId, trafficStatuses, data);
        }
    }

    /**
     * Raw GPS bytes are fed even before init succeeds, as long as an engine exists.
     */
    public synchronized void feedGpsData(byte[] gpsData, int type, int offset) {
        if (engine != null) {
            engine.feedRawData(gpsData, type, offset);
        }
    }

    public synchronized void pauseNav() {
        if (engine != null) {
            engine.increaseWeakGps();
        }
    }

    /**
     * Stops the engine but keeps it, so a later startNav reuses the same instance.
     */
    public synchronized void stopNav() {
        if (engine != null) {
            NavLog.log("navsdk", "stop nav ,this:" + this.toString());
            engine.stopNav();
        }
    }

    /**
     * Any exception from the engine's UI refresh is swallowed, so callers never see this call
     * fail.
     */
    public void updateLocation() {
        if (started && engine != null) {
            try {
                engine.reRefreshUI();
            } catch (Exception e) {
            }
        }
    }

    public void clearCache() {
        if (engine != null) {
            engine.onFirstUnvalidEvent();
        }
    }

    public List<RoutePlanDescriptorImpl> getRouteSegments() {
        if (engine != null) {
            return engine.getCarPoints();
        }
        return null;
    }

    public IntersectionGuide getCurrentInfo() {
        if (engine != null) {
            return engine.getGuidanceInfo();
        }
        return null;
    }

    public IntersectionGuide getNextInfo() {
        if (engine != null) {
            return engine.getNextGuidanceInfo();
        }
        return null;
    }

    public void refreshRoute() {
        if (engine != null) {
            engine.clearRoutePoints();
        }
    }

    public List<GeoPoint> getPathPoints() {
        if (engine == null) {
            return null;
        }
        return engine.getPathPoints();
    }

    public int getDistanceBetween(LatLng point, LatLng trafficPoint) {
        if (engine == null) {
            return -1;
        }
        int distance = engine.getLatLngDistance(point, trafficPoint);
        return distance;
    }

    /**
     * Timestamp and marks go to the engine untouched. Without an engine the update is dropped, not
     * queued.
     */
    public void updateTrafficEvents(long timestamp,
            List<TrafficEventRoutePoint> marks) {
        if (engine == null) {
            return;
        }
        engine.updateTrafficEvent(timestamp, marks);
    }

    /**
     * Always replaces the context, even when the check fails. A failed check clears started, so
     * startNav waits for the next successful init.
     */
    public synchronized void init(NavConfig provider, Context context) {
        this.provider = new NavContext2();
        // The engine field is left as is; startNav later rewires its callback and location
        // producer from the new context.
        if (!this.provider.init(provider, context)) {
            started = false;
            return;
        }
        started = true;
    }

    /**
     * The pass-point flag is forwarded as is, with no started check, unlike startNav.
     */
    public synchronized void setRoute(RouteData route, boolean isPassPoint) {
        if (engine != null) {
           engine.setRouteAndEngineSync(route, isPassPoint);
        }
    }

    public void setLocationEnabled(boolean enabled) {
        if (engine != null) {
            engine.setNavFlag(enabled);
        }
    }

    /**
     * Order matters: the listener is attached right after creation, then the callback, location
     * producer and route producer are set before engine.startNav, so the engine starts with all of
     * them. A repeat call reuses the engine but replaces all three each time.
     */
    public synchronized void startNav(RouteData route, boolean isPassPoint) {
        if (!started) {
            NavLog.log("navsdk", "startNav failed ,mIsInit is false,this:" + this.toString());
            DebugLog.log("startNav failed ,mIsInit is false,this:" + this.toString());
            return;
        }
        NavLog.log("navsdk", "startNav ,this:" + this.toString());
        if (engine == null) {
            engine = new CarNavEngine(provider);
            engine.setRouteSelectListener(engineListener);
        }
        engine.setCallback(provider.getCarEngine());
        engine.setLocationProducer(provider.createRequest());
        engine.setRouteProducer(new EngineCallback());
        engine.startNav(route, isPassPoint);
    }

    public synchronized void updateRoute(RouteData route) {
        if (engine != null) {
            engine.setRouteIfValid(route);
        }
    }

    public boolean isRouteReady() {
        if (engine != null) {
            return engine.tryPassNextPoint();
        }
        return false;
    }

    public List<RouteMarker> getTrafficEventsAt(long now) {
        if (engine != null) {
            return engine.getWayOutSegments(now);
        }
        return null;
    }
}
