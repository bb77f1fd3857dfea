/*
 * Drives the destination pin on the map. Camera and gesture callbacks from the inner Listener,
 * plus a connectivity receiver, decide when the map has come to rest with the finger lifted.
 * onMapStopMove then does one of three things: it reuses the address already held in the
 * DestinationPinLocationStore singleton, snaps the pin to a nearby recommended point, or starts a
 * DestinationPinSelectorLoadingTask tagged with a fresh requestId. Load results come back through
 * onReceive and go to the registered listeners on the UI thread. startPinSelector must run before
 * any events are handled, and stopPinSelector undoes every registration it made.
 */
package com.didi.map.destinationselector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Padding;
import com.didi.map.destinationselector.bubble.DestinationPinBubble;
import com.didi.map.destinationselector.bubble.DestinationPinBubbleFactory;
import com.didi.map.destinationselector.fence.DestinationFenceController;
import com.didi.map.destinationselector.marker.DestinationPinMarker;
import com.didi.map.destinationselector.model.DestinationCityModel;
import com.didi.map.destinationselector.model.DestinationLatLngInfo;
import com.didi.map.destinationselector.model.DestinationPinAddress;
import com.didi.map.destinationselector.model.Location;
import com.didi.map.destinationselector.model.ResultReason;
import com.didi.map.destinationselector.recommend.DefaultRDMarkClickListener;
import com.didi.map.destinationselector.recommend.DestinationRecommendMarkerController;
import com.didi.map.destinationselector.recommend.entity.DestinationRecommendMarker;
import com.didi.map.destinationselector.util.DestinationPinApollo;
import com.didi.map.destinationselector.util.DestinationPoiSelectUtil;
import com.didi.map.destinationselector.widget.DestinationPinMarkerView;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.event.EventReceiver;
import com.didi.sdk.log.Logger;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.L;
import com.sdk.poibase.PoiBaseLog;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.StationFencePoi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 管控终点大头针、地图监听、网络广播
 */
public class DestinationPinSelector {
    public static final String TAG = "DestinationPinSelector";
    /**
     * Local broadcast action sent when a geo-fence data change event arrives; the two keys below
     * carry the old and new int arrays, copied from the event's Bundle.
     */
    public static final String ACTION_BUSINESS_GEO_FENCE_CHANGED = "com.didi.map.pinselector.ACTION_DIDIMAP_BUSINESS_GEO_FENCE_CHANGED";
    public static final String KEY_OLD_GEO_FENCE_DATA = "OLD_GEO_FENCE_DATA_KEY";
    public static final String KEY_NEW_GEO_FENCE_DATA = "NEW_GEO_FENCE_DATA_KEY";

    /**
     * Values of event.type that onReceive acts on: address success and failure under the
     * modify-address action, and fence change under the geo-fence action.
     */
    public static final int EVENT_ADDRESS_SUCCESS = 1;
    public static final int EVENT_ADDRESS_FAIL = 2;
    public static final int EVENT_GEO_FENCE_CHANGED = 3;

    /**
     * Callbacks are always delivered on the UI thread, through the notify methods of this class.
     */
    public interface OnDestinationAddressChangedListener {
        void onReverseGeocodeFail(LatLng latLng);

        void onAddressChanged(ResultReason reason, DestinationPinAddress pinAddress);

        /**
         * notifyLoading passes the store's request source as reason, and its own requestSource
         * argument as displayName.
         */
        void onLoadingStart(String reason, LatLng latLng, String displayName);

        void onCityChanged(DestinationPinAddress pinAddress);

        void onDragStart();
    }

    /**
     * Registered in registerNetworkReceiver and removed in stopPinSelector; it uses the enclosing
     * selector's flags directly.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Broadcasts that arrive while the selector is stopped are ignored, including any
                // sticky broadcast delivered at registration.
                if (started) {
                    boolean newNetworkOn = isNetworkAvailable(ctx);
                    // A retry happens only on an off-to-on transition, with no address resolved
                    // yet and the map at rest; checkMapStopMove also requires the finger to be
                    // lifted.
                    if (newNetworkOn && !networkOn
                            && DestinationPinLocationStore.getInstance().getPinAddress() == null
                            && mapStable) {
                        checkMapStopMove(false);
                        reloadPending = true;
                    }
                    // Updated on every broadcast so that the next off-to-on transition can be
                    // detected.
                    networkOn = newNetworkOn;
                }
            }
        }
    }
    private static boolean sFirstDepartureChange;
    /**
     * Static, so it is shared by all instances. The first adsorption only sets it, and every later
     * adsorption also plays the delayed pin animation.
     */
    private static volatile boolean sAdsorbing;
    /**
     * Static; set by the first camera change. Until then, Listener.onMapStable ignores map-stable
     * callbacks.
     */
    private static boolean sMapStable;

    private final DestinationPinSelectorConfig config;
    private Context context;
    private DestinationPinMarker destinationMarker;
    private DestinationRecommendMarkerController recommendController;
    private DestinationFenceController fenceController;

    /**
     * Passed into load tasks. It is reset to true after each address event and on stop.
     */
    private boolean loadEnabled = true;
    /**
     * When false, the next notifyAddressChanged or notifyReverseGeocodeFail call is swallowed and
     * this flag turns back to true, so exactly one callback is suppressed.
     */
    private boolean notifyEnabled = true;
    private List<OnDestinationAddressChangedListener> listeners = new ArrayList<>();
    /**
     * Set on the first scroll of a drag, so beginMapDrag runs once per drag. handleMapStable reads
     * it as the animate-marker flag and then clears it.
     */
    private boolean pendingStop = false;
    /**
     * True from onMapStable until the next camera change or scroll.
     */
    private boolean mapStable = false;
    /**
     * False between onDown and onUp; map-stop handling waits for it to be true.
     */
    private boolean mapTouchIdle = true;

    /**
     * Starts at -1, so the first stable camera after start counts as a zoom change and reloads via
     * the recommended points.
     */
    private float lastZoom = -1;
    /**
     * This class only sets it to true, in onScroll; clearing it is left to callers of setDragging.
     */
    private static boolean sDragging;

    private Listener cameraListener = new Listener();
    private NetworkReceiver networkReceiver = new NetworkReceiver();
    private LatLng departureLatLng;
    private Padding padding;

