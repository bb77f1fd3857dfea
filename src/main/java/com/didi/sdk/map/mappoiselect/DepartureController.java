/*
 * Drives the departure pin on a map screen: it listens to camera moves and touch gestures, and
 * when the map settles it decides whether to keep the stored departure, snap to a recommended or
 * fence point, or start a DepartureLoadingTask whose outcome returns through onReceive as an
 * address or reverse-failed event. Most departure state lives in the DepartureLocationStore
 * singleton, so this controller, its loading tasks and its fence, recommend and gray-marker
 * helpers all read and write the same stored address, fence and recommended points. requestCounter
 * is handed to every loading task and bumped on drags and stop. startDeparture must run first to
 * hook up map, store and network listeners, and stopDeparture undoes that hookup. Outside
 * listeners get their callbacks posted to the UI thread.
 */
package com.didi.sdk.map.mappoiselect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.event.EventReceiver;
import com.didi.sdk.log.Logger;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.map.mappoiselect.bubble.DepartureBubble;
import com.didi.sdk.map.mappoiselect.bubble.DepartureBubbleFactory;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.fence.FenceController;
import com.didi.sdk.map.mappoiselect.gray.GrayMarkerController;
import com.didi.sdk.map.mappoiselect.hpdeparturemarker.HpDepartureMarker;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.map.mappoiselect.model.DepartureCityModel;
import com.didi.sdk.map.mappoiselect.model.DepartureLatLngInfo;
import com.didi.sdk.map.mappoiselect.model.Location;
import com.didi.sdk.map.mappoiselect.recommend.DefaultRDMarkClickListener;
import com.didi.sdk.map.mappoiselect.recommend.RecommendDepartureController;
import com.didi.sdk.map.mappoiselect.recommend.entity.RecommendDepartureMarker;
import com.didi.sdk.map.mappoiselect.track.DepartureTrack;
import com.didi.sdk.map.mappoiselect.util.DepartureApollo;
import com.didi.sdk.map.mappoiselect.util.LatLngUtil;
import com.didi.sdk.map.mappoiselect.widget.DepartureMarkerView;
import com.didi.sdk.util.UiThreadHandler;
import com.sdk.poibase.L;
import com.sdk.poibase.MapInitStageReporter;
import com.sdk.poibase.TrackMainPageElementLaunch;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.ReverseStationsInfo;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class DepartureController {
    /**
     * Broadcast action and extra keys used only by the geo fence branch of onReceive, which copies
     * the two int arrays out of the event Bundle into a local broadcast.
     */
    public static final String ACTION_DIDIMAP_BUSINESS_GEO_FENCE_CHANGED = "com.didi.sdk.map.mappoiselect.ACTION_DIDIMAP_BUSINESS_GEO_FENCE_CHANGED";
    public static final String KEY_OLD_GEO_FENCE_DATA = "OLD_GEO_FENCE_DATA_KEY";
    public static final String KEY_NEW_GEO_FENCE_DATA = "NEW_GEO_FENCE_DATA_KEY";

    /**
     * Event type codes matched against event.type in onReceive: 1 carries a DepartureAddress, 2
     * carries the LatLng whose reverse lookup failed, 3 carries a Bundle of fence data.
     */
    public static final int EVENT_ADDRESS_CHANGED = 1;

    public static final int EVENT_REVERSE_FAILED = 2;
    public static final int EVENT_GEO_FENCE_CHANGED = 3;
    public static final String logTag = "DepartureController";
    /**
     * These three flags are static, so every DepartureController instance in the process reads and
     * writes the same values.
     */
    private static boolean userScrolling = false;
    /**
     * True until the first changeDepartureLocation that takes the first-load path, or until
     * changeDepartureByLocationInfo runs; after that the first-load loading task is not started
     * again.
     */
    private static boolean needInitialLoad = true;
    /**
     * Set by the first camera change or by onMapStableStart; onMapStable does nothing until it is
     * true, so a stable callback that arrives before any camera movement is dropped.
     */
    private static boolean mapStable = false;
    private String sourceTag;
    private String sourceDetail;
    private Padding mapPadding;
    /**
     * Passed to each loading task; changeDepartureLocation and startDepartureAt overwrite it, and
     * it returns to true after every modify-address event and on stop.
     */
    private boolean autoRequestPoi = true;
    /**
     * Works as a one-shot mute: when false, the next notifyAddressChanged or notifyReverseFailed
     * is swallowed and the flag flips back to true; notifyDragStart and stopDeparture also restore
     * it.
     */
    private boolean notifyCallback = true;
    private List<OnDepartureAddressChangedListener> addressListeners = new ArrayList<>();
    private Location lastLocation;
    /**
     * Set by the first onScroll of a drag and used as the force argument on the next map-ready
     * pass, then cleared, so the drag-start work in onScroll runs once per drag.
     */
    private boolean needRefreshOnStable = false;
    /**
     * True only between a stable map and the next camera change or scroll; checkMapStopMove does
     * nothing while it is false.
     */
    private boolean mapReady = false;
    private HpDepartureMarker departureMarker;
    /**
     * Cleared on onDown and restored on onUp, so stop-move handling is held back while a finger is
     * on the map.
     */
    private boolean stopMoveEnabled = true;
    /**
     * -1 never equals a real zoom, so the first onZoomChanged after start always reports.
     */
    private float lastZoomLevel = -1;
    private Listener mapListener = new Listener();
    private NetworkReceiver networkReceiver = new NetworkReceiver();
    /**
     * Starts at -1 so the first incrementAndGet hands 0 to a loading task; each later increment
     * makes the earlier value stale.
     */
    private AtomicInteger requestCounter = new AtomicInteger(-1);
    private RecommendDepartureController recommendController;
    private GrayMarkerController grayMarkerController;
    private FenceController fenceController;
    private LatLng pendingLatLng;
    private RpcPoi adsorbedPoi = null;
    /**
     * Static and volatile; the first absorb animation only sets it, and every absorb after that
     * also schedules a delayed selection of the recommended marker.
     */
    private static volatile boolean adsorbPending =  false;
    private boolean departureStarted = false;
    private boolean needNotifyAddress = false;
    private boolean networkAvailable = false;
    /**
     * Set by startDepartureAt when the request source is change_product and consumed once by
     * handleAbsorbedPoi when no snap is needed, to fit the zoom to the fence.
     */
    private boolean changeProductPending = false;
    /**
     * Set by a scroll so the next modify-address event skips the departure-shown tracking; that
     * event clears it.
     */
    private boolean touchedRecently = false;
    /**
     * Set when connectivity returns and a reload is triggered; like touchedRecently it suppresses
     * the departure-shown tracking once, and changeDepartureLocation or the next modify-address
     * event clears it.
     */
    private boolean pendingNetworkRestore = false;
    private IDepartureParamModel paramModel;
    private Context appContext;

    public DepartureController(IDepartureParamModel paramModel) {
        this.paramModel = paramModel;
        appContext = paramModel.getContext();
        recommendController = new RecommendDepartureController(paramModel);
        grayMarkerController = new GrayMarkerController(paramModel);
        fenceController = new FenceController(paramModel);
    }
    /**
     * Creates the pin once at the current camera target; later calls do nothing while the marker
     * exists, and a zero map width leaves it uncreated so a later scroll or address event can
     * retry.
     */
    private void addDepartureMarker() {
        if (departureMarker == null) {
            // 地图宽度为0时不添加大头针
            if (!(paramModel.getMap().getMapWidth() == 0)) {
                L.info("departure", "addDepartureMarker");
                Logger.printerForTag(logTag).debug("addDepartureMarker " + paramModel.getMap().getCameraPosition().target);
                departureMarker = HpDepartureMarker.create(paramModel, paramModel.getMap().getCameraPosition().target);
            }
        }
    }
    /**
     * 重置拖动次数
     */
    public static void resetDepartureIndex() {
        DepartureLocationStore.getInstance().setMapDragTimes(0);
    }
    /**
     * 设置用户正在滑动的标志
     *
     * @param scrolling 是否滑动
     */
    public static void setUserScrolling(boolean scrolling){
        DepartureController.userScrolling = scrolling;
    }
    public static boolean isUserScrolling() {
        return userScrolling;
    }
    /**
     * Single entry to onMapStopMove for gestures, map-ready and network restore; it runs only when
     * no finger is down and the map has settled.
     */
    private void checkMapStopMove(boolean force) {
        if (!stopMoveEnabled || !mapReady) {
            return;
        }
        Logger.printerForTag("DepartureController").info("checkMapStopMove");
        onMapStopMove(force);
    }
    /**
     * Decides whether a requested departure needs a camera move. A different camera target means
     * yes; at the same target it still means yes when the stored address is incomplete, its
     * getAddress() differs from the locale code, the stored point differs from the camera or it is
     * a rec/sug point. Otherwise only zoom matters: asking for 16 at a camera zoom of 15 returns
     * true, a null zoom returns false.
     */
    private boolean shouldMoveCamera(LatLng center, Float aFloat) {
        LatLng cameraTarget = getCenterLatLng();
        if (!LatLngUtil.isSameLatLng(cameraTarget, center)) {
            return true;
        } else {
            boolean needForLatLng = false;
            DepartureAddress departureAddress = DepartureLocationStore.getInstance().getDepartureAddress();
            DepartureLocationStore store = DepartureLocationStore.getInstance();
            needForLatLng = departureAddress == null
                    || departureAddress.getPoi() == null
                    || store.getLatLng() == null
                    || !LocaleCodeHolder.getInstance().getLocaleCode().equals(departureAddress.getAddress())
                    || !LatLngUtil.isSameLatLng(cameraTarget, DepartureLocationStore.getInstance().getLatLng())
                    || DepartureLocationStore.getInstance().isRecOrSugPoi();
            if (needForLatLng) {
                return true;
            }

            if (aFloat == null) {
                L.info("departure", "using last zoom level.");
            } else if (!aFloat.equals((float) paramModel.getMap().getCameraPosition().zoom)) {
                return true;
            } else {
                L.info("departure", "zoom level the same.");
            }
        }
        return false;
    }
    /**
     * Reacts to connectivity broadcasts only while started. A reload happens only on a change from
     * offline to online when nothing is stored yet and the map is ready; the new state is recorded
     * on every broadcast so the next one compares against it.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) && departureStarted) {
                boolean newAvailable = isNetworkConnected(context);
                if (newAvailable && !networkAvailable) {
                    if (DepartureLocationStore.getInstance().getDepartureAddress() == null) {
                        if (mapReady) {
                            checkMapStopMove(false);
                            pendingNetworkRestore = true;
                        }
                    }
                }
                networkAvailable = newAvailable;
            }
        }
    }
    /**
     * A missing active network, or one that is not both available and connected, counts as
     * offline.
     */
    private boolean isNetworkConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
            return false;
        }else {
            return true;
        }
    }
    /**
     * Reports only when the zoom differs from the last reported value, so repeated stable
     * callbacks at one zoom report once.
     */
    private void onZoomChanged() {
        if (!mapReady || paramModel.getMap().getCameraPosition() == null){
            return;
        }
        if (lastZoomLevel != (float) paramModel.getMap().getCameraPosition().zoom) {
            lastZoomLevel = (float) paramModel.getMap().getCameraPosition().zoom;
            reportZoomChange();
        }
    }
    /**
     * Notifies a city change when no city is stored yet; otherwise only when both city ids are
     * positive and different and both names are non-empty. Stored id 1 and new id 4 with names
     * notifies; a new id of 0 or an empty name does not.
     */
    private void handleCityChange(DepartureAddress departureAddress) {
        if (departureAddress == null || departureAddress.getPoi() == null) {
            return;
        }
        DepartureCityModel found = DepartureLocationStore.getInstance().getCityModel();
        if (found == null) {
            notifyCityChanged(departureAddress);
        } else {
            RpcPoiBaseInfo info = departureAddress.getPoi().base_info;
            String newName = found.getCityName();
            String oldName = info.city_name;
            int newCode = info.city_id;
            int oldCode = found.getCityId();
            if (newCode != oldCode && newCode > 0 && oldCode > 0 && !TextUtils.isEmpty(newName) && !TextUtils.isEmpty(oldName)) {
                notifyCityChanged(departureAddress);

            }
        }
    }
    /**
     * Removing the listeners first lets registerMapListeners run repeatedly without double
     * registration; any exception from the map is swallowed.
     */
    private void removeMapListeners() {
        try {
            Map map = paramModel.getMap();
            if (map != null) {
                map.removeOnCameraChangeListener(mapListener);
                map.removeOnMapGestureListener(mapListener);
            }
        }
        catch (Exception ignored) {}
    }
    /**
     * unregisterReceiver throws for a receiver that is not registered; the catch lets this run
     * before registering or during stop without that check.
     */
    private void unregisterNetworkReceiver (){
        try {
            paramModel.getContext().unregisterReceiver(networkReceiver);
        }
        catch (Exception ignored) {}
    }
    /**
     * Refreshes the recommended markers from the stored points with newRec as the selection, then,
     * if newRec lies away from the camera center, moves the camera to it and tracks the absorb.
     * When newRec is already centered, no move happens except the one-time change_product zoom
     * fit. A null newRec only refreshes the markers.
     */
    private void handleAbsorbedPoi(RpcPoi newRec, Padding padding, boolean animate, Float zoom) {
        if (paramModel == null) {
            return;
        }
        if (!departureStarted) {
            return;
        }
        if (!recommendController.isEnabled()) {
            return;
        }
        // Runs before the null check, so handlePoiOnUiThread(null, ...) from other paths is a
        // marker refresh without any camera move.
        recommendController.update(DepartureLocationStore.getInstance().getRecPoints(), new DefaultRDMarkClickListener(paramModel, getDepartureMarkerInstance()), newRec);
        if (newRec != null) {
            adsorbedPoi = newRec;
            LatLng mapCenterLatLng = getCenterLatLng();
            if (adsorbedPoi != null) {
                RpcPoiBaseInfo baseInfo = adsorbedPoi.base_info;
                LatLng latLngOfPoiInfo = new LatLng(baseInfo.lat, baseInfo.lng);
                // A point already at the center needs no animation; clearing adsorbedPoi sends
                // control to the zoom-fit branch instead.
                if (LatLngUtil.isSameLatLng(mapCenterLatLng, latLngOfPoiInfo)) {
                    adsorbedPoi = null;
                }
            }
            if (adsorbedPoi != null) {
                Logger.printerForTag("DepartureController").info("adsorption PoiInfo existed.");
                RpcPoiBaseInfo baseInfo = adsorbedPoi.base_info;
                LatLng latLngOfPoiInfo = new LatLng(baseInfo.lat, baseInfo.lng);
                animateCamera(latLngOfPoiInfo, padding, animate, zoom);
                DepartureTrack.trackAbsorb(adsorbedPoi);
                // The first absorb after load only raises the flag; from the second one on, the
                // recommended marker is selected 500 ms later, once the camera has had time to
                // arrive.
                if (!adsorbPending) {
                    adsorbPending = true;
                } else {
                    postDelayedAdsorb(latLngOfPoiInfo, 500);
                }
            } else {
                if (changeProductPending) {
                    changeProductPending = false;
                    Map map = paramModel.getMap();
                    if (FenceController.isFenceSwitchOpen() && fenceController.isFenceEnabled()
                            && map != null) {
                        RpcPoiBaseInfo baseInfo = newRec.base_info;
                        LatLng latLngOfPoiInfo = new LatLng(baseInfo.lat, baseInfo.lng);
                        CameraPosition cameraPosition = map.getCameraPosition();
                        if (cameraPosition != null) {
                            // A caller zoom is used only when positive and different from the
                            // current zoom; with no caller zoom the fence zoom is computed for the
                            // point and used on the same terms.
                            if (zoom != null) {
                                if (zoom > 0 && cameraPosition.zoom != zoom) {
                                    animateCamera(latLngOfPoiInfo, padding, animate, zoom);
                                }
                            } else {
                                float z = FenceController.getFenceZoom(map, latLngOfPoiInfo, padding);
                                if (z > 0 && cameraPosition.zoom != z) {
                                    animateCamera(latLngOfPoiInfo, padding, animate, z);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * After the delay the pin is dismissed with an animation, and only when that animation ends is
     * the recommended marker at latLng selected, provided the camera center still equals latLng; a
     * user drag in the meantime cancels the selection.
     */
    public void postDelayedAdsorb(final LatLng latLng, long delayMillis) {
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (departureMarker != null) {
                    departureMarker.dismissAnimated(new DepartureMarkerView.AnimationFinishListener() {
                        @Override
                        public void onFinish() {
                            if (latLng == null || getCenterLatLng() == null || getRecommendControllerInstance() == null) {
                                return;
                            }
                            if (LatLngUtil.isSameLatLng(latLng, getCenterLatLng())) {
                                getRecommendControllerInstance().selectMarkerAt(latLng);
                            }
                        }
                    });
                }
            }
        }, delayMillis);
    }
    /**
     * Scans the station's sibling fences, skipping the one whose id matches the stored fence, for
     * a fence that contains the center and has an absorbable point. On the first hit it makes that
     * fence and its area points the stored ones, shows it, snaps to the point and returns false so
     * the caller starts no load; with no hit it returns true.
     */
    private boolean handleBrotherFence(final LatLng mapCenterLatLng, DepartureAddress departureAddress) {
        FenceInfo currentFenceInfo = DepartureLocationStore.getInstance().getFenceInfo();
        boolean isNeedRequestPoiInfo = true;
        if (departureAddress.getStationV2Info() != null) {
            ArrayList<StationV2FunctionAreaList> stationV2FunctionAreaLists = departureAddress.getStationV2Info().stationList;
            if (stationV2FunctionAreaLists != null) {
                for (int i = 0; i < stationV2FunctionAreaLists.size(); i++) {
                    StationV2FunctionAreaList stationV2FunctionAreaList = stationV2FunctionAreaLists.get(i);
                    FenceInfo brotherFenceInfo = stationV2FunctionAreaList.fenceInfo;
                    //判断不是兄弟自己          &&点在围栏内
                    if (!currentFenceInfo.fenceId.equalsIgnoreCase(brotherFenceInfo.fenceId)
                            && fenceController.isInFence(brotherFenceInfo, mapCenterLatLng)) {
                        // 判断兄弟围栏范围内是否有可吸附的点
                        RpcPoi lastAbsorbedPoi = fenceController.findAbsorbPoi(mapCenterLatLng, stationV2FunctionAreaList.getRecPoiList());
                        if (lastAbsorbedPoi != null) {
                            DepartureLocationStore.getInstance().setFenceInfo(brotherFenceInfo);
                            DepartureLocationStore.getInstance().setRecPoints(stationV2FunctionAreaList.findAreaByPoi(lastAbsorbedPoi).areaRecPoi);
                            fenceController.showFence(brotherFenceInfo);
                            // moveToPoi refreshes the recommended markers and selects the point;
                            // moveCameraToPoi then stores it as the departure and animates with a
                            // zoom that is never below zero.
                            moveToPoi(lastAbsorbedPoi);

                            moveCameraToPoi(lastAbsorbedPoi, brotherFenceInfo, mapCenterLatLng);
                            isNeedRequestPoiInfo = false;
                            break;
                        }
                    }
                }
            }
        }
        L.info("departure"
                ,"onMapStopMove--handleBrotherFenceInfoCondition-->" + "fence must no in departureChanged: isNeedRequestPoiInfor==" + isNeedRequestPoiInfo);
        return isNeedRequestPoiInfo;
    }
    /**
     * Returns false once the center lies inside the stored fence and an absorbable stored point
     * exists, after snapping the departure and camera to that point; true means the caller should
     * go on to the sibling fences.
     */
    private boolean handleCurrentFence(final LatLng mapCenterLatLng) {
        FenceInfo currentFenceInfo = DepartureLocationStore.getInstance().getFenceInfo();
        boolean isNeedRequestPoiInfo = true;
        RpcPoi lastAbsorbedPoi;
        // 地图中心点在当前围栏内时，按围栏内的点集合吸附
        if (fenceController.isInFence(currentFenceInfo, mapCenterLatLng)
                && (lastAbsorbedPoi = (fenceController.findAbsorbPoi(mapCenterLatLng, DepartureLocationStore.getInstance().getRecPoints()))) != null) {
            LatLng absorbedPoiLatLng = new LatLng(lastAbsorbedPoi.base_info.lat, lastAbsorbedPoi.base_info.lng);
            moveCameraToPoi(lastAbsorbedPoi, currentFenceInfo, mapCenterLatLng);
            isNeedRequestPoiInfo = false;
        }
        L.info("departure"
                , "onMapStopMove--handleCurrentFenceInfoCondition-->" + "fence must no in departureChanged: isNeedRequestPoiInfor==" + isNeedRequestPoiInfo);
        return isNeedRequestPoiInfo;
    }
    /**
     * The force flag is read before mapReady is set, because checkMapStopMove needs mapReady; it
     * is cleared afterwards so only the first ready pass after a drag is forced.
     */
    private void handleMapReady() {
        boolean forceReload = needRefreshOnStable;
        mapReady = true;
        checkMapStopMove(forceReload);
        needRefreshOnStable = false;
        onZoomChanged();
    }
    /**
     * Stores the point as the departure, tracks it, cancels any running animation and animates to
     * it. The zoom is the current one when positive, else the fence zoom at the center, else the
     * default: with no camera position and a fence zoom of 17.5 the camera goes to 17.5; with a
     * fence zoom of -1 it goes to the default.
     */
    private void moveCameraToPoi(RpcPoi reverseFencePoiInfo, FenceInfo fenceInfo, final LatLng mapCenterLatLng) {
        if (paramModel != null) {
            LatLng absorbedPoiLatLng = new LatLng(reverseFencePoiInfo.base_info.lat, reverseFencePoiInfo.base_info.lng);
            Map map = paramModel.getMap();
            if (map != null) {
                DepartureLocationStore.getInstance().setDepartureFromPoi(reverseFencePoiInfo, true, absorbedPoiLatLng, paramModel.getParamId(), true, LocaleCodeHolder.getInstance().getLocaleCode(), DepartureLocationStore.getInstance().getRequestSrcType());
                DepartureTrack.trackDepartureChange(true, recommendController.isEnabled(), DepartureLocationStore.getInstance().getRequestSrcType() + "_map_stable_absorb_rec", fenceInfo.fenceId, reverseFencePoiInfo.searchId, reverseFencePoiInfo.base_info);
                L.info("departure", "onMapStopMove-- handleBrotherFenceInfoCondition-" + "map_stable_absorb_rec" + " move to %s ", reverseFencePoiInfo.toString());
                map.stopAnimation();
                CameraUpdate cameraUpdate;
                {
                    float z = -1;
                    CameraPosition cameraPosition = map.getCameraPosition();
                    if (cameraPosition != null) {
                        z = (float) cameraPosition.zoom;
                    }
                    // 当前zoom无效时，先用围栏zoom，再用默认zoom
                    float z1 = FenceController.getFenceZoom(paramModel.getMap(), mapCenterLatLng, paramModel.getMap().getPadding());
                    if (!(z > 0)) {
                        if (z1 > 0) {
                            z = z1;
                        }
                        else {
                            z = DepartureApollo.getDefaultZoom();
                        }
                    }
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(absorbedPoiLatLng, z);
                }
                paramModel.getMap().animateCamera(cameraUpdate);
            }
        }
    }
    /**
     * Decides what a settled map means. Without a stored address at this locale, a load starts. At
     * the same point as the stored departure, a load starts only for a rec/sug point. Away from
     * it, fence absorbs, or a nearest recommended point when the source is drag_map, can end
     * handling early. isStable is only passed through to the loading task.
     */
    private void onMapStopMove(boolean isStable) {
        if (paramModel.getMap().getCameraPosition() == null){
            return;
        }
        hideGrayMarker();
        final LatLng centerLatlng = paramModel.getMap().getCameraPosition().target;
        boolean departureChanged = true;
        L.info("departure", "onMapStopMove" + (centerLatlng != null ? centerLatlng : "") + "--getDepartureLatLng()=="
                + (DepartureLocationStore.getInstance().getLatLng() != null ? DepartureLocationStore.getInstance().getLatLng() : ""));
        // A recommended marker lying under the new center is shown as selected before anything
        // else is decided.
        RecommendDepartureMarker adsorbedMarker = recommendController.findMarkerAt(centerLatlng);
        if (adsorbedMarker != null && adsorbedMarker.hasMarker()) {
            recommendController.showSelectedMarkers();
        }
        DepartureAddress address = DepartureLocationStore.getInstance().getDepartureAddress();
        //先判断当前点是不是原来的那个点，是的话则用原来的点，否则需判断兄弟围栏是否有包含点
        if (address != null
                && address.getPoi() != null
                && DepartureLocationStore.getInstance().getLatLng() != null
                && LocaleCodeHolder.getInstance().getLocaleCode().equals(address.getAddress())) {
            if (LatLngUtil.isSameLatLng(centerLatlng, DepartureLocationStore.getInstance().getLatLng())) {
                // Sitting on the stored point normally needs no new load; a rec or sug point is
                // reloaded anyway.
                departureChanged = DepartureLocationStore.getInstance().isRecOrSugPoi() ? true : false;
                L.info("departure", "onMapStopMove centerLatlng getDepartureLatLng isSameLatLng departureChanged: " + departureChanged);
            }
            else if (FenceController.isFenceSwitchOpen() && fenceController.isFenceEnabled()) {
                // Either fence absorb already stored a departure and moved the camera, so
                // returning here skips the loading task.
                if (!handleCurrentFence(centerLatlng)) {
                    return;
                }
                departureChanged = handleBrotherFence(centerLatlng, address);
                if (!departureChanged) {
                    return;
                }
            }
            else {
                // Without fences, only a drag_map source looks for the nearest recommended point;
                // any other source keeps departureChanged true and loads.
                RpcPoi mapStableAbsorbedPoi = null;
                final String requestSrcType = DepartureLocationStore.getInstance().getRequestSrcType();
                if (DepartureController.ORDER_LOOK_BACK.DRAG_MAP.equals(requestSrcType)) {
                    mapStableAbsorbedPoi = getRecommendControllerInstance().findNearestPoi(centerLatlng, DepartureLocationStore.getInstance().getRecPoints());
                }
                if (mapStableAbsorbedPoi != null && paramModel != null) {
                    final LatLng latLngOfPoiInfo = new LatLng(mapStableAbsorbedPoi.base_info.lat, mapStableAbsorbedPoi.base_info.lng);

                    DepartureLocationStore.getInstance().setDepartureFromPoi(mapStableAbsorbedPoi, true, latLngOfPoiInfo, paramModel.getParamId(), true, LocaleCodeHolder.getInstance().getLocaleCode(), requestSrcType);

                    FenceInfo fenceInfo = DepartureLocationStore.getInstance().getFenceInfo();
                    DepartureTrack.trackDepartureChange(true, recommendController.isEnabled(), DepartureLocationStore.getInstance().getRequestSrcType() + "_map_stable_absorb_5",
                            fenceInfo == null ? "map_stable_no_fence" : fenceInfo.fenceId, mapStableAbsorbedPoi.searchId, mapStableAbsorbedPoi.base_info);
                    L.info("departure", "onMapStopMove " + "map_stable_absorb_5" + " move to %s ", mapStableAbsorbedPoi.toString());
                    moveToPoi(mapStableAbsorbedPoi);
                    DepartureTrack.trackDragAbsorb(mapStableAbsorbedPoi, paramModel.getMap(), false, paramModel.getPhone());
                    //吸附计次递增
                    DepartureLocationStore.getInstance().setMapDragTimes(DepartureLocationStore.getInstance().getMapDragTimes() + 1);

                    return;
                } else if (DepartureController.ORDER_LOOK_BACK.DRAG_MAP.equals(DepartureLocationStore.getInstance().getRequestSrcType())){
                    DepartureTrack.trackDragAbsorb(mapStableAbsorbedPoi, paramModel.getMap(), true, paramModel.getPhone());
                }
                L.info("departure", "onMapStopMove default departureChanged: " + departureChanged);
            }
        }
        L.info("departure", "onMapStopMove last decide do action departureChanged: " + departureChanged + ", needNotifyAddressByStartDrag: " + needNotifyAddress);

        // The pin stayed on the stored point but a notification is owed after a drag or start, so
        // the stored address is written again at the center with the notify argument true, and no
        // load is started; address is non-null on this path.
        if ((!departureChanged && needNotifyAddress)) {
            DepartureLocationStore.getInstance().setDepartureFromPoi(address.getPoi(), address.isFromSearch(), centerLatlng, paramModel.getParamId(), true, address.getAddress(), DepartureLocationStore.getInstance().getRequestSrcType());

            FenceInfo fenceInfo = DepartureLocationStore.getInstance().getFenceInfo();

            RpcPoi startPoi = address.getPoi();
            DepartureTrack.trackDepartureChange(true, recommendController.isEnabled(),
                    DepartureLocationStore.getInstance().getRequestSrcType() + "_map_stable_default", fenceInfo == null ? "-1" : fenceInfo.fenceId
                    , (startPoi == null ? "no_search_id" : startPoi.searchId), startPoi == null ? null: startPoi.base_info);

            L.info("departure", "onMapStopMove _map_stable_default move to %s ", startPoi == null ? "no_start" : startPoi.toString());
        }
        // The incremented counter value goes with the task, so a later drag, stop or new task
        // leaves this task holding an older number.
        if (departureChanged) {
            DepartureLoadingTask.startTaskWithAbsorb(null, this, isStable, requestCounter.incrementAndGet(), autoRequestPoi, notifyCallback);
        }
    }
    /**
     * The incremented value is not used; raising the counter is what makes a task already running
     * hold an older number.
     */
    private void onDragStarted() {
        requestCounter.getAndIncrement();
        notifyDragStart();
        DepartureTrack.trackDragStart(paramModel);
    }
    private void reportZoomChange() {
        absorbPoiAtCenter();
        DepartureTrack.trackZoomChange(paramModel.getMap().getCameraPosition().zoom, paramModel);
    }
    /**
     * Map listeners are attached only from startDeparture, so camera and gesture callbacks arrive
     * only while started.
     */
    private void registerMapListeners() {
        removeMapListeners();
        Map map = paramModel.getMap();
        if (map != null) {
            map.addOnCameraChangeListener(mapListener);
            map.addOnMapGestureListener(mapListener);
        }
    }
    /**
     * Unregistering first keeps a second registration from adding the receiver twice; failures are
     * ignored.
     */
    private void registerNetworkReceiver() {
        try {
            unregisterNetworkReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            paramModel.getContext().registerReceiver(
                    networkReceiver,
                    intentFilter);
        }
        catch (Exception ignored) {}
    }
    public void clearFenceInfo() {
        DepartureLocationStore.getInstance().setFenceInfo(null);
    }
    public void showDepartureMarker() {
        if (departureMarker != null && departureMarker.getMarkerView() != null) {
            departureMarker.getMarkerView().setVisible(true);
        }
    }
    public void setDepartureMarkerVisible(boolean visible) {
        if (departureMarker != null && departureMarker.getMarkerView() != null) {
            departureMarker.getMarkerView().setVisible(visible);
        }
    }
    /**
     * 注册地址监听事件，注意退出时取消注册
     *
     * @param listener 地址回调监听
     */
    public void addAddressListener(OnDepartureAddressChangedListener listener){
        L.info("departure", "add address change listener");
        if(!addressListeners.contains(listener)){
            addressListeners.add(listener);
        }
    }
    /**
     * 取消注册地址监听事件
     *
     * @param listener 地址回调监听
     */
    public void removeAddressListener(OnDepartureAddressChangedListener listener){
        L.info("departure", "remove address change listener");
        if(addressListeners.contains(listener)){
            addressListeners.remove(listener);
        }
    }
    /**
     * Clears the markers through HpDepartureMarker and drops the reference, so addDepartureMarker
     * can create a new pin later.
     */
    public void removeDepartureMarker() {
        if (departureMarker != null) {
            HpDepartureMarker.clearMarkers(paramModel);
            departureMarker = null;
        }
    }
    /**
     * Animated move to latLng with the current padding and zoom left as they are.
     */
    public void moveCamera(LatLng latLng) {
        animateCamera(latLng, null, true, null);
    }
    /**
     * @param tag 来源tag
     * @param displayTag 来源详情
     */
    public void setSourceInfo(String tag, String displayTag) {
        this.sourceTag = tag;
        this.sourceDetail = displayTag;
    }
    /**
     * Padding is applied before the move so the target is placed inside the padded area, and any
     * running animation is stopped so this move wins. A null zoom keeps the current zoom; animated
     * moves take 100 ms, others jump at once. A null latLng does nothing.
     */
    public void animateCamera(LatLng latLng, Padding padding, boolean withAnim, Float zoom) {
        if (latLng == null) {
            return;
        }
        if (padding != null) {
            L.info("departure", "set map padding left:%s top:%s right:%s bottom:%s", padding.left, padding.top, padding.right, padding.bottom);
            paramModel.getMap().setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
        paramModel.getMap().stopAnimation();
        CameraUpdate update = null;
        if(zoom != null){
            update = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        }else{
            update = CameraUpdateFactory.newLatLng(latLng);
        }
        if (withAnim) {
            update.getCameraUpdateParams().animated = true;
            paramModel.getMap().animateCameraWithDuration(update, 100, null);
        } else {
            paramModel.getMap().moveCamera(update);
        }
        L.info("departure", "animateCamera latlng: " + latLng);
    }
    public void setFenceEnabled(boolean enabled) {
        fenceController.setFenceSwitch(enabled);
    }
    /**
     * 改变出发点位置
     *
     * @param latLng 目标点
     * @param addressName 坐标类型
     * @param padding 地图padding
     * @param autoRequest 是否自动请求
     * @param notifyCallback 是否回调外部
     * @param animate 是否动画移动
     * @param zoom 缩放级别
     */
    public void changeDepartureLocation(LatLng latLng, String addressName,
                                  Padding padding, boolean autoRequest, boolean notifyCallback, boolean animate, Float zoom) {
        L.debug("departure", "changeDepartureLocation");
        if(latLng == null) return;
        if(!isStarted()){
            startDeparture();
        }
        this.mapPadding = padding;
        this.pendingNetworkRestore = false;
        Location l = getLastLocation();
        Map map = paramModel.getMap();
        // The first-pin event is tracked only before the pin exists and only when the map has
        // width, together with the last known location and current zoom when present.
        if (departureMarker == null) {
            if (!(paramModel.getMap().getMapWidth() == 0)) {
                Double startLat = latLng.latitude;
                Double startLon = latLng.longitude;
                Double endLat = null;
                Double endLon = null;
                Long timestamp = null;
                if (l != null) {
                    endLat = l.latitude;
                    endLon = l.longitude;
                    timestamp = l.time;
                }
                Double currentZoomData = null;
                if (map != null && map.getCameraPosition() != null) {
                    currentZoomData = map.getCameraPosition().zoom;
                }
                DepartureTrack.trackFirstPin(startLon, startLat, endLon, endLat, timestamp, currentZoomData, autoRequest, paramModel);
            }
        }
        L.debug("departure", "changeDepartureLocation move to %s", latLng);
        this.autoRequestPoi = autoRequest;
        this.notifyCallback = notifyCallback;
        this.pendingLatLng = latLng;
        if (paramModel == null) {
            L.info("departure", "changeDepartureLocation mDepartureParam is null.");
            return;
        }
        if (shouldMoveCamera(latLng, zoom)) {
            if (pendingLatLng != null) {
                needNotifyAddress = true;
                final DepartureLatLngInfo departureLatLngInfo = new DepartureLatLngInfo(latLng, addressName);
                //初次加载特殊处理
                if (needInitialLoad && DepartureApollo.isFirstLoadEnabled()) {
                    needInitialLoad = false;
                    L.info("departure", "changeDepartureLocation performNewMapStopTask " + getDepartureDescription());
                    DepartureLoadingTask.startTaskWithAbsorb(departureLatLngInfo, DepartureController.this, false, requestCounter.incrementAndGet(), autoRequestPoi, DepartureController.this.notifyCallback);
                } else if (ORDER_LOOK_BACK.BACK_TO_LOC.equals(DepartureLocationStore.getInstance().getRequestSrcType())) {
                    // For back_to_loc the counter is raised without starting a task, so a load
                    // already in flight ends up holding an older number.
                    requestCounter.incrementAndGet();
                }
                FenceInfo fenceInfo = DepartureLocationStore.getInstance().getFenceInfo();
                // The fence zoom replaces the caller zoom only when fences are on and the target
                // is in the stored fence or equals the stored point, and only when it is positive.
                if (FenceController.isFenceSwitchOpen() && fenceController.isFenceEnabled()
                        && (fenceController.isInFence(fenceInfo, latLng) || LatLngUtil.isSameLatLng(DepartureLocationStore.getInstance().getLatLng(), latLng))) {
                    float z = FenceController.getFenceZoom(paramModel.getMap(), latLng, padding);
                    if (z > 0) {
                        zoom = z;
                    }
                }
                animateCamera(new LatLng(pendingLatLng.latitude, pendingLatLng.longitude), padding, animate, zoom);
            }
        } else {
            // No camera move is needed, so no stable callback will follow; writing the stored
            // address again with notify true is what reports it.
            if(notifyCallback){
                DepartureAddress address = DepartureLocationStore.getInstance().getDepartureAddress();
                if(address != null){
                    DepartureLocationStore.getInstance().setDepartureFromPoi(address.getPoi(), address.isFromSearch(), paramModel.getMap().getCameraPosition().target, paramModel.getParamId(), true, address.getAddress(), DepartureLocationStore.getInstance().getRequestSrcType());
                    FenceInfo fenceInfo = DepartureLocationStore.getInstance().getFenceInfo();

                    RpcPoi startPoi = address.getPoi();
                    DepartureTrack.trackDepartureChange(true, recommendController.isEnabled(), DepartureLocationStore.getInstance().getRequestSrcType() + "_change_departure_no_move_camera", fenceInfo == null ? "change_departure_no_fence" : fenceInfo.fenceId
                            , (startPoi == null ? "no_search_id" : startPoi.searchId), startPoi == null ? null: startPoi.base_info);

                    L.info("departure", "changeDepartureLocation the same point move to %s", startPoi == null ? "no_start" : startPoi.toString());
                }
            }
        }
    }
    /**
     * @param latLng
     * @param tag
     * @param autoRequest
     * @param notifyCallback
     */
    public void changeDeparture(LatLng latLng, String tag, boolean autoRequest, boolean notifyCallback) {
        changeDepartureLocation(latLng, tag, null, autoRequest, notifyCallback, true, null);
    }
    /**
     * @param isFirstLaunch
     */
    public void setAddressFlag(boolean isFirstLaunch) {
        DepartureLocationStore.getInstance().setFirstLaunch(isFirstLaunch);
    }

    /**
     * 根据反查结果设置出发点
     * @param reverseResponse
     * @param departurePadding
     * @param departureZoom
     */
    public void changeDepartureByLocationInfo(final ReverseStationsInfo reverseResponse, final Padding departurePadding, final Float departureZoom) {
        L.info("departure", "changeDepartureLocation locationandpoiinfo");
        if(reverseResponse == null) return;
        if(!isStarted()){
            startDeparture();
        }

        this.mapPadding = departurePadding;
        // The first-load task in changeDepartureLocation is skipped from now on, since this call
        // already set the departure.
        needInitialLoad = false;
        final RpcPoi reversePoiInfo = reverseResponse.getStartPoi();
        DepartureLocationStore.getInstance().setReverseStationsInfo(reverseResponse);
        DepartureLocationStore.getInstance().setFirstLaunch(false);
        LatLng reverseLatLng = new LatLng(reversePoiInfo.base_info.lat, reversePoiInfo.base_info.lng);
        final String specialPoiList = reverseResponse.specialPoiList;
        if(!getRecommendControllerInstance().isEnabled()){
            DepartureLocationStore.getInstance().setDepartureInfoFromLatLng(reverseResponse, reverseLatLng, specialPoiList, paramModel.getParamId(), notifyCallback, "");
            FenceInfo fenceInfo = DepartureLocationStore.getInstance().getFenceInfo();
            RpcPoi startPoi = reverseResponse.getStartPoi();
            DepartureTrack.trackDepartureChange(true, recommendController.isEnabled(), DepartureLocationStore.getInstance().getRequestSrcType()+ "_location_and_poi_no_show_rec", fenceInfo == null ? "location_and_poi_no_fence" : fenceInfo.fenceId
                    , (startPoi == null ? "" : startPoi.searchId), startPoi == null ? null: startPoi.base_info);
            L.info("departure", "changeDepartureLocation location_and_poi_no_show_rec move to %s", startPoi == null ? "" : startPoi.toString());
            animateCamera(reverseLatLng, departurePadding, false, departureZoom);
            return;
        }else {
            RpcPoi absorbedPoi = DepartureLoadingTask.findRecommendAbsorbPoi(reverseResponse.getRecStartPois());
            if (absorbedPoi != null) {
                LatLng absorbedPoiLatLng = new LatLng(absorbedPoi.base_info.lat, absorbedPoi.base_info.lng);
                DepartureLocationStore.getInstance().setDepartureInfo(reverseResponse, absorbedPoiLatLng, absorbedPoi, specialPoiList, paramModel.getParamId(), notifyCallback, "");
                FenceInfo fenceInfo = DepartureLocationStore.getInstance().getFenceInfo();
                DepartureTrack.trackDepartureChange(true, recommendController.isEnabled(), DepartureLocationStore.getInstance().getRequestSrcType()+ "_location_and_poi_absorb_rec", fenceInfo == null ? "location_and_poi_no_fence" : fenceInfo.fenceId
                        , absorbedPoi.searchId, absorbedPoi.base_info);
                L.info("departure", "changeDepartureLocation location_and_poi_absorb_rec move to %s", absorbedPoi.toString());

                float defaultZoom = FenceController.getFenceZoom(paramModel.getMap(), new LatLng(absorbedPoi.base_info.lat,absorbedPoi.base_info.lng), departurePadding);
                // With a fence zoom of 17 the move uses 17; with a non-positive fence zoom it
                // falls back to departureZoom, which may be null to keep the current zoom.
                handlePoiOnUiThread(absorbedPoi, departurePadding, false, defaultZoom > 0? Float.valueOf(defaultZoom) :departureZoom);
                return;
            }else {
                RpcPoi revPoi = DepartureLoadingTask.findPoiAtLocation(reverseResponse.getRecStartPois(), reverseLatLng);
                if (revPoi != null) {
                    DepartureLocationStore.getInstance().setDepartureInfo(reverseResponse, reverseLatLng, revPoi, specialPoiList, paramModel.getParamId(), notifyCallback, "");
                    FenceInfo fenceInfo = DepartureLocationStore.getInstance().getFenceInfo();
                    DepartureTrack.trackDepartureChange(true, recommendController.isEnabled(), DepartureLocationStore.getInstance().getRequestSrcType()+ "_location_and_poi_same_addr", fenceInfo == null ? "location_and_poi_no_fence" : fenceInfo.fenceId
                            , revPoi.searchId, revPoi.base_info);
                    L.info("departure", "changeDepartureLocation location_and_poi_same_addr move to %s", revPoi.toString());
                    float defaultZoom = FenceController.getFenceZoom(paramModel.getMap(), new LatLng(revPoi.base_info.lat,revPoi.base_info.lng), departurePadding);
                    handlePoiOnUiThread(revPoi, departurePadding, false, defaultZoom > 0? Float.valueOf(defaultZoom) :departureZoom);
                    return;
                }
            }
            DepartureLocationStore.getInstance().setDepartureInfoFromLatLng(reverseResponse, reverseLatLng, specialPoiList, paramModel.getParamId(), notifyCallback, "");
            FenceInfo fenceInfo = DepartureLocationStore.getInstance().getFenceInfo();
            RpcPoi startPoi = reverseResponse.getStartPoi();
            DepartureTrack.trackDepartureChange(true, recommendController.isEnabled(), DepartureLocationStore.getInstance().getRequestSrcType()+ "_location_and_poi_no_rec",fenceInfo == null ? "location_and_poi_no_fence" : fenceInfo.fenceId
                    , (startPoi==null?"no_search_id":startPoi.searchId), startPoi == null ? null: startPoi.base_info);
            L.info("departure", "changeDepartureLocation location_and_poi_no_rec move to %s", (startPoi==null?"no_start":startPoi.toString()));
            animateCamera(reverseLatLng, departurePadding, false, departureZoom);
            // A null point here refreshes the recommended markers without moving the camera again.
            handlePoiOnUiThread(null, departurePadding, false, departureZoom);
        }
    }
    /**
     * The source string is what onMapStopMove, changeDepartureLocation and startDepartureAt
     * compare against the ORDER_LOOK_BACK constants.
     */
    public void setDepartureSource(String source) {
        DepartureLocationStore.getInstance().setRequestSrcType(source);
    }
    /**
     * Turns the fence controller on or off; onMapStopMove and the camera listener check
     * isFenceEnabled before any fence absorb.
     */
    public void setFenceActive(boolean isFinalState) {
        if (isFinalState) {
            fenceController.enableFence();
        } else {
            fenceController.disableFence();
        }
    }
    /**
     * Enabling installs a click listener bound to the current pin, so a pin created later is not
     * the one that listener holds.
     */
    public void setRecommendClickEnabled(boolean enabled) {
        if (enabled) {
            recommendController.enable(new DefaultRDMarkClickListener(paramModel, getDepartureMarkerInstance()));
        } else {
            recommendController.disable();
        }
    }
    /**
     * Shows the station fence and stores it with its area points. For a fence with an id, the
     * absorbable point becomes the departure only when infenceAbsorb is positive, but the camera
     * goes to that point either way, using the fence zoom when positive and else the caller zoom.
     * needNotifyAddress is cleared because the departure was set directly.
     */
    public void setStationFencePoi(StationFencePoi stationFencePoi, Padding padding, float zoom) {
        if(stationFencePoi != null) {
            fenceController.showFence(stationFencePoi.fenceInfo);
            DepartureLocationStore.getInstance().setFenceInfo(stationFencePoi.fenceInfo);
            DepartureLocationStore.getInstance().setRecPoints(stationFencePoi.areaRecPoi);

            if (stationFencePoi.fenceInfo != null && !TextUtils.isEmpty(stationFencePoi.fenceInfo.fenceId)) {
                //有吸附点，吸附
                RpcPoi absorbedPoi = DepartureLoadingTask.findRecommendAbsorbPoi(stationFencePoi.areaRecPoi);
                if (stationFencePoi.fenceInfo.infenceAbsorb > 0 && absorbedPoi != null) {
                    LatLng absorbedLatLng = new LatLng(absorbedPoi.base_info.lat, absorbedPoi.base_info.lng);
                    DepartureLocationStore.getInstance().setDepartureFromPoi(absorbedPoi, absorbedPoi.base_info.is_recommend_absorb == 1, absorbedLatLng, paramModel.getParamId(), true, LocaleCodeHolder.getInstance().getLocaleCode(), "");
                    needNotifyAddress = false;
                    DepartureTrack.trackDepartureChange(true, recommendController.isEnabled(), ORDER_LOOK_BACK.SET_STATION_FENCE, stationFencePoi.fenceInfo.fenceId, absorbedPoi.searchId, absorbedPoi.base_info);
                    L.info("departure", "setStationFencePoi set station fence, move to %s", absorbedPoi.toString());
                }
                float z;
                if (absorbedPoi != null) {
                    LatLng latLngOfPoiInfo = new LatLng(absorbedPoi.base_info.lat, absorbedPoi.base_info.lng);
                    z = FenceController.getFenceZoom(paramModel.getMap(), latLngOfPoiInfo, padding);
                }else{
                    z = -1;
                }
                handlePoiOnUiThread(absorbedPoi, padding, false, z > 0 ? z : zoom);
            }
        }
    }
    /**
     * 车站V2 进站点围栏
     */
    public void setStationFunctionAreaFence(StationV2FunctionAreaList stationV2FunctionAreaList, StationV2FunctionArea stationV2FunctionArea, Padding padding, float zoom) {
        if(stationV2FunctionAreaList != null && stationV2FunctionArea != null) {
            fenceController.showFence(stationV2FunctionAreaList.fenceInfo);
            DepartureLocationStore.getInstance().setFenceInfo(stationV2FunctionAreaList.fenceInfo);
            DepartureLocationStore.getInstance().setRecPoints(stationV2FunctionArea.areaRecPoi);

            if (stationV2FunctionAreaList.fenceInfo != null && !TextUtils.isEmpty(stationV2FunctionAreaList.fenceInfo.fenceId)) {
                //有吸附点，吸附；否则取第一个点
                RpcPoi absorbedPoi = DepartureLoadingTask.findRecommendAbsorbPoi(stationV2FunctionArea.areaRecPoi);
                if (absorbedPoi != null) {
                    LatLng absorbedLatLng = new LatLng(absorbedPoi.base_info.lat, absorbedPoi.base_info.lng);
                    DepartureLocationStore.getInstance().setDepartureFromPoi(absorbedPoi, absorbedPoi.base_info.is_recommend_absorb == 1, absorbedLatLng, paramModel.getParamId(), true, LocaleCodeHolder.getInstance().getLocaleCode(), "");
                    needNotifyAddress = false;
                    L.info("departure", "setStationFunctionAreaFence set station fence, move to %s", absorbedPoi.toString());
                } else {
                    absorbedPoi = stationV2FunctionArea.areaRecPoi.get(0);
                }
                float z = -1;
                if (absorbedPoi != null) {
                    LatLng latLngOfPoiInfo = new LatLng(absorbedPoi.base_info.lat, absorbedPoi.base_info.lng);
                    z = FenceController.getFenceZoom(paramModel.getMap(), latLngOfPoiInfo, padding);
                }
                handlePoiOnUiThread(absorbedPoi, padding, true, z > 0 ? z : zoom);
            }
        }
    }
    /**
     * @param bubbleClass
     * @param <T>
     * @return 大头针气泡，大头针或气泡布局不存在时为null
     */
    public <T extends DepartureBubble> T getBubble(Class<T> bubbleClass) {
        if(departureMarker == null || departureMarker.getMarkerView() == null || departureMarker.getMarkerView().getBubbleLayout() == null){
            return null;
        }
        return DepartureBubbleFactory.create(bubbleClass, departureMarker.getMarkerView().getBubbleLayout());
    }
    public void setSelectedPoi(RpcPoi selectedPoi) {
        DepartureLocationStore.getInstance().setSelectedPoi(selectedPoi);
    }
    /**
     * Delegates to showParkingMarker on the gray marker controller; onMapStopMove calls it first
     * on every settle.
     */
    public void hideGrayMarker() {
        if (grayMarkerController != null){
            grayMarkerController.showParkingMarker();
        }
    }
    /**
     * When muted, this call is consumed and the mute lifted; otherwise each listener gets
     * onAddressChanged on the UI thread, with addressInfo possibly null.
     */
    public void notifyAddressChanged(final DepartureAddress addressInfo) {
        if(!notifyCallback){
            notifyCallback = true;
            return;
        }
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                L.info("departure", "对外回调：出发点地址发生变化:%s", addressInfo == null ? "no_address" : addressInfo.getCityId());
                for (OnDepartureAddressChangedListener listener : addressListeners) {
                    listener.onAddressChanged(addressInfo);
                }
            }
        });
    }
    /**
     * A second call while started does nothing. The network state is read before the receiver is
     * registered, so the first broadcast compares against a real baseline; needNotifyAddress is
     * set so the first settle reports an address even when the pin does not move.
     */
    public void startDeparture() {
        L.info("departure", "departure start");
        if(departureStarted){
            L.info("departure", "departure has started, ignored!");
            return;
        }
        L.info("departure", "start:%s  dep obj:%s", getDepartureDescription(), this.toString());

        notifyCallback = true;
        lastZoomLevel = -1;
        registerMapListeners();
        DepartureLocationStore.getInstance().registerListener(this);
        this.networkAvailable = isNetworkConnected(paramModel.getContext());
        registerNetworkReceiver();
        needNotifyAddress = true;

        departureStarted = true;
    }
    /**
     * The city model is stored before listeners are called, so the next handleCityChange compares
     * against this city; a short name of change_city also resets the drag count. addressInfo must
     * not be null.
     */
    public void notifyCityChanged(final DepartureAddress addressInfo) {
        if("change_city".equals(addressInfo.getShortName())) {
            resetDepartureIndex();
        }
        if(addressInfo.getPoi() != null){
            DepartureLocationStore.getInstance().setCityModel(new DepartureCityModel(addressInfo.getPoi().base_info.city_name, addressInfo.getPoi().base_info.city_id));
        }
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                L.info("departure", "对外回调：出发点城市发生变化");
                for (OnDepartureAddressChangedListener listener : addressListeners) {
                    listener.onCityChanged(addressInfo);
                }
            }
        });
    }
    /**
     * needNotifyAddress is raised even when callbacks are muted, so a later settle still reports
     * the address.
     */
    public void notifyLoadingLocation(final LatLng latLng, final String loadDisplayName) {
        needNotifyAddress = true;
        if(!notifyCallback){
            return;
        }
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                L.info("departure", "对外回调：出发点开始Loading location %s", latLng == null ? "no_latlng" : latLng.toString());
                for (OnDepartureAddressChangedListener listener : addressListeners) {
                    listener.onLoadingLocation(latLng, loadDisplayName);
                }
            }
        });
    }
    /**
     * Markers, gray marker and fence guide line are cleared on every call, while the unhooking and
     * flag resets run only when started; synchronized keeps two stop calls from interleaving.
     */
    public synchronized void stopDeparture() {
        if (recommendController != null) {
            recommendController.clearMarkers();
        }
        if (grayMarkerController != null) {
            grayMarkerController.removeGrayMarker();
        }
        if(fenceController != null){
            fenceController.removeGuideLine();
            fenceController.disableFence();
        }
        if (!departureStarted) {
            return;
        }
        L.info("departure", "stop");
        paramModel.getMap().stopAnimation();
        departureStarted = false;
        pendingLatLng = null;
        removeMapListeners();
        unregisterNetworkReceiver();
        DepartureLocationStore.getInstance().unregisterListener(this);
        removeDepartureMarker();
        // 使进行中的请求结果失效
        requestCounter.getAndIncrement();
        resetDepartureIndex();
        autoRequestPoi = true;
        notifyCallback = true;
        stopMoveEnabled = true;
    }
    /**
     * Same one-shot mute as notifyAddressChanged, then onReverseFailed is posted to each listener.
     */
    public void notifyReverseFailed(final LatLng latLng) {
        if(!notifyCallback){
            notifyCallback = true;
            return;
        }
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                L.info("departure", "对外回调：出发点反查失败");
                for (OnDepartureAddressChangedListener listener : addressListeners) {
                    listener.onReverseFailed(latLng);
                }
            }
        });
    }
    /**
     * A drag lifts any mute and marks a notification as owed before listeners hear onDragStart on
     * the UI thread.
     */
    public void notifyDragStart() {
        needNotifyAddress = true;
        notifyCallback = true;
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                L.info("departure", "对外回调：触发点开始拖动");
                for (OnDepartureAddressChangedListener listener : addressListeners) {
                    listener.onDragStart();
                }
            }
        });
    }
    /**
     * Lets outside code declare the map stable, lifting the onMapStable guard, and then runs the
     * same ready path.
     */
    public void onMapStableStart() {
        if (!DepartureController.mapStable) {
            DepartureController.mapStable = true;
        }
        handleMapReady();
    }
    /**
     * A null location is ignored, so the last non-null location stays in place.
     */
    public void setLastLocation(Location location) {
        if(location == null){
            return;
        }
        this.lastLocation = location;
    }
    /**
     * Places the camera without animation at latLng, using the fence zoom instead of zoom when
     * fence zoom is enabled and positive, then starts a loading task for that point. The second
     * task argument is true when the always-request switch is on, otherwise the negation of
     * autoRequest.
     */
    public void startDepartureAt(boolean autoRequest, String sourceTag, LatLng latLng, float zoom, Padding padding) {
        this.autoRequestPoi = autoRequest;
        this.notifyCallback = true;
        mapPadding = padding;
        if (DepartureController.ORDER_LOOK_BACK.CHANGE_PRODUCT.equals(DepartureLocationStore.getInstance().getRequestSrcType())) {
            changeProductPending = true;
        } else {
            changeProductPending = false;
        }
        if (FenceController.isFenceZoomEnabled()) {
            IDepartureParamModel paramModel = this.paramModel;
            if (paramModel != null) {
                Map map = paramModel.getMap();
                if (map != null) {
                    float z = FenceController.getFenceZoom(map, latLng, padding);
                    if (z > 0) {
                        zoom = z;
                    }
                }
            }
        }
        animateCamera(latLng, padding, false, zoom);
        final DepartureLatLngInfo latLngInfo = new DepartureLatLngInfo(latLng, sourceTag);
        if (DepartureApollo.isAlwaysRequestPoi()) {
            DepartureLoadingTask.startLoadingTask(latLngInfo, this, true, requestCounter.incrementAndGet(), true);
        } else {
            DepartureLoadingTask.startLoadingTask(latLngInfo, this, !autoRequest, requestCounter.incrementAndGet(), true);
        }
    }
    /**
     * Snaps to the recommended point lying exactly at the center; when none is found, moveToPoi
     * gets null and only refreshes the markers.
     */
    public void absorbPoiAtCenter(){
        LatLng mapCenter = getCenterLatLng();
        RpcPoi poi = DepartureLoadingTask.findPoiAtLocation(DepartureLocationStore.getInstance().getRecPoints(), mapCenter);
        moveToPoi(poi);
    }
    public String getSourceTag() {
        return sourceTag;

    }
    public String getSourceDetail() {
        return sourceDetail;

    }
    public interface OnDepartureAddressChangedListener {
        void onCityChanged(DepartureAddress departureAddress);
        void onLoadingLocation(LatLng latLng, String locationTag);
        void onAddressChanged(DepartureAddress departureAddress);
        void onDragStart();
        void onReverseFailed(LatLng latLng);
    }
    /**
     * 在主线程处理吸附点，非主线程时切换到主线程
     */
    public void handlePoiOnUiThread(final RpcPoi newRec, final Padding padding, final boolean animate, final Float zoom) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleAbsorbedPoi(newRec, padding, animate, zoom);
            return;
        }
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                handleAbsorbedPoi(newRec, padding, animate, zoom);
            }
        });
    }
    public void moveToPoi(RpcPoi newRec) {
        handlePoiOnUiThread(newRec, null, true, null);
    }

    public String getDepartureDescription() {
        return paramModel == null ? "null" : "" + paramModel.getParamId();
    }

    /**
     * Uses the fence zoom for the point under the stored padding when positive, otherwise keeps
     * the current zoom; no padding is applied to the move itself.
     */
    public void moveToPoiWithZoom(RpcPoi absorbedPoi){
        float z = -1;
        if (absorbedPoi != null) {
            LatLng latLngOfPoiInfo = new LatLng(absorbedPoi.base_info.lat, absorbedPoi.base_info.lng);
            z = FenceController.getFenceZoom(paramModel.getMap(), latLngOfPoiInfo, mapPadding);
        }
        if (z > 0) {
            handlePoiOnUiThread(absorbedPoi, null, true, z);
        } else {
            handlePoiOnUiThread(absorbedPoi, null, true, null);
        }
    }
    public int getParamId() {
        return paramModel == null ? 0 : paramModel.getParamId();
    }
    public FenceInfo getFenceInfo() {
        return DepartureLocationStore.getInstance().getFenceInfo();
    }
    public Location getLastLocation() {
        return lastLocation;
    }
    /**
     * 0 when there is no pin or no param model.
     */
    public int getMarkerStatus() {
        return departureMarker != null && paramModel != null ? departureMarker.getStatus(paramModel) : 0;
    }
    /**
     * Pairs the camera center, which may be null, with its coordinate type: gmap and imap give
     * wgs84, any other vendor gcj02.
     */
    public DepartureLatLngInfo getCenterLatLngInfo() {
        LatLng center = paramModel != null && paramModel.getMap() != null && paramModel.getMap().getCameraPosition() != null ? paramModel.getMap().getCameraPosition().target : null;
        String mapVendor = paramModel.getMapVendorName();
        boolean isWgs84 = "gmap".equals(mapVendor) || "imap".equals(mapVendor);
        String type = isWgs84 ? "wgs84" : "gcj02";
        return new DepartureLatLngInfo(center, type);
    }
    public IDepartureParamModel getParamModel() {
        return paramModel;
    }
    public FenceController getFenceControllerInstance() {
        return fenceController;
    }
    public GrayMarkerController getGrayMarkerController() {
        return grayMarkerController;
    }
    public HpDepartureMarker getDepartureMarkerInstance() {
        return departureMarker;
    }
    /**
     * A task whose stored number differs from this value was started before the latest drag, stop
     * or task.
     */
    public int getRequestCount() {
        return requestCounter.get();
    }
    public LatLng getCenterLatLng() {
        LatLng mapCenterLatlng = paramModel != null && paramModel.getMap() != null && paramModel.getMap().getCameraPosition() != null ? paramModel.getMap().getCameraPosition().target : null;
        return mapCenterLatlng;
    }
    public RecommendDepartureController getRecommendControllerInstance() {
        return recommendController;
    }
    public boolean isFenceEnabled() {
        return fenceController.isFenceEnabled();
    }
    /**
     * False when either the camera target or the last location is missing; otherwise compares
     * LatLngUtil's distance between them against the limit, inclusive.
     */
    public boolean isWithinDistance(int distance) {
        LatLng centerLatLng = (paramModel.getMap().getCameraPosition() != null ? paramModel.getMap().getCameraPosition().target : null);
        LatLng currentLatlng = (getLastLocation() != null ?new LatLng(getLastLocation().latitude, getLastLocation().longitude) : null);
        return centerLatLng != null && currentLatlng != null && LatLngUtil.getDistance(centerLatLng.latitude, centerLatLng.longitude, currentLatlng.latitude, currentLatlng.longitude) <= distance;
    }
    public boolean isStarted() {
        return departureStarted;
    }
    /**
     * Handles the modify-aboard-address action and the geo fence action. For the first, it makes
     * sure a pin exists, tracks the departure-shown event only when nothing suppressed it, resets
     * the one-shot flags, then passes the address or failure to listeners, checks for a city
     * change and sends the point to the map as JSON. For the second, it relays the fence arrays as
     * a local broadcast.
     */
    @EventReceiver
    public void onReceive(DefaultEvent event) {
        final String action = event.getAction();
        if(TextUtils.equals(action, ORDER_LOOK_BACK.EVENT_MODIFY_ABOARD_ADDRESS)){
            if(departureMarker == null){
                if (!(paramModel.getMap().getMapWidth() == 0)) {
                    L.info("departure", "大头针出现：回调通知外部之前");
                    addDepartureMarker();
                }
            }

            // 判断最新地址是否就是当前设置的出发点
            DepartureAddress mLatestAddress = DepartureLocationStore.getInstance().getLastDepartureAddress();
            boolean latLngInternalSet = false;
            if(mLatestAddress != null) {
                RpcPoiBaseInfo baseInfo = mLatestAddress.getPoi().base_info;
                latLngInternalSet = LatLngUtil.isSameLatLng(DepartureLocationStore.getInstance().getLatLng(), new LatLng(baseInfo.lat, baseInfo.lng));
            }
            // The shown event is tracked only for an automatic request that no scroll, internally
            // set point or network-restore reload preceded.
            if (autoRequestPoi && !touchedRecently && !latLngInternalSet && !pendingNetworkRestore) {
                LatLng c = paramModel.getMap().getCameraPosition().target;
                TrackMainPageElementLaunch.getInstance().trackDepartureShown(c.longitude, c.latitude, System.currentTimeMillis());
                MapInitStageReporter.getInstance().reportStage(5);
            }
            // These flags are reset on every modify-address event, whatever its type, so each
            // suppresses at most one event.
            touchedRecently = false;
            pendingNetworkRestore = false;
            autoRequestPoi = true;
            switch(event.type){
                case EVENT_ADDRESS_CHANGED:
                    DepartureAddress departureAddress = (DepartureAddress)event.data;
                    if(notifyCallback){
                        notifyAddressChanged(departureAddress);
                    }
                    handleCityChange(departureAddress);
                    // 将上车点信息以json形式同步给地图
                    if (departureAddress != null) {
                        RpcPoi poi = departureAddress.getPoi();
                        // Only a point with valid base info is sent to the map; a JSON error skips
                        // the sync without affecting the callbacks.
                        if (poi != null && poi.isBaseInfoValid()) {
                            RpcPoiBaseInfo mRpcPoiBaseInfo = poi.base_info;
                            try {
                                    JSONObject object = new JSONObject();
                                    object.put("poi_id", mRpcPoiBaseInfo.poi_id);
                                    object.put("poi_source", mRpcPoiBaseInfo.poi_source);
                                    object.put("displayname", mRpcPoiBaseInfo.displayname);
                                    object.put("address", mRpcPoiBaseInfo.address);
                                    object.put("addressAll", mRpcPoiBaseInfo.addressAll);
                                    object.put("lat", mRpcPoiBaseInfo.lat);
                                    object.put("lng", mRpcPoiBaseInfo.lng);
                                    object.put("srctag", mRpcPoiBaseInfo.srctag);
                                    object.put("is_recommend_absorb", mRpcPoiBaseInfo.is_recommend_absorb);
                                    object.put("coordinate_type", mRpcPoiBaseInfo.coordinate_type);
                                    object.put("weight", mRpcPoiBaseInfo.weight);
                                    object.put("city_id", mRpcPoiBaseInfo.city_id);
                                    object.put("city_name", mRpcPoiBaseInfo.city_name);
                                    object.put("searchId", poi.searchId);
                                    object.put("country_id", mRpcPoiBaseInfo.countryId);
                                    object.put("country_code", mRpcPoiBaseInfo.countryCode);
                                    object.put("base_map", mRpcPoiBaseInfo.baseMap);

                                paramModel.getMap().setAboardPointJson(object.toString());
                            } catch (JSONException e) {
                            }
                        }
                    }
                    fenceController.removeGuideLine();
                    // 回调后立即设置为 false
                    needNotifyAddress = false;
                    notifyCallback = true;
                    break;
                case EVENT_REVERSE_FAILED:
                    LatLng latLng = (LatLng)event.data;
                    if(notifyCallback){
                        notifyReverseFailed(latLng);
                    }
                    fenceController.removeGuideLine();
                    // 回调后立即设置为 false
                    needNotifyAddress = false;
                    notifyCallback = true;
                    break;
            }
        }else if(TextUtils.equals(action, ORDER_LOOK_BACK.EVENT_GEO_FENCE_CHANGED)){
            switch ((int)event.type){
                case EVENT_GEO_FENCE_CHANGED:
                    // Relayed only with a context and a Bundle payload; the arrays are copied
                    // under the same keys.
                    if (appContext != null && event.data instanceof Bundle) {
                        Bundle eventData = (Bundle)event.data;
                        Intent intent = new Intent();
                        intent.setAction(ACTION_DIDIMAP_BUSINESS_GEO_FENCE_CHANGED);
                        intent.putExtra(KEY_OLD_GEO_FENCE_DATA, eventData.getIntArray(KEY_OLD_GEO_FENCE_DATA));
                        intent.putExtra(KEY_NEW_GEO_FENCE_DATA, eventData.getIntArray(KEY_NEW_GEO_FENCE_DATA));
                        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                    }
                    break;
            }
        }
    }

    /**
     * One object serves as both camera and gesture listener, so a single instance is added and
     * removed for both.
     */
    public class Listener implements Map.OnCameraChangeListener, Map.OnMapGestureListener {
        @Override
        public void onCameraChange(final CameraPosition cameraPosition) {
            // Any camera change marks the map as moved and not ready, so stop-move handling waits
            // for the next stable callback.
            if (!mapStable) {
                mapStable = true;
            }
            if (mapReady) {
                mapReady = false;
            }
            if (FenceController.isFenceSwitchOpen() && recommendController.isEnabled()
                    && fenceController.isFenceEnabled()) {
                RpcPoi newAbsorbedPoi = fenceController.findAbsorbPoi(cameraPosition.target, DepartureLocationStore.getInstance().getRecPoints());
                if (newAbsorbedPoi != null) {
                    LatLng absorbedPoiLatLng = new LatLng(newAbsorbedPoi.base_info.lat, newAbsorbedPoi.base_info.lng);
                    // While started, a guide line is drawn from the center to the absorbable
                    // point; when the center is already on that point the line is removed.
                    if (!cameraPosition.target.equals(absorbedPoiLatLng) && departureStarted) {
                        fenceController.showGuideLine(absorbedPoiLatLng, cameraPosition.target);
                    } else {
                        fenceController.removeGuideLine();
                    }
                }
            }
        }
        @Override
        public void onMapStable() {
            L.debug("departure", "onMapStable " + getDepartureDescription() + " dep obj:" + DepartureController.this.toString());
            if(!mapStable) {
                L.debug("departure", "onMapStable 来得太快就像龙卷风 弃之！");
                return;
            }
            handleMapReady();
        }
        @Override
        public boolean onDown(float x, float y) {
            L.debug("departure", "onDown");
            stopMoveEnabled = false;
            return false;
        }
        @Override
        public boolean onUp(float x, float y) {
            L.debug("departure", "onUp " + getDepartureDescription());
            stopMoveEnabled = true;
            if (!LatLngUtil.isSameLatLng(DepartureLocationStore.getInstance().getLatLng(), getCenterLatLng())) {
                checkMapStopMove(false);
                onZoomChanged();
            }
            return false;
        }
        @Override
        public boolean onScroll(float x, float y) {
            if (!needRefreshOnStable) {
                L.debug("departure", "onScroll " + getDepartureDescription());
                onDragStarted();
                addDepartureMarker();
                needRefreshOnStable = true;
                setDepartureSource(ORDER_LOOK_BACK.DRAG_MAP);
            }
            if (!touchedRecently) {
                touchedRecently = true;
            }
            setUserScrolling(true);
            // Clearing mapReady here means onUp skips stop-move until the map reports stable
            // again.
            if(mapReady) {
                // 拖动时使进行中的请求结果失效
                requestCounter.getAndIncrement();
                mapReady = false;
            }
            return false;
        }
        @Override
        public boolean onSingleTap(float x, float y) {
            return false;
        }
        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }
        @Override
        public boolean onFling(float x, float y) {
            return false;
        }
        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }
    }
    // 事件与请求来源常量
    private interface ORDER_LOOK_BACK{
        String EVENT_MODIFY_ABOARD_ADDRESS = "com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS";
        String EVENT_GEO_FENCE_CHANGED = "com.didi.passenger.ACTION_GEO_FENCE_DATA_CHANGED";
        // 请求来源类型

        String BACK_TO_LOC = "back_to_loc";

        String DRAG_MAP = "drag_map";
        String CHANGE_PRODUCT = "change_product";

        String SET_STATION_FENCE = "set_station_fence";

    }
}
