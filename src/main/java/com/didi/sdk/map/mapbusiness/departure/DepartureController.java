/*
 * Keeps a departure pin and its address in step with a map view and the device location.
 * startWithModel registers the inner Listener for map and location callbacks and a connectivity
 * receiver. It then picks where the camera goes: a pending static target, the address cached in
 * DepartureLocationStore, or the user's last fix. Gesture callbacks toggle isResumed, isScrolling
 * and mapIdle; once the map settles, checkMapStopMove either replays the cached address or starts
 * a DepartureLoadingTask tagged with requestId. Results arrive through onReceive events and are
 * posted to listeners on the UI thread; static fields hold state shared by every controller
 * instance, and stop undoes start.
 */
package com.didi.sdk.map.mapbusiness.departure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.event.EventReceiver;
import com.didi.sdk.log.Logger;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.map.mapbusiness.LocalModelHelper;
import com.didi.sdk.map.mapbusiness.departure.bubble.DepartureBubble;
import com.didi.sdk.map.mapbusiness.departure.bubble.DepartureBubbleFactory;
import com.didi.sdk.map.mapbusiness.departure.extra.DepartureParam;
import com.didi.sdk.map.mapbusiness.departure.extra.ISupportCallback;
import com.didi.sdk.map.mapbusiness.departure.hpdeparturemarker.HpDepartureMarker;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureCityModel;
import com.didi.sdk.map.mapbusiness.departure.recommend.RecommendDepartureController;
import com.didi.sdk.map.mapbusiness.departure.recommend.entity.RecommendDepartureMarker;
import com.didi.sdk.map.mapbusiness.departure.track.DepartureTrack;
import com.didi.sdk.map.mapbusiness.departure.util.LatLngUtil;
import com.didi.sdk.map.mapbusiness.departure.widget.DepartureMarkerView;
import com.didi.sdk.map.mapbusiness.reverselocation.model.IReverseModel;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.sdk.util.WindowUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Many public static helpers near the end take a controller and read or write its private fields;
 * the inner Listener, NetworkReceiver and the anonymous runnables go through them instead of
 * touching fields directly.
 */
public class DepartureController {
    public static final String TAG = "DepartureController";

    /**
     * Local broadcast action sent by onReceive when a geo-fence event arrives; the two keys below
     * name int-array extras copied from the event's Bundle.
     */
    public static final String ACTION_GEO_FENCE_CHANGED = "com.didi.sdk.map.mapbusiness.ACTION_GEO_FENCE_CHANGED";

    public static final String oldGeoFenceDataKey = "OLD_GEO_FENCE_DATA_KEY";
    public static final String newGeoFenceDataKey = "NEW_GEO_FENCE_DATA_KEY";

    /**
     * Codes compared with DefaultEvent.type in onReceive: 1 carries a DepartureAddress, 2 reports
     * a failed lookup, and 3 must accompany the geo-fence action for it to be forwarded.
     */
    public static final int EVENT_TYPE_SUCCESS = 1;
    public static final int EVENT_TYPE_FAIL = 2;
    public static final int EVENT_TYPE_GEO_FENCE = 3;

    /**
     * Metres a new fix must lie from centerLatLng before handleLocation re-centres; a fix 35 m
     * away triggers a move, one 25 m away does nothing.
     */
    private static final double DISTANCE_THRESHOLD = 30.0d;

    /**
     * 5 * 60 * 1000 = 300000 ms; onAppStateChanged moves back to the user only after a background
     * stay at least this long.
     */
    private static final long BACKGROUND_TIMEOUT_MS = 5 * 60 * 1000L;

    /**
     * Values accepted by onAppStateChanged; any other int falls through both branches and changes
     * nothing.
     */
    public static final int STATE_BACKGROUND = 0;
    public static final int STATE_FOREGROUND = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AppState {
    }

    private DepartureParam param;
    private ISupportCallback supportCallback;
    private Context context;
    private RecommendDepartureController recommendController;
    private int bizId;
    /**
     * These statics are shared by every controller in the process. setCachedAddress writes the
     * address together with its name, and stop clears only the address. sAppStarted follows the
     * latest start or stop. sSkipLocation, once true, makes handleLocation stop re-centring.
     */
    private static Address sCachedAddress;
    private static boolean sSkipLocation, sAppStarted;
    /**
     * sPendingCameraTarget is recorded only while no controller is started and is consumed once by
     * startWithModel. sPendingUserMove gates onMapStable. sMarkerReadded is set once and never set
     * back to false in this class, so readdMarkerIfNeeded acts at most once per process.
     */
    private static LatLng sPendingCameraTarget;
    private static boolean sPendingUserMove;
    private static boolean sMarkerReadded;
    private static String sCachedAddressName;
    private HpDepartureMarker departureMarker;
    /**
     * addAddressListener keeps this list free of duplicates; each notify method posts one runnable
     * per entry.
     */
    private List<OnDepartureAddressChangedListener> listeners = new ArrayList<>();
    /**
     * Seeded by setFirstAbsorbAddress; the runnables in notifyAddressChanged compare each new
     * address against it and then clear it.
     */
    private Address currentAddress;
    /**
     * Last accepted user position; handleLocation measures every new fix against this, not against
     * the map position.
     */
    private LatLng centerLatLng;
    /**
     * isScrolling is true from the first onScroll until onUp. mapIdle is set by onMapResume and
     * cleared by scroll or camera callbacks. isResumed is false between onDown and onUp. lastZoom
     * starts at -1, so the first idle check sees a change for any T().c other than -1.
     */
    private boolean isScrolling = false;
    private boolean mapIdle = false;
    private boolean isResumed = true;
    private float lastZoom = -1;
    private Listener mapListener = new Listener();
    private NetworkReceiver networkReceiver = new NetworkReceiver();
    /**
     * Starts at -1, so the first incrementAndGet in performNewMapStopTask hands 0 to the task.
     */
    private AtomicInteger requestId = new AtomicInteger(-1);
    /**
     * One-shot address: performNewMapStopTask reads it and clears it, so only the next task
     * receives it.
     */
    private Address adsorbAddress = null;
    private boolean isStarted = false;
    private boolean isAddressLoading = false;
    /**
     * backgroundTimestamp is -1 when no background time is recorded; onAppStateChanged sets it on
     * going to the background and resets it on return.
     */
    private boolean wasInBackground = false;
    private long backgroundTimestamp = -1L;
    /**
     * Last known connectivity; NetworkReceiver compares a new status with it to detect an
     * offline-to-online change.
     */
    private boolean hasNetwork = false;
    private boolean autoLocateEnabled = true;
    private boolean isDragging = false;