    /**
     * Starts at -1. incrementAndGet supplies the id of a new load. A bare increment changes the
     * value reported by getRequestIdValue, so loads tagged with an older id no longer match it.
     */
    private AtomicInteger requestId = new AtomicInteger(-1);
    /**
     * Recommended point the camera last snapped to. It is cleared when that point is already at
     * the map center.
     */
    private RpcPoi adsorbPoi = null;
    private boolean started = false;
    /**
     * When true and onMapStopMove finds no request is needed, the stored poi is re-selected at the
     * current center. It is set on start, loading and drag start, and cleared by address events
     * and fence absorption.
     */
    private boolean needDefaultMove = false;


    private boolean networkOn = false;

    private boolean scrolling = false;
    private Location location;
    private boolean reloadPending = false;
    /**
     * The pin marker is created lazily on the first map stop instead of at start.
     */
    private boolean firstMapStop = true;

    /**
     * Both controllers share this config. No map or network listeners exist until
     * startPinSelector.
     */
    public DestinationPinSelector(@NonNull DestinationPinSelectorConfig pinSelectorConfig) {
        config = pinSelectorConfig;
        context = pinSelectorConfig.context;

        recommendController = new DestinationRecommendMarkerController(pinSelectorConfig);
        fenceController = new DestinationFenceController(pinSelectorConfig);
    }

    private void addDestinationMarker() {
        // Does nothing if a marker exists. A map width of 0 means the map is not laid out yet;
        // scroll, address events and other callers retry later.
        if (destinationMarker == null && config.map.getMapWidth() != 0) {
            PoiBaseLog.info("Destinationpinselector", "addDestinationMarker()");
            Logger.printerForTag(TAG).d("addDestinationMarker " + config.map.getCameraPosition().target);
            destinationMarker = DestinationPinMarker.addMarker2(config, config.map.getCameraPosition().target);
        }
    }


    private void unregisterNetworkReceiver() {
        // unregisterReceiver throws if the receiver was never registered; swallowing that lets
        // start and stop call this unconditionally.
        try {
            config.context.unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            // ignored
        }
    }

    private void reloadDepartureAddress() {
        // Adsorbs to the recommended end point matching the current center. If there is none,
        // adsorbToPoi still refreshes the recommendation markers but does not move the camera.
        LatLng latLng = getDepartureLatLng();
        RpcPoi poi = DestinationPinSelectorLoadingTask.findSamePoi(DestinationPinLocationStore.getInstance().getRecEndPoints(), latLng);
        moveToPoi(poi);
    }

    /**
     * 地图停止且手指抬起时处理 map stop
     */
    private void checkMapStopMove(boolean animateMarker) {
        // Both conditions are needed. onMapStable and onUp each call this, so map-stop handling
        // runs when the later of the two arrives.
        if (mapTouchIdle && mapStable) {
            Logger.printerForTag("PinSelector").info("checkMapStopMove");
            onMapStopMove(animateMarker);
        }
    }

    private void adsorbToPoi(RpcPoi poi, Padding padding, boolean animateCamera, Float zoom) {
        // Works only while started and with recommendations enabled; otherwise the call does
        // nothing.
        if (config != null && started && recommendController.isEnabled()) {
            RpcPoi nearestPoi = poi;

            // Markers are refreshed even when poi is null; the null nearest point simply marks
            // nothing as nearest.
            recommendController.updateMarkers(
                    DestinationPinLocationStore.getInstance().getRecEndPoints(),
                    new DefaultRDMarkClickListener(config, getDestinationMarkerField(), recommendController),
                    nearestPoi);
            if (poi != null) {
                adsorbPoi = nearestPoi;
                LatLng latLng = getDepartureLatLng();

                boolean sameLoc = false;
                if (adsorbPoi != null) {
                    sameLoc = DestinationPoiSelectUtil.isSameLocation(latLng,
                            new LatLng(adsorbPoi.base_info.lat, adsorbPoi.base_info.lng));
                }

                // The pin already sits on the point, so no camera move or animation is needed.
                if (sameLoc) {
                    adsorbPoi = null;
                }
                if (adsorbPoi != null) {
                    Logger.printerForTag("PinSelector").info("adsorption PoiInfo existed.");
                    final LatLng adsorbLatLng = new LatLng(adsorbPoi.base_info.lat, adsorbPoi.base_info.lng);
                    // Goes through moveCameraAdjusted, so inside an absorbing fence the fit zoom
                    // replaces the requested one.
                    moveCameraAdjusted(adsorbLatLng, padding, animateCamera, zoom);

                    // The very first adsorption in the process only sets the flag. Later ones
                    // animate the pin 500 ms after the move and select the marker if the center is
                    // still there.
                    if (sAdsorbing) {
                        postDelayedAdsorb(adsorbLatLng, 500);
                    } else {
                        sAdsorbing = true;
                    }
                }
            }
        }
    }

    /**
     * Decides whether changeDepartureLocation must treat latLng as a new departure. A different
     * location from the current center always returns true; the stored-address and zoom checks
     * below run only when the locations match.
     */
    private boolean needsReload(LatLng latLng, Float zoom) {
        LatLng deprLatLng = getDepartureLatLng();
        if (!DestinationPoiSelectUtil.isSameLocation(deprLatLng, latLng)) {
            return true;
        }

        // same address already loaded
        DestinationPinAddress pinAddress = DestinationPinLocationStore.getInstance().getPinAddress();
        // The stored summary is compared against the current locale code, so an address resolved
        // under another locale forces a reload. A user-selected address also always forces one.
        boolean needDetail = (pinAddress == null || pinAddress.getPoi() == null
                || DestinationPinLocationStore.getInstance().getLatLng() == null
                || !LocaleCodeHolder.getInstance().getLocaleCode().equals(pinAddress.getSummary())
                || !DestinationPoiSelectUtil.isSameLocation(deprLatLng, DestinationPinLocationStore.getInstance().getLatLng())
                || DestinationPinLocationStore.getInstance().isUserSelected());

        if (needDetail) {
            return true;
        }

        // A null zoom means the caller keeps the current zoom, so an unchanged location with a
        // valid address needs nothing.
        if (zoom == null) {
            PoiBaseLog.info("Destinationpinselector", "using last zoom level.");
            return false;
        }
        // Example: requested zoom 16.0 with camera zoom 16.0 returns false; requested 17.0 falls
        // through and returns true.
        if (zoom.equals((float) config.map.getCameraPosition().zoom)) {
            PoiBaseLog.info("Destinationpinselector", "zoom level the same.");
            return false;
        }

        return true;
    }

