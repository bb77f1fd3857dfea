/*
 * Keeps a pin at the map's camera center and turns camera movement into a confirmed pickup
 * address, recommended-POI snapping and a fence overlay. startPin registers the inner Listener for
 * camera and gesture callbacks, a NetworkReceiver, and the selector with the shared
 * PoiConfirmLocationStore; stopPinSelector undoes each step and resets the flags. Gesture
 * callbacks toggle pendingStable, mapReady and autoSearchEnabled; onMapStable leads through
 * markMapStable and tryMapStopMove to onMapStopMove, which either snaps to a nearby recommended
 * POI, re-selects the cached address, or starts PoiConfirmSelectorLoadingTask with a freshly
 * incremented taskSequence. Results return as bus events to onReceive, whose notify methods post
 * listener callbacks to the UI thread. mapDragged, mapStableEnabled and adsorbedOnce are static,
 * so all instances share them.
 */
package com.didi.map.poiconfirm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Padding;
import com.didi.map.poiconfirm.bubble.PoiConfirmBubble;
import com.didi.map.poiconfirm.bubble.PoiConfirmBubbleFactory;
import com.didi.map.poiconfirm.fence.FenceController;
import com.didi.map.poiconfirm.model.Location;
import com.didi.map.poiconfirm.model.PoiConfirmAddress;
import com.didi.map.poiconfirm.model.PoiConfirmCityModel;
import com.didi.map.poiconfirm.model.PoiConfirmLatLngInfo;
import com.didi.map.poiconfirm.model.ResultReason;
import com.didi.map.poiconfirm.pinmarker.PinMarker;
import com.didi.map.poiconfirm.recommend.DefaultRDMarkClickListener;
import com.didi.map.poiconfirm.recommend.PoiConfirmTargetMarkerController;
import com.didi.map.poiconfirm.recommend.RecommendMarkerController;
import com.didi.map.poiconfirm.recommend.entity.RecommendMarker;
import com.didi.map.poiconfirm.util.PoiConfirmCommonUtil;
import com.didi.map.poiconfirm.widget.PoiConfirmMarkerView;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.event.EventReceiver;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.PoiBaseLog;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PoiConfirmSelector {

  /**
   * Static, so one value is shared by every selector; onScroll sets it to true and nothing in this
   * class sets it back.
   */
  public static final String TAG = "PoiConfirmSelector";
  public static final int EVENT_ADDRESS_SUCCESS = 1;
  public static final int EVENT_ADDRESS_FAILED = 2;
  private static boolean mapDragged = false;
  /**
   * Static and false at first, so onMapStable is ignored until some instance's onCameraChange has
   * fired once.
   */
  private static boolean mapStableEnabled = false;

  private final PoiConfirmSelectorConfig config;
  private Context context;
  private LatLng targetLatLng;
  private boolean searchRecommend = true;
  /**
   * One-shot: when it is false, notifyAddressChanged and notifyReverseGeocodeFailed drop that one
   * callback and set it back to true; notifyDragStart, startPin, stopPinSelector and onReceive
   * also restore it to true.
   */
  private boolean notifyEnabled = true; // gates the next address callbacks
  private List<OnPoiConfirmAddressChangedListener> addressListeners = new ArrayList<>();
  private PinMarker pinMarker;
  private Location location;
  /**
   * Set by the first onScroll of a drag and cleared by markMapStable; isScrolling reads it, and
   * its value at stable time becomes the immediately argument of the loading task.
   */
  private boolean pendingStable = false;
  /**
   * Cleared by onCameraChange and onScroll, set by markMapStable; tryMapStopMove, checkZoomLevel
   * and the network retry all need it true.
   */
  private boolean mapReady = false;
  /**
   * False between onDown and onUp, so a stable event that arrives while a finger is still down
   * does not start a stop-move.
   */
  private boolean autoSearchEnabled = true;
  /**
   * startPin resets it to -1, so the first zoom check after a start reloads POIs unless the camera
   * zoom is exactly -1.
   */
  private float lastZoom = -1.0F;
  private Listener cameraListener = new Listener();
  private NetworkReceiver networkReceiver = new NetworkReceiver();
  /**
   * Only the first changeConfirmPoiLocation that moves the map starts a loading task directly;
   * later calls just bump taskSequence and leave the lookup to the camera-stable path.
   */
  private boolean firstRequest = true;
  /**
   * Starts at -1 so the first incrementAndGet yields 0. Drag start, scroll while ready, stop and
   * location changes all bump it, so a task started with an older value no longer matches
   * getTaskSequence().
   */
  private AtomicInteger taskSequence = new AtomicInteger(-1);
  /**
   * The POI the camera was last moved to by applyAdsorption; cleared there when the camera already
   * sits on that POI, and left unchanged when applyAdsorption gets a null POI.
   */
  private RpcPoi adsorbedPoi = null;
  // the first adsorption moves the camera without the pin animation
  private static volatile boolean adsorbedOnce = false;
  private PoiConfirmTargetMarkerController targetMarkerController;
  private RecommendMarkerController recommendMarkerController;
  /**
   * Set by startPin, cleared by stopPinSelector; applyAdsorption, the idle fence check and
   * NetworkReceiver act only while it is true.
   */
  private boolean started = false;
  /**
   * Set by start, drag and loading start, cleared after each address event in onReceive;
   * onMapStopMove re-selects the cached address only while it is true.
   */
  private boolean userMoved = false;
  /**
   * Last known connectivity; NetworkReceiver compares the new state against it to detect a change
   * from offline to online.
   */
  private boolean networkAvailable = false;
  private boolean userInteracting = false;
  /**
   * Set when a reconnect triggered a retry; changeConfirmPoiLocation and onReceive clear it.
   */
  private boolean geoPending = false;
  private FenceController fenceController;
  /**
   * The padding last passed to changeConfirmPoiLocation.
   */
  private Padding padding;
  /**
   * The address given to the most recent delivered notifyAddressChanged; read by
   * getLastAddressPoi.
   */
  private PoiConfirmAddress lastAddress;

  /**
   * Builds the three controllers from the same config; nothing is registered with the map or the
   * store until startPin.
   */
  public PoiConfirmSelector(@NonNull PoiConfirmSelectorConfig config) {
    this.config = config;
    this.context = config.context;
    recommendMarkerController = new RecommendMarkerController(config);
    fenceController = new FenceController(config);
    targetMarkerController = new PoiConfirmTargetMarkerController(config);
  }

  /**
   * Used by onCameraChange while no fence is shown: finds the nearest visible recommended POI to
   * the camera center and draws a fence from it to the center, or clears the fence when the center
   * already sits on that POI. With no POI nothing changes.
   */
  private void updateFenceOnCameraMove(CameraPosition position) {
    RpcPoi poi = recommendMarkerController.findNearestVisiblePoi(position.target);
    if (poi != null) {
      LatLng poiLatLng = new LatLng(poi.base_info.lat, poi.base_info.lng);

      boolean isLocationEqual = PoiConfirmCommonUtil.isSameLocation(position.target, poiLatLng);
      if (isLocationEqual) {
        fenceController.clearFence();
      } else {
        fenceController.showFence(poiLatLng, position.target);
      }
    }
  }

  /**
   * Used by onCameraChange while a fence is shown. The fence is redrawn only if fences are
   * supported and recommendations enabled, a stored POI's fence holds the center, the selector is
   * started, the center is inside the stored FenceInfo, and the center is not exactly the POI;
   * otherwise it is cleared.
   */
  private void updateFenceOnCameraIdle(CameraPosition position) {
    RpcPoi poi = fenceController.findPoiInFence(position.target, PoiConfirmLocationStore.getInstance().getPoiList());
    boolean isFenceEnabled = FenceController.isFenceSupported() && recommendMarkerController.isEnabled();
    if (isFenceEnabled && poi != null) {
      LatLng poiLatLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
      boolean isLocationInFence = false;

      FenceInfo fenceInfo = PoiConfirmLocationStore.getInstance().getFenceInfo();
      if (fenceInfo != null && fenceController != null) {
        isLocationInFence = fenceController.isInsideFence(fenceInfo, position.target);
      }

      // Exact equals here, not the tolerance of isSameLocation used elsewhere, so a center very
      // close to the POI still counts as different.
      boolean isLocationEqual = position.target.equals(poiLatLng);
      if (!isLocationEqual && started && isLocationInFence) {
        fenceController.showFence(poiLatLng, position.target);
      } else {
        fenceController.clearFence();
      }
    }
  }

  /**
   * Any exception is dropped, so registerMapListeners can call this first whether or not the
   * listeners were added before.
   */
  private void unregisterMapListeners() {
    try {
      config.map.removeOnCameraChangeListener(cameraListener);
      config.map.removeOnMapGestureListener(cameraListener);
    } catch (Exception ignored) {
    }
  }

  /**
   * Creates the pin at the camera center only once, and only after the map has a nonzero width;
   * later calls from onScroll or onReceive return early while a pin exists.
   */
  private void addPinMarker() {
    if (pinMarker != null || config.map.getMapWidth() == 0) {
      return;
    }

    PoiBaseLog.info("poiconfirm", "addPoiConfirmMarker()--getCameraPosition().target="
        + config.map.getCameraPosition().target);
    pinMarker = PinMarker.create(config, config.map.getCameraPosition().target);
  }

  /**
   * Android throws when the receiver was never registered; the exception is dropped so stop and
   * re-registration work in either state.
   */
  private void unregisterNetworkReceiver() {
    try {
      config.context.unregisterReceiver(networkReceiver);
    } catch (Exception ignored) {
    }
  }

  /**
   * Looks up a stored POI at the camera center and runs adsorption animated, with no padding,
   * current zoom and no fit; when none matches, the null POI only redraws the markers.
   */
  private void startLoadingTask() {
    LatLng location = getTargetLatLng();
    runAdsorptionOnMainThread(
        PoiConfirmSelectorLoadingTask.findPoiAtLocation(
            PoiConfirmLocationStore.getInstance().getPoiList(), location),
        null,
        true,
        null,
        false
    );
  }

  /**
   * Redraws the recommended markers with poi marked, then, when poi is not null and the camera is
   * not already on it, moves the camera there. Example: camera at A, poi at B: adsorbedPoi becomes
   * B and the camera moves to B; camera already at B: adsorbedPoi is cleared and nothing moves.
   */
  private void applyAdsorption(
      RpcPoi poi, Padding padding, boolean animated, Float zoom, boolean fit) {
    // A stopped selector or disabled recommendations draw no markers and move nothing.
    if (config == null || !started || !recommendMarkerController.isEnabled()) {
      return;
    }

    recommendMarkerController.updateMarkers(
        PoiConfirmLocationStore.getInstance().getPoiList(),
        new DefaultRDMarkClickListener(
            config,
            getCurrentPinMarker(),
            recommendMarkerController,
            targetMarkerController),
        poi);

    if (poi != null) {
      adsorbedPoi = poi;
      LatLng location = getTargetLatLng();
      if (adsorbedPoi != null
          && PoiConfirmCommonUtil.isSameLocation(location,
          new LatLng(adsorbedPoi.base_info.lat, adsorbedPoi.base_info.lng))) {
        adsorbedPoi = null;
      }

      if (adsorbedPoi != null) {
        PoiBaseLog.info(TAG, "adsorption PoiInfo existed.");
        LatLng targetLatLng = new LatLng(adsorbedPoi.base_info.lat, adsorbedPoi.base_info.lng);
        Float zoomValue = zoom;
        // With fit, the zoom from calcFitZoom replaces any zoom the caller passed.
        if (fit) {
          zoomValue = Float.valueOf(PoiConfirmCommonUtil.calcFitZoom(targetLatLng,
              recommendMarkerController, targetMarkerController, config.map, null));
        }
        moveCameraToPoint(targetLatLng, padding, animated, zoomValue);

        // adsorbedOnce is static, so only the very first adsorption among all instances skips the
        // pin animation; later ones play it 500 ms after the move.
        if (adsorbedOnce) {
          postDelayedTarget(targetLatLng, 500L);
        } else {
          adsorbedOnce = true;
        }
      }
    }
  }

  /**
   * Runs the stop-move only when no finger is down and the map has reported stable; otherwise the
   * call does nothing.
   */
  private void tryMapStopMove(boolean smooth) {
    if (!autoSearchEnabled || !mapReady) {
      return;
    }
    onMapStopMove(smooth);
  }

  /**
   * Returns true when target differs from the camera center, or when the center matches but the
   * stored address lacks a POI or lat/lng, its title differs from the locale code, the stored
   * lat/lng differs from the center, or the source is a recommendation.
   */
  private boolean shouldMoveMap(LatLng target, Float zoom) {
    LatLng targetLatLng = getTargetLatLng();
    boolean sameLoc = PoiConfirmCommonUtil.isSameLocation(targetLatLng, target);
    boolean isNewLocation = true;
    if (sameLoc) {
      PoiConfirmAddress info = PoiConfirmLocationStore.getInstance().getAddress();
      if (info == null || info.getPoi() == null) {
        isNewLocation = true;
      } else if (PoiConfirmLocationStore.getInstance().getLatLng() == null) {
        isNewLocation = true;
      } else {
        isNewLocation =
            !LocaleCodeHolder.getInstance().getLocaleCode().equals(info.getTitle())
                || !PoiConfirmCommonUtil.isSameLocation(targetLatLng, PoiConfirmLocationStore.getInstance().getLatLng())
                || PoiConfirmLocationStore.getInstance().isRecommendSource();
      }
    }

    boolean shouldMove = !sameLoc;
    if (shouldMove || isNewLocation) {
      return true;
    }
    // Past the check above isNewLocation is false, so every remaining path returns false; the zoom
    // only picks which log line is written.
    if (zoom == null) {
      PoiBaseLog.info("poiconfirm", "using last zoom level.");
      return false;
    }

    boolean sameZoom = zoom.equals((float) config.map.getCameraPosition().zoom);
    if (!sameZoom) {
      return isNewLocation;
    }

    shouldMove = false;
    PoiBaseLog.info("poiconfirm", "zoom level the same.");
    return shouldMove;
  }

  /**
   * True only when an active network exists and reports both available and connected; no active
   * network gives false.
   */
  private boolean checkNetworkConnected(Context c) {
    ConnectivityManager manager =
        (ConnectivityManager) c.getSystemService(c.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager.getActiveNetworkInfo();
    if (info != null && info.isAvailable() && info.isConnected()) {
      return true;
    }
    return false;
  }

  /**
   * Skips when the map is not stable, has no camera, or the zoom equals lastZoom. Example:
   * lastZoom -1 after start and zoom 16 gives a reload and lastZoom 16; the next stable at zoom 16
   * does nothing.
   */
  private void checkZoomLevel() {
    if (!mapReady
        || config.map.getCameraPosition() == null
        || lastZoom == config.map.getCameraPosition().zoom) {
      return;
    }
    lastZoom = (float) config.map.getCameraPosition().zoom;
    refreshOnZoomChange();
  }

  /**
   * The first address with a POI always notifies because no city model is stored yet. After that a
   * change is sent only when the city ids differ, both ids are above 0, and both names are
   * non-empty; a new id of 0 sends nothing.
   */
  private void notifyCityChangeIfNeeded(PoiConfirmAddress addr) {
    if (addr == null || addr.getPoi() == null) {
      return;
    }

    PoiConfirmCityModel cityModel = PoiConfirmLocationStore.getInstance().getCityModel();
    // not have city info yet
    if (cityModel == null) {
      notifyCityChanged(addr);
      return;
    }

    // compare city info
    String name = cityModel.getCityName();
    String newName = addr.getPoi().base_info.city_name;

    if (addr.getPoi().base_info.city_id != cityModel.getCityId()) {
      if (addr.getPoi().base_info.city_id > 0 && cityModel.getCityId() > 0) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(newName)) {
          notifyCityChanged(addr);
        }
      }
    }
  }

  /**
   * Listener, NetworkReceiver and posted runnables reach private state through these static
   * accessors; this one returns the live listener list itself.
   */
  public static List getListeners(PoiConfirmSelector selector) {
    return selector.addressListeners;
  }

  public static void handleAdsorption(
      PoiConfirmSelector selector, RpcPoi poi, Padding padding, boolean animated, Float zoom,
      boolean fit) {
    selector.applyAdsorption(poi, padding, animated, zoom, fit);
  }

  public static void runZoomCheck(PoiConfirmSelector selector) {
    selector.checkZoomLevel();
  }

  public static boolean isMapStableEnabled() {
    return mapStableEnabled;
  }

  /**
   * Setters of this kind return their argument, so a call can sit inside an expression.
   */
  public static boolean setMapStableEnabled(boolean enabled) {
    mapStableEnabled = enabled;
    return enabled;
  }

  public static void handleMapStable(PoiConfirmSelector selector) {
    selector.markMapStable();
  }

  /**
   * pendingStable is read before being cleared, so the stop-move learns whether this stable ended
   * a drag; mapReady must be true first because tryMapStopMove and checkZoomLevel both test it.
   */
  private void markMapStable() {
    boolean wasScrolling = pendingStable;
    mapReady = true;
    tryMapStopMove(wasScrolling);
    pendingStable = false;
    checkZoomLevel();
  }

  public static FenceController getFenceController(PoiConfirmSelector selector) {
    return selector.fenceController;
  }

  /**
   * Highlights each drawn recommended marker located at latLng and resets the icon of every other
   * one; an empty list does nothing.
   */
  private void updateRecommendMarkerSelection(LatLng latLng) {
    List<RecommendMarker> drawMarkers = recommendMarkerController.getMarkers();
    if (CollectionUtil.isEmpty(drawMarkers)) {
      return;
    }

    Iterator<RecommendMarker> markerIterator = drawMarkers.iterator();
    while (markerIterator.hasNext()) {
      RecommendMarker rm = markerIterator.next();
      Marker mk = rm.getMarker();
      if (mk != null) {
        boolean sameLoc = PoiConfirmCommonUtil.isSameLocation(mk.getPosition(), latLng);
        if (sameLoc) {
          rm.refreshIcon(true);
        } else {
          rm.refreshIcon(false);
        }
      }
    }
  }

  public static void invokeUpdateFenceOnCameraIdle(PoiConfirmSelector selector, CameraPosition position) {
    selector.updateFenceOnCameraIdle(position);
  }

  public static boolean isMapDragged() {
    return mapDragged;
  }

  public static void setMapDragged(boolean dragged) {
    mapDragged = dragged;
  }
	
	public static void invokeUpdateFenceOnCameraMove(PoiConfirmSelector selector, CameraPosition position) {
		selector.updateFenceOnCameraMove(position);
	}

  public static boolean isStarted(PoiConfirmSelector selector) {
    return selector.started;
  }

  public static boolean invokeCheckNetwork(PoiConfirmSelector selector, Context context) {
    return selector.checkNetworkConnected(context);
  }

  /**
   * Decides what a stable camera center means: an incomplete stored address or a title that
   * differs from the locale starts a loading task; a center on the stored lat/lng only clears the
   * fence; otherwise the nearest recommended POI after a map drag is snapped to and selected, or a
   * new lookup starts.
   */
  private void onMapStopMove(boolean immediately) {
    if (config.map.getCameraPosition() == null) {
      return;
    }

    PoiBaseLog.info("poiconfirm", "onMapStopMove");
    LatLng ll = config.map.getCameraPosition().target;
    boolean needPerformTask = false;
    RecommendMarker recommendMarker = recommendMarkerController.findMarkerAt(ll);
    if (recommendMarker != null && recommendMarker.hasMarker()) {
      recommendMarkerController.clearSensingCircles();
    }

    targetMarkerController.updateTargetLayout();
    PoiConfirmAddress info = PoiConfirmLocationStore.getInstance().getAddress();
    // address is incomplete
    if (info == null
        || info.getPoi() == null
        || PoiConfirmLocationStore.getInstance().getLatLng() == null
        || !LocaleCodeHolder.getInstance().getLocaleCode().equals(info.getTitle())) {
      needPerformTask = true;
    } else if (PoiConfirmCommonUtil.isSameLocation(
        ll, PoiConfirmLocationStore.getInstance().getLatLng())) {
      fenceController.clearFence();
    } else if (PoiConfirmLocationStore.getInstance().hasReverseInfo()) {
      RpcPoi poiItem = getRecommendMarkerController().findNearestPoi(
          ll,
          PoiConfirmLocationStore.getInstance().getPoiList());
      if (poiItem != null
          && "drag_map".equals(PoiConfirmLocationStore.getInstance().getPoiSource())) {
        LatLng poiLoc = new LatLng(poiItem.base_info.lat, poiItem.base_info.lng);
        RpcPoi nearest = poiItem;
        runAdsorptionOnMainThread(nearest, null, true, null, true);
        PoiConfirmLocationStore.getInstance().selectAddressFromPoi(nearest,
            true,
            poiLoc,
            config.sourceType,
            true,
            LocaleCodeHolder.getInstance().getLocaleCode());
        return;
      }
    } else {
      // Without reverse-geocode info, only a drag searches for a POI within the distance
      // threshold; if none is found a loading task starts.
      RpcPoi nearest = null;
      if ("drag_map".equals(PoiConfirmLocationStore.getInstance().getPoiSource())) {
        nearest = getRecommendMarkerController().findNearestPoiWithinThreshold(
            ll,
            PoiConfirmLocationStore.getInstance().getPoiList());
      }

      // have nearest poi
      if (nearest != null && config != null) {
        PoiConfirmLocationStore.getInstance().setConfirmTag("frontend");
        LatLng poiLoc = new LatLng(nearest.base_info.lat, nearest.base_info.lng);
        PoiConfirmLocationStore.getInstance().selectAddressFromPoi(nearest,
            true,
            poiLoc,
            config.sourceType,
            true,
            LocaleCodeHolder.getInstance().getLocaleCode());
        PoiBaseLog.info("poiconfirm", "onMapStopMove map_stable_absorb_5 move to " +
            nearest.toString());
        // With autoConfirm the selection is shown at once by highlighting, moving and animating
        // the pin after 200 ms; otherwise the normal adsorption path redraws and moves.
        if (config.autoConfirm) {
          updateRecommendMarkerSelection(poiLoc);
          moveCameraToPoint(poiLoc, null, true, null);
          postDelayedTarget(poiLoc, 200L);
        } else {
          runAdsorptionOnMainThread(nearest, null, true, null, false);
        }
        return;
      }

      needPerformTask = true;
    }

    // needPerformTask is false only on paths where info was checked to be non-null, so
    // info.getPoi() is safe to call here; the cached POI is re-selected at the current center with
    // its title kept.
    if (!needPerformTask && userMoved) {
      PoiConfirmLocationStore.getInstance().setConfirmTag("frontend");
      PoiConfirmLocationStore.getInstance().selectAddressFromPoi(info.getPoi(),
          info.isFromSearch(),
          ll,
          config.sourceType,
          true,
          info.getTitle());

      RpcPoi poi = info.getPoi();
      String str;
      if (poi == null) {
        str = "no_start";
      } else {
        str = poi.toString();
      }
      PoiBaseLog.info("poiconfirm",
          "onMapStopMove _map_stable_default move to " + str);
    }

    if (needPerformTask) {
      PoiBaseLog.info("poiconfirm", "onMapStopMove performNewMapStopTask " + getSelectorTag());
      // The task gets the drag flag as its immediately argument and a freshly incremented sequence
      // number, along with the current recommend and notify flags.
      PoiConfirmSelectorLoadingTask.start(
          null,
          this,
          immediately,
          taskSequence.incrementAndGet(),
          searchRecommend,
          notifyEnabled);
    }
  }

  public static boolean isNetworkAvailable(PoiConfirmSelector selector) {
    return selector.networkAvailable;
  }

  /**
   * Bumping the sequence first means a task started before this drag no longer matches the current
   * value when the drag is announced.
   */
  private void onDragStartRequest() {
    taskSequence.getAndIncrement();
    notifyDragStart();
  }

  public static boolean setNetworkAvailable(PoiConfirmSelector selector, boolean available) {
    selector.networkAvailable = available;
    return available;
  }

  private void refreshOnZoomChange() {
    startLoadingTask();
  }

  public static boolean setGeoPending(PoiConfirmSelector selector, boolean pending) {
    selector.geoPending = pending;
    return pending;
  }

  /**
   * Removing first keeps a second start from adding the same listener twice.
   */
  private void registerMapListeners() {
    unregisterMapListeners();
    config.map.addOnCameraChangeListener(cameraListener);
    config.map.addOnMapGestureListener(cameraListener);
  }

  public static boolean isScrolling(PoiConfirmSelector selector) {
    return selector.pendingStable;
  }

  /**
   * Unregisters first so the receiver is never registered twice; any registration error is
   * dropped.
   */
  private void registerNetworkReceiver() {
    try {
      unregisterNetworkReceiver();
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      config.context.registerReceiver(networkReceiver, filter);
    } catch (Exception ignored) {
    }
  }

  public static PinMarker getPinMarker(PoiConfirmSelector selector) {
    return selector.pinMarker;
  }

  public static boolean setPendingStable(PoiConfirmSelector selector, boolean pending) {
    selector.pendingStable = pending;
    return pending;
  }

  public static void invokeDragStartRequest(PoiConfirmSelector selector) {
    selector.onDragStartRequest();
  }

  public static void invokeAddPinMarker(PoiConfirmSelector selector) {
    selector.addPinMarker();
  }

  public static boolean isUserInteracting(PoiConfirmSelector selector) {
    return selector.userInteracting;
  }

  public static boolean setUserInteracting(PoiConfirmSelector selector, boolean interacting) {
    selector.userInteracting = interacting;
    return interacting;
  }

  public static boolean isMapReady(PoiConfirmSelector selector) {
    return selector.mapReady;
  }

  public static boolean setMapReady(PoiConfirmSelector selector, boolean isReady) {
    selector.mapReady = isReady;
    return isReady;
  }

  public static AtomicInteger getTaskSequence(PoiConfirmSelector selector) {
    return selector.taskSequence;
  }

  public static boolean setAutoSearchEnabled(PoiConfirmSelector selector, boolean enabled) {
    selector.autoSearchEnabled = enabled;
    return enabled;
  }

  public static void invokeTryMapStopMove(PoiConfirmSelector selector, boolean smooth) {
    selector.tryMapStopMove(smooth);
  }

  /**
   * After delay the pin animates on the UI thread; when the animation ends, the drop-off animation
   * plays at ll only if the camera center is still at ll. A pin removed before the delay ends
   * makes the call do nothing.
   */
  public void postDelayedTarget(final LatLng ll, long delay) {
    UiThreadHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (getPinMarker(PoiConfirmSelector.this) != null) {
          getPinMarker(PoiConfirmSelector.this)
              .animateWithListener(new PoiConfirmMarkerView.AnimationFinishListener() {
                @Override
                public void onFinish() {
                  if (ll == null) {
                    return;
                  }

                  LatLng target = getTargetLatLng();
                  if (target == null || getRecommendMarkerController() == null) {
                    return;
                  }

                  if (PoiConfirmCommonUtil.isSameLocation(ll, getTargetLatLng())) {
                    getRecommendMarkerController().showDropOffAnimation(ll);
                  }
                }
              });
        }
      }
    }, delay);
  }

  /**
   * No-op when not started. Bumps taskSequence so the value any running task holds is outdated,
   * detaches map, network and store registrations, removes pin, markers and fence, and restores
   * the flags that startPin expects; address listeners are kept.
   */
  public synchronized void stopPinSelector() {
    if (!started) {
      return;
    }

    started = false;
    PoiBaseLog.info("poiconfirm", "stop");
    taskSequence.getAndIncrement();
    config.map.stopAnimation();
    targetLatLng = null;
    unregisterMapListeners();
    unregisterNetworkReceiver();
    PoiConfirmLocationStore.getInstance().unregisterSelector(this);
    removePinMarker();
    recommendMarkerController.removeAllMarkers();
    targetMarkerController.clearMarkers();
    fenceController.clearFence();
    fenceController.resetFence();
    searchRecommend = true;
    notifyEnabled = true;
    autoSearchEnabled = true;
  }

  /**
   * contains uses equals, so adding the same listener again has no effect.
   */
  public void addAddressListener(OnPoiConfirmAddressChangedListener listener) {
    if (!addressListeners.contains(listener)) {
      addressListeners.add(listener);
    }
  }

  /**
   * Padding stays on the map after the move. Any running animation is stopped first; a null zoom
   * keeps the current zoom, and smooth moves animate over 150 ms.
   */
  public void moveCameraToLocation(LatLng target, Padding padding, boolean isSmooth, Float zoom) {
    if (target == null) {
      return;
    }

    if (padding != null) {
      PoiBaseLog.info("poiselector",
          "set map padding left:" + padding.left + ", top: "
              + padding.top + ", right: " + padding.right + ", bottom: " + padding.bottom);

      config.map.setPadding(padding.left, padding.top, padding.right, padding.bottom);
    }

    config.map.stopAnimation();
    CameraUpdate update = zoom != null ? CameraUpdateFactory.newLatLngZoom(target, zoom)
        : CameraUpdateFactory.newLatLng(target);
    if (isSmooth) {
      update.getCameraUpdateParams().smooth = true;
      config.map.animateCameraWithDuration(update, 150, null);
    } else {
      config.map.moveCamera(update);
    }
  }

  /**
   * A null location is ignored and the previous one is kept.
   */
  public void setLocation(Location location) {
    if (location == null) {
      return;
    }

    this.location = location;
  }

  /**
   * Same steps as moveCameraToLocation; applyAdsorption, onMapStopMove and
   * changeConfirmPoiLocation move the camera through this one.
   */
  public void moveCameraToPoint(LatLng target, Padding padding, boolean isSmooth, Float zoom) {
    if (target == null) {
      return;
    }

    if (padding != null) {
      PoiBaseLog.info("poiselector",
          "set map padding left:" + padding.left + ", top: "
              + padding.top + ", right: " + padding.right + ", bottom: " + padding.bottom);

      config.map.setPadding(padding.left, padding.top, padding.right, padding.bottom);
    }

    config.map.stopAnimation();
    CameraUpdate update = zoom != null ? CameraUpdateFactory.newLatLngZoom(target, zoom)
        : CameraUpdateFactory.newLatLng(target);
    if (isSmooth) {
      update.getCameraUpdateParams().smooth = true;
      config.map.animateCameraWithDuration(update, 150, null);
    } else {
      config.map.moveCamera(update);
    }
  }

  /**
   * Starts the pin if needed and stores padding, recommend and notify flags. When shouldMoveMap
   * says the map must move, the first such call starts a lookup at target with the given source;
   * later ones only bump the sequence and rely on the move ending in a stable event. Otherwise, if
   * notifying, the cached address is re-selected at the current center.
   */
  public void changeConfirmPoiLocation(LatLng target,
      String source,
      Padding padding,
      boolean isRecommended,
      boolean shouldNotify,
      boolean isSmooth,
      Float zoom) {

    if (target == null) {
      return;
    }

    if (!isRunning()) {
      startPin();
    }

    this.padding = padding;
    geoPending = false;
    searchRecommend = isRecommended;
    notifyEnabled = shouldNotify;
    targetLatLng = target;
    if (config == null) {
      PoiBaseLog.warn("poiconfirm", "mPinSelectorConfig is null.");
      return;
    }

    boolean shouldMapStop = shouldMoveMap(target, zoom);
    if (shouldMapStop) {
      if (targetLatLng == null) {
        return;
      }

      userMoved = true;
      PoiBaseLog.info("poiconfirm", "changeConfirmPoiLocation performNewMapStopTask "
          + getSelectorTag());
      PoiConfirmLatLngInfo poiConfirmLatLngInfo = new PoiConfirmLatLngInfo(target, source);
      if (firstRequest) {
        firstRequest = false;
        PoiConfirmSelectorLoadingTask
            .start(poiConfirmLatLngInfo,
                this,
                false,
                taskSequence.incrementAndGet(),
                searchRecommend,
                notifyEnabled);
      } else {
        taskSequence.incrementAndGet();
      }

      // A new LatLng is built from the stored coordinates before the camera moves there.
      moveCameraToPoint(new LatLng(targetLatLng.latitude, targetLatLng.longitude),
          padding,
          isSmooth,
          zoom);
    } else if (notifyEnabled) {
      PoiConfirmAddress info = PoiConfirmLocationStore.getInstance().getAddress();
      if (info != null) {
        PoiConfirmLocationStore.getInstance().setConfirmTag("frontend");
        PoiConfirmLocationStore.getInstance()
            .selectAddressFromPoi(info.getPoi(),
                info.isFromSearch(),
                config.map.getCameraPosition().target,
                config.sourceType,
                true,
                info.getTitle());
        PoiBaseLog.info("poiconfirm",
            "changeConfirmPoiLocation the same point move to " + info.getPoi());
      }
    }
  }

  /**
   * applyAdsorption touches the map and markers, so it runs inline on the main looper and is
   * posted to the UI thread from any other thread.
   */
  public void runAdsorptionOnMainThread(final RpcPoi poi, final Padding padding, final boolean isSmooth,
      final Float zoom, final boolean fit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      applyAdsorption(poi, padding, isSmooth, zoom, fit);
    } else {
      UiThreadHandler.post(new Runnable() {
        @Override
        public void run() {
          handleAdsorption(PoiConfirmSelector.this, poi, padding, isSmooth, zoom, fit);
        }
      });
    }
  }

  /**
   * Uses no padding, a smooth move and the current zoom.
   */
  public void changeConfirmPoiLocationSimple(LatLng ll,
      String source,
      boolean recommend,
      boolean notify) {
    changeConfirmPoiLocation(ll, source, null, recommend, notify, true, null);
  }

  /**
   * Returns null when the pin, its view or its bubble layout is missing; otherwise the factory
   * builds a bubble of type clz on that layout.
   */
  public <T extends PoiConfirmBubble> T getBubble(Class<T> clz) {
    if (pinMarker == null
        || pinMarker.getMarkerView() == null
        || pinMarker.getMarkerView().getBubbleLayout() == null) {
      return null;
    }

    return PoiConfirmBubbleFactory.create(
        clz, pinMarker.getMarkerView().getBubbleLayout());
  }

  /**
   * When notifications are off this call only turns them back on and drops the callback. onReceive
   * checks notifyEnabled first, so from there the callback is always sent.
   */
  public void notifyReverseGeocodeFailed(final LatLng ll) {
    if (!notifyEnabled) {
      notifyEnabled = true;
      return;
    }

    UiThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        PoiBaseLog.info("poiconfirm", "对外回调：出发点反查失败");
        Iterator listener = getListeners(PoiConfirmSelector.this).iterator();
        while (listener.hasNext()) {
          ((PoiConfirmSelector.OnPoiConfirmAddressChangedListener) listener.next())
              .onReverseGeocodeFailed(ll);
        }
      }
    });
  }

  /**
   * lastAddress is updated before the post, so getLastAddressPoi reflects it even before the
   * listeners run on the UI thread.
   */
  public void notifyAddressChanged(final ResultReason reason, final PoiConfirmAddress address) {
    if (!notifyEnabled) {
      notifyEnabled = true;
      return;
    }

    lastAddress = address;
    UiThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        String addrName = address == null ? "no_address" : address.getAddress();
        PoiBaseLog.info("poiconfirm", "对外回调：出发点地址发生变化:" + addrName);
        Iterator listener = getListeners(PoiConfirmSelector.this).iterator();
        while (listener.hasNext()) {
          ((PoiConfirmSelector.OnPoiConfirmAddressChangedListener) listener.next())
              .onAddressChanged(reason, address);
        }
      }
    });
  }

  /** The place of the last address change told to the listeners, or null. */
  public RpcPoi getLastAddressPoi() {
    return lastAddress == null ? null : lastAddress.getPoi();
  }

  /**
   * info must not be null. The city model in the store is updated at once; listeners are told on
   * the UI thread whatever notifyEnabled is.
   */
  public void notifyCityChanged(final PoiConfirmAddress info) {
    if (info.getPoi() != null) {
      PoiConfirmLocationStore.getInstance()
          .setCityModel(new PoiConfirmCityModel(info.getPoi().base_info.city_name,
              info.getPoi().base_info.city_id));
    }
    UiThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        PoiBaseLog.info("poiconfirm", "对外回调：出发点城市发生变化");
        Iterator listener = getListeners(PoiConfirmSelector.this).iterator();
        while (listener.hasNext()) {
          ((PoiConfirmSelector.OnPoiConfirmAddressChangedListener) listener.next())
              .onCityChanged(info);
        }
      }
    });
  }

  /**
   * userMoved is set even when notifications are off. The POI source is read when the runnable
   * runs, not when this is called.
   */
  public void notifyLoadingStart(final LatLng ll, final String uid) {
    userMoved = true;
    if (!notifyEnabled) {
      return;
    }

    UiThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        PoiBaseLog.info("departure", "对外回调：出发点开始Loading" + ll);
        Iterator listener = getListeners(PoiConfirmSelector.this).iterator();
        while (listener.hasNext()) {
          ((PoiConfirmSelector.OnPoiConfirmAddressChangedListener) listener.next())
              .onLoadingStart(PoiConfirmLocationStore.getInstance().getPoiSource(), ll, uid);
        }
      }
    });
  }

  /**
   * Also turns notifications back on, so the address that follows a drag is always delivered.
   */
  public void notifyDragStart() {
    userMoved = true;
    notifyEnabled = true;
    UiThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        PoiBaseLog.info("departure", "对外回调：触发点开始拖动");
        Iterator listener = getListeners(PoiConfirmSelector.this).iterator();
        while (listener.hasNext()) {
          ((PoiConfirmSelector.OnPoiConfirmAddressChangedListener) listener.next())
              .onDragStart();
        }
      }
    });
  }

  /**
   * The config's sourceType as text, or "null" without a config.
   */
  public String getSelectorTag() {
    return this.config == null ? "null" : "" + this.config.sourceType;
  }

  public int getConfigValue() {
    return config == null ? 0 : config.sourceType;
  }

  public PoiConfirmTargetMarkerController getTargetMarkerController() {
    return targetMarkerController;
  }

  public Location getLocation() {
    return location;
  }

  public FenceController getFenceController() {
    return fenceController;
  }

  /**
   * Current counter value; a task compares this with the number it was started with.
   */
  public int getTaskSequence() {
    return taskSequence.get();
  }

  /**
   * The camera center, or null when the map or camera position is missing; this, not the
   * targetLatLng field, is what the rest of the class treats as the pin location.
   */
  public LatLng getTargetLatLng() {
    LatLng ll = null;
    if (config != null && config.map != null && config.map.getCameraPosition() != null) {
      ll = config.map.getCameraPosition().target;
    }

    return ll;
  }

  public PinMarker getCurrentPinMarker() {
    return this.pinMarker;
  }

  /**
   * 0 without a pin or config; otherwise the pin's height from PinMarker.
   */
  public int getPinMarkerOffset() {
    if (pinMarker == null || config == null) {
      return 0;
    }
    return pinMarker.getHeight(config);
  }

  /**
   * Map vendor "gmap" or "imap" gives coordinate type "wgs84", any other vendor "gcj02"; the point
   * is the camera center or null.
   */
  public PoiConfirmLatLngInfo getLatLngInfo() {
    LatLng target = null;
    if (config != null && config.map != null && config.map.getCameraPosition() != null) {
      target = config.map.getCameraPosition().target;
    }

    String mapVendor = config.mapVendor.toString();
    boolean isWgs84 = "gmap".equals(mapVendor) || "imap".equals(mapVendor);
    String coordType = isWgs84 ? "wgs84" : "gcj02";
    return new PoiConfirmLatLngInfo(target, coordType);
  }

  public PoiConfirmSelectorConfig getConfig() {
    return this.config;
  }

  public RecommendMarkerController getRecommendMarkerController() {
    return this.recommendMarkerController;
  }

  /**
   * True only when both the camera center and the stored location exist and calcDistance between
   * them is at most thresholds; either missing gives false.
   */
  public boolean isNearLocation(int thresholds) {
    CameraPosition position = config.map.getCameraPosition();
    LatLng mapLatlng = position != null ? config.map.getCameraPosition().target : null;
    LatLng locationLatLng = getLocation() != null
        ? new LatLng(getLocation().latitude, getLocation().longitude)
        : null;

    return mapLatlng != null
        && locationLatLng != null
        && PoiConfirmCommonUtil.calcDistance(
        mapLatlng.latitude,
        mapLatlng.longitude,
        locationLatLng.latitude,
        locationLatLng.longitude) <= thresholds;
  }

  public boolean isRunning() {
    return this.started;
  }

  /**
   * Handles only the modify-aboard-address bus action. The pin is created if needed and then
   * hidden, interaction and geo-pending flags are cleared, and recommendation search is turned
   * back on before the event type is read.
   */
  @EventReceiver
  public void onReceive(DefaultEvent event) {
    if (!TextUtils.equals(event.getAction(), "com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS")) {
      return;
    }

    addPinMarker();
    PoiConfirmAddress info = PoiConfirmLocationStore.getInstance().getPreviousAddress();
    if (info != null && info.getPoi() != null) {
      RpcPoiBaseInfo poiBaseInfo = info.getPoi().base_info;
      LatLng confirmLatLng = PoiConfirmLocationStore.getInstance().getLatLng();
      PoiConfirmCommonUtil.isSameLocation(
          confirmLatLng,
          new LatLng(poiBaseInfo.lat, poiBaseInfo.lng));
    }

    userInteracting = false;
    geoPending = false;
    if (pinMarker != null) {
      pinMarker.hide();
    }
    searchRecommend = true;
    int key = event.type;
    // Type 1 carries a PoiConfirmAddress and type 2 a LatLng in event.data; any other type only
    // gets the common resets above.
    if (key == EVENT_ADDRESS_SUCCESS) {
      PoiConfirmAddress address = (PoiConfirmAddress) event.data;
      if (notifyEnabled) {
        ResultReason reason = new ResultReason();
        // The listener's reason is built from the store's current POI source and confirm tag,
        // which are reset right after.
        reason.title = PoiConfirmLocationStore.getInstance().getPoiSource();
        reason.message = PoiConfirmLocationStore.getInstance().getConfirmTag();
        notifyAddressChanged(reason, address);
      }

      PoiConfirmLocationStore.getInstance().setConfirmTag("none");
      PoiConfirmLocationStore.getInstance().setPoiSource("");
      notifyCityChangeIfNeeded(address);
      PoiBaseLog.info("departure",
          "onReceive departure address success " + getSelectorTag());
      fenceController.clearFence();
      userMoved = false;
      notifyEnabled = true;
    } else if (key == EVENT_ADDRESS_FAILED) {
      LatLng se = (LatLng) event.data;
      PoiBaseLog.info("departure",
          "onReceive departure address fail " + getSelectorTag()
              + " lat: " + se.latitude + " lng: " + se.longitude);
      if (notifyEnabled) {
        notifyReverseGeocodeFailed(se);
      }

      PoiConfirmLocationStore.getInstance().setPoiSource("");
      fenceController.clearFence();
      userMoved = false;
      notifyEnabled = true;
    }
  }

  /**
   * Removes the listener when present; an unknown listener is ignored.
   */
  public void removeAddressListener(OnPoiConfirmAddressChangedListener listener) {
    if (addressListeners.contains(listener)) {
      addressListeners.remove(listener);
    }
  }

  public void showBubble() {
    if (pinMarker == null || pinMarker.getMarkerView() == null) {
      return;
    }

    pinMarker.getMarkerView().setBubbleVisible(true);
  }

  public void setBubbleVisible(boolean visible) {
    if (pinMarker == null || pinMarker.getMarkerView() == null) {
      return;
    }

    pinMarker.getMarkerView().setBubbleVisible(visible);
  }

  /**
   * The field is cleared after removal so addPinMarker can create a fresh pin later.
   */
  public void removePinMarker() {
    if (this.pinMarker != null) {
      PoiBaseLog.info("poiconfirm", "removePoiConfirmMarker()");
      pinMarker.removeMarker4(config);
      pinMarker = null;
    }
  }

  public void setFenceEnabled(boolean enabled) {
    if (fenceController != null) {
      fenceController.setFenceEnabled(enabled);
    }
  }

  public void setFenceVisible(boolean visible) {
    if (fenceController != null) {
      fenceController.setFenceVisible(visible);
    }
  }

  public void setDragSource(String source) {
    PoiConfirmLocationStore.getInstance().setPoiSource(source);
  }

  /**
   * The click listener is built with the pin present at this moment, which may be null if no pin
   * exists yet.
   */
  public void setRecommendClickEnabled(boolean enabled) {
    if (enabled) {
      recommendMarkerController.enable(
          new DefaultRDMarkClickListener(config,
              getCurrentPinMarker(),
              recommendMarkerController,
              targetMarkerController));
    } else {
      recommendMarkerController.disable();
    }
  }

  /**
   * Stored in the shared PoiConfirmLocationStore as the pending POI.
   */
  public void setSelectedPoi(RpcPoi item) {
    PoiConfirmLocationStore.getInstance().setPendingPoi(item);
  }

  /**
   * A second call while started only logs. Connectivity is read before the receiver is registered,
   * so the receiver's first broadcast compares against a current value.
   */
  public void startPin() {
    PoiBaseLog.info("poiconfirm", "pin start");
    if (this.started) {
      PoiBaseLog.warn("poiconfirm", "pin has started, ignored!");
      PoiBaseLog.warn("poiconfirm", "pin has started, ignored!");
    } else {
      PoiBaseLog.info("poiconfirm", "start: " + getSelectorTag() + ", dep obj: " + toString());
      notifyEnabled = true;
      lastZoom = -1.0F;
      registerMapListeners();
      PoiConfirmLocationStore.getInstance().registerSelector(this);
      networkAvailable = checkNetworkConnected(config.context);
      registerNetworkReceiver();
      userMoved = true;
      started = true;
    }
  }

  /**
   * Every callback is posted through UiThreadHandler, so listeners run on the UI thread.
   */
  public interface OnPoiConfirmAddressChangedListener {

    void onAddressChanged(ResultReason reason, PoiConfirmAddress address);

    void onCityChanged(PoiConfirmAddress address);

    void onDragStart();

    void onLoadingStart(String poiSource, LatLng latLng, String uid);

    void onReverseGeocodeFailed(LatLng latLng);
  }

  /**
   * One object serves as both camera-change and gesture listener; every gesture handler returns
   * false.
   */
  public class Listener implements Map.OnMapGestureListener, Map.OnCameraChangeListener {

    /**
     * Any camera change turns on stable handling for all instances and marks this map not ready;
     * the fence check depends on whether a fence is already shown.
     */
    @Override
    public void onCameraChange(CameraPosition position) {
      if (!isMapStableEnabled()) {
        setMapStableEnabled(true);
      }

      if (isMapReady(PoiConfirmSelector.this)) {
        setMapReady(PoiConfirmSelector.this, false);
        PoiBaseLog.debug("poiselector", "onCameraChange " + getSelectorTag());
      }

      FenceController fenceController = getFenceController(PoiConfirmSelector.this);
      if (fenceController.isFenceShown()) {
        invokeUpdateFenceOnCameraIdle(PoiConfirmSelector.this, position);
      } else {
        invokeUpdateFenceOnCameraMove(PoiConfirmSelector.this, position);
      }
    }

    /**
     * Blocks the stop-move until onUp while a finger is down.
     */
    @Override
    public boolean onDown(float x, float y) {
      PoiBaseLog.debug("poiselector", "onDown");
      setAutoSearchEnabled(PoiConfirmSelector.this, false);
      return false;
    }

    /**
     * Ignored until the first camera change anywhere has set mapStableEnabled.
     */
    @Override
    public void onMapStable() {
      PoiBaseLog.debug("poiselector", "onMapStable "
          + getSelectorTag() + " dep obj:" + PoiConfirmSelector.this.toString()
          + "--!enableMapStable=" + !isMapStableEnabled());

      if (!isMapStableEnabled()) {
        return;
      }

      handleMapStable(PoiConfirmSelector.this);
    }

    /**
     * The first scroll of a drag announces the drag start, creates the pin, marks scrolling and
     * sets the source to drag_map; later scroll events skip this until markMapStable clears
     * pendingStable. A scroll while the map is ready bumps the sequence again.
     */
    @Override
    public boolean onScroll(float x, float y) {
      if (!isScrolling(PoiConfirmSelector.this)) {
        invokeDragStartRequest(PoiConfirmSelector.this);
        invokeAddPinMarker(PoiConfirmSelector.this);
        setPendingStable(PoiConfirmSelector.this, true);
        PoiConfirmSelector.this.setDragSource("drag_map");
      }

      if (!isUserInteracting(PoiConfirmSelector.this)) {
        setUserInteracting(PoiConfirmSelector.this, true);
      }
      setMapDragged(true);
      if (isMapReady(PoiConfirmSelector.this)) {
        getTaskSequence(PoiConfirmSelector.this).getAndIncrement();
        setMapReady(PoiConfirmSelector.this, false);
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

    /**
     * Re-enables the stop-move; if the camera center differs from the stored lat/lng, runs it
     * (still needing mapReady) and checks the zoom.
     */
    @Override
    public boolean onUp(float x, float y) {
      PoiBaseLog.debug("poiselector", "onUp " + getSelectorTag());
      setAutoSearchEnabled(PoiConfirmSelector.this, true);
      LatLng latLng = PoiConfirmLocationStore.getInstance().getLatLng();
      if (!PoiConfirmCommonUtil.isSameLocation(latLng, getTargetLatLng())) {
        invokeTryMapStopMove(PoiConfirmSelector.this, false);
        runZoomCheck(PoiConfirmSelector.this);
      }
      return false;
    }
  }

  /**
   * On a connectivity change while started: if the network has just come back, no address is
   * stored and the map is stable, the stop-move is retried and geoPending set. The new state is
   * stored in every case.
   */
  public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE") &&
          isStarted(PoiConfirmSelector.this)) {

        boolean isAvailable = invokeCheckNetwork(PoiConfirmSelector.this, context);
        if (isAvailable && !isNetworkAvailable(PoiConfirmSelector.this)
            && PoiConfirmLocationStore.getInstance().getAddress() == null
            && isMapReady(PoiConfirmSelector.this)) {
          invokeTryMapStopMove(PoiConfirmSelector.this, false);
          setGeoPending(PoiConfirmSelector.this, true);
        }

        setNetworkAvailable(PoiConfirmSelector.this, isAvailable);
      }
    }
  }
}