    /**
     * param must be non-null, since bizId is read from it at once. bizId, context and listener are
     * copied here, so reassigning those param fields later is not seen through these copies;
     * getBizId reads param.bizId directly.
     */
    public DepartureController(DepartureParam param) {
        this.param = param;
        this.bizId = param.bizId;
        this.context = param.context;
        this.supportCallback = param.listener;
        this.recommendController = new RecommendDepartureController(param);
    }

    public static Address getCachedAddress() {
        return sCachedAddress;
    }

    public static void setCachedAddress(Address addr, String addrName) {
        sCachedAddress = addr;
        sCachedAddressName = addrName;
    }

    public static String getCachedAddressName() {
        return sCachedAddressName;
    }

    /**
     * Sets a static flag on DepartureLoadingTask; startWithModel calls this when it consumes a
     * pending camera target.
     */
    public static void resetLoadingTaskFlag() {
        DepartureLoadingTask.movingToInitTarget = true;
    }

    /**
     * Has effect only while no controller is started; lng must be non-null because the log line
     * reads its fields. startWithModel uses the target only when called with isDirectBack true,
     * because a fresh start sets it to null before checking it.
     */
    public static void setNextInitLatLng(LatLng lng) {
        if (!sAppStarted) {
            sPendingCameraTarget = lng;
            Logger.printerForTag(TAG).warn("设置下一次上车点初始化时需要移动到的目标经纬度:" + lng.latitude + "," + lng.longitude);
        }
    }

    public static boolean isAppStarted() {
        return sAppStarted;
    }

    public static boolean isLocationSuppressed() {
        return sSkipLocation;
    }

    /**
     * Whatever value is passed, this also clears the loading-paused flags in both
     * DepartureLocationStore and DepartureLoadingTask, undoing setLoadingPaused.
     */
    public static void setSkipLocation(boolean skip) {
        sSkipLocation = skip;
        DepartureLocationStore.getInstance().setLoadingPaused(false);
        DepartureLoadingTask.loadingPaused = false;
    }

    private void noop() {
    }

    /**
     * Runs on the first onScroll of a gesture. It suppresses auto re-centring, then bumps
     * requestId so getRequestCount no longer equals the id given to the last task. Finally it
     * tells listeners a drag began, which also marks the address as loading.
     */
    private void onUserScrollStart() {
        setSkipLocation(true);
        requestId.getAndIncrement();
        notifyDragStart();
    }

    /**
     * Example of the fallback: if W() returns 0 on a screen 2400 high with an 80 status bar, the
     * result is 2320.
     */
    private int getMapHeight() {
        int height = param.getMap().W();
        // When W() returns 0, the height falls back to screen height minus WindowUtil.getStatusBarHeight.
        if (height == 0) {
            height = SystemUtil.getScreenHeight() - WindowUtil.getStatusBarHeight(param.getContext());
        }
        Logger.printerForTag(TAG).warn("mapHeight=" + height);
        return height;
    }

    /**
     * Reached from forceMapStable and from onMapStable. mapIdle is set before checkMapStopMove so
     * that its idle test passes, leaving isResumed as the only gate; onZoomChanged may then
     * refresh recommendations.
     */
    private void onMapResume() {
        // The old loading state is passed on as the stop task's recommend-only argument.
        boolean oldLoading = isAddressLoading;
        mapIdle = true;
        checkMapStopMove(oldLoading);
        onZoomChanged();
    }

    /**
     * Resets the highlight on a recommended marker found at T().b, then decides whether the cached
     * departure address still fits the current position or a new stop task is needed.
     * forceRefreshAddress is passed through as the task's recommend-only argument.
     */
    private void onMapStopMove(boolean forceRefreshAddress) {
        Logger.printerForTag(TAG).debug("onMapStopMove");
        LatLng latLng = param.getMap().T().b;
        RecommendDepartureMarker recommendDepartureMarker =
                recommendController.getMarkerAt(latLng);
        if (recommendDepartureMarker != null && recommendDepartureMarker.isHighlighted()) {
            recommendController.resetHighlight();
        }

        // The cache fits only if it has an Address, the store has a departure LatLng, its language
        // equals the current locale code, and T().b is near that LatLng; any miss means a reload.
        DepartureAddress addr = DepartureLocationStore.getInstance().getCachedDepartureAddress();
        boolean needLoading = true;
        if (addr != null && addr.getAddress() != null
                && DepartureLocationStore.getInstance().getDepartureLatLng() != null
                && LocaleCodeHolder.getInstance().getLocaleCode().equals(addr.getLanguage())
                && LatLngUtil.isNearbyLatLng(latLng, DepartureLocationStore.getInstance().getDepartureLatLng())) {
            needLoading = false;
            Logger.printerForTag(TAG).debug(
                    "centerLatlng getDepartureLatLng isSameLatLng"
            );
        }
        // A replay happens only while a load was pending. If the cache fits and nothing was
        // loading, no listener is notified; isAddressLoading is cleared first so a second stop
        // does not replay again.
        if (!needLoading && isAddressLoading) {
            isAddressLoading = false;
            DepartureLocationStore.getInstance().notifyDepartureAddressChanged(addr.getAddress(),
                    addr.getRecommendInfo(),
                    addr.getExtraInfo(),
                    latLng,
                    bizId,
                    true, addr.getLanguage());
            Logger.printerForTag(TAG).warn(
                    "notifyDepartureAddressChanged"
            );
        }
        if (needLoading) {
            Logger.printerForTag(TAG).warn("performNewMapStopTask");
            performNewMapStopTask(forceRefreshAddress);
        }
    }