    private boolean isNetworkAvailable(Context ctx) {
        // The active network must exist and report both available and connected; a null
        // NetworkInfo counts as offline.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isAvailable() && ni.isConnected();
    }

    private void checkZoomChanged() {
        // Example: lastZoom 15.0 and camera zoom 16.0 records 16.0 and reloads; a second stable
        // callback at 16.0 does nothing.
        if (mapStable && config.map.getCameraPosition() != null
                && lastZoom != config.map.getCameraPosition().zoom) {
            lastZoom = (float) config.map.getCameraPosition().zoom;
            reloadDepartureByZoom();
        }
    }

    private void checkCityChanged(DestinationPinAddress pinAddress) {
        // Ignores results that carry no poi.
        if (pinAddress == null || pinAddress.getPoi() == null) {
            return;
        }
        DestinationCityModel cityModel = DestinationPinLocationStore.getInstance().getCityModel();
        // With no stored city yet, the first resolved address always counts as a city change;
        // notifyCityChanged then stores its city.
        if (cityModel == null) {
            notifyCityChanged(pinAddress);
            return;
        }
        String cityName = cityModel.getCityName();
        String changedCityName = pinAddress.getPoi().base_info.city_name;

        int cityId = pinAddress.getPoi().base_info.city_id;
        int changedCityId = cityModel.getCityId();
        // Notifies only when both ids are positive and differ and both names are non-empty.
        // Example: stored id 1 and poi id 2, both named, notifies; a poi id of 0 never does.
        if (cityId != changedCityId && cityId > 0 && changedCityId > 0
                && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(changedCityName)) {
            notifyCityChanged(pinAddress);
        }
    }

