/*
 * Resolves the departure address for one settle of the map center. start builds a task that
 * snapshots the map center. resolveStartAddress then takes a cached suggestion while dragging, a
 * preset address, or a nearby recommended or history point; otherwise it requests a reverse
 * lookup. A successful lookup updates the store once the marker animation ends, goes through
 * handleDragTip, which may show a distance dialog, and then handleDistanceIllegal, which stores
 * the result and may auto-adsorb a recommended address. Nearly every step first checks isLatest,
 * which compares taskId with the controller's request count, so tasks overtaken by a newer request
 * stop there. The static flags are shared by all tasks.
 */
package com.didi.sdk.map.mapbusiness.departure;

import android.text.TextUtils;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.entity.DragTip;
import com.didi.sdk.log.Logger;
import com.didi.sdk.map.didimapbusiness.R;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.map.mapbusiness.departure.extra.DepartureParam;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;
import com.didi.sdk.map.mapbusiness.departure.model.DeparturePrickModel;
import com.didi.sdk.map.mapbusiness.departure.track.DepartureTrack;
import com.didi.sdk.map.mapbusiness.departure.util.LatLngUtil;
import com.didi.sdk.map.mapbusiness.departure.widget.DepartureMarkerView;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseResult;
import com.didi.sdk.map.mapbusiness.reverselocation.net.ReverseRequest;
import com.didi.sdk.store.FetchCallback;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.omega.sdk.Omega;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DepartureLoadingTask {
    /**
     * Cleared the first time applyRecommendedAddress passes its isLatest check; after that,
     * auto-adsorb on the first location is skipped while the flag stays false.
     */
    public static boolean initialLocationPending = true;
    /**
     * Once set, later reverse results skip the distance dialog and go straight to
     * handleDistanceIllegal.
     */
    public static boolean distanceDialogShown = false;
    /**
     * Passed as firstPrick to the constructor and cleared by start, so only the first task created
     * after class load records firstPrick 1.
     */
    private static boolean firstTask = true;

    /**
     * Static, so it holds the handle of the latest fetch made by any task.
     */
    private static ReverseRequest reverseRequest;

    private final String TAG = DepartureLoadingTask.class.getSimpleName();

    /**
     * Set on reverse success when the cached suggestion lies near targetLatLng. While true,
     * handleDistanceIllegal skips the recommend lookup and the auto-adsorb step.
     */
    private boolean addressMatched = false;

    private DepartureParam param;
    /**
     * Compared with controller.getRequestCount() by isLatest; a mismatch means a newer task has
     * been started.
     */
    private int taskId;
    private int bizType;

    /**
     * Map center captured at construction; all matching and reverse requests use this snapshot,
     * not the center at callback time.
     */
    private LatLng targetLatLng;

    private Address presetAddress;
    private DepartureController controller;
    private DeparturePrickModel prickModel;
    private AlertDialogFragment dialog;

    /**
     * Boolean flags are stored in the prick model as 1 or 0 for tracking.
     */
    private DepartureLoadingTask(DepartureController controller, int taskId, Address presetAddress, boolean prickFlag, boolean firstPrick) {
        this.controller = controller;
        this.bizType = controller.getBizId();
        this.taskId = taskId;
        this.presetAddress = presetAddress;
        this.targetLatLng = controller.getMapCenter();

        prickModel = new DeparturePrickModel();
        prickModel.prickFlag = prickFlag ? 1 : 0;
        prickModel.firstPrick = firstPrick ? 1 : 0;

        if (null != controller) {
            param = controller.getDepartureParam();
        }
    }

    /**
     * These static accessors let the anonymous callbacks below reach the task's private state and
     * methods.
     */
    public static DepartureController getController(DepartureLoadingTask task) {
        return task.controller;
    }

    public static boolean isLatestTask(DepartureLoadingTask task) {
        return task.isLatest();
    }

    public static boolean getAddressMatched(DepartureLoadingTask task) {
        return task.addressMatched;
    }

    public static boolean setAddressMatched(DepartureLoadingTask task, boolean addressMatched) {
        return task.addressMatched = addressMatched;
    }

    public static LatLng getTargetLatLng(DepartureLoadingTask task) {
        return task.targetLatLng;
    }

    public static void handleReverseResult(DepartureLoadingTask task, ReverseResult reverseResult) {
        task.handleDragTip(reverseResult);
    }

    public static DepartureParam getParam(DepartureLoadingTask task) {
        return task.param;
    }

    public static void trackPinShow(DepartureLoadingTask task, Map map) {
        task.trackFirstPinShow(map);
    }

    public static AlertDialogFragment getDialog(DepartureLoadingTask task) {
        return task.dialog;
    }

    /**
     * 处理拉框提示
     */
    private void handleDragTip(final ReverseResult reverseResult) {
        // Handles the drag tip of a reverse result; a stale task drops the result entirely.
        if (!isLatest()) {
            return;
        }
        DragTip dragTip = reverseResult.dragTip;
        // The dialog is shown only when it has not been shown before, a drag tip exists and its
        // isOut equals 1; every other case goes straight to handleDistanceIllegal.
        if (distanceDialogShown || dragTip == null || dragTip.isOut != 1) {
            handleDistanceIllegal(reverseResult);
            return;
        }
        // Set before the dialog is built, so even a dialog that never reaches the screen blocks
        // later ones.
        distanceDialogShown = true;
        // Falls back to a local string when the server sends an empty title.
        String title = TextUtils.isEmpty(dragTip.title) ? controller.getDepartureParam().getContext().getString(R.string.mapbusiness_departure_distance_far)
                : dragTip.title;
        dialog = new AlertDialogFragment.Builder(controller.getDepartureParam().getContext())
                .setIcon(R.drawable.common_dialog_icon_info)
                .setTitle(title)
                .setNegativeButton(controller.getDepartureParam().getContext().getString(R.string.mapbusiness_departure_dialog_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment fragment, View v) {
                        // Cancel dismisses without applying the result and moves the camera back
                        // to the current departure address, or to the user location when there is
                        // no departure address.
                        getDialog(DepartureLoadingTask.this).dismiss();
                        if (null == getController(DepartureLoadingTask.this)) {
                            return;
                        }
                        if (null == getController(DepartureLoadingTask.this).getDepartureAddress()) {
                            if (null != getController(DepartureLoadingTask.this).getUserLocation()) {
                                getController(DepartureLoadingTask.this).animateCameraTo(new LatLng(getController(DepartureLoadingTask.this).getUserLocation().getLatitude(), getController(DepartureLoadingTask.this).getUserLocation().getLongitude()));
                            }
                        } else {
                            getController(DepartureLoadingTask.this).animateCameraTo(new LatLng(getController(DepartureLoadingTask.this).getDepartureAddress().getAddress().getLatitude(), getController(DepartureLoadingTask.this).getDepartureAddress().getAddress().getLongitude()));
                        }
                    }
                }).setPositiveButton(controller.getDepartureParam().getContext().getString(R.string.mapbusiness_departure_dialog_ok), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment fragment, View v) {
                        // Confirm applies the same reverse result through handleDistanceIllegal.
                        getDialog(DepartureLoadingTask.this).dismiss();
                        handleDistanceIllegal(reverseResult);
                    }
                }).create();
        // The dialog is shown only through the param listener; with no listener, the dialog is not
        // shown and this result is not applied.
        if (controller.getDepartureParam().listener != null) {
            controller.getDepartureParam().listener.showDialog(dialog);
        }
    }

    /**
     * One-time auto-adsorb on the first location. It prefers the store's departure address when
     * its recommendFlag is 1. Otherwise, only when recommendation is enabled, it takes the first
     * address in the store's list whose isRecommendTag is 1.
     */
    private void applyRecommendedAddress() {
        if (!isLatest()) {
            return;
        }

        // The flag is cleared before the lookup, so this block runs once even when no target is
        // found.
        if (initialLocationPending) {
            initialLocationPending = false;
            Address targetAddress = null;
            if (DepartureLocationStore.getInstance().getDepartureAddress() != null &&
                    DepartureLocationStore.getInstance().getDepartureAddress().getAddress() != null &&
                    DepartureLocationStore.getInstance().getDepartureAddress().getAddress().getRecommendFlag() == 1) {
                targetAddress = DepartureLocationStore.getInstance().getDepartureAddress().getAddress();
            } else if (controller.getRecommendControllerInstance().isRecommendEnabled()) {
                List<Address> addresses = DepartureLocationStore.getInstance().getAllAddresses();
                if (addresses != null && !addresses.isEmpty()) {
                    for (Address address : addresses) {
                        if (address.isRecommendTag == 1) {
                            targetAddress = address;
                            break;
                        }
                    }

                }
            }
            if (targetAddress != null) {
                LatLng targetLatLng = new LatLng(targetAddress.getLatitude(), targetAddress.getLongitude());
                // The camera is animated at once and a second move is posted 500 ms later to the
                // same point.
                controller.animateCameraTo(targetLatLng);
                controller.postMoveCameraDelayed(targetLatLng, 500);
                DepartureTrack.trackAutoAdsorb(targetAddress);
                controller.setFirstAbsorbAddress(targetAddress);
            }

            // The aboard address becomes the adsorbed target, or the current departure address
            // when nothing was adsorbed.
            if (targetAddress != null) {
                DepartureLocationStore.getInstance().setAboardAddress(targetAddress);
            } else {
                DepartureAddress address = DepartureLocationStore.getInstance().getDepartureAddress();
                if (address != null) {
                    DepartureLocationStore.getInstance().setAboardAddress(address.getAddress());
                }
            }
        }
    }

    /**
     * Returns the first address in list order that LatLngUtil counts as near latLng, or null for a
     * null point, a null or empty list, or no match.
     */
    private Address findAddressAt(List<Address> addressCoordinates, LatLng latLng) {
        if (latLng == null || addressCoordinates == null || addressCoordinates.isEmpty()) {
            return null;
        }

        for (Address address : addressCoordinates) {
            LatLng coordinate = new LatLng(address.getLatitude(), address.getLongitude());
            if (LatLngUtil.isNearbyLatLng(coordinate, latLng)) {
                return address;
            }
        }
        return null;
    }

    /**
     * Only the first element tagged "map_location_tag" is checked, and it is returned only when it
     * is a Marker.
     */
    private Marker findLocationMarker(Map map) {
        if (map == null) {
            return null;
        }

        ArrayList<IMapElement> elementList = map.getElementsByTag("map_location_tag");
        if (elementList == null || elementList.size() <= 0) {
            return null;
        }
        IMapElement iMapElement = elementList.get(0);
        if (iMapElement != null && iMapElement instanceof Marker) {
            return (Marker) iMapElement;
        }
        return null;
    }

    /**
     * True only while no newer request has been counted since this task was built.
     */
    private boolean isLatest() {
        return taskId == controller.getRequestCount();
    }

    /**
     * Creates no task when the controller or its param is null. The address resolution starts
     * synchronously.
     */
    public static void start(DepartureController controller, boolean prickFlag, int taskId, Address presetAddress) {
        if (null == controller || null == controller.getDepartureParam()) {
            return;
        }
        DepartureLoadingTask task = new DepartureLoadingTask(controller, taskId, presetAddress, prickFlag, firstTask);
        firstTask = false;
        task.resolveStartAddress();
    }

    /**
     * Reports where the pin and the location marker were when the pin first appeared. Any missing
     * value is sent as -1, and zoom is -1 when the camera position or its target is null.
     */
    private void trackFirstPinShow(Map map) {
        if (map == null) {
            return;
        }
        try {

            CameraPosition cameraPosition = map.getCameraPosition();

            final double pinZoom = (null == cameraPosition || null == cameraPosition.target) ? -1 : cameraPosition.zoom;
            LatLng oLatLng = map.getCenterLatLng();
            final double pinLng = null != oLatLng ? oLatLng.longitude : -1;
            final double pinLat = null != oLatLng ? oLatLng.latitude : -1;

            // Both times come from the same user location fix.
            final long pinLocTime = null != this.controller && null != this.controller.getUserLocation() ?
                    this.controller.getUserLocation().getTime() : -1;
            final long headLocTime = null != this.controller && null != this.controller.getUserLocation() ?
                    this.controller.getUserLocation().getTime() : -1;

            Marker marker = findLocationMarker(map);
            final double headLng = null != marker ? marker.getPosition().longitude : -1.0f;
            final double headLat = null != marker ? marker.getPosition().latitude : -1.0f;
            HashMap<String, Object> objectMap = new HashMap<>();
            objectMap.put("pin_lng", pinLng);
            objectMap.put("pin_lag", pinLat);
            objectMap.put("level", pinZoom);

            objectMap.put("pin_loc_time", pinLocTime);
            objectMap.put("head_lng", headLng);
            objectMap.put("head_lat", headLat);
            objectMap.put("head_loc_time", headLocTime);
            // Any Throwable raised while collecting or sending is caught here, so tracking never
            // interrupts the caller.
            Omega.trackEvent("map_fist_pin_show", objectMap);
        } catch (Throwable e) {

        }
    }

    /**
     * Starts the reverse lookup only for the latest task and only when a user location exists. The
     * marker's loading animation runs for the duration of the fetch.
     */
    private void requestReverseLocation() {
        if (!isLatest()) {
            Logger.printerForTag("DepartureController").info("isLatestTask == false return.");
            return;
        }
        if (controller.getUserLocation() == null) {
            Logger.printerForTag("DepartureController").info("userLocation is null return.");
            return;
        }
        if (controller.getMarker() != null) {
            controller.getMarker().startLoadingAnimation();
            Logger.printerForTag("DepartureController").info("startLoadingAnimation");
        }

        reverseDepartureLocation(new FetchCallback<ReverseResult>() {
            @Override
            public void onFail(int errorCode) {
                Logger.printerForTag("DepartureController").info("reverseDepartureLocation failed.");
                // Both callbacks stop the loading animation before the staleness check, so it
                // stops even for a superseded task.
                if (getController(DepartureLoadingTask.this).getMarker() != null) {
                    getController(DepartureLoadingTask.this).getMarker().stopLoadingAnimation();
                }
                // 动画结束后，发现requestCount已经有变化，说明DepartureLocation已被刷新，不需要再更新了；
                if (!isLatestTask(DepartureLoadingTask.this)) {
                    return;
                }

                // On failure the latest task finishes the animation with no listener and clears
                // the stored departure data.
                if (getController(DepartureLoadingTask.this).getMarker() != null) {
                    getController(DepartureLoadingTask.this).getMarker().finishAnimation(null);
                }
                DepartureLocationStore.getInstance().clear();
            }

            @Override
            public void onSuccess(final ReverseResult result) {
                final ReverseResult reverseResult = result;
                if (getController(DepartureLoadingTask.this).getMarker() != null) {
                    Logger.printerForTag("DepartureController").info("stop Departure animation");
                    getController(DepartureLoadingTask.this).getMarker().stopLoadingAnimation();
                }

                if (!isLatestTask(DepartureLoadingTask.this)) {     // 有最新
                    Logger.printerForTag("DepartureController").info("isLatestTask2 == false return.");
                    return;
                }

                if (getController(DepartureLoadingTask.this).getMarker() != null) {
                    // The store update and the drag-tip handling run in this listener, after the
                    // marker animation ends; they run only when a marker exists.
                    getController(DepartureLoadingTask.this).getMarker().finishAnimation(new DepartureMarkerView.AnimationFinishListener() {
                        @Override
                        public void onFinish() {
                            if (reverseResult == null) {
                                Logger.printerForTag("DepartureController").info("reverseResult is null.");
                                return;
                            }
                            Address sugAddress = DepartureController.getCachedAddress();
                            // The suggestion's display name is passed to the store only when it
                            // matched; the cache is cleared either way.
                            setAddressMatched(DepartureLoadingTask.this, (sugAddress != null && LatLngUtil.isNearbyLatLng(getTargetLatLng(DepartureLoadingTask.this), new LatLng(sugAddress.latitude, sugAddress.longitude))));
                            String sugName = getAddressMatched(DepartureLoadingTask.this) ? sugAddress.getDisplayName() : null;
                            DepartureController.setCachedAddress(null, "");
                            DepartureLocationStore.getInstance().updateAddresses(reverseResult, sugName);

                            // 拉框提示及相关处理
                            handleReverseResult(DepartureLoadingTask.this, reverseResult);
                        }
                    });
                }

                // The first success after an auto-locate turns auto-locate off and sends the
                // pin-show event once.
                if (getController(DepartureLoadingTask.this).isAutoLocateEnabled()) {
                    getController(DepartureLoadingTask.this).setAutoLocateEnabled(false);
                    trackPinShow(DepartureLoadingTask.this, getParam(DepartureLoadingTask.this).getMap());
                }
            }
        });
    }

    /*
     * 确定最终点
     */
    private void resolveStartAddress() {
        // Picks the departure point by priority and requests a reverse lookup only when no branch
        // resolves it.
        if (!isLatest()) {
            return;
        }
        Address cacheAddress = DepartureController.getCachedAddress();
        boolean needReverse = true;
        // First case: the user is dragging and the cached suggestion lies near the snapshot, so it
        // is used with its cached name and the cache is cleared.
        if (cacheAddress != null && LatLngUtil.isNearbyLatLng(targetLatLng, new LatLng(cacheAddress.latitude, cacheAddress.longitude))
                && controller.isDragging()) {
            Logger.printerForTag("DepartureController").info("sug address set callback");
            DepartureLocationStore.getInstance().setDepartureAddress(cacheAddress, false, false, targetLatLng, bizType, true, DepartureController.getCachedAddressName());
            DepartureController.setCachedAddress(null, "");
            needReverse = false;
        } else if (presetAddress != null) { // 推荐吸附点
            Logger.printerForTag("DepartureController").info("adsorption Address existed.");
            controller.getMapCenterLatLng();
            LatLng latLng = new LatLng(presetAddress.getLatitude(), presetAddress.getLongitude());
            controller.animateCameraTo(new LatLng(presetAddress.getLatitude(), presetAddress.getLongitude()));
            DepartureTrack.trackDrag(presetAddress);
            recordPrick(1, presetAddress);
            controller.postMoveCameraDelayed(latLng, 500);
            needReverse = false;
        } else if (controller.getRecommendControllerInstance().isRecommendEnabled() && LocaleCodeHolder.getInstance().getLocaleCode().equals(DepartureConstant.LOCALE_ZH_CN)) { // 推荐点
            Address level1Address = findAddressAt(DepartureLocationStore.getInstance().getRecommendList(), targetLatLng);
            Address level2Address = findAddressAt(DepartureLocationStore.getInstance().getHistoryList(), targetLatLng);
            String airportStr = DepartureLocationStore.getInstance().getSpecialInfo();
            if (level1Address != null) {
                if (!TextUtils.isEmpty(airportStr)) {
                    // A level-one point receives a non-empty special-info string in airportStr.
                    level1Address.airportStr = airportStr;
                }
                DepartureLocationStore.getInstance().setDepartureAddress(level1Address, true, false, targetLatLng, bizType, true, DepartureConstant.LOCALE_ZH_CN);
                controller.loadRecommendDepartures(false);
                recordPrick(1, level1Address);
                needReverse = false;
                Logger.printerForTag("DepartureController").info("一级推荐点不需要反查");
            } else if (level2Address != null) {
                if (!TextUtils.isEmpty(airportStr)) {
                    // A level-two point receives a non-empty special-info string in its address
                    // field.
                    level2Address.address = airportStr;
                }
                DepartureLocationStore.getInstance().setDepartureAddress(level2Address, false, true, targetLatLng, bizType, true, DepartureConstant.LOCALE_ZH_CN);
                controller.loadRecommendDepartures(false);
                recordPrick(1, level2Address);
                needReverse = false;
                Logger.printerForTag("DepartureController").info("二级推荐点不需要反查");
            }
        }

        // Any unresolved case, including a locale mismatch or no nearby point, falls through to
        // the reverse lookup.
        if (needReverse) {
            requestReverseLocation();
        }
    }

    /**
     * Writes the point into the shared prick model and sends it. hasRecommend is 1 for adsorbed or
     * recommended points and 0 for a plain reverse address; a null address sends nothing.
     */
    private void recordPrick(int hasRecommend, Address presetAddress) {
        if (presetAddress == null) {
            return;
        }
        prickModel.lat = presetAddress.latitude;
        prickModel.lng = presetAddress.longitude;
        prickModel.hasRecommend = hasRecommend;
        DepartureTrack.trackPinMove(prickModel);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Applies a reverse result to the store for the latest task: it turns history off, writes the
     * raw result, then sets the departure point from the result's own recommend list, then its
     * history list, then its reverse address.
     */
    public void handleDistanceIllegal(ReverseResult result) {
        if (!isLatest()) {
            return;
        }
        Logger.printerForTag("DepartureController").info("handleDistanceLlegal.");

        if (DepartureLocationStore.getInstance().isHistoryEnabled()) {
            DepartureLocationStore.getInstance().setHistoryEnabled(false);
        }

        ReverseResult reverseResult = result;
        DepartureLocationStore.getInstance().updateReverseResult(reverseResult);

        boolean hasRecommend = false;
        // Checked only when unmatched; a recommendation near the camera target makes the store
        // calls below receive false.
        if (!addressMatched) {
            hasRecommend = controller.getRecommendControllerInstance().findRecommendAddress(param.getMap().getCameraPosition().target, DepartureLocationStore.getInstance().getAllAddresses()) != null;
        }

        // Matched against the lists in this reverse result, not the store's lists used in
        // resolveStartAddress.
        Address level1Address = findAddressAt(reverseResult.getRecommendList(), targetLatLng);
        Address level2Address = findAddressAt(reverseResult.getHistoryList(), targetLatLng);
        String title = reverseResult.getSpecialInfo();
        if (level1Address != null) {
            recordPrick(1, level1Address);
            DepartureLocationStore.getInstance().setReverseResultWithAddress(reverseResult, targetLatLng, true,
                    level1Address, false, null, title, bizType, !hasRecommend);
        } else if (level2Address != null) {
            recordPrick(1, level2Address);
            DepartureLocationStore.getInstance().setReverseResultWithAddress(reverseResult, targetLatLng, false,
                    null, true, level2Address, title, bizType, !hasRecommend);
        } else {
            recordPrick(0, reverseResult.getReverseAddress());
            DepartureLocationStore.getInstance().setReverseResult(reverseResult, targetLatLng, title, bizType, !hasRecommend);
        }

        // Recommend hints reload with true only when unmatched, and only then is the one-time
        // auto-adsorb attempted.
        controller.loadRecommendDepartures(!addressMatched); // 更新Recommend提示
        if (!addressMatched) {
            applyRecommendedAddress();
        }
    }

    /**
     * Returns without calling the callback when there is no controller or user location. Otherwise
     * it signals loading start and keeps the request handle in the static field.
     */
    public void reverseDepartureLocation(FetchCallback<ReverseResult> callback) {
        if (controller == null || controller.getUserLocation() == null) {
            return;
        }
        controller.notifyLoadingStart();
        reverseRequest = DepartureLocationStore.getInstance().fetchReverseLocation(
                param, targetLatLng, controller.getUserLocation(), callback);
    }
}
