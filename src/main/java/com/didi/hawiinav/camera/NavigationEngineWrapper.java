/*
 * Wraps a NavEngineFacade for the app and creates it in init, together with a storage cache
 * directory. Almost every public method passes through to the engine only once it exists; before
 * init it returns a default such as null, -1, false or 0, or does nothing. The engine reads its
 * callbacks, route fetcher and location source from engineHost. The navigating flag, set by
 * startNavigation and cleared by restartNavigation, decides whether engineHost hands out the real
 * GPS provider or a route simulator. GPS fixes and status events from the app reach the real
 * provider only after the engine has requested it during navigation.
 */
package com.didi.hawiinav.camera;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.StorageUtils;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.core.engine.car.CarNavCallback;
import com.didi.hawiinav.core.engine.car.RouteSelectListener;
import com.didi.hawiinav.core.engine.car.NavigationWrapperV2.OutWayEvent;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper.IntersectionGuide;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper.RouteMarker;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper.RouteMarkerSection;
import com.didi.hawiinav.outer.navigation.OnNavigationLostListener;
import com.didi.hawiinav.outer.navigation.RoutePlanDescriptorImpl;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;
import com.didi.util.NavLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NavigationEngineWrapper {
    /**
     * Created once by init and null until then; every delegating method checks it.
     */
    private NavEngineFacade naviEngine = null;
    /**
     * The storage path plus /hawii/nv, set by init. It is also handed to the engine through
     * engineHost.getRouteId.
     */
    private String cacheDir = null;
    private CarNavCallback carEngineListener = null;
    /**
     * True after startNavigation and false after restartNavigation; it selects the location source
     * and mode that engineHost hands out.
     */
    private boolean navigating = false;
    private OnNavigationLostListener lostListener = null;
    private RouteData route = null;
    /**
     * The latest session passed with an off-route event. It only changes while a lost listener is
     * set.
     */
    private NavSession lastResult = null;
    private OnLastLocationGetter lastLocationGetter = null;
    /**
     * Created lazily by engineHost.getRequestFactory in navigation mode and reused after that. GPS
     * input is dropped while it is null.
     */
    private GpsLocationProvider realGpsProvider = null;
    private boolean mockLocation = false;
    private boolean autoRecord = false;
    /**
     * Settings and collaborators the engine pulls at runtime. Each getter reads the wrapper's
     * current fields, so a later setter call takes effect on the next read.
     */
    private NavConfig engineHost = new NavConfig() {

        @Override
        public NavEngineCallback getNavData() {
            return NavigationEngineWrapper.this.engineCallback;
        }

        @Override
        public CarNavCallback getCarEngine() {
            return NavigationEngineWrapper.this.carEngineListener;
        }

        @Override
        public String getRouteId() {
            return NavigationEngineWrapper.this.cacheDir;
        }

        @Override
        public boolean isOnline() {
            return true;
        }

        @Override
        public boolean isEnabled() {
            return NavigationEngineWrapper.this.mockLocation;
        }

        @Override
        public RouteFetcher getFetcher() {
            return NavigationEngineWrapper.this.dataFetcher;
        }

        @Override
        public int getMode() {
            // 0 while navigating, 1 otherwise.
            return NavigationEngineWrapper.this.navigating ? 0 : 1;
        }

        @Override
        public LocationSource2 getRequestFactory() {
            // Outside real navigation the route is simulated
            if (!NavigationEngineWrapper.this.navigating) {
                // A new simulator over the current route is built on every call, so separate calls
                // never share an instance.
                return new NavSimulator(NavigationEngineWrapper.this.route);
            }
            // The real provider is made once and kept, so its observer fields survive repeated
            // requests.
            if (NavigationEngineWrapper.this.realGpsProvider == null) {
                NavigationEngineWrapper.this.realGpsProvider = new GpsLocationProvider();
            }
            // The getter is reapplied on every request, so one set after the provider was created
            // still takes effect. A null getter leaves the earlier one in place.
            if (NavigationEngineWrapper.this.lastLocationGetter != null) {
                NavigationEngineWrapper.this.realGpsProvider.setLastLocationGetter(NavigationEngineWrapper.this.lastLocationGetter);
            }
            return NavigationEngineWrapper.this.realGpsProvider;
        }
    };
    /**
     * Downloads a URL with NetUtil.doGet and returns the raw response bytes.
     */
    private RouteFetcher dataFetcher = new RouteFetcher() {
        @Override
        public byte[] fetch(String url) throws Exception {
            byte[] result = null;
            NetUtil.NetResponse response = null;
            // Any exception from the request is swallowed, so a failed download returns null
            // instead of throwing.
            try {
                response = NetUtil.doGet(url);
            } catch (Exception e) {
            }
            if (response != null) {
                result = response.bytResponse;
            }
            return result;
        }
    };
    /**
     * Receives engine notifications: route changes replace the stored route, and off-route events
     * go to the lost listener.
     */
    public NavEngineCallback engineCallback = new NavEngineCallback() {
        @Override
        public void onRouteChanged(RouteData rt) {
            NavigationEngineWrapper.this.route = rt;
        }

        @Override
        public void onNaviData(OutWayEvent evt, NavSession result) {
            // Without a listener, the event and its session are discarded and getLastResult keeps
            // its older value.
            if (NavigationEngineWrapper.this.lostListener != null) {
                NavigationEngineWrapper.this.lastResult = result;
                NavigationEngineWrapper.this.lostListener.onNavigationLost(evt);
            }
        }

        // Cancellation is ignored.
        @Override
        public void cancel() {
        }
    };

    public void setPlaybackEnabled(boolean enabled) {
        if (this.naviEngine != null) {
            this.naviEngine.setLocationEnabled(enabled);
        }
    }

    /**
     * Ignored for a null route or before init; otherwise the stored route and the engine's route
     * are replaced together.
     */
    public void setCurrentRoute(RouteData rd) {
        if (rd == null) {
            return;
        }
        if (this.naviEngine == null) {
            return;
        }
        this.route = rd;
        this.naviEngine.updateRoute(rd);
    }

    /**
     * True only when an engine exists and reports its route as ready.
     */
    public boolean isRunning() {
        if (this.naviEngine != null) {
            return this.naviEngine.isRouteReady();
        }
        return false;
    }

    public RouteData getRouteData() {
        return this.route;
    }

    public List<RouteMarker> getSegments(long index) {
        if (this.naviEngine != null) {
            return this.naviEngine.getTrafficEventsAt(index);
        }
        return null;
    }

    /**
     * Logs and returns without any change for a null route or before init.
     */
    public void startNavigation(RouteData rt, boolean withTraffic) {
        if (rt == null) {
            DebugLog.logError("NavigationEngineWrapper:rt == null");
            return;
        }
        if (this.naviEngine == null) {
            DebugLog.logError("NavigationEngineWrapper:this.naviEnginer == null");
            return;
        }
        // Stops any current guidance before starting again on the new route.
        this.naviEngine.stopNav();
        // Set before startNav, so engineHost already hands out the real GPS provider and mode 0 if
        // the engine asks while it starts.
        this.navigating = true;
        this.route = rt;
        this.naviEngine.startNav(rt, withTraffic);
    }

    public RGGPSPoint_t getGpsPoint(long index) {
        if (this.naviEngine != null) {
            return this.naviEngine.getGpsPoint(index);
        }
        return null;
    }

    /**
     * Same as startNavigation without traffic.
     */
    public void startDefaultNavigation(RouteData route) {
        startNavigation(route, false);
    }

    public NavSession getLastResult() {
        return this.lastResult;
    }

    public List<Long> getPassedRouteIds() {
        if (this.naviEngine != null) {
            return this.naviEngine.getSegmentIds();
        }
        return null;
    }

    public NavMatchedRouteInfo getMatchedRouteInfo() {
        if (this.naviEngine == null) {
            return null;
        }
        return this.naviEngine.getMatchedRoute();
    }

    /**
     * Returns the engine's current index, or -1 before init.
     */
    public int getStatus() {
        if (this.naviEngine != null) {
            return this.naviEngine.getCurrentIndex();
        }
        return -1;
    }

    /**
     * 1 for the route the engine guides on, 2 for any other route id, -1 without an engine.
     */
    public int getRouteState(long routeId) {
        if (this.naviEngine == null) {
            return -1;
        }
        // Compares routeId against the route field, which both the setters and the engine's
        // onRouteChanged callback update.
        RouteData current = this.route;
        return current != null && current.routeId == routeId ? 1 : 2;
    }

    public int getIndexAt(long time) {
        if (this.naviEngine != null) {
            return this.naviEngine.getIndexAt(time);
        }
        return -1;
    }

    public boolean hasPassed(long index) {
        if (this.naviEngine != null) {
            return this.naviEngine.isOffRoute(index);
        }
        return false;
    }

    public List<RouteMarkerSection> getRouteLinkInfos(long index) {
        if (this.naviEngine != null) {
            return this.naviEngine.getTrafficEvents(index);
        }
        return null;
    }

    public RoutePlanDescriptorImpl getNavPoint(long index) {
        if (this.naviEngine != null) {
            return this.naviEngine.getRouteSegment(index);
        }
        return null;
    }

    /**
     * Synchronized on the wrapper, as are setCarState, feedGpsBytes and updateRouteData; the other
     * delegating methods are not.
     */
    public synchronized void setEngineMode(int scene) {
        if (this.naviEngine != null) {
            this.naviEngine.setPlanMode(scene);
        }
    }

    /**
     * Can be called again, because the path and the engine are each created only once. Returns
     * false, leaving both unset, when there is no context or storage path, so a later call
     * retries.
     */
    public boolean init(Context ctx) {
        if (this.cacheDir == null) {
            this.cacheDir = getCacheDirPath(ctx);
            // An empty path is set back to null so that the next init tries again.
            if (TextUtils.isEmpty(this.cacheDir)) {
                this.cacheDir = null;
                return false;
            }
            File testDir = new File(this.cacheDir);
            // Creates the directory tree on first use.
            if (!testDir.exists()) {
                testDir.mkdirs();
            }
        }
        // The engine is built only after a usable cache path exists, and it gets engineHost as its
        // source of callbacks and location data.
        if (this.naviEngine == null) {
            this.naviEngine = new NavEngineFacade();
            this.naviEngine.init(this.engineHost, ctx);
        }
        return true;
    }

    /**
     * Returns 0 before init.
     */
    public int getRouteProgress(long timestamp) {
        int progress = 0;
        if (this.naviEngine != null) {
            progress = this.naviEngine.getRemainingIndex(timestamp);
        }
        return progress;
    }

    public void setNaviType(int t) {
        if (this.naviEngine != null) {
            this.naviEngine.setPassPointNavMode(t);
        }
    }

    public void setDriveMode(int driveStyle) {
        if (this.naviEngine != null) {
            this.naviEngine.setMapMode(driveStyle);
        }
    }

    public synchronized void setCarState(int carMode) {
        if (this.naviEngine != null) {
            this.naviEngine.setVoiceMode(carMode);
        }
    }

    /**
     * Like startNavigation, but it clears navigating, so the engine gets a NavSimulator over rt
     * and mode 1.
     */
    public void restartNavigation(RouteData rt) {
        if (rt == null || this.naviEngine == null) {
            return;
        }
        this.naviEngine.stopNav();
        this.navigating = false;
        this.route = rt;
        this.naviEngine.startRouteNav(rt);
    }

    public void setRouteType(int routeType) {
        if (this.naviEngine != null) {
            this.naviEngine.setGuideMode(routeType);
        }
    }

    /**
     * Forwards a fix to the real provider, which exists only after engineHost has handed it out
     * during navigation. Fixes that arrive earlier are logged and dropped.
     */
    public void onGpsDataReceived(NavigationGpsDescriptor locationNew, int status, String extra) {
        if (this.realGpsProvider != null) {
            this.realGpsProvider.onLocationChanged(locationNew, status, extra);
        } else {
            NavLog.log("realGpsProvider == null");
        }
    }

    /**
     * Status events are dropped without logging while there is no real provider.
     */
    public void onGpsStatusChanged(String provider, int status, String extras) {
        if (this.realGpsProvider != null) {
            this.realGpsProvider.onGpsStatusEvent(provider, status, extras);
        }
    }

    public void fillTrafficInfo(long index, int[] colors) {
        if (this.naviEngine == null) {
            return;
        }
        this.naviEngine.updateIndexes(index, colors);
    }

    public void setNaviMode(int mode) {
        if (this.naviEngine == null) {
            return;
        }
        this.naviEngine.setRouteMode(mode);
    }

    public void setEngineEventListener(RouteSelectListener listener) {
        if (this.naviEngine != null) {
            this.naviEngine.setEngineListener(listener);
        }
    }

    public boolean isRouteValid() {
        if (this.naviEngine != null) {
            return this.naviEngine.isArrived();
        }
        return false;
    }

    /**
     * output needs at least one element. Before init, output[0] becomes -1; otherwise the engine
     * fills it.
     */
    public void queryRouteResult(GeoPoint gcs1, GeoPoint gcs2, int planMode, int passpoint, int[] output) {
        if (this.naviEngine == null) {
            output[0] = -1;
        } else {
            this.naviEngine.calculateDistance(gcs1, gcs2, planMode, passpoint, output);
        }
    }

    public void setMockLocation(boolean mock) {
        this.mockLocation = mock;
    }

    public void queryRouteResultLatLng(GeoPoint gcs1, LatLng latLG, int planMode, int passpoint, int[] output) {
        if (this.naviEngine == null) {
            output[0] = -1;
            return;
        }
        // Degrees become integer microdegrees, truncated toward zero: a latitude of 39.9042195
        // gives 39904219, and -33.8688 gives -33868800.
        GeoPoint gcs2 = new GeoPoint((int) (latLG.latitude * 1000000.0d), (int) (latLG.longitude * 1000000.0d));
        this.naviEngine.calculateDistance(gcs1, gcs2, planMode, passpoint, output);
    }

    public void setPaused(boolean paused) {
        if (this.naviEngine == null) {
            return;
        }
        this.naviEngine.setAutoReroute(paused);
    }

    public void setRouteTraffic(String index, ArrayList<RouteGuidanceTrafficStatus> trafficStatus, byte[] trafficData) {
        if (this.naviEngine == null) {
            return;
        }
        this.naviEngine.updateTrafficStatus(index, trafficStatus, trafficData);
    }

    public void setAutoZoom(boolean zoom) {
        if (this.naviEngine != null) {
            this.naviEngine.setSimulateMode(zoom);
        }
    }

    public synchronized void feedGpsBytes(byte[] data, int provider, int size) {
        if (this.naviEngine == null) {
            return;
        }
        this.naviEngine.feedGpsData(data, provider, size);
    }

    public void setAutoRecord(boolean autoSave) {
        this.autoRecord = autoSave;
    }

    /**
     * Calls pauseNav on the engine; does nothing before init.
     */
    public void resumeEngine() {
        if (this.naviEngine != null) {
            this.naviEngine.pauseNav();
        }
    }

    public void setLastLocationGetter(OnLastLocationGetter listener) {
        this.lastLocationGetter = listener;
    }

    /**
     * Asks the engine to update its location, and logs any exception as a crash instead of passing
     * it on.
     */
    public void destroy() {
        try {
            if (this.naviEngine != null) {
                this.naviEngine.updateLocation();
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
    }

    /**
     * Mutes the engine when isPlaying is false and unmutes it when true.
     */
    public void setNaviVoice(boolean isPlaying) {
        if (this.naviEngine != null) {
            this.naviEngine.setMuted(!isPlaying);
        }
    }

    public void stop() {
        if (this.naviEngine != null) {
            this.naviEngine.clearCache();
        }
    }

    public void reset() {
        if (this.naviEngine != null) {
            this.naviEngine.resetRoute();
        }
    }

    public List<RoutePlanDescriptorImpl> getNavPoints() {
        if (this.naviEngine != null) {
            return this.naviEngine.getRouteSegments();
        }
        return null;
    }

    /**
     * Stops guidance and forgets the route but leaves navigating unchanged, so the next location
     * source handed out keeps the previous mode.
     */
    public void clearRoute() {
        if (this.naviEngine == null) {
            return;
        }
        this.naviEngine.stopNav();
        this.route = null;
    }

    public IntersectionGuide getNaviInfo() {
        if (this.naviEngine != null) {
            return this.naviEngine.getCurrentInfo();
        }
        return null;
    }

    public IntersectionGuide getNaviInfoAlt() {
        if (this.naviEngine != null) {
            return this.naviEngine.getNextInfo();
        }
        return null;
    }

    public void recalculate() {
        if (this.naviEngine != null) {
            this.naviEngine.refreshRoute();
        }
    }

    public List<GeoPoint> getRoutePoints() {
        if (this.naviEngine == null) {
            return null;
        }
        return this.naviEngine.getPathPoints();
    }

    /**
     * Converts both points to LatLng before asking the engine; returns -1 before init.
     */
    public int calcDistance(GeoPoint gcs1, GeoPoint gcs2) {
        if (this.naviEngine == null) {
            return -1;
        }
        return this.naviEngine.getDistanceBetween(NavigationWrapperUtil.toLatLng(gcs1), NavigationWrapperUtil.toLatLng(gcs2));
    }

    public void setTrafficEvents(long index, List<TrafficEventRoutePoint> trafficObjs) {
        if (this.naviEngine == null) {
            return;
        }
        this.naviEngine.updateTrafficEvents(index, trafficObjs);
    }

    public void setCarEngineListener(CarNavCallback carEngineListener) {
        this.carEngineListener = carEngineListener;
    }

    public void setLostListener(OnNavigationLostListener lostListener) {
        this.lostListener = lostListener;
    }

    /**
     * Passes the route to the engine only. The wrapper's own route field, which getRouteState
     * uses, is not updated here.
     */
    public synchronized void updateRouteData(RouteData route, boolean reroute) {
        if (this.naviEngine != null) {
            this.naviEngine.setRoute(route, reroute);
        }
    }

    /**
     * Returns null for a null context, and returns the storage path unchanged when it is empty,
     * which init treats as a failure.
     */
    private String getCacheDirPath(Context ctx) {
        if (ctx == null) {
            return null;
        }
        String cacheDir = StorageUtils.getStoragePath();
        if (!TextUtils.isEmpty(cacheDir)) {
            cacheDir = cacheDir + "/hawii/nv";
        }
        return cacheDir;
    }
}