    private void onMapStopMove(boolean animate) {
        // Without a camera position there is no center to resolve.
        if (config.map.getCameraPosition() == null) {
            return;
        }
        if (firstMapStop) {
            // Creates the pin on the first stop. If the map still has no width, the marker is left
            // for later calls to add.
            addDestinationMarker();
            firstMapStop = false;
        }

        PoiBaseLog.info("Destinationpinselector", "onMapStopMove");

        LatLng latLng = config.map.getCameraPosition().target;


        // If the center lands on an already selected recommendation marker, its selection is
        // refreshed.
        DestinationRecommendMarker marker = recommendController.findMarkerAt(latLng);
        if (marker != null && marker.isSelected()) {
            recommendController.refreshSelected();
        }

        boolean needBusinessReq = true;
        DestinationPinAddress lastPinAddress = DestinationPinLocationStore.getInstance().getPinAddress();


        // Only a stored address with a poi, a stored location and a summary matching the current
        // locale can skip the load request.
        if (lastPinAddress != null && lastPinAddress.getPoi() != null &&
                DestinationPinLocationStore.getInstance().getLatLng() != null &&
                LocaleCodeHolder.getInstance().getLocaleCode().equals(lastPinAddress.getSummary())) {
            // same address
            if (DestinationPoiSelectUtil.isSameLocation(latLng, DestinationPinLocationStore.getInstance().getLatLng())) {
                // Same spot as the stored address: only a user-selected address still triggers a
                // request.
                if (!DestinationPinLocationStore.getInstance().isUserSelected()) {
                    // stop search
                    needBusinessReq = false;
                }
            } else {
                FenceInfo fenceInfo = DestinationPinLocationStore.getInstance().getEndFenceInfo();
                // In an absorbing fence, a center inside the fence snaps to the nearest
                // recommended point. If there is none, nothing is requested. A center outside the
                // fence triggers a request.
                if (DestinationFenceController.isAbsorbFence()) {
                    boolean isInsideFence = fenceController.isInsideFence(fenceInfo, latLng);

                    if (isInsideFence) {
                        RpcPoi newNearestPoi = fenceController.findNearestPoi(
                                latLng, DestinationPinLocationStore.getInstance().getRecEndPoints());
                        if (newNearestPoi != null) {
                            final LatLng absorbedLatLng = new LatLng(newNearestPoi.base_info.lat,
                                    newNearestPoi.base_info.lng);

                            if (config != null && config.map != null) {
                                // The language label travels to listeners as reason.message on the
                                // next success event.
                                DestinationPinLocationStore.getInstance().setLanguage("station");
                                DestinationPinLocationStore.getInstance().selectPoi(
                                        newNearestPoi,
                                        true,
                                        absorbedLatLng,
                                        config.productId,
                                        true,
                                        LocaleCodeHolder.getInstance().getLocaleCode());
                                PoiBaseLog.info("Destinationpinselector", "onMapStopMove map_stable_absorb_rec move to " + newNearestPoi.toString());
                                config.map.stopAnimation();
                                // The fit zoom is computed for the stopped center, not for the
                                // snapped point. The !(x > 0) test also treats NaN as invalid and
                                // falls back to the current zoom.
                                float newFitZoom = DestinationFenceController.calculateFitZoom(config.map, latLng, config.map.getPadding());
                                if (!(newFitZoom > 0)) {
                                    newFitZoom = (float) config.map.getCameraPosition().zoom;
                                }
                                config.map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                        absorbedLatLng, newFitZoom));
                            }
                            // Snapping replaces the load request for this stop.
                            return;
                        } else {
                            needBusinessReq = false;
                        }
                    } else {
                        needBusinessReq = true;
                    }
                } else {
                    // 圆点自动吸附能力
                    RpcPoi newNearestPoi = null;
                    // Snapping outside fences applies only to drag gestures, which onScroll tags
                    // with the drag_map source.
                    if ("drag_map".equals(
                            DestinationPinLocationStore.getInstance().getRequestSource())) {
                        newNearestPoi = getRecommendControllerField().findNearestPoi(latLng, DestinationPinLocationStore.getInstance().getRecEndPoints());
                    }
                    if (newNearestPoi != null && config != null) {
                        DestinationPinLocationStore.getInstance().setLanguage("frontend");
                        final LatLng newNearestLatLng = new LatLng(newNearestPoi.base_info.lat,
                                newNearestPoi.base_info.lng);
                        DestinationPinLocationStore.getInstance().selectPoi(
                                newNearestPoi,
                                true,
                                newNearestLatLng,
                                config.productId,
                                true,
                                LocaleCodeHolder.getInstance().getLocaleCode());
                        PoiBaseLog.info("Destinationpinselector", "onMapStopMove map_stable_absorb_5 move to " + newNearestPoi.toString());
                        // When dragging is allowed, the marker at the snapped point is selected
                        // and all others are deselected. The camera is then animated there, and
                        // the pin animation plays after 200 ms. Otherwise moveToPoi runs the
                        // regular adsorption path.
                        if (config.allowDrag) {
                            List<DestinationRecommendMarker> markers = recommendController.getMarkers();
                            if (!CollectionUtil.isEmpty(markers)) {
                                for (DestinationRecommendMarker recMarker : markers) {
                                    Marker mapMarker = recMarker.getMapMarker();
                                    if (mapMarker != null) {
                                        if (DestinationPoiSelectUtil.isSameLocation(mapMarker.getPosition(),
                                                newNearestLatLng)) {
                                            recMarker.setSelected(true);
                                        } else {
                                            recMarker.setSelected(false);
                                        }
                                    }
                                }
                            }
                            moveCameraAdjusted(newNearestLatLng, null, true, null);
                            postDelayedAdsorb(newNearestLatLng, 200);
                        } else {
                            moveToPoi(newNearestPoi);
                        }
                        return;
                    } else {
                        needBusinessReq = true;
                    }
                }
            }
        }

        // needBusinessReq is false only inside the branch that checked lastPinAddress, so it is
        // non-null here. The stored poi is re-selected at the current center, with its own summary
        // as the locale.
        if (!needBusinessReq && needDefaultMove) {
            DestinationPinLocationStore.getInstance().setLanguage("frontend");
            DestinationPinLocationStore.getInstance().selectPoi(
                    lastPinAddress.getPoi(),
                    lastPinAddress.isFromUser(),
                    latLng,
                    config.productId,
                    true,
                    lastPinAddress.getSummary());
            RpcPoi defaultPoi = lastPinAddress.getPoi();
            PoiBaseLog.info("Destinationpinselector", "onMapStopMove _map_stable_default move to " +
                    (defaultPoi == null ? "no_start" : defaultPoi.toString()));
        }

        // Passes no location info and a fresh id; the loadEnabled and notifyEnabled flags go
        // through unchanged.
        if (needBusinessReq) {
            PoiBaseLog.info("Destinationpinselector", "onMapStopMove performNewMapStopTask " + describeState());
            DestinationPinSelectorLoadingTask.startWithAbsorb(null, this,
                    animate, requestId.incrementAndGet(), loadEnabled, notifyEnabled);
        }
    }

    private void handleMapStable() {
        // Read before the reset below, so the marker animates only for the stop that ends a drag.
        boolean animateMarker = pendingStop;
        // Must be set before checkMapStopMove, which requires it.
        mapStable = true;
        checkMapStopMove(animateMarker);
        pendingStop = false;
        checkZoomChanged();
    }

    private void beginMapDrag() {
        // Makes any load already in flight stale before listeners hear that a drag has started.
        requestId.getAndIncrement();
        notifyDragStart();
    }

    private void reloadDepartureByZoom() {
        reloadDepartureAddress();
    }

    private void registerListeners() {
        // Removing first keeps a repeated start from adding the same listener twice. One Listener
        // object serves both camera and gesture events.
        unregisterListeners();
        config.map.addOnCameraChangeListener(cameraListener);
        config.map.addOnMapGestureListener(cameraListener);
    }

    private void registerNetworkReceiver() {
        try {
            // Unregistering first prevents a double registration of the same receiver.
            unregisterNetworkReceiver();
            IntentFilter networkFilter = new IntentFilter();
            networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            config.context.registerReceiver(networkReceiver, networkFilter);
        } catch (Exception ignored) {
            // ignored, empty catch
        }
    }

    public void removeListener(OnDestinationAddressChangedListener listener) {
        // Removing a listener that is not present does nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void showPinBubble() {
        // Does nothing until the pin marker and its view exist.
        if (destinationMarker != null && destinationMarker.getMarkerView() != null) {
            destinationMarker.getMarkerView().setBubbleVisible(true);
        }
    }

    public void setPinBubbleVisible(boolean visible) {
        if (destinationMarker != null && destinationMarker.getMarkerView() != null) {
            destinationMarker.getMarkerView().setBubbleVisible(visible);
        }
    }

    public void removeDestinationMarker() {
        if (destinationMarker != null) {
            PoiBaseLog.info("Destinationpinselector", "removeDestinationMarker()");
            // The field is cleared afterwards so that addDestinationMarker can create a fresh
            // marker.
            destinationMarker.removeMarker3(config);
            destinationMarker = null;
        }
    }

    public boolean isWithinDistance(int distance) {
        // Compares the map center with the last setLocation value using
        // DestinationPoiSelectUtil.distance, inclusive of the bound. Returns false if either point
        // is missing.
        LatLng centerLatLng = config.map.getCameraPosition() != null ? config.map.getCameraPosition().target : null;
        LatLng driverLatLng = getLocation() != null ? new LatLng(getLocation().latitude, getLocation().longitude) : null;
        return centerLatLng != null && driverLatLng != null && DestinationPoiSelectUtil.distance(centerLatLng.latitude, centerLatLng.longitude,
                driverLatLng.latitude, driverLatLng.longitude) <= distance;
    }

    public void setReasonSource(String defaultSource) {
        // The drag_map value enables snapping to recommended points in onMapStopMove; success and
        // failure events clear it to an empty string.
        DestinationPinLocationStore.getInstance().setRequestSource(defaultSource);
    }

    public void setFenceEnabled(boolean enable) {
        if (enable) {
            fenceController.redrawFence();
        } else {
            fenceController.clearFence();
        }
    }

    public void setRecommendEnabled(boolean enable) {
        if (enable) {
            // Each enable builds a new click listener bound to the current pin marker, which may
            // be null before the first map stop.
            recommendController.showRecommendMarkers(new DefaultRDMarkClickListener(config, getDestinationMarkerField(), recommendController));
        } else {
            recommendController.disable();
        }
    }

    /**
     * 根据电子围栏 更新围栏和推荐点
     */
    public void setStationFencePoi(StationFencePoi stationFencePoi, Padding padding, float requiredZoom) {
        // The padding is kept for later fit-zoom calls in moveCameraAdjusted and
        // moveToPoiWithZoom. The fence and recommended points are stored before any absorption,
        // and absorption needs a non-empty fence id.
        this.padding = padding;
        if (stationFencePoi != null) {
            fenceController.drawFence(stationFencePoi.fenceInfo);
            DestinationPinLocationStore.getInstance().setEndFenceInfo(stationFencePoi.fenceInfo);
            DestinationPinLocationStore.getInstance().setRecEndPoints(stationFencePoi.areaRecPoi);
            if (stationFencePoi.fenceInfo != null && !TextUtils.isEmpty(stationFencePoi.fenceInfo.fenceId)) {
                RpcPoi absorbPoi = DestinationPinSelectorLoadingTask.findRecommendAbsorbPoi(stationFencePoi.areaRecPoi);
                // Absorption at setup needs the fence's absorb flag set and a recommended absorb
                // point. The selection then comes from the backend label, and needDefaultMove is
                // cleared so a later stop does not override it.
                if (stationFencePoi.fenceInfo.infenceAbsorb > 0 && absorbPoi != null) {
                    DestinationPinLocationStore.getInstance().setLanguage("backend");
                    LatLng latLng = new LatLng(absorbPoi.base_info.lat, absorbPoi.base_info.lng);
                    DestinationPinLocationStore.getInstance().selectPoi(
                            absorbPoi,
                            absorbPoi.base_info.is_recommend_absorb == 1,
                            latLng,
                            config.productId,
                            true,
                            LocaleCodeHolder.getInstance().getLocaleCode());
                    needDefaultMove = false;

                    PoiBaseLog.info("Destinationpinselector", "setStationFencePoi set station fence, move to " + absorbPoi.toString());
                }
                // Example: a fit zoom of 0 or -1 falls back to requiredZoom; a fit zoom of 17.5 is
                // used as given.
                float zoom = -1;
                if (absorbPoi != null) {
                    LatLng latLng = new LatLng(absorbPoi.base_info.lat, absorbPoi.base_info.lng);
                    zoom = DestinationFenceController.calculateFitZoom(config.map, latLng, padding);
                }

                // Not animated. With a null absorbPoi, only the recommendation markers are
                // refreshed.
                moveToPoiOnUi(absorbPoi, padding, false, zoom > 0 ? zoom : requiredZoom);
            }
        }
    }

    public void setRecPoi(RpcPoi poi) {
        DestinationPinLocationStore.getInstance().setStartPoi(poi);
    }

    public void startPinSelector() {
        PoiBaseLog.info("Destinationpinselector", "pin start");

        // Calling it again while started only logs a warning.
        if (started) {
            PoiBaseLog.warn("Destinationpinselector", "pin has started, ignored!");
            return;
        }
        PoiBaseLog.info("Destinationpinselector", "start: " + describeState() + ", dep obj: " + toString());

        notifyEnabled = true;
        lastZoom = -1;
        registerListeners();
        DestinationPinLocationStore.getInstance().registerSelector(this);
        // The state is read before registering, so a sticky broadcast that reports the same state
        // does not count as a reconnection.
        networkOn = isNetworkAvailable(config.context);
        registerNetworkReceiver();

        needDefaultMove = true;
        started = true;
    }


    public void postDelayedAdsorb(final LatLng latLng, final long delay) {
        // Runs on the UI thread after the delay and reads the marker at that time, so a marker
        // removed in the meantime cancels the animation.
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DestinationPinMarker marker = destinationMarker;
                if (marker != null) {
                    marker.playAnimation(new DestinationPinMarkerView.AnimationFinishListener() {
                        @Override
                        public void onFinish() {
                            if (latLng != null && getDepartureLatLng() != null
                                    && getRecommendControllerField() != null) {
                                // The marker is selected only if the center is still at latLng
                                // when the animation ends; a drag in between leaves the selection
                                // alone.
                                if (DestinationPoiSelectUtil.isSameLocation(latLng,
                                        getDepartureLatLng())) {
                                    getRecommendControllerField().selectMarkerAt(latLng);
                                }
                            }
                        }
                    });
                }
            }
        }, delay);
    }

    /**
     * 停止
     */
    public synchronized void stopPinSelector() {
        // Synchronized and idempotent.
        if (!started) {
            return;
        }

        started = false;
        PoiBaseLog.info("Destinationpinselector", "stop");
        // Makes any in-flight load stale before the map animation stops and the listeners go away.
        requestId.getAndIncrement();
        config.map.stopAnimation();
        departureLatLng = null;
        unregisterListeners();
        unregisterNetworkReceiver();
        DestinationPinLocationStore.getInstance().unregisterSelector(this);
        removeDestinationMarker();
        recommendController.clearMarkers();
        fenceController.clearLine();
        fenceController.clearFence();

        // The flags return to their defaults so that a later start begins clean.
        loadEnabled = true;
        notifyEnabled = true;
        mapTouchIdle = true;
    }

    public void addListener(OnDestinationAddressChangedListener listener) {
        // Duplicate registrations are ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private void unregisterListeners() {
        // Errors from the map during removal are ignored, so stop can run even when nothing was
        // registered.
        try {
            config.map.removeOnCameraChangeListener(cameraListener);
            config.map.removeOnMapGestureListener(cameraListener);
        } catch (Exception exception) {
            // ignored, empty catch
        }
    }

    public void moveCameraTo(LatLng latLng) {
        // Animated move with no padding change and the current zoom kept.
        moveCamera(latLng, null, true, null);
    }

    /**
     * update the Location
     */
    public void setLocation(Location location) {
        // A null location keeps the previous one.
        if (location == null) {
            return;
        }
        this.location = location;
    }

    /**
     * 最基础的动画移动 没其它改变
     */
    public void moveCamera(LatLng latLng, Padding padding, boolean needAnim, Float zoom) {
        if (latLng == null) {
            return;
        }

        // Padding is applied to the map itself and stays in effect for later camera updates.
        if (padding != null) {
            PoiBaseLog.info("Destinationpoiselector", "set map padding left:" + padding.left + ", top: " + padding.top + ", right: " + padding.right + ", bottom: " + padding.bottom);
            config.map.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }

        // Stops any running camera animation first so the two moves do not overlap.
        config.map.stopAnimation();
        CameraUpdate cameraUpdate = null;
        // A null zoom keeps the current zoom.
        if (zoom != null) {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        } else {
            cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
        }
        // The animated path uses a fixed 150 ms duration.
        if (needAnim) {
            cameraUpdate.getParams().animated = true;
            config.map.animateCameraWithDuration(cameraUpdate, 150, null);
        } else {
            config.map.moveCamera(cameraUpdate);
        }
    }

    /**
     * 同 moveCamera，在吸附围栏内时按围栏调整缩放级别
     */
    public void moveCameraAdjusted(LatLng latLng, Padding padding, boolean needAnim, Float zoom) {
        // Same steps as moveCamera, except that inside an absorbing fence the zoom becomes the
        // fence fit zoom.
        if (latLng == null) {
            return;
        }

        if (padding != null) {
            PoiBaseLog.info("Destinationpoiselector", "set map padding left:" + padding.left + ", top: " + padding.top + ", right: " + padding.right + ", bottom: " + padding.bottom);
            config.map.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }

        config.map.stopAnimation();

        if (DestinationFenceController.hasFence()) {
            FenceInfo fenceInfo = DestinationPinLocationStore.getInstance().getEndFenceInfo();

            if (DestinationFenceController.isAbsorbFence()) {
                boolean isInsideFence = fenceController.isInsideFence(fenceInfo, latLng);
                if (isInsideFence) {
                    // Padding fallback order: the argument, then the padding stored by the last
                    // setter, then an empty Padding.
                    if (padding == null) {
                        padding = this.padding;
                        if (padding == null) {
                            padding = new Padding();
                        }
                    }

                    float newFitZoom = DestinationFenceController
                            .calculateFitZoom(config.map, latLng, padding);
                    // The fit zoom replaces the caller's zoom only when it is positive; otherwise
                    // the caller's zoom, possibly null, stays.
                    zoom = newFitZoom > 0 ? Float.valueOf(newFitZoom) : zoom;
                }
            }
        }

        CameraUpdate cameraUpdate = null;
        if (zoom != null) {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        } else {
            cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
        }
        if (needAnim) {
            cameraUpdate.getParams().animated = true;
            config.map.animateCameraWithDuration(cameraUpdate, 150, null);
        } else {
            config.map.moveCamera(cameraUpdate);
        }
    }

    public void moveToPoi(RpcPoi nearestPoi) {
        // Animated, with no padding or zoom.
        moveToPoiOnUi(nearestPoi, null, true, null);
    }

    /**
     * 在主线程中吸附到指定 poi
     */
    public void moveToPoiOnUi(final RpcPoi nearestPoi, final Padding padding, final boolean needAnim, final Float zoom) {
        // adsorbToPoi touches the map and markers, so calls from other threads are posted to the
        // UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            adsorbToPoi(nearestPoi, padding, needAnim, zoom);
        } else {
            // UI thread
            UiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    adsorbToPoi(nearestPoi, padding, needAnim, zoom);
                }
            });
        }
    }

    public void changeDepartureSimple(LatLng latLng, String requestSource, boolean loadAddress, boolean notifyChange) {
        // No padding or zoom, with animation.
        changeDepartureLocation(latLng, requestSource, null, loadAddress, notifyChange, true, null);
    }

    public void changeDepartureAndLoad(boolean animate, String requestSource, final LatLng latLng, float zoom, Padding padding) {
        // The animate flag is reused as loadEnabled.
        loadEnabled = animate;
        notifyEnabled = true;
        this.padding = padding;

        // When a fence exists, the caller's zoom is replaced by the current camera zoom.
        if (DestinationFenceController.hasFence() && config != null && config.map != null) {
            CameraPosition position = config.map.getCameraPosition();
            if (position != null) {
                zoom = (float) position.zoom;
            }
        }

        // The camera jumps without animation before the load starts.
        moveCamera(latLng, padding, false, zoom);
        DestinationLatLngInfo dLatLngInfo = new DestinationLatLngInfo(latLng, requestSource);
        // Both branches start a load with a fresh id; the third argument is true when
        // DestinationPinApollo.isApolloEnabled() returns true, and otherwise the inverse of
        // animate.
        if (DestinationPinApollo.isApolloEnabled()) {
            DestinationPinSelectorLoadingTask.start(dLatLngInfo, this, true, requestId.incrementAndGet(), true);
        } else {
            DestinationPinSelectorLoadingTask.start(dLatLngInfo, this,
                    !animate, requestId.incrementAndGet(), true);
        }
    }

    /**
     * 设置出发点
     */
    public void changeDepartureLocation(final LatLng latLng, String requestSource, final Padding padding, boolean loadAddress, boolean notifyChange, boolean needAnim, Float zoom) {
        if (latLng == null) {
            return;
        }

        // Starts the selector on demand, so callers need not call startPinSelector first.
        if (!isStarted()) {
            startPinSelector();
        }

        // The state is recorded before the config check, so an early return still leaves these
        // values set.
        this.padding = padding;
        reloadPending = false;
        loadEnabled = loadAddress;
        notifyEnabled = notifyChange;
        this.departureLatLng = latLng;
        if (config == null) {
            PoiBaseLog.warn("Destinationpinselector", "mPinSelectorConfig is null.");
            return;
        }
        // For a new location or stale address, needDefaultMove is set, the id is bumped and the
        // camera moves there. A load is started here only in the sFirstDepartureChange branch.
        if (needsReload(latLng, zoom)) {
            if (departureLatLng != null) {
                needDefaultMove = true;
                PoiBaseLog.info("Destinationpinselector", "changeDepartureLocation performNewMapStopTask " + describeState());
                DestinationLatLngInfo destinationLatLngInfo = new DestinationLatLngInfo(latLng, requestSource);
                if (sFirstDepartureChange) {
                    sFirstDepartureChange = false;
                    DestinationPinSelectorLoadingTask.startWithAbsorb(destinationLatLngInfo, this, false, requestId.incrementAndGet(), loadEnabled, notifyEnabled);
                } else {
                    // Without starting a load, the bump still makes earlier loads stale.
                    requestId.incrementAndGet();
                }

                moveCamera(new LatLng(departureLatLng.latitude, departureLatLng.longitude), padding, needAnim, zoom);
            }
        } else {
            // same address
            if (notifyEnabled) {
                DestinationPinAddress pinAddress = DestinationPinLocationStore.getInstance().getPinAddress();
                if (pinAddress != null) {
                    DestinationPinLocationStore.getInstance().setLanguage("frontend");
                    DestinationPinLocationStore.getInstance().selectPoi(
                            pinAddress.getPoi(),
                            pinAddress.isFromUser(),
                            config.map.getCameraPosition().target,
                            config.productId,
                            true,
                            pinAddress.getSummary());
                    PoiBaseLog.info("Destinationpinselector", "changeDepartureLocation the same point move to " + pinAddress.getPoi());
                }
            }
        }
    }

    public void moveToPoiWithZoom(RpcPoi poi) {
        // The fit zoom uses the padding stored by the last setter. A null poi, or a fit zoom of 0
        // or less, leaves the zoom null, which keeps the current zoom.
        float zoom = -1;
        if (poi != null) {
            LatLng latLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
            zoom = DestinationFenceController.calculateFitZoom(config.map, latLng, padding);
        }

        if (zoom > 0) {
            moveToPoiOnUi(poi, null, true, zoom);
        } else {
            moveToPoiOnUi(poi, null, true, null);
        }
    }

    public <T extends DestinationPinBubble> T getBubble(Class<T> bubbleClazz) {
        // Returns null until the marker, its view and its bubble layout all exist; otherwise the
        // factory builds the requested bubble type over that layout.
        if (destinationMarker != null && destinationMarker.getMarkerView() != null
                && destinationMarker.getMarkerView().getBubbleLayout() != null) {
            return DestinationPinBubbleFactory.create(bubbleClazz, destinationMarker.getMarkerView().getBubbleLayout());
        }
        return null;
    }

    public void notifyAddressChanged(final ResultReason reason, final DestinationPinAddress pinAddress) {
        // Swallows this one callback and re-enables notifications for the next one.
        if (!notifyEnabled) {
            notifyEnabled = true;
            return;
        }

        // Listeners are called on the UI thread, after the current event finishes.
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                PoiBaseLog.info("Destinationpinselector", "对外回调：出发点地址发生变化:" + (pinAddress == null ? "no_address" : pinAddress.getCityName()));
                for (OnDestinationAddressChangedListener listener : listeners) {
                    listener.onAddressChanged(reason, pinAddress);
                }
            }
        });

    }

    public void notifyCityChanged(final DestinationPinAddress pinAddress) {
        // The city model is stored at once, before the post, so the next checkCityChanged compares
        // against this city. pinAddress must not be null.
        if (pinAddress.getPoi() != null) {
            DestinationPinLocationStore.getInstance().setCityModel(
                    new DestinationCityModel(pinAddress.getPoi().base_info.city_name, pinAddress.getPoi().base_info.city_id));
        }
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                PoiBaseLog.info("Destinationpinselector", "对外回调：出发点城市发生变化");
                for (OnDestinationAddressChangedListener listener : listeners) {
                    listener.onCityChanged(pinAddress);
                }
            }
        });
    }

    public void notifyLoading(final LatLng latLng, final String requestSource) {
        // needDefaultMove is set even when the callback is suppressed. Unlike the other notify
        // methods, this one does not turn notifyEnabled back on.
        needDefaultMove = true;
        if (!notifyEnabled) {
            return;
        }

        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                PoiBaseLog.info("Destination", "对外回调：出发点开始Loading" + String.valueOf(latLng));
                for (OnDestinationAddressChangedListener listener : listeners) {
                    listener.onLoadingStart(DestinationPinLocationStore.getInstance().getRequestSource(), latLng, requestSource);
                }
            }
        });
    }

    public void notifyReverseGeocodeFail(final LatLng latLng) {
        // Suppression works as in notifyAddressChanged: one callback is dropped and notifications
        // turn back on.
        if (!notifyEnabled) {
            notifyEnabled = true;
            return;
        }

        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                PoiBaseLog.info("Destinationpinselector", "对外回调：出发点反查失败");

                for (OnDestinationAddressChangedListener listener : listeners) {
                    listener.onReverseGeocodeFail(latLng);
                }
            }
        });
    }

    public void notifyDragStart() {
        // A drag always turns notifications back on and is always reported.
        needDefaultMove = true;
        notifyEnabled = true;
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                PoiBaseLog.info("Destination", "对外回调：触发点开始拖动");
                for (OnDestinationAddressChangedListener listener : listeners) {
                    listener.onDragStart();
                }
            }
        });
    }

    /**
     * description: print the state of pin selector
     */
    public String describeState() {
        // Gives the product id, or the text null when there is no config.
        return "" + (config == null ? "null" : config.productId);
    }

    public int getDepartureType() {
        // Returns 0 when there is no config.
        return config == null ? 0 : config.productId;
    }

    public Location getLocation() {
        return location;
    }

    public int getMarkerOffset() {
        // Returns 0 until the pin marker exists.
        return destinationMarker != null && config != null
                ? destinationMarker.getMarkerHeight(config) : 0;
    }

    public DestinationLatLngInfo getDepartureInfo() {
        LatLng latLng = null;
        if (config != null && config.map != null && config.map.getCameraPosition() != null) {
            latLng = config.map.getCameraPosition().target;
        }

        // The vendor names gmap and imap map to wgs84 and every other vendor to gcj02. Here the
        // second constructor argument carries that coordinate type, not a request source.
        String coordinateType = config.vendor.toString();
        boolean wgs84 = "gmap".equals(coordinateType) || "imap".equals(coordinateType);
        coordinateType = wgs84 ? "wgs84" : "gcj02";
        return new DestinationLatLngInfo(latLng, coordinateType);
    }

    public DestinationFenceController getFenceController() {
        return fenceController;
    }

    public int getRequestIdValue() {
        return requestId.get();
    }

    /**
     * The departure point is always the live map center, not the departureLatLng field.
     */
    public LatLng getDepartureLatLng() {
        if (config != null && config.map != null && config.map.getCameraPosition() != null) {
            return config.map.getCameraPosition().target;
        }
        return null;
    }

    public DestinationPinMarker getDestinationMarkerField() {
        return destinationMarker;
    }

    public DestinationPinSelectorConfig getConfig() {
        return config;
    }

    public DestinationRecommendMarkerController getRecommendControllerField() {
        return recommendController;
    }

    public static boolean isDragging() {
        return sDragging;
    }

    public static void setDragging(boolean dragging) {
        sDragging = dragging;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Only the modify-address and geo-fence actions are handled; every other action is ignored.
     */
    @EventReceiver
    public void onReceive(DefaultEvent event) {
        String action = event.getAction();
        if (TextUtils.equals(action, "com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS")) {
            // Ensures the pin exists and is shown before the result is handled, since a result can
            // arrive before the first map stop.
            addDestinationMarker();

            final DestinationPinAddress lastPinAddress = DestinationPinLocationStore.getInstance().getLastPinAddress();
            boolean hasAddress = lastPinAddress != null;
            boolean sameLocation = false;
            if (hasAddress && lastPinAddress.getPoi() != null) {
                final RpcPoiBaseInfo baseInfo = lastPinAddress.getPoi().base_info;
                sameLocation = DestinationPoiSelectUtil.isSameLocation(DestinationPinLocationStore.getInstance().getLatLng(), new LatLng(baseInfo.lat, baseInfo.lng));
            }
            scrolling = false;
            reloadPending = false;

            if (destinationMarker != null) {
                destinationMarker.showMarker();
            }
            // Address events restore loading and then clear needDefaultMove and the fence line for
            // both outcomes.
            loadEnabled = true;
            switch (event.type) {
                case EVENT_ADDRESS_SUCCESS:
                    DestinationPinAddress pinAddress = (DestinationPinAddress) event.data;
                    // reason.code is the request source and reason.message the language label set
                    // when the poi was selected. Both are read here, before the resets below clear
                    // them.
                    if (notifyEnabled) {
                        ResultReason reason = new ResultReason();
                        reason.code = DestinationPinLocationStore.getInstance().getRequestSource();
                        reason.message = DestinationPinLocationStore.getInstance().getLanguage();
                        notifyAddressChanged(reason, pinAddress);
                    }
                    DestinationPinLocationStore.getInstance().setLanguage("none");
                    DestinationPinLocationStore.getInstance().setRequestSource("");
                    // Runs after the address callback is posted; a city change is posted after it.
                    checkCityChanged(pinAddress);
                    PoiBaseLog.info("Destination", "onReceive departure address success " + describeState());

                    fenceController.clearLine();
                    needDefaultMove = false;
                    notifyEnabled = true;
                    break;
                case EVENT_ADDRESS_FAIL:
                    // For failures, event.data carries the LatLng that could not be resolved.
                    LatLng latLng = (LatLng) event.data;
                    PoiBaseLog.info("Destination", "onReceive departure address fail "
                            + describeState() + " lat: " + latLng.latitude + " lng: " + latLng.longitude);
                    if (notifyEnabled) {
                        notifyReverseGeocodeFail(latLng);
                    }
                    DestinationPinLocationStore.getInstance().setRequestSource("");
                    fenceController.clearLine();
                    needDefaultMove = false;
                    notifyEnabled = true;
                    break;
            }
        } else if (TextUtils.equals(action, "com.didi.passenger.ACTION_GEO_FENCE_DATA_CHANGED")) {
            // Forwards the old and new int arrays as a local broadcast under the same keys. Data
            // that is not a Bundle is ignored.
            if (event.type == EVENT_GEO_FENCE_CHANGED && context != null) {
                Object eventsObj = event.data;
                if (eventsObj instanceof Bundle) {
                    Bundle eventInfos = (Bundle) eventsObj;
                    Intent intent = new Intent();
                    intent.setAction(ACTION_BUSINESS_GEO_FENCE_CHANGED);
                    intent.putExtra(KEY_OLD_GEO_FENCE_DATA, eventInfos.getIntArray(KEY_OLD_GEO_FENCE_DATA));
                    intent.putExtra(KEY_NEW_GEO_FENCE_DATA, eventInfos.getIntArray(KEY_NEW_GEO_FENCE_DATA));
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * One instance receives both camera and gesture callbacks for the enclosing selector.
     */
    public class Listener implements Map.OnMapGestureListener, Map.OnCameraChangeListener {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // The first camera change after class load unlocks onMapStable for all instances.
            if (!sMapStable) {
                sMapStable = true;
            }

            // Any camera movement ends the stable state, so map-stop handling waits for the next
            // onMapStable.
            if (mapStable) {
                mapStable = false;
                PoiBaseLog.debug("Destinationpoiselector", "onCameraChange " + describeState());
            }

            // check absorption
            if (DestinationFenceController.isAbsorbFence()) {
                if (recommendController.isEnabled()) {
                    RpcPoi nearestPoi = fenceController.findNearestPoi(
                            cameraPosition.target, (DestinationPinLocationStore.getInstance().getRecEndPoints()));
                    if (nearestPoi != null) {
                        LatLng nearestLatLng = new LatLng(nearestPoi.base_info.lat, nearestPoi.base_info.lng);
                        if (!cameraPosition.target.equals(nearestLatLng) && started) {
                            fenceController.drawLine(nearestLatLng, cameraPosition.target);
                        } else {
                            fenceController.clearLine();
                        }
                    }
                }
            }
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onDown(float x, float y) {
            PoiBaseLog.debug("Destinationpoiselector", "onDown");
            // Blocks map-stop handling until onUp, even if the map reports stable earlier.
            mapTouchIdle = false;
            return false;
        }

        @Override
        public boolean onFling(float x, float y) {
            return false;
        }

        @Override
        public void onMapStable() {
            PoiBaseLog.debug("Destinationpoiselector", "onMapStable " + describeState() + " dep obj:" + DestinationPinSelector.this.toString());
            // A stable callback before any camera change is dropped.
            if (!sMapStable) {
                PoiBaseLog.debug("Destinationoiselector", "onMapStable 来得太快就像龙卷风 弃之！");
                return;
            }
            handleMapStable();

        }

        @Override
        public boolean onScroll(float x, float y) {
            // Runs once per drag: it makes loads stale, reports drag start, ensures the pin
            // exists, arms pendingStop, and tags the source as drag_map so onMapStopMove may snap.
            if (!pendingStop) {
                L.debug("departure", "onScroll " + describeState());
                beginMapDrag();
                addDestinationMarker();
                pendingStop = true;
                setReasonSource("drag_map");
            }
            if (!scrolling) {
                scrolling = true;
            }

            setDragging(true);

            // Scrolling from rest bumps the id again and marks the map as moving.
            if (mapStable) {
                // cancel request
                requestId.getAndIncrement();
                mapStable = false;
            }
            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            PoiBaseLog.debug("Destinationpoiselector", "onUp " + describeState());
            // The stop is checked only if the center has moved away from the stored address
            // location; a tap without movement leaves everything as it is.
            mapTouchIdle = true;
            if (!DestinationPoiSelectUtil.isSameLocation(DestinationPinLocationStore.getInstance().getLatLng(), getDepartureLatLng())) {
                checkMapStopMove(false);
                checkZoomChanged();
            }
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }
    }

}
