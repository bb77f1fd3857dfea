/*
 * Keeps the map's departure pin in step with the camera by listening to map gestures, camera
 * changes and connectivity broadcasts. When the map comes to rest, it either animates the marker
 * and updates DepartureLocationStore's coordinates, or starts a DepartureLoadingTask to
 * reverse-geocode the centre. latestTaskId is a generation counter shared with those tasks: drag
 * starts, movement after a recorded stop, new tasks and stop() all bump it, so a task whose id no
 * longer matches drops its result. Listeners are attached only between a start call and stop(),
 * and controllerStarted makes repeated calls to either do nothing. Results come back as events in
 * onReceive and are passed to listeners on the UI thread.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.departure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import com.didi.bike.polaris.biz.widgets.map.departure.DepartureAddress;
import com.didi.bike.polaris.biz.widgets.map.departure.OnDepartureAddressChangedListener;
import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.event.EventReceiver;
import com.didi.sdk.log.util.UiThreadHandler;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DepartureController {
    public static final String TAG = "DepartureController";

    public static final int STATE_NONE = 0;
    public static final int STATE_STARTED = 1;
    public static final int STATE_PENDING = 2;
    public static final int STATE_DONE = 3;

    private static final long CACHE_DURATION_MS = 300000; //5分钟
    /**
     * Registered callbacks. addListener keeps nulls and duplicates out, and the notify methods
     * iterate this list.
     */
    private List<OnDepartureAddressChangedListener> listeners = new ArrayList<>();

    private DepartureParam param;
    /**
     * True from the first onScroll of a gesture until finishMapMove, so onDragStart fires once per
     * drag.
     */
    private boolean userScrolling = false;
    /**
     * Set when the map comes to rest and cleared by the next scroll or camera change, which also
     * void the task that stop started. A stop is acted on only while this is set.
     */
    private boolean stopPending = false;
    /**
     * False while a finger is down (onDown to onUp), which defers stop handling until release.
     */
    private boolean stopCheckEnabled = true;
    /**
     * Zoom stored at the last handled stop. -1 means none yet, so the first comparison in
     * recordZoomLevel always differs.
     */
    private float zoomLevel = -1;
    private LatLng lastCenter;

    private Listener mapListener = new Listener();
    private NetworkReceiver networkReceiver = new NetworkReceiver();
    private Context context;
    private HpDepartureMarker marker;
    /**
     * Starts at -1 and only increases. A task created with incrementAndGet stays current until the
     * next increment of any kind.
     */
    private AtomicInteger latestTaskId = new AtomicInteger(-1);
    private DepartureLocation departureLocation;
    /**
     * First non-null location given to setDepartureLocation; later calls never replace it.
     */
    private DepartureLocation firstLocation;

    private boolean controllerStarted = false;

    /**
     * Static, so every controller instance shares it.
     */
    private static boolean dragging = false;
    /**
     * Also static and shared. It is set by the first camera change or by markUserMoved, and
     * onMapStable does nothing until it is true.
     */
    private static boolean userMoved = false;
    public static final int STATE_ACTIVE = 1;
    @Retention(RetentionPolicy.SOURCE)
    public @interface AppState {
    }

    /**
     * When true, every handled stop starts a new reverse-geocode task even if the store already
     * holds an address.
     */
    private final boolean realTimeReverse;

    private boolean pending = false;
    private long lastTimestamp = -1;
    /**
     * Connectivity at the previous broadcast, or at start, used to detect the offline-to-online
     * transition.
     */
    private boolean networkConnected = false;

    public DepartureController(DepartureParam param) {
        this.param = param;
        this.context = param.context;
        realTimeReverse = param.realTimeReverse;
        LogHelper.logDebug(TAG, "DepartureController create");
    }

    public String getBizIdString() {
        return param == null ? "null" : param.bizId + "";
    }

    public int getBizId() {
        return param == null ? 0 : param.bizId;
    }

    public DepartureLocation getDepartureLocation() {
        return departureLocation;
    }

    public int getMarkerOffset() {
        if (marker != null && param != null) {
            return marker.getOffset(param);
        }
        return 0;
    }

    public DepartureParam getParam() {
        return param;
    }

    public HpDepartureMarker getMarker() {
        return marker;
    }

    /**
     * Returns the current generation of latestTaskId, not a count of tasks run. A task is current
     * only while its id equals this value.
     */
    public int getTaskCount() {
        return latestTaskId.get();
    }

    /**
     * Null when the map or its camera position is unavailable. DepartureLoadingTask captures this
     * as the point it looks up.
     */
    public LatLng getCameraCenter() {
        if (param == null || param.getMap() == null || param.getMap().getCameraPosition() == null) {
            return null;
        }
        return param.getMap().getCameraPosition().target;
    }

    public void hideBubble() {
        if (marker == null || marker.getMarkerView() == null) {
            return;
        }
        if (marker.getMarkerView().getBubbleLayout() != null) {
            marker.getMarkerView().hideBubble();
        }
    }

    /**
     * Jumps the camera without animating and without stopping a running animation, unlike
     * moveCamera. Requires param to be non-null.
     */
    public void moveCameraTo(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        param.getMap().moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    public void removeListener(OnDepartureAddressChangedListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * 设置气泡视图
     */
    public void setBubbleView(View view) {
        // Replaces whatever the bubble layout holds with view. Does nothing until the marker and
        // its bubble layout exist.
        if (marker == null || marker.getMarkerView() == null) {
            return;
        }
        if (marker.getMarkerView().getBubbleLayout() != null) {
            marker.getMarkerView().getBubbleLayout().removeAllViews();
            marker.getMarkerView().getBubbleLayout().addView(view);
        }
    }

    /**
     * The store cache is cleared and the camera is sent to latLng. If the camera is already there,
     * a stop is forced instead.
     */
    public void startAtLatLng(LatLng latLng) {
        startController(latLng, false);
    }

    /**
     * With autoLocation false the store cache is cleared, and the pin goes to the user's location
     * once one is known.
     */
    public void startAutomatically(boolean autoLocation) {
        startController(null, autoLocation);
    }

    /**
     * Undoes startController and bumps latestTaskId so a running task discards its result.
     * stopCheckEnabled is reset in case stop lands between onDown and onUp.
     */
    public synchronized void stop() {
        LogHelper.logDebug(TAG, "stop isControllerStart = " + controllerStarted);
        if (controllerStarted) {
            LogHelper.logDebug(TAG, "DepartureController onStop " + getBizIdString() + " dep obj:" + this.toString());
            controllerStarted = false;
            lastCenter = null;
            removeMapListeners();
            unregisterNetworkReceiver();
            DepartureLocationStore.getInstance().removeController(this);
            removeMarker();
            latestTaskId.getAndIncrement();
            stopCheckEnabled = true;
        }
    }

    /**
     * Turns map callbacks into the drag/stop cycle. onDown pauses stop checks, onScroll starts a
     * drag, movement cancels a recorded stop, onMapStable records a stop, and onUp handles a stop
     * deferred while the finger was down. The gesture handlers return false, leaving the gesture
     * to the map.
     */
    public class Listener implements Map.OnMapGestureListener,
            Map.OnCameraChangeListener {

        @Override
        public boolean onDown(float v, float v1) {
            LogHelper.logDebug(TAG, "DepartureController2 onDown");
            stopCheckEnabled = false;
            return false;
        }

        @Override
        public boolean onUp(float v, float v1) {
            LogHelper.logDebug(TAG, "DepartureController2 onUp " + getBizIdString());
            stopCheckEnabled = true;
            // A stop that onMapStable recorded while the finger was down is handled here, with no
            // reverse request forced.
            checkMapStopMove(false);
            recordZoomLevel();
            return false;
        }

        @Override
        public boolean onScroll(float v, float v1) {
            LogHelper.logDebug(TAG, "DepartureController2 onScroll " + getBizIdString());
            // Only the first scroll of a drag counts as its start; finishMapMove clears the flag
            // again.
            if (userScrolling == false) {
                onDragStart();
                userScrolling = true;
            }
            // Moving after a recorded stop makes that stop stale, and bumping the counter voids
            // any task it started.
            if (stopPending) {
                latestTaskId.getAndIncrement();
                stopPending = false;
            }
            return false;
        }

        @Override
        public boolean onLongPress(float v, float v1) {
            return false;
        }

        @Override
        public boolean onDoubleTap(float v, float v1) {
            return false;
        }

        @Override
        public boolean onSingleTap(float v, float v1) {
            return false;
        }

        @Override
        public boolean onFling(float v, float v1) {
            return false;
        }

        @Override
        public void onMapStable() {
            LogHelper.logDebug(TAG, "onMapStable :" + DepartureController.this.toString());
            // Stable events are ignored until some camera change or markUserMoved has been seen.
            if (!userMoved) {
                LogHelper.logDebug(TAG, "onMapStable ignore");
                return;
            }
            finishMapMove();
        }

        @Override
        public void c(CameraPosition cameraPosition) {
            if (!userMoved) {
                userMoved = true;
            }
            if (stopPending) {
                latestTaskId.getAndIncrement();
                stopPending = false;
            }
        }
    }

    public static boolean isDragging() {
        return dragging;
    }

    /**
     * Unlocks the departure in the store whichever value is passed.
     */
    public static void setDragging(boolean dragging) {
        DepartureController.dragging = dragging;
        DepartureLocationStore.getInstance().setDepartureLocked(false);
    }

    /**
     * Records a stop: it ends the drag, sets stopPending and handles the stop now unless a finger
     * is down. A reverse request is forced only when the stop ended a scroll. For example, scroll
     * then settle gives true; a camera change with no scroll gives false.
     */
    private void finishMapMove() {
        boolean wasScrolling = userScrolling;
        userScrolling = false;
        stopPending = true;
        checkMapStopMove(wasScrolling);
        recordZoomLevel();
    }

    private void onDragStart() {
        LogHelper.logDebug(TAG, "开始拖动");
        setDragging(true);
        // Voids any task started before the drag, so a lookup for the old point can't land
        // mid-drag.
        latestTaskId.getAndIncrement();
        notifyDragStart();
    }

    private void onMapStopMove(final boolean requestReverseLocation) {
        LogHelper.logDebug(TAG, "onMapStopMove");
        //是否需要执行反查任务
        boolean hasNewAddress = false;
        final LatLng latLng = getCameraCenter();
        DepartureAddress lastAddress = DepartureLocationStore.getInstance().getDepartureAddress();
        // A new task runs when the store has no address yet or real-time reverse is on. Otherwise
        // a move to a different point only replays the marker animation and then stores the new
        // coordinates, keeping the old address. If the centre equals the stored point, nothing
        // happens.
        if (lastAddress == null || lastAddress.getAddress() == null || realTimeReverse) {
            hasNewAddress = true;
        } else if (!LatLngUtil.isSameLatLng(latLng, DepartureLocationStore.getInstance().getDepartureLatLng())) {
            //地址已经移动，执行动画后更新出发点
            if (marker != null) {
                marker.startAnimation(new DepartureMarkerView.AnimationFinishListener() {
                    @Override
                    public void onFinish() {
                        DepartureLocationStore.getInstance().updateDepartureLatLng(latLng, true);
                    }
                });
            }
        }

        if (hasNewAddress) {
            LogHelper.logDebug(TAG, "DepartureController performNewMapStopTask");
            performNewMapStopTask(requestReverseLocation);
        }
    }

    private void performNewMapStopTask(boolean requestReverseLocation) {
        LogHelper.logDebug(TAG, "DepartureController performNewMapStopTask " + getBizIdString());
        // incrementAndGet voids earlier tasks and gives this one the id it must still hold when
        // its result arrives.
        DepartureLoadingTask.start(this, requestReverseLocation, latestTaskId.incrementAndGet());
    }

    private void addMapListeners() {
        // Removed first, so a second call doesn't add the same listener again.
        removeMapListeners();
        param.getMap().addOnMapGestureListener(mapListener);
        param.getMap().addOnCameraChangeListener(mapListener);
    }

    private void registerNetworkReceiver() {
        try {
            // Unregistering first avoids a double registration. The exception Android throws for a
            // receiver that isn't registered is swallowed there.
            unregisterNetworkReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            param.getContext().registerReceiver(networkReceiver, filter);
        } catch (Exception e) {
        }
    }

    private void removeMarker() {
        if (marker != null) {
            // Removal goes through param, not the instance. Clearing the field lets a later start
            // create a fresh marker.
            HpDepartureMarker.remove(param);
            marker = null;
        }
    }

    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored while the controller isn't started.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) && controllerStarted) {
                boolean currentAvailable = isNetworkAvailable(context);
                // 从无网络到有网络时重新反查地址
                if (currentAvailable && !networkConnected &&
                        DepartureLocationStore.getInstance().getDepartureAddress() == null &&
                        stopPending) {
                    markUserMoved();
                }
                networkConnected = currentAvailable;
            }
        }
    }

    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // The network counts as up only when an active network exists and is both available and
        // connected.
        return (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected());
    }

    private void removeMapListeners() {
        try {
            // Exceptions are swallowed so stop() still completes when the map is unavailable.
            param.getMap().removeOnMapGestureListener(mapListener);
            param.getMap().removeOnCameraChangeListener(mapListener);
        } catch (Exception e) {
        }
    }

    private void unregisterNetworkReceiver() {
        try {
            param.getContext().unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }
    }

    private void checkMapStopMove(boolean requestReverseLocation) {
        // Both must hold: a finger down defers the stop to onUp, and nothing is pending until the
        // map has come to rest.
        if (stopCheckEnabled && stopPending) {
            LogHelper.logDebug(TAG, "DepartureController checkMapStopMove");
            onMapStopMove(requestReverseLocation);
        }
    }

    private void startController(LatLng latLng, boolean requestReverseLocation) {
        LogHelper.logDebug(TAG, "start isControllerStart = " + controllerStarted);
        if (!controllerStarted) {
            LogHelper.logDebug(TAG, "DepartureController onStart " + getBizIdString() + " dep obj:" + this.toString());
            controllerStarted = true;
            // With neither a target point nor auto-location, the previous address is dropped
            // rather than reused.
            if (latLng == null && !requestReverseLocation) {
                DepartureLocationStore.getInstance().clearCache();
            }
            // Reset so the first handled stop always stores the zoom.
            zoomLevel = -1;
            addMapListeners();
            DepartureLocationStore.getInstance().addController(this);
            // Seeds the connectivity state before the receiver can report a change.
            networkConnected = isNetworkAvailable(getParam().getContext());
            registerNetworkReceiver();

            DepartureAddress lastAddress = DepartureLocationStore.getInstance().getDepartureAddress();
            if (latLng != null) {
                if (marker == null) {
                    // No marker is created while the map reports zero width.
                    if (param.getMap().getMapWidth() != 0) {
                        addDepartureMarker2();
                    }
                }
                DepartureLocationStore.getInstance().clearCache();
                LogHelper.logDebug(TAG, "DepartureController 存在“初始化时需要移动的经纬度”:" + latLng.latitude + "," + latLng.longitude);
                LatLng tempLatlng = param.getMap().getCameraPosition().target;
                // When the camera is already at latLng, no move is started, so the stop is forced
                // through markUserMoved. Otherwise the animation's own movement and stable events
                // lead to the stop.
                if (LatLngUtil.isSameLatLng(tempLatlng, latLng)) {
                    markUserMoved();
                } else {
                    moveCamera(latLng);
                }
            } else {
                // With auto-location and a cached address, only the marker is restored. The old
                // address stays and no task starts.
                if (requestReverseLocation && lastAddress != null && lastAddress.getAddress() != null) {
                    if (marker == null) {
                        if (param.getMap().getMapWidth() != 0) {
                            addDepartureMarker2();
                        }
                    }
                } else {
                    LogHelper.logDebug(TAG, "DepartureController onStart state5 " + getBizIdString());
                    DepartureLocation location = getDepartureLocation();
                    // Without a known location nothing more happens now; setDepartureLocation
                    // completes the setup when a fix arrives.
                    if (location != null) {
                        LogHelper.logDebug(TAG, "DepartureController onStart state5-1 " + getBizIdString());
                        initDepartureMarkerToUserLocation2();
                    }
                }
            }
        }
    }

    private void initDepartureMarkerToUserLocation2() {
        // A no-op once a marker exists or while the map has zero width, so the camera is centred
        // on the user only when the marker is first created.
        if (marker == null && param.getMap().getMapWidth() != 0) {
            LogHelper.logDebug(TAG, "initDepartureMarkerToUserLocation() -- 1");
            DepartureLocation location = getDepartureLocation();
            if (location == null) {
                return;
            }
            LogHelper.logError(TAG, "initDepartureMarkerToUserLocation() -- 2");
            addDepartureMarker2();
            //使用定位点来初始化地图中心
            moveDepartureToCurrentLocation();
        }
    }

    /**
     * Public entry that runs the stop path as if the user had just moved the map. It is used at
     * start and on reconnection.
     */
    public void markUserMoved() {
        if (!userMoved) {
            userMoved = true;
        }
        finishMapMove();
    }

    /**
     * The listener list is read when the posted runnable runs, not when this is called.
     */
    public void notifyLoadingStart() {
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                LogHelper.logDebug(TAG, "DepartureController 对外回调：出发点开始Loading");
                if (listeners.isEmpty()) {
                    return;
                }

                for (OnDepartureAddressChangedListener listener : listeners) {
                    if (listener != null) {
                        listener.onDepartureLoading();
                    }
                }
            }
        });
    }

    /**
     * Unlike the other notify methods, this iterates listeners now and posts one runnable per
     * listener. address must be non-null because its name is logged.
     */
    public void notifyAddressChanged(final DepartureAddress address) {
        for (final OnDepartureAddressChangedListener changedListener : listeners) {
            UiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogHelper.logDebug(TAG, "DepartureController 对外回调：出发点地址发生变化:" + address.getName());
                    if (changedListener != null) {
                        changedListener.onDepartureAddressChanged(address);
                    }
                }
            });
        }
    }

    public void notifyReverseFailed(final DepartureAddress address) {
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                LogHelper.logDebug(TAG, "DepartureController 对外回调：出发点反查失败");
                for (OnDepartureAddressChangedListener listener : listeners) {
                    listener.onDepartureReverseFailed(address);
                }
            }
        });
    }

    public void notifyDragStart() {
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                LogHelper.logDebug(TAG, "DepartureController 对外回调：触发点开始拖动");
                for (OnDepartureAddressChangedListener listener : listeners) {
                    listener.onDepartureDragStart();
                }
            }
        });
    }

    /**
     * When cityChanged is true, address.getAddress() must be non-null because its city name is
     * logged.
     */
    public void notifyCityChanged(final DepartureAddress address, final boolean cityChanged) {
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cityChanged) {
                    LogHelper.logDebug(TAG, "DepartureController 对外回调：出发点城市发生变化:" + address.getAddress().cityName);
                    for (OnDepartureAddressChangedListener listener : listeners) {
                        listener.onDepartureCityChanged(address);
                    }
                } else {
                    for (OnDepartureAddressChangedListener listener : listeners) {
                        listener.onDepartureCityUnchanged(address);
                    }
                }

            }
        });
    }

    /**
     * Reports a change when there is no previous city model, or when both city ids are positive
     * and differ and both names are non-empty. For example, ids 10 then 12 with names present give
     * changed, while a new id of 0 gives unchanged. Addresses with no inner address are ignored.
     */
    private void dispatchAddressChange(DepartureAddress address) {
        if (address == null || address.getAddress() == null) {
            return;
        }
        DepartureCityModel lastModel = DepartureLocationStore.getInstance().getCityModel();
        if (lastModel == null) {
            notifyCityChanged(address, true);
            return;
        }

        String lastCityName = lastModel.getCityName();
        String cityName = address.getAddress().cityName;
        int cityId = address.getAddress().cityId;
        int lastId = lastModel.getCityId();
        if (cityId != lastId && cityId > 0 && lastId > 0 && !TextUtils.isEmpty(lastCityName) && !TextUtils.isEmpty(cityName)) {
            notifyCityChanged(address, true);
        } else {
            notifyCityChanged(address, false);
        }
    }

    /**
     * Creates the marker at the current camera target. Skipped when a marker exists, the map has
     * zero width, or there is no camera position.
     */
    private void addDepartureMarker2() {
        LogHelper.logError(TAG, "addDepartureMarker()");
        if (marker == null && param.getMap().getMapWidth() != 0) {
            LogHelper.logError(TAG, "addDepartureMarker() -- 1");
            CameraPosition cameraPosition = param.getMap().getCameraPosition();
            if (cameraPosition == null) {
                LogHelper.logDebug(TAG, "addDepartureMarker : camera position null");
                return;
            }

            LogHelper.logDebug(TAG, "addDepartureMarker : camera position is " + cameraPosition.target);

            marker = HpDepartureMarker.create(param, cameraPosition.target);
        }
    }

    private void recordZoomLevel() {
        // The zoom is stored only for a stop being handled, meaning one that is pending with no
        // finger down.
        if (stopCheckEnabled && stopPending &&
                zoomLevel != param.getMap().getCameraPosition().zoom) {
            zoomLevel = (float) param.getMap().getCameraPosition().zoom;
        }
    }

    private void moveDepartureToCurrentLocation() {
        DepartureLocation myLoc = getDepartureLocation();
        // Needs a known location and a current camera target; otherwise the camera stays put.
        if (param == null || myLoc == null || param.getMap() == null ||
                param.getMap().getCameraPosition() == null || param.getMap().getCameraPosition().target == null) {
            return;
        }
        LatLng latLng = new LatLng(myLoc.latitude, myLoc.longitude);
        LogHelper.logDebug(TAG, "DepartureController moveDepartureToCurrentLocation moveCamera " + getBizIdString());
        moveCamera(latLng);
    }

    public void moveCamera(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        // A running animation is stopped first so it can't carry the camera past the new target.
        // The "after" log may still show the old centre, because animateCamera only starts the
        // move.
        param.getMap().stopAnimation();
        LogHelper.logDebug(TAG, "animateCamera " + latLng);
        LogHelper.logDebug(TAG, "map center before moveCamera:" + param.getMap().getCameraPosition().target);
        param.getMap().animateCamera(CameraUpdateFactory.newLatLng(latLng));
        LogHelper.logDebug(TAG, "map center after moveCamera:" + param.getMap().getCameraPosition().target);
    }

    /**
     * Null is ignored. Once started, the first fix creates the marker and centres the camera on
     * it; with a marker already present nothing moves.
     */
    public void setDepartureLocation(DepartureLocation departureLocation) {
        if (departureLocation == null) {
            return;
        }
        this.departureLocation = departureLocation;
        if (firstLocation == null) {
            firstLocation = departureLocation;
        }
        if (!controllerStarted) {
            return;
        }
        initDepartureMarkerToUserLocation2();
    }

    @EventReceiver
    public void onReceive(DefaultEvent event) {
        // Type 1 carries a resolved address and type 2 a failed lookup; other types and actions
        // are ignored. On success listeners get the address before the city check runs.
        if (TextUtils.equals(event.getAction(), "com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS")) {
            if (event.type == 1) {//成功
                DepartureAddress address = (DepartureAddress) event.data;
                notifyAddressChanged(address);
                dispatchAddressChange(address);
                LogHelper.logDebug(TAG, "DepartureController onReceive departure address success " + getBizIdString());
            } else if (event.type == 2) {//失败
                DepartureAddress address = (DepartureAddress) event.data;
                LogHelper.logDebug(TAG, "DepartureController onReceive departure address fail " + getBizIdString());
                notifyReverseFailed(address);
            }
        }
    }

    /**
     * Nulls and duplicates are rejected, so each listener is called once per notification.
     */
    public void addListener(OnDepartureAddressChangedListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

}