    /**
     * The adsorb address is read and cleared before the task starts, so a later stop cannot reuse
     * it. LocalModelHelper is initialised lazily, only when HpDepartureMarker.useLocalModel is
     * set. incrementAndGet gives the task the new id; for example, 3 becomes 4, and
     * getRequestCount returns 4 until the next bump.
     */
    private void performNewMapStopTask(boolean isOnlyForRecommendDeparture) {
        Address adsorptionAddr = adsorbAddress;
        if (adsorptionAddr == null) {
            Logger.printerForTag(TAG + 2).warn("adsorptionAddr is null");
        } else {
            Logger.printerForTag(TAG + 2).warn("adsorptionAddr non null");
        }
        adsorbAddress = null;

        if (HpDepartureMarker.useLocalModel) {
            if (param != null &&
                    !LocalModelHelper.getInstance().isInitialized(param.context)) {
                LocalModelHelper.getInstance().init(param.context);
            }
        }

        Logger.printerForTag(TAG).warn("performNewMapStopTask " + getBizIdText());
        DepartureLoadingTask.execute(this,
                isOnlyForRecommendDeparture,
                requestId.incrementAndGet(),
                adsorptionAddr);
    }

    /**
     * True only when an active network exists and reports both available and connected; no active
     * network gives false.
     */
    private boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null
                && activeNetworkInfo.isAvailable()
                && activeNetworkInfo.isConnected();
    }

    /**
     * Does nothing without a user location or when getMap(), T() or T().b is null. If T().b is
     * already near the user, forceMapStable processes the spot without moving the camera.
     * Otherwise loading is paused when needLoading is set, and the camera animates; the pause
     * lasts until setSkipLocation clears it.
     */
    private void moveDepartureToUserLocation(boolean needLoading) {
        if (param != null
                && getUserLocation() != null) {
            if (param.getMap() == null
                    || param.getMap().T() == null
                    || param.getMap().T().b == null) {
                return;
            }
            LatLng userLt = new LatLng(getUserLocation().getLatitude(),
                    getUserLocation().getLongitude());
            if (LatLngUtil
                    .isNearbyLatLng(
                            param.getMap().T().b,
                            userLt
                    )) {
                Logger.printerForTag(TAG).warn(
                        "moveDepartureToUserLocation forceMapStable "
                                + getBizIdText());
                forceMapStable();
            } else {
                Logger.printerForTag(TAG).warn(
                        "moveDepartureToUserLocation moveCamera "
                                + getBizIdText());
                if (needLoading) {
                    setLoadingPaused();
                }
                animateCameraTo(userLt);
            }
        }
    }

    /**
     * The first fix seeds centerLatLng even when location is suppressed, so later distances are
     * measured from it. Location.distanceBetween writes metres into results[0]. A fix more than 30
     * m away always replaces centerLatLng, but the camera moves only when T().b is not already
     * near the new position.
     */
    private void handleLocation(DIDILocation location) {
        if (location == null) {
            return;
        }

        double lat = location.getLatitude();
        double lng = location.getLongitude();

        if (centerLatLng == null) {
            centerLatLng = new LatLng(lat, lng);
        }

        if (isLocationSuppressed()) {
            return;
        }

        float[] results = new float[1];
        LatLng currentCenter = centerLatLng;
        Location.distanceBetween(currentCenter.latitude, currentCenter.longitude, lat, lng, results);
        float distanceMeters = results[0];

        if (distanceMeters > DISTANCE_THRESHOLD) { // 判断距离是否大于30米
            Logger.printerForTag(TAG).warn("自动归位，用户移动" + distanceMeters + "米");
            centerLatLng = new LatLng(lat, lng);
            if (!LatLngUtil.isNearbyLatLng(param.getMap().T().b, centerLatLng)) {
                setLoadingPaused();
                animateCameraTo(centerLatLng);
            }
        }
    }

    /**
     * Acts only when resumed and idle and when T().c differs from the value last seen, which it
     * then records. A second idle check with an unchanged T().c triggers no refresh.
     */
    private void onZoomChanged() {
        if (isResumed && mapIdle && lastZoom != param.getMap().T().c) {
            lastZoom = (float) param.getMap().T().c;
            refreshAddressOnZoom();
        }
    }

    /**
     * Leads to loadRecommendDepartures(true), which may also start another stop task through
     * adsorption.
     */
    private void refreshAddressOnZoom() {
        refreshAddress();
    }

    //检查城市是否改变
    private void checkCityChanged(DepartureAddress departureAddress) {
        if (departureAddress == null || departureAddress.getAddress() == null) {
            return;
        }
        DepartureCityModel cityModel = DepartureLocationStore.getInstance().getCityModel();
        if (cityModel == null) {
            notifyCityChanged(departureAddress);
            return;
        }
        String preCityName = cityModel.getCityName();
        String currentCityName = departureAddress.getAddress().cityName;
        int preCityId = cityModel.getCityId();
        int currentCityId = departureAddress.getAddress().cityId;
        if (currentCityId != preCityId && currentCityId > 0 && preCityId > 0) {
            // 乘客是在没有城市和区域ID的地方就不再回调城市改变
            if (!TextUtils.isEmpty(preCityName) && !TextUtils.isEmpty(currentCityName)) {
                // 回调外部城市改变
                notifyCityChanged(departureAddress);
            }
        }
    }

    /**
     * Synchronized, so concurrent callers cannot both pass the flag check. The marker is removed
     * and added again, rebuilding it at the current T().b.
     */
    private synchronized void readdMarkerIfNeeded() {
        if (departureMarker == null) {
            return;
        }
        if (sMarkerReadded) {
            return;
        }
        Logger.printerForTag(TAG).warn("Readd departure marker");

        sMarkerReadded = true;
        removeDepartureMarker();
        addDepartureMarker();
    }

    /**
     * Pauses loading in the store and in DepartureLoadingTask together; setSkipLocation clears
     * both flags.
     */
    private void setLoadingPaused() {
        DepartureLocationStore.getInstance().setLoadingPaused(true);
        DepartureLoadingTask.loadingPaused = true;
    }

    /**
     * The same address seeds currentAddress, used for the firstAbsorbed comparison in
     * notifyAddressChanged, and adsorbAddress, consumed by the next performNewMapStopTask.
     */
    public void setFirstAbsorbAddress(Address firstAbsorbAddress) {
        currentAddress = firstAbsorbAddress;
        adsorbAddress = firstAbsorbAddress;
        Logger.printerForTag(TAG + 2).warn("setFristAbsorbAddr");
    }

    /**
     * Fills centerLatLng only once, from the last known fix, and leaves it null while no fix
     * exists.
     */
    private void initCenterLatLng() {
        if (centerLatLng == null && getUserLocation() != null) {
            centerLatLng = new LatLng(getUserLocation().getLatitude(), getUserLocation()
                    .getLongitude());
        }
    }

    /**
     * A single instance receives location fixes, gestures and camera callbacks, and it reaches the
     * outer controller's state only through the static accessors.
     */
    public class Listener implements DIDILocationListener, Map.OnMapGestureListener, Map.OnCameraChangeListener {

        @Override
        public void onLocationChanged(final DIDILocation location) {
            if (location == null) {
                return;
            }
            if (!DepartureController.isStarted(DepartureController.this)) {
                return;
            }

            tryMoveToUser(DepartureController.this, false);
            handleLocationUpdate(DepartureController.this, location);
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }

        @Override
        public boolean onDoubleTap(float v, float v1) {
            return false;
        }

        @Override
        public boolean onSingleTap(float v, float v1) {
            return false;
        }

        /**
         * Clearing isResumed makes checkMapStopMove and onZoomChanged do nothing until the finger
         * lifts.
         */
        @Override
        public boolean onDown(float v, float v1) {
            Logger.printerForTag(TAG + 2).debug("onDown");
            setResumed(DepartureController.this, false);
            return false;
        }

        @Override
        public boolean onUp(float v, float v1) {
            Logger.printerForTag(TAG + 2).d(
                    "onUp "
                            + getBizIdText());
            setResumed(DepartureController.this, true);
            setScrolling(DepartureController.this, false);
            dispatchMapStopMove(DepartureController.this, false);
            notifyZoomChanged(DepartureController.this);
            return false;
        }

        @Override
        public void onLocationError(int i, ErrInfo errInfo) {}

        @Override
        public void c(CameraPosition cameraPosition) {
            Logger.printerForTag(TAG + 2).d("onCameraChange " + getBizIdText());

            if (!DepartureController.isPendingUserMove()) {
                DepartureController.setPendingUserMove(true);
            }
            if (DepartureController.isMapIdle(DepartureController.this)) {
                getRequestId(DepartureController.this).getAndIncrement();
                setMapIdle(DepartureController.this, false);
            }
        }

        @Override
        public void onMapStable() {
            Logger.printerForTag(TAG + 2).warn("onMapStable " + getBizIdText() + " dep obj:" + DepartureController.this.toString());
            if (!isPendingUserMove()) {
                Logger.printerForTag(TAG).warn("onMapStable 来得太快就像龙卷风 弃之！");
                return;
            }
            handleMapStable(DepartureController.this);
        }

        @Override
        public boolean onScroll(float v, float v1) {
            Logger.printerForTag(TAG + 2).d("onScroll " + getBizIdText());
            // onUserScrollStart runs only while isScrolling is false. This is the only place that
            // sets the flag to true; onUp clears it.
            if (!isScrolling(DepartureController.this)) {
                beginUserScroll(DepartureController.this);
                setScrolling(DepartureController.this, true);
            }
            // As in c(...), the first scroll event after idling bumps requestId and clears
            // mapIdle.
            if (DepartureController.isMapIdle(DepartureController.this)) {
                getRequestId(DepartureController.this).getAndIncrement();
                setMapIdle(DepartureController.this, false);
            }
            invokeNoop(DepartureController.this);
            return false;
        }

        @Override
        public boolean onFling(float v, float v1) {
            return false;
        }

        @Override
        public boolean onLongPress(float v, float v1) {
            return false;
        }
    }

    /**
     * 网络监听
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    ConnectivityManager.CONNECTIVITY_ACTION)
                    && DepartureController.isStarted(DepartureController.this)) {
                boolean newStatus = DepartureController.isNetworkConnected(DepartureController.this, context);
                if (newStatus && !DepartureController.hasNetwork(DepartureController.this)) {
                    // 网络恢复且没有地址时 重新加载数据
                    if (DepartureLocationStore.getInstance().getCachedDepartureAddress() != null) {
                        // 如果有值不加载
                    } else if (DepartureController.isMapIdle(
                            DepartureController.this)) {
                        forceMapStable();
                    }
                }
                setHasNetwork(DepartureController.this, newStatus);
            }
        }
    }

    public HpDepartureMarker getDepartureMarker() {
        return departureMarker;
    }

    /**
     * Keeps at most one marker and returns early when o0() returns 0; the new marker is placed at
     * the current T().b.
     */
    private void addDepartureMarker() {

        if (departureMarker != null) {
            return;
        }
        if (param.getMap().o0() == 0) {
            return;
        }
        Logger.printerForTag(TAG)
                .d("addDepartureMarker " + param.getMap().T().b);
        departureMarker = HpDepartureMarker.addMarker(param,
                param.getMap().T().b);
    }

    /**
     * Nulling the field after removal lets addDepartureMarker create a fresh marker later.
     */
    private void removeDepartureMarker() {
        if (departureMarker == null) {
            return;
        }
        HpDepartureMarker.removeMarker(this.param);
        departureMarker = null;
    }

    /**
     * Silently skipped when the marker or its view is absent.
     */
    public void cancelMarkerAnimation() {
        if (departureMarker == null || departureMarker.getMarkerView() == null) {
            return;
        }
        departureMarker.getMarkerView().stopAnimation();
    }

    /**
     * Null points are ignored. It differs from moveCameraTo in calling A1() first and applying the
     * update through G instead of u0; T().b is logged before and after.
     */
    public void animateCameraTo(final LatLng point) {
        if (point == null) {
            return;
        }
        param.getMap().A1();
        Logger.printerForTag(TAG).d("animateCamera " + point);
        LatLng centerBefore = param.getMap().T().b;
        Logger.printerForTag(TAG).d("map center before moveCamera:" + centerBefore);
        param.getMap().G(
                CameraUpdateFactory.newLatLng(point)
        );
        LatLng centerAfter = param.getMap().T().b;
        Logger.printerForTag(TAG).d("map center after moveCamera:" + centerAfter);
    }

    /**
     * Null points are ignored; the same newLatLng update is applied through u0.
     */
    public void moveCameraTo(final LatLng point) {
        if (point == null) {
            return;
        }
        param.getMap().u0(
                CameraUpdateFactory.newLatLng(point)
        );
    }

    /**
     * Only stored here; isDragging reads it back.
     */
    public void setDragging(boolean isDragging) {
        this.isDragging = isDragging;
    }

    public void setAutoLocateEnabled(boolean value) {
        this.autoLocateEnabled = value;
    }

    /**
     * Each callback is delivered by the matching notify method through UiThreadHandler.post, one
     * runnable per registered listener.
     */
    public static interface OnDepartureAddressChangedListener {

        void onAddressChanged(DepartureAddress addr);

        void onDragStart();

        void onLoadingStart();

        void onCityChanged(DepartureAddress addr);

        void onReverseFail();
    }

    /**
     * Uses equals to find the listener; an absent listener is a no-op.
     */
    public void removeAddressListener(OnDepartureAddressChangedListener l) {
        if (listeners.contains(l)) {
            listeners.remove(l);
        }
    }

    /**
     * Duplicate registrations are ignored, so each listener gets one callback per notify.
     */
    public void addAddressListener(OnDepartureAddressChangedListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * Returns null when the marker, its view or the bubble layout is missing; otherwise
     * DepartureBubbleFactory.create builds a T around the layout.
     */
    public <T extends DepartureBubble> T getBubble(Class<T> clazz) {

        if (departureMarker == null) {
            return null;
        }
        if (departureMarker.getMarkerView() == null) {
            return null;
        }
        if (departureMarker.getMarkerView().getBubbleLayout() == null) {
            return null;
        }
        return DepartureBubbleFactory.create(clazz,
                departureMarker
                        .getMarkerView()
                        .getBubbleLayout());

    }

    public void setRecommendEnabled(boolean b) {
        recommendController.setEnabled(b);
    }

    /**
     * The city model is stored before any runnable is posted, so the next checkCityChanged
     * compares against this address. address itself must be non-null.
     */
    public void notifyCityChanged(final DepartureAddress address) {
        if (address.getAddress() != null) {
            DepartureLocationStore.getInstance().setCityModel(new DepartureCityModel(address.getAddress().cityName, address.getAddress().cityId));
        }
        for (final OnDepartureAddressChangedListener l : DepartureController.this.listeners) {
            UiThreadHandler.post(new Runnable() {

                @Override
                public void run() {
                    Logger.printerForTag(TAG)
                            .warn("对外回调：出发点城市发生变化:" + address.getAddress().cityName);
                    l.onCityChanged(address);
                }
            });

        }
    }

    /**
     * Each posted runnable compares currentAddress with a's position, sets firstAbsorbed to match,
     * and then clears currentAddress. Within one call, only the first runnable to run can see it
     * set; later ones set firstAbsorbed false.
     */
    public void notifyAddressChanged(final DepartureAddress a) {
        for (final OnDepartureAddressChangedListener l : DepartureController.this.listeners) {
            UiThreadHandler.post(new Runnable() {

                @Override
                public void run() {
                    Logger.printerForTag(TAG)
                            .warn("对外回调：出发点地址发生变化:" + a.getDisplayName());

                    if (getCurrentAddress(DepartureController.this) != null && LatLngUtil.isNearbyLatLng(new LatLng(getCurrentAddress(DepartureController.this).latitude, getCurrentAddress(DepartureController.this).longitude), new LatLng(a.getAddress().latitude, a.getAddress().longitude))) {
                        a.setFirstAbsorbed(true);
                    } else {
                        a.setFirstAbsorbed(false);
                    }
                    setCurrentAddress(DepartureController.this, null);
                    l.onAddressChanged(a);
                }
            });

        }
    }

    /**
     * After delay ms, if a marker exists, a finish listener is installed on it. When the marker
     * animation ends and lt is still near the map position, the recommended marker at lt is
     * highlighted; a recommended-marker click uses 500 ms.
     */
    public void postMoveCameraDelayed(final LatLng lt, long delay) {
        UiThreadHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (DepartureController.this.getDepartureMarker() != null) {
                    DepartureController.this.getDepartureMarker().setAnimationFinishListener(new DepartureMarkerView.AnimationFinishListener() {
                        @Override
                        public void onFinish() {
                            if (lt != null && DepartureController.this.getMapCenterLatLng() != null && DepartureController.this.getRecommendControllerInstance() != null) {
                                if (LatLngUtil.isNearbyLatLng(lt, DepartureController.this.getMapCenterLatLng())) {
                                    DepartureController.this.getRecommendControllerInstance().highlightMarker(lt);
                                }
                            }
                        }
                    });
                }
            }
        }, delay);
    }

    /**
     * isAddressLoading is set on the calling thread before posting, so a later onMapStopMove can
     * take the replay branch even before listeners run.
     */
    public void notifyLoadingStart() {
        isAddressLoading = true;
        for (final OnDepartureAddressChangedListener l : DepartureController.this.listeners) {
            UiThreadHandler.post(new Runnable() {

                @Override
                public void run() {
                    Logger.printerForTag(TAG)
                            .warn("对外回调：出发点开始Loading");
                    l.onLoadingStart();
                }
            });

        }
    }

    /**
     * Does not touch isAddressLoading; onReceive clears it before calling this.
     */
    public void notifyReverseFail() {
        for (final OnDepartureAddressChangedListener l : DepartureController.this.listeners) {
            UiThreadHandler.post(new Runnable() {

                @Override
                public void run() {
                    Logger.printerForTag(TAG)
                            .warn("对外回调：出发点反查失败");
                    l.onReverseFail();
                }
            });
        }
    }

    /**
     * Also sets isAddressLoading, so a drag that ends back on the cached spot still makes
     * onMapStopMove replay the cached address to listeners.
     */
    public void notifyDragStart() {
        isAddressLoading = true;
        for (final OnDepartureAddressChangedListener l : DepartureController.this.listeners) {
            UiThreadHandler.post(new Runnable() {

                @Override
                public void run() {
                    Logger.printerForTag(TAG)
                            .warn("对外回调：触发点开始拖动");
                    l.onDragStart();
                }
            });

        }
    }

    /**
     * Old registrations are removed first, so repeated calls from start and from the foreground
     * path do not register mapListener twice. Location updates use the default option tagged with
     * module key "didimapbusiness".
     */
    private void registerListeners() {
        removeMapAndLocationListeners();

        param.getMap().s(
                mapListener);
        param.getMap().x(
                mapListener);

        DIDILocationUpdateOption updateOption = DIDILocationManager.getInstance(param.context)
                .getDefaultLocationUpdateOption();
        updateOption.setModuleKey("didimapbusiness");

        DIDILocationManager.getInstance(param.context)
                .startLocate(mapListener, updateOption);
    }

    /**
     * Any exception is swallowed; one thrown early skips the remaining removals in this block.
     */
    private void removeMapAndLocationListeners() {
        try {
            param.getMap().I0(mapListener);
            param.getMap().N0(mapListener);
            DIDILocationManager.getInstance(param.context).removeListener(mapListener);
        } catch (Exception e) {
        }
    }

    /**
     * Unregistering first keeps the receiver registered at most once; a registration failure is
     * ignored.
     */
    private void registerNetworkReceiver() {
        try {
            unregisterNetworkReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            param.getContext().registerReceiver(
                    networkReceiver,
                    intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Android throws IllegalArgumentException for a receiver that is not registered; it is
     * swallowed here, so calling this twice is harmless.
     */
    private void unregisterNetworkReceiver() {
        try {
            param.getContext().unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Static trampolines that let Listener and posted runnables call private methods on a given
     * controller.
     */
    public static void handleLocationUpdate(DepartureController controller, DIDILocation location) {
        controller.handleLocation(location);
    }

    public static void tryMoveToUser(DepartureController controller, boolean updateLocationFlag) {
        controller.addMarkerAndMoveToUser(updateLocationFlag);
    }

    public static void dispatchMapStopMove(DepartureController controller, boolean b) {
        controller.checkMapStopMove(b);
    }

    public static void dispatchMapStopTask(DepartureController controller, boolean b) {
        controller.performNewMapStopTask(b);
    }

    public static void handleMapStable(DepartureController controller) {
        controller.onMapResume();
    }

    public static void moveToUserFromController(DepartureController controller, boolean needLoading) {
        controller.moveDepartureToUserLocation(needLoading);
    }

    /**
     * Last fix from DIDILocationManager, or null without a context; callers check for null before
     * using it.
     */
    public DIDILocation getUserLocation() {
        if (context == null) {
            return null;
        }
        return DIDILocationManager.getInstance(context).getLastLocation();
    }

    // 对外方法
    public void start(boolean isDirectBack) {
        startWithModel(isDirectBack, null);
    }

    /**
     * Returns 0 when param is null, unlike the field bizId copied at construction.
     */
    public int getBizId() {
        if (param == null) {
            return 0;
        }
        return param.bizId;
    }

    /**
     * Returns 0 when no marker exists.
     */
    public int getMarkerState() {
        if (departureMarker != null && param != null) {
            return departureMarker.getMarkerState(param);
        }
        return 0;
    }

    /**
     * Repeat calls are ignored until stop. A non-direct start clears the store cache and any
     * pending target and sets needLoading, so a later move to the user pauses loading. The
     * branches below then choose: the pending target, the user's location when the cache is
     * unusable, or the cached departure point.
     */
    public void startWithModel(boolean isDirectBack, IReverseModel serverModel) {

        if (isStarted) {
            return;
        }
        Logger.printerForTag(TAG).warn(
                "onStart " + getBizIdText() + " dep obj:" + this.toString());

        isStarted = true;
        sAppStarted = true;
        boolean needLoading = false;
        if (!isDirectBack) {
            DepartureLocationStore.getInstance().clearCache();
            sPendingCameraTarget = null;
            needLoading = true;
        }
        initCenterLatLng();
        lastZoom = -1;
        registerListeners();

        DepartureLocationStore.getInstance().addController(this);
        DepartureLocationStore.getInstance().setReverseModel(serverModel);

        // The baseline is read before the receiver is registered, so the first broadcast compares
        // against the real state.
        hasNetwork = isNetworkAvailable(getDepartureParam().getContext());
        registerNetworkReceiver();

        // Read after a fresh start's clearCache; a direct return can still find the earlier
        // address here.
        DepartureAddress addr = DepartureLocationStore.getInstance().getCachedDepartureAddress();
        // Reached only on a direct return, since a fresh start nulled the target. The cache is
        // cleared and the task flag reset; then the spot is either processed in place or animated
        // to, and the target is consumed.
        if (sPendingCameraTarget != null) {
            if (departureMarker == null && param.getMap().o0() != 0) {
                addDepartureMarker();
            }
            DepartureLocationStore.getInstance().clearCache();
            resetLoadingTaskFlag();
            Logger.printerForTag(TAG).warn("存在“初始化时需要移动的经纬度”:" + sPendingCameraTarget.latitude + "," + sPendingCameraTarget.longitude);
            if (LatLngUtil
                    .isNearbyLatLng(
                            param.getMap().T().b,
                            sPendingCameraTarget
                    )) {
                forceMapStable();
            } else {
                animateCameraTo(sPendingCameraTarget);
            }
            sPendingCameraTarget = null;
        } else if (addr == null || addr.getAddress() == null
                || DepartureLocationStore.getInstance().getDepartureLatLng() == null
                || !LocaleCodeHolder.getInstance().getLocaleCode().equals(addr.getLanguage())) {
            Logger.printerForTag(TAG).warn("onStart state5 " + getBizIdText());
            if (getUserLocation() != null) {
                Logger.printerForTag(TAG).warn("onStart state5-1 " + getBizIdText());
                addMarkerAndMoveToUser(needLoading);
            }
        } else {
            if (departureMarker == null && param.getMap().o0() != 0) {
                addDepartureMarker();
            }
            LatLng dpLatlng = DepartureLocationStore.getInstance().getDepartureLatLngForBiz(getBizId());
            // With recommendations off and a user-selected address, the cache is dropped and the
            // camera returns to that address's point, which is processed in place when already
            // near.
            if (!recommendController.isEnabled()
                    && addr.isUserSelected()) {

                DepartureLocationStore.getInstance().clearCache();

                if (LatLngUtil
                        .isNearbyLatLng(
                                param.getMap().T().b,
                                dpLatlng
                        )) {
                    Logger.printerForTag(TAG).warn("onStart state1 " + getBizIdText());
                    forceMapStable();
                } else {
                    Logger.printerForTag(TAG).warn("onStart state2 " + getBizIdText());
                    animateCameraTo(dpLatlng);
                }
            } else {
                // Otherwise recommendations are refreshed. If the map is already near dpLatlng,
                // the map is marked idle and the cached address is replayed at once. If not,
                // isAddressLoading is set before animating, so the later stop takes
                // onMapStopMove's replay branch.
                refreshAddress();
                if (LatLngUtil
                        .isNearbyLatLng(
                                param.getMap().T().b,
                                dpLatlng
                        )) {
                    Logger.printerForTag(TAG).warn("onStart state3 " + getBizIdText());
                    mapIdle = true;
                    DepartureLocationStore.getInstance().notifyDepartureAddressChanged(addr.getAddress(),
                            addr.getRecommendInfo(),
                            addr.getExtraInfo(),
                            param.getMap().T().b,
                            bizId,
                            true, addr.getLanguage());
                } else {
                    Logger.printerForTag(TAG).warn("onStart state4 " + getBizIdText());
                    isAddressLoading = true;
                    animateCameraTo(dpLatlng);
                }
            }

        }
    }

    /**
     * Acts only while no marker exists and o0() is non-zero; every location fix calls this, so
     * after the first marker it does nothing.
     */
    private void addMarkerAndMoveToUser(boolean needLoading) {
        if (departureMarker == null && param.getMap().o0() != 0) {
            if (getUserLocation() == null) {
                return;
            }
            initCenterLatLng();
            addDepartureMarker();
            moveDepartureToUserLocation(needLoading);
        }
    }

    /**
     * Setting sPendingUserMove first keeps later onMapStable calls from being dropped; the current
     * spot is then processed exactly as after a real map-stable callback.
     */
    public void forceMapStable() {
        if (!sPendingUserMove) {
            sPendingUserMove = true;
        }
        onMapResume();
    }

    /**
     * Other actions, and the geo-fence action without type 3 or without a context, are ignored.
     */
    @EventReceiver
    public void onReceive(DefaultEvent event) {
        String action = event.getAction();
        if (TextUtils.equals(action, "com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS")) {
            int type = event.type;
            if (type != EVENT_TYPE_SUCCESS) {
                // Types other than 1 and 2 leave the loading flag unchanged.
                if (type == EVENT_TYPE_FAIL) {
                    isAddressLoading = false;
                    Logger.printerForTag(TAG).warn("onReceive departure address fail " + getBizIdText());
                    notifyReverseFail();
                }
            } else {
                isAddressLoading = false;
                // For type 1, data must be a DepartureAddress or the cast throws. Listeners are
                // notified first, and the city check follows, which may add an onCityChanged
                // callback.
                DepartureAddress address = (DepartureAddress) event.data;
                notifyAddressChanged(address);
                checkCityChanged(address);
                Logger.printerForTag(TAG).warn("onReceive departure address success " + getBizIdText());
            }
        } else if (TextUtils.equals(action, "com.didi.passenger.ACTION_GEO_FENCE_DATA_CHANGED")
                && event.type == EVENT_TYPE_GEO_FENCE && context != null) {
            // Non-Bundle data is ignored; a missing array key puts a null extra.
            Object data = event.data;
            if (data instanceof Bundle) {
                Bundle bundle = (Bundle) data;
                Intent intent = new Intent();
                intent.setAction(ACTION_GEO_FENCE_CHANGED);
                intent.putExtra(oldGeoFenceDataKey, bundle.getIntArray(oldGeoFenceDataKey));
                intent.putExtra(newGeoFenceDataKey, bundle.getIntArray(newGeoFenceDataKey));
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }

    /**
     * Example: going to the background at t = 1,000,000 ms and returning at 1,300,000 gives 300000
     * ≥ BACKGROUND_TIMEOUT_MS, so a move to the user is posted after 700 ms. The runnable checks
     * isStarted again, so a stop in between cancels the move.
     */
    public void onAppStateChanged(int newState) {
        if (newState == STATE_FOREGROUND) {
            Logger.printerForTag(TAG).debug("app切回前台");
            if (wasInBackground) {
                if (isStarted) {
                    registerListeners();
                }
                long currentTime = System.currentTimeMillis();
                if (backgroundTimestamp > 0 && (currentTime - backgroundTimestamp >= BACKGROUND_TIMEOUT_MS)) {
                    UiThreadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isStarted(DepartureController.this)) {
                                moveToUserFromController(DepartureController.this, true);
                            }
                        }
                    }, 700);
                }
                // Reset after every return so the next background stay is timed afresh;
                // wasInBackground is never set back to false.
                backgroundTimestamp = -1;
            }
        } else if (newState == STATE_BACKGROUND) {
            Logger.printerForTag(TAG).debug("app切到后台");
            if (isStarted) {
                removeMapAndLocationListeners();
            }
            wasInBackground = true;
            backgroundTimestamp = System.currentTimeMillis();
            // If the app is backgrounded mid-gesture, onUp may never come, so the gesture flags
            // are reset and the current spot is processed.
            if (!isResumed) {
                isResumed = true;
                isScrolling = false;
                forceMapStable();
            }
        }
    }

    /**
     * Synchronized against readdMarkerIfNeeded. It reverses start: listeners, receiver, store
     * registration and marker are removed. requestId is bumped so the last task's id no longer
     * equals getRequestCount, and the shared started flag, cached address and pending target are
     * cleared.
     */
    public synchronized void stop() {
        if (!isStarted) {
            return;
        }
        Logger.printerForTag(TAG).warn(
                "onStop " + getBizIdText() + " dep obj:" + this.toString());

        isStarted = false;
        sAppStarted = false;
        sCachedAddress = null;
        removeMapAndLocationListeners();
        unregisterNetworkReceiver();

        DepartureLocationStore.getInstance().removeController(this);
        DepartureLocationStore.getInstance().setReverseModel(null);
        removeDepartureMarker();
        requestId.getAndIncrement();
        sPendingCameraTarget = null;

        recommendController.destroy();

    }

    /**
     * Does nothing when recommendations are disabled; the work is posted to the UI thread and
     * rechecks param and the started state there. Markers are shown only for locale code "zh-CN".
     * A marker click stops auto re-centring, moves the camera, records the click and highlights
     * the marker 500 ms later.
     */
    public void loadRecommendDepartures(final boolean b) {
        if (!recommendController.isEnabled()) {
            return;
        }
        UiThreadHandler.post(new Runnable() {

            @Override
            public void run() {
                if (getParamOf(DepartureController.this) == null
                        || !isStarted(DepartureController.this)) {
                    return;
                }
                if (!LocaleCodeHolder.getInstance().getLocaleCode()
                        .equals("zh-CN")) {
                    return;
                }
                getRecommendController(DepartureController.this)
                        .showMarkers(
                                DepartureLocationStore.getInstance().getRecommendDepartures(),
                                new RecommendDepartureMarker.OnRDMarkClickListener() {
                                    @Override
                                    public void onMarkerClick(
                                            RecommendDepartureMarker marker) {
                                        setSkipLocation(true);
                                        LatLng recommendLt = new LatLng(marker.getAddress().z(), marker.getAddress().C());
                                        animateCameraTo(recommendLt);
                                        Address addrTemp = getAdsorbAddress(DepartureController.this);
                                        DepartureTrack.trackRecommendMarkerClick(addrTemp);
                                        postMoveCameraDelayed(recommendLt, 500);
                                    }
                                }
                        );
                // With b set, the adsorb address nearest the map position is looked up. If it sits
                // exactly on the current position, it is dropped; otherwise another stop task runs
                // and consumes it.
                if (b) {
                    LatLng cameraTarget = DepartureController.this.getMapCenterLatLng();
                    setAdsorbAddress(DepartureController.this, getRecommendController(DepartureController.this)
                            .findAdsorbAddress(cameraTarget, DepartureLocationStore.getInstance().getRecommendDepartures()));
                    if (getAdsorbAddress(DepartureController.this) != null
                            && LatLngUtil
                            .isSameLatLng(
                                    cameraTarget,
                                    new LatLng(getAdsorbAddress(DepartureController.this)
                                            .z(),
                                            getAdsorbAddress(DepartureController.this)
                                                    .C())
                            )) {
                        setAdsorbAddress(DepartureController.this, null);
                    }
                    if (getAdsorbAddress(DepartureController.this) != null) {
                        Logger.printerForTag(TAG).warn(
                                "performNewMapStopTask again.");
                        dispatchMapStopTask(DepartureController.this, false);
                    }
                }
            }
        });
    }

    /**
     * Both gates are required: a finger on the map (isResumed false) or a moving camera (mapIdle
     * false) blocks the stop handling.
     */
    private void checkMapStopMove(boolean forceRefreshAddress) {
        if (isResumed
                && mapIdle
        ) {
            Logger.printerForTag(DepartureController.TAG).warn("checkMapStopMove");
            onMapStopMove(forceRefreshAddress);
        }
    }

    /**
     * Returns the text "null" when param is null, so log lines never throw here.
     */
    public String  getBizIdText() {
        return param == null ? "null" : param.bizId + "";
    }

    public LatLng getMapCenter() {
        return param.getMap().T().b;
    }

    public DepartureParam getDepartureParam() {
        return param;
    }

    /**
     * Only reloads recommendations; a new address lookup follows only when loadRecommendDepartures
     * finds an adsorb address off the current position.
     */
    public void refreshAddress() {
        loadRecommendDepartures(true);
    }

    /**
     * Equals the id handed to the latest stop task until scrolling, camera changes or stop bump
     * it.
     */
    public int getRequestCount() {
        return requestId.get();
    }

    /**
     * Null-safe form of getMapCenter, which throws when the map or T() is null.
     */
    public LatLng getMapCenterLatLng() {
        if (param == null || param.getMap() == null || param.getMap().T() == null) {
            return null;
        }

        return param.getMap().T().b;
    }

    public DepartureAddress getDepartureAddress() {
        return DepartureLocationStore.getInstance().getDepartureAddress();
    }

    public RecommendDepartureController getRecommendControllerInstance() {
        return recommendController;
    }

    public boolean isDragging() {
        return isDragging;
    }

    public boolean isAutoLocateEnabled() {
        return autoLocateEnabled;
    }

    public static boolean isPendingUserMove() {
        return sPendingUserMove;
    }

    /**
     * 地图中心与用户位置是否在给定距离内
     */
    public boolean isWithinDistance(int distance) {
        LatLng mapCenter = param.getMap().T() != null ? param.getMap().T().b : null;
        LatLng userLocation = getUserLocation() != null ? new LatLng(getUserLocation().getLatitude(), getUserLocation().getLongitude()) : null;
        return mapCenter != null && userLocation != null && LatLngUtil.distance(mapCenter.latitude, mapCenter.longitude, userLocation.latitude, userLocation.longitude) <= distance;
    }


    /**
     * Static accessors for the inner classes; each setter returns the value just written.
     */
    public static DepartureParam getParamOf(DepartureController controller) {
        return controller.param;
    }

    public static Address getCurrentAddress(DepartureController controller) {
        return controller.currentAddress;
    }

    public static Address setCurrentAddress(DepartureController controller, Address address) {
        controller.currentAddress = address;
        return address;
    }

    public static boolean setMapIdle(DepartureController controller, boolean b) {
        controller.mapIdle = b;
        return b;
    }

    public static boolean isMapIdle(DepartureController controller) {
        return controller.mapIdle;
    }

    public static boolean setResumed(DepartureController controller, boolean b) {
        controller.isResumed = b;
        return b;
    }

    public static AtomicInteger getRequestId(DepartureController controller) {
        return controller.requestId;
    }

    public static void beginUserScroll(DepartureController controller) {
        controller.onUserScrollStart();
    }

    public static RecommendDepartureController getRecommendController(DepartureController controller) {
        return controller.recommendController;
    }

    public static Address getAdsorbAddress(DepartureController controller) {
        return controller.adsorbAddress;
    }

    public static HpDepartureMarker getDepartureMarker(DepartureController controller) {
        return controller.departureMarker;
    }

    public static Address setAdsorbAddress(DepartureController controller, Address address) {
        controller.adsorbAddress = address;
        return controller.adsorbAddress;
    }

    public static void notifyZoomChanged(DepartureController controller) {
        controller.onZoomChanged();
    }

    public static void invokeNoop(DepartureController controller) {
        controller.noop();
    }

    public static boolean isScrolling(DepartureController controller) {
        return controller.isScrolling;
    }

    public static boolean setScrolling(DepartureController controller, boolean b) {
        controller.isScrolling = b;
        return controller.isScrolling;
    }

    public static boolean hasNetwork(DepartureController controller) {
        return controller.hasNetwork;
    }

    public static boolean isNetworkConnected(DepartureController controller, Context context) {
        return controller.isNetworkAvailable(context);
    }

    public static boolean isStarted(DepartureController controller) {
        return controller.isStarted;
    }

    public static boolean setHasNetwork(DepartureController controller, boolean b) {
        controller.hasNetwork = b;
        return controller.hasNetwork;
    }

    /**
     * Writes the process-wide flag, so it affects onMapStable for every controller.
     */
    public static boolean setPendingUserMove(boolean b) {
        sPendingUserMove = b;
        return sPendingUserMove;
    }
}
