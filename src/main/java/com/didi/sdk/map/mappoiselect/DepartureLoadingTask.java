/*
 * Resolves the departure point for a map location through one short-lived task per request.
 * startLoadingTask always runs a reverse lookup through DepartureLocationStore.
 * startTaskWithAbsorb first tries to reuse a stored recommended point or address at the same
 * coordinates, and only falls back to the lookup when neither matches. Each stage compares the
 * task's id with controller.getRequestCount(), so a task overtaken by a newer request stops
 * without writing to the store or moving the map. The chosen result is saved in
 * DepartureLocationStore, and the controller's pin, fence, gray-marker and recommend-marker state
 * is updated to match. Each decision is also reported through DepartureTrack.
 */
package com.didi.sdk.map.mappoiselect;

import android.text.TextUtils;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.log.Logger;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.map.mappoiselect.model.DepartureLatLngInfo;
import com.didi.sdk.map.mappoiselect.model.DeparturePrickModel;
import com.didi.sdk.map.mappoiselect.model.Location;
import com.didi.sdk.map.mappoiselect.track.DepartureTrack;
import com.didi.sdk.map.mappoiselect.util.DepartureApollo;
import com.didi.sdk.map.mappoiselect.util.DepartureUtil;
import com.didi.sdk.map.mappoiselect.util.LatLngUtil;
import com.didi.sdk.map.mappoiselect.util.PinActionUtil;
import com.didi.sdk.store.FetchCallback;
import com.didi.sdk.util.collection.CollectionUtil;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.sdk.poibase.L;
import com.sdk.poibase.TrackMainPageElementLaunch;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.ReverseStationsInfo;

import java.util.List;

/**
 * Instances come only from the two static start methods, because the constructor is private. The
 * static accessors below let the anonymous fetch callback read this task's fields.
 */
public class DepartureLoadingTask {

    private final String tag = DepartureLoadingTask.class.getSimpleName();

    private Location location;
    private DepartureController controller;
    private DepartureLatLngInfo latLngInfo;
    private DeparturePrickModel prickModel;
    private IDepartureParamModel paramModel;
    /**
     * Shared by all tasks in the process. Only the first task created by either start method sees
     * true, and that value is recorded in prickModel.status.
     */
    private static boolean isFirstTask = true;

    /**
     * Request id captured when the task is created. Once the controller's request count moves past
     * it, every check on this task returns early.
     */
    private int taskId;
    /**
     * Taken from controller.getParamId() and passed unchanged to every DepartureLocationStore
     * write as the map level.
     */
    private int mapLevel;

    private AlertDialogFragment loadingDialog;

    private boolean shouldTrack = true;
    private boolean isSpecialStart = false;
    private boolean isReverseEnabled = true;

    /**
     * The controller is dereferenced at once, so it must be non-null; both start methods check
     * this first. A null latLng falls back to the controller's centre. location stays null when
     * the controller has no last location, and is passed to fetchPoiInfo that way.
     */
    private DepartureLoadingTask(DepartureLatLngInfo latLng, DepartureController controller, int taskId, boolean isSpecialStart, boolean isFirstPoi, boolean shouldTrack,boolean isReverseEnabled) {
        this.controller = controller;
        mapLevel = controller.getParamId();
        this.taskId = taskId;
        if (latLng != null ) {
            this.latLngInfo = latLng;
        } else {
            this.latLngInfo = controller.getCenterLatLngInfo();
        }
        if (controller.getLastLocation() != null) {
            location = controller.getLastLocation();
        }
        prickModel = new DeparturePrickModel();
        // endIndex marks a special start (1) against a normal one (0), and status marks the first
        // task (1). startIndex is filled in later by updatePrickModel.
        prickModel.endIndex = isSpecialStart ? 1 : 0;
        prickModel.status = isFirstPoi ? 1 : 0;
        if (controller != null) {
            paramModel = controller.getParamModel();
        }

        this.shouldTrack = shouldTrack;
        this.isReverseEnabled = isReverseEnabled;

        // A special start overrides the caller's flags. For example, isSpecialStart=true,
        // shouldTrack=true and isReverseEnabled=false end as shouldTrack=false and
        // isReverseEnabled=true, which suppresses the TrackMainPageElementLaunch events.
        if(isSpecialStart) {
            this.isSpecialStart = true;
            this.shouldTrack = false;
            this.isReverseEnabled = true;
        }
    }

    public static boolean getShouldTrack(DepartureLoadingTask task) {
        return task.shouldTrack;
    }

    public static boolean getIsSpecialStart(DepartureLoadingTask task) {
        return task.isSpecialStart;
    }

    public static boolean getIsReverseEnabled(DepartureLoadingTask task) {
        return task.isReverseEnabled;
    }

    public static DepartureLatLngInfo getLatLngInfo(DepartureLoadingTask task) {
        return task.latLngInfo;
    }

    public static boolean isTaskLatest(DepartureLoadingTask task) {
        return task.isLatestTask();
    }

    public static DepartureController getController(DepartureLoadingTask task) {
        return task.controller;
    }

    /**
     * Entry used by the fetch callback. It forwards the request source and the selected POI
     * captured before the fetch, together with the lookup response.
     */
    public static void dispatchDistanceCheck(DepartureLoadingTask task, String srcTag, RpcPoi poi,
                                             ReverseStationsInfo stationsInfo) {
        task.checkDistance(srcTag, poi, stationsInfo);
    }

    /**
     * Repeats the staleness check because the response arrives asynchronously.
     * handleDistanceIllegal checks once more, so a public caller is covered too.
     */
    private void checkDistance(String srcTag, RpcPoi poi, ReverseStationsInfo reverseResponse) {
        if (!isLatestTask()) {
            L.info("departuretask", "checkDistance taskid is same operation: " + srcTag);
            return;
        }

        handleDistanceIllegal(srcTag, poi, reverseResponse);
    }

    /**
     * Returns the first entry whose is_recommend_absorb equals 1, in list order. A null or empty
     * list, or one with no flagged entry, gives null. Entries and their base_info are dereferenced
     * without checks.
     */
    public static RpcPoi findRecommendAbsorbPoi(final List<RpcPoi> pois) {
        if (pois == null || pois.isEmpty()) {
            return null;
        }

        for (RpcPoi poi : pois) {
            if(1 == poi.base_info.is_recommend_absorb) {
                return poi;
            }
        }
        return null;
    }

    /**
     * Builds a LatLng from each entry's base_info and returns the first one that
     * LatLngUtil.isSameLatLng judges equal to the given point. A null point or a null or empty
     * list gives null.
     */
    public static RpcPoi findPoiAtLocation(final List<RpcPoi> pois, LatLng centerLatLog) {
        if (centerLatLog == null || pois == null || pois.isEmpty()) {
            return null;
        }

        for (RpcPoi sug : pois) {
            RpcPoiBaseInfo baseInfo = sug.base_info;
            LatLng temp = new LatLng(baseInfo.lat, baseInfo.lng);
            if (LatLngUtil.isSameLatLng(temp, centerLatLog)) {
                return sug;
            }
        }
        return null;
    }

    /**
     * The gray marker is removed first, so a marker from an earlier response never survives. It is
     * shown again only when the response has card info, non-empty gray start points and at least
     * one recommended POI flagged for absorb.
     */
    private void updateRecommendCard(ReverseStationsInfo stationsInfo) {
        controller.getGrayMarkerController().removeGrayMarker();

        boolean showRecommendCard = false;
        RpcPoi recommendPoi = null;
        if (stationsInfo != null
                && stationsInfo.depatureRecCardInfor != null
                && !CollectionUtil.isEmpty(stationsInfo.grayStartPoints)
                && (recommendPoi = findRecommendAbsorbPoi(stationsInfo.getRecommendPois())) != null
                && controller != null) {
            showRecommendCard = true;
            controller.getGrayMarkerController().showGrayMarker();
        }

        if (!showRecommendCard) {
            controller.getGrayMarkerController().removeGrayMarker();
        }
    }

    /**
     * True only while no newer request has been issued. For example, a task with id 3 becomes
     * stale as soon as the controller's count reaches 4.
     */
    private boolean isLatestTask() {
        return taskId == this.controller.getRequestCount();
    }

    /**
     * Rewrites the reverse-geocoded departure POI's coordinates to the task's point, so the stored
     * departure sits exactly where the pin was dropped. The pin is moved only when the camera
     * target differs, which avoids a redundant camera move.
     */
    private void saveDepartureAndMovePin(ReverseStationsInfo poi, String hitRegion, String srcTag) {
        if (poi.getDeparturePoi() != null) {
            poi.getDeparturePoi().base_info.lat = latLngInfo.latLng.latitude;
            poi.getDeparturePoi().base_info.lng = latLngInfo.latLng.longitude;
        }

        DepartureLocationStore.getInstance().setDepartureInfoFromLatLng(poi, latLngInfo.latLng,
                hitRegion, mapLevel, isReverseEnabled, srcTag);
        if (!LatLngUtil.isSameLatLng(latLngInfo.latLng, paramModel.getMap().getCameraPosition().target) ) {
            PinActionUtil.movePin(paramModel.getMap(),latLngInfo.latLng);
        }
    }

    /**
     * Returns without creating a task when the controller or its param model is null. Tracking is
     * always requested here, and isFirstTask is cleared right after construction so later tasks
     * get status 0.
     */
    public static void startLoadingTask(DepartureLatLngInfo latLngInfo, DepartureController controller,
                                        boolean isSpecialStart, int taskId, boolean isReverseEnabled) {
        if (controller == null || controller.getParamModel() == null) {
            return;
        }

        DepartureLoadingTask task = new DepartureLoadingTask(latLngInfo, controller, taskId, isSpecialStart,
                isFirstTask, true,isReverseEnabled);
        isFirstTask = false;
        task.loadDepartureAddress();
    }

    /**
     * Same guards and first-task handling as startLoadingTask. The caller chooses shouldTrack, and
     * the task tries a local match before any network lookup.
     */
    public static void startTaskWithAbsorb(DepartureLatLngInfo latLngInfo, DepartureController controller,
                                            boolean isSpecialStart, int taskId, boolean shouldTrack,boolean isReverseEnabled) {

        if (controller == null || controller.getParamModel() == null) {
            return;
        }

        DepartureLoadingTask task = new DepartureLoadingTask(latLngInfo, controller, taskId, isSpecialStart,
                isFirstTask, shouldTrack, isReverseEnabled);
        isFirstTask = false;
        task.tryAbsorbDeparture();
    }

    /**
     * Starts the marker animation and the reverse-start tracking, then runs the asynchronous
     * lookup. Only a task that is still the latest when the response arrives stops the animation,
     * so a newer task keeps control of the marker.
     */
    private void loadDepartureAddress() {
        if (!isLatestTask()) {
            Logger.printerForTag("DepartureController").info("isLatestTask == false return.");
            return;
        }
        if (controller.getDepartureMarkerInstance() != null) {
            controller.getDepartureMarkerInstance().startLoadingAnimation();
            Logger.printerForTag("DepartureController").info("startLoadingAnimation");
        }
        // The TrackMainPageElementLaunch event requires all three flags, while the DepartureTrack
        // event below is sent in every case.
        if(shouldTrack && !isSpecialStart && isReverseEnabled) {
            TrackMainPageElementLaunch.getInstance()
                    .trackReverseStart(latLngInfo.latLng.longitude, latLngInfo.latLng.latitude, System.currentTimeMillis());
        }
        DepartureTrack.trackReverseStart(latLngInfo.latLng);

        // Read before the asynchronous fetch, so the response is handled with the source and
        // selection that were current when the request was made.
        final String requestSrc = DepartureLocationStore.getInstance().getRequestSrcType();
        final RpcPoi selectedPoi = DepartureLocationStore.getInstance().getSelectedPoi();

        fetchReverseStations(new FetchCallback<ReverseStationsInfo>() {
            @Override
            public void onSuccess(ReverseStationsInfo stationsInfo) {
                // Result tracking runs before the staleness check, so responses that arrive after
                // a newer request are still recorded.
                if (getShouldTrack(DepartureLoadingTask.this) && !getIsSpecialStart(DepartureLoadingTask.this) && getIsReverseEnabled(DepartureLoadingTask.this)) {
                    TrackMainPageElementLaunch.getInstance().trackReverseResult(getLatLngInfo(DepartureLoadingTask.this).latLng.longitude, getLatLngInfo(DepartureLoadingTask.this).latLng.latitude, 1, System.currentTimeMillis());
                    // Up to the first three recommended POIs are reported, one event per position.
                    // Null entries are skipped, and a list of two reports only the first and
                    // second.
                    List<RpcPoi> list = stationsInfo.getRecommendPois();
                    if (!CollectionUtil.isEmpty(list)) {
                        int size = list.size();
                        if (size >= 1 && list.get(0) != null) {
                            TrackMainPageElementLaunch.getInstance().trackFirstRecPoi(list.get(0).base_info.lng, list.get(0).base_info.lat);
                        }
                        if (size >= 2 && list.get(1) != null) {
                            TrackMainPageElementLaunch.getInstance().trackSecondRecPoi(list.get(1).base_info.lng, list.get(1).base_info.lat);
                        }
                        if (size >= 3 && list.get(2) != null) {
                            TrackMainPageElementLaunch.getInstance().trackThirdRecPoi(list.get(2).base_info.lng, list.get(2).base_info.lat);
                        }
                    }
                }

                DepartureTrack.trackReverseResult(getLatLngInfo(DepartureLoadingTask.this).latLng, 1);

                // A stale response leaves the animation running, because the marker now belongs to
                // the newer task.
                if (!isTaskLatest(DepartureLoadingTask.this)) {
                    Logger.printerForTag("DepartureController").info("isLatestTask2 == false return.");
                    return;
                }

                if (getController(DepartureLoadingTask.this).getDepartureMarkerInstance() != null) {
                    Logger.printerForTag("DepartureController").info("stop Departure animation");
                    getController(DepartureLoadingTask.this).getDepartureMarkerInstance().stopLoadingAnimation();
                }

                dispatchDistanceCheck(DepartureLoadingTask.this, requestSrc, selectedPoi, stationsInfo);
            }

            @Override
            public void onFail(int errorCode) {
                // The error code is sent in the slot where success reports 1.
                if (getShouldTrack(DepartureLoadingTask.this) && !getIsSpecialStart(DepartureLoadingTask.this) && getIsReverseEnabled(DepartureLoadingTask.this)) {
                    TrackMainPageElementLaunch.getInstance().trackReverseResult(getLatLngInfo(DepartureLoadingTask.this).latLng.longitude, getLatLngInfo(DepartureLoadingTask.this).latLng.latitude, errorCode, System.currentTimeMillis());
                }

                DepartureTrack.trackReverseResult(getLatLngInfo(DepartureLoadingTask.this).latLng, errorCode);

                L.warn("departure", "error code %d", errorCode);
                Logger.printerForTag("DepartureController").info("reverseDepartureLocation failed.");
                // Only the latest task resets shared state on failure, so an old failure cannot
                // erase a newer task's result.
                if (!isTaskLatest(DepartureLoadingTask.this)) {
                    return;
                }

                if (getController(DepartureLoadingTask.this).getDepartureMarkerInstance() != null) {
                    getController(DepartureLoadingTask.this).getDepartureMarkerInstance().stopLoadingAnimation();
                }

                // Clears the stored departure and sends the modify-aboard event with code 2 and
                // the failed point. It then clears recommend markers, fences and gray markers so
                // nothing from an earlier result stays on the map.
                DepartureLocationStore.getInstance().clear();
                Logger.printerForTag("DepartureLocationStore").error(null, "\u5730\u5740\u83b7\u53d6\u5931\u8d25");
                DepartureLocationStore.getInstance().dispatchEvent(new DefaultEvent("com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS", 2, getLatLngInfo(DepartureLoadingTask.this).latLng));
                getController(DepartureLoadingTask.this).getRecommendControllerInstance().clearMarkers();
                getController(DepartureLoadingTask.this).getFenceControllerInstance().clear();
                getController(DepartureLoadingTask.this).getGrayMarkerController().removeGrayMarker();
                getController(DepartureLoadingTask.this).getGrayMarkerController().removeGrayMarker();
            }
        });
    }

    /**
     * Skips the network when the stored state already describes the task's point. Both checks
     * below can match; if both do, the stored-address write runs last.
     */
    private void tryAbsorbDeparture() {

        if (!isLatestTask()) {
            return;
        }
        boolean needReverse = true;

        // Local reuse needs three things: the recommend controller is enabled, absorb-on-start is
        // enabled, and the store reports the current departure as not coming from a recommended or
        // suggested POI.
        if (controller.getRecommendControllerInstance().isEnabled() && DepartureUtil.isAbsorbOnStartEnabled() && !DepartureLocationStore.getInstance().isRecOrSugPoi()) {
            // 推荐点命中
            RpcPoi hitPoi = findPoiAtLocation(DepartureLocationStore.getInstance().getRecPoints(), latLngInfo.latLng);
            String hitRegion = DepartureLocationStore.getInstance().getSpecialPoiList();

            if (hitPoi != null) {
                // The special-region string is copied onto the POI only when non-empty, so an
                // existing value on the POI is not blanked.
                if (!TextUtils.isEmpty(hitRegion)) {
                    hitPoi.specialPoiList = hitRegion;
                }
                DepartureLocationStore.getInstance().setDepartureFromPoi(hitPoi, true, latLngInfo.latLng, mapLevel, true, LocaleCodeHolder.getInstance().getLocaleCode(),
                        DepartureLocationStore.getInstance().getRequestSrcType());
                needReverse = false;
                FenceInfo fenceInfo = DepartureLocationStore.getInstance().getFenceInfo();
                DepartureTrack.trackDepartureMove(true, true,
                        DepartureLocationStore.getInstance().getRequestSrcType() + "_task_start_asborb_recommend",
                        fenceInfo == null ? "task_start_no_fence" : fenceInfo.fenceId,
                        hitPoi.searchId, hitPoi.base_info);
                L.info("departuretask", "task_start_asborb_recommend same point move to %s", hitPoi.toString());
                // startIndex 1 records a recommended-point hit in the prick event.
                updatePrickModel(1, hitPoi);
                Logger.printerForTag("DepartureController").info("推荐点不需要反查");
            }

            // 地址命中
            DepartureAddress addr = DepartureLocationStore.getInstance().getDepartureAddress();
            if (addr != null) {
                // The stored address's POI is dereferenced directly, so an address is expected to
                // carry a POI. Only its base_info is checked for null.
                RpcPoi poi = addr.getPoi();
                if (poi.base_info != null) {
                    LatLng poiLatLng = new LatLng(poi.base_info.lat,
                            poi.base_info.lng);
                    if (LatLngUtil.isSameLatLng(latLngInfo.latLng, poiLatLng)) {
                        if (!TextUtils.isEmpty(hitRegion)) {
                            poi.specialPoiList = hitRegion;
                        }
                        DepartureLocationStore.getInstance().setDepartureFromPoi(poi, addr.isFromSearch(),
                                latLngInfo.latLng, mapLevel, true, LocaleCodeHolder.getInstance().getLocaleCode(),
                                DepartureLocationStore.getInstance().getRequestSrcType());
                        needReverse = false;
                        FenceInfo fenceInfo = DepartureLocationStore.getInstance().getFenceInfo();
                        DepartureTrack.trackDepartureMove(true, true,
                                DepartureLocationStore.getInstance().getRequestSrcType() + "_task_start_departure",
                                fenceInfo == null ? "task_start_no_fence" : fenceInfo.fenceId,
                                poi.searchId, poi.base_info);
                        L.info("departuretask", "task_start_departure same point move to %s", poi.toString());
                        // startIndex 0 records an ordinary address hit rather than a recommended
                        // point.
                        updatePrickModel(0, poi);
                        Logger.printerForTag("DepartureController").info("非推荐点不需要反查");
                    }
                }
            }
        }

        // True only when neither local check matched, for example when the recommend controller is
        // disabled or the coordinates differ.
        if (needReverse) {
            loadDepartureAddress();
        }
    }

    /**
     * Copies the POI's coordinates into the shared prick model and sends it. A null POI sends
     * nothing and leaves the model unchanged.
     */
    private void updatePrickModel(int status, RpcPoi currentPoi) {
        if (currentPoi == null) {
            return;
        }

        prickModel.lng = currentPoi.base_info.lng;
        prickModel.lat = currentPoi.base_info.lat;
        prickModel.startIndex = status;
        DepartureTrack.trackPrick(prickModel);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Stores the lookup response and chooses the departure in a fixed order of precedence. Without
     * recommend support it uses the plain result. Otherwise it tries a recommended POI exactly at
     * the pin, then a server- or fence-driven absorb, then nearest-point sensing for special
     * starts, and finally the plain result.
     */
    public void handleDistanceIllegal(String srcTag, RpcPoi movePoi, ReverseStationsInfo stationsInfo) {

        if (!isLatestTask()) {
            L.info("departuretask", "handleDistanceLlegal taskid is same operation: " + srcTag);
            return;
        }

        Logger.printerForTag("DepartureController").info("handleDistanceLlegal.");
        // When the user picked a recommended or suggested POI, that POI replaces the lookup's
        // first result unless the keep-reverse-result setting is on. An empty or null result list
        // is left alone.
        if (("rec_poi".equals(srcTag) || "sug_poi".equals(srcTag))
                && !DepartureApollo.isKeepReverseResult()) {
            if (stationsInfo.result != null && !stationsInfo.result.isEmpty()) {
                stationsInfo.result.set(0, movePoi);
            }
        }

        // 如果配置了屏蔽电子围栏下发点，则电子围栏点及落标点均为空
        if (!controller.getFenceControllerInstance().isFenceEnabled()) {
            // Cleared before the response is stored, so neither the store nor updateFence below
            // receives fence or station data.
            stationsInfo.startFenceInfo = null;
            stationsInfo.showStationInfo = 0;
            stationsInfo.stationInfo = null;
        }

        // Stored before any branch, so every later lookup of fence info or recommended points
        // reads this response.
        DepartureLocationStore.getInstance().setReverseStationsInfo(stationsInfo);

        // 日志
        RpcPoi departure = stationsInfo.getDeparturePoi();
        List<RpcPoi> recommend = stationsInfo.getRecommendPois();
        String logRecommend = "";
        if (!CollectionUtil.isEmpty(recommend)) {
            StringBuilder recommendSB = new StringBuilder();
            for (RpcPoi poi : recommend) {
                if (poi != null) {
                    recommendSB.append(poi.toString());
                    recommendSB.append("\n");
                }
            }
            logRecommend = recommendSB.toString();
        } else {
            logRecommend = "no_rec_start";
        }

        L.info("departuretask", "handleDistanceLlegal departure:%s recstart:%s",
                departure == null ? "no_departure" : departure.toString(),
                logRecommend);

        // 查询推荐
        String hitregion = stationsInfo.specialPoiList;
        if (!controller.getRecommendControllerInstance().isEnabled()) {

            // 如果不支持推荐起点，就展示地址反查的结果，不进行相关的电子围栏处理
            saveDepartureAndMovePin(stationsInfo, hitregion, srcTag);
            RpcPoi currentPoi = stationsInfo.getDeparturePoi();
            FenceInfo fenceInfo = DepartureLocationStore.getInstance().getFenceInfo();
            DepartureTrack.trackDepartureMove(true, false, srcTag + "_no_show_rec",
                    fenceInfo == null ? "no_rec_no_fence" : fenceInfo.fenceId,
                    currentPoi != null ? currentPoi.searchId : "no_search_id",
                    currentPoi != null ? currentPoi.base_info : null);
            L.info("departuretask", "handleDistanceLlegal no_show_rec move to %s", currentPoi == null ? "no_start" : currentPoi.toString());

            return;
        }

        // May receive null when fences are disabled, because startFenceInfo was cleared above.
        this.controller.getFenceControllerInstance().updateFence(stationsInfo.startFenceInfo);

        updateRecommendCard(stationsInfo);

        // 落标点是推荐起点, 直接展示推荐起点
        RpcPoi absorbPoi = findPoiAtLocation(stationsInfo.getRecommendPois(), latLngInfo.latLng);
        if (absorbPoi != null) {
            DepartureLocationStore.getInstance()
                    .setDepartureInfo(stationsInfo, latLngInfo.latLng, absorbPoi, hitregion, mapLevel,
                            isReverseEnabled, srcTag);
            FenceInfo fenceInfo = DepartureLocationStore.getInstance().getFenceInfo();
            DepartureTrack.trackDepartureMove(true, true, srcTag + "_just_same_absorb",
                    fenceInfo == null ? "same_departure_no_fence" : fenceInfo.fenceId,
                    absorbPoi.searchId, absorbPoi.base_info);
            L.info("departuretask", "handleDistanceLlegal just_same_absorb move to " + absorbPoi);
            controller.moveToPoiWithZoom(absorbPoi);
            updatePrickModel(1, absorbPoi);
            return;
        }

        // 如果服务器那边允许吸附
        if (DepartureApollo.isServerAbsorbEnabled()) {
            L.info("departuretask", "absorb control by server is true");
            // Reads recommended points back from the store, which received this response above.
            // The departure is then stored at the absorbed POI's own coordinates rather than at
            // the pin.
            absorbPoi = findRecommendAbsorbPoi(DepartureLocationStore.getInstance().getRecPoints());
            if (absorbPoi != null) {
                LatLng absorbPoiLatLng = new LatLng(absorbPoi.base_info.lat, absorbPoi.base_info.lng);
                DepartureLocationStore.getInstance().setDepartureInfo(stationsInfo, absorbPoiLatLng, absorbPoi,
                        hitregion, mapLevel, isReverseEnabled, srcTag);
                FenceInfo fenceInfo = DepartureLocationStore.getInstance().getFenceInfo();
                DepartureTrack.trackDepartureMove(true, true, srcTag + "_absorb_by_server",
                        fenceInfo == null ? "absorb_no_fence" : fenceInfo.fenceId,
                        absorbPoi.searchId, absorbPoi.base_info);
                L.info("departuretask", "handleDistanceLlegal absorb_by_server move to " + absorbPoi);
                controller.moveToPoiWithZoom(absorbPoi);
                // When no POI is flagged for absorb, control falls through to the sensing and
                // default steps.
                return;
            }
        } else {
            L.info("departuretask", "absorb control by server is false");
            FenceInfo fenceInfo = DepartureLocationStore.getInstance().getFenceInfo();
            // 起点在电子围栏内或 shouldTrack 为真时，尝试吸附
            if ((fenceInfo != null && !TextUtils.isEmpty(fenceInfo.fenceId)) || shouldTrack) {
                absorbPoi = findRecommendAbsorbPoi(DepartureLocationStore.getInstance().getRecPoints());
                if (absorbPoi != null) {
                    LatLng symmetryLatLng = new LatLng(absorbPoi.base_info.lat, absorbPoi.base_info.lng);
                    DepartureLocationStore.getInstance().setDepartureInfo(stationsInfo, symmetryLatLng, absorbPoi,
                            hitregion, mapLevel, isReverseEnabled, srcTag);
                    DepartureTrack.trackDepartureMove(true, true, srcTag + "_absorb_in_fence_or_by_flow",
                            fenceInfo == null ? "absorb_no_fence" : fenceInfo.fenceId,
                            absorbPoi.searchId, absorbPoi.base_info);
                    L.info("departuretask", "handleDistanceLlegal absorb_in_fence_or_by_flow move to " + absorbPoi);
                    controller.moveToPoiWithZoom(absorbPoi);
                    return;
                }
            }
        }

        // 兜底方案，特殊起点 absorb_5
        if (isSpecialStart && DepartureApollo.isSensingEnabled()) {
            L.info("departuretask", "check is absorb_5");
            absorbPoi = controller.getRecommendControllerInstance()
                    .findNearestPoi(paramModel.getMap().getCameraPosition().target, DepartureLocationStore.getInstance().getRecPoints());
            if (absorbPoi != null) {
                LatLng absorbPoiLatLng = new LatLng(absorbPoi.base_info.lat, absorbPoi.base_info.lng);
                DepartureLocationStore.getInstance().setDepartureInfo(stationsInfo, absorbPoiLatLng, absorbPoi,
                        hitregion, mapLevel, isReverseEnabled, srcTag);
                FenceInfo fenceInfo = DepartureLocationStore.getInstance().getFenceInfo();
                DepartureTrack.trackDepartureMove(true, true, srcTag + "_sensing",
                        fenceInfo == null ? "absorb_5_no_fence" : fenceInfo.fenceId,
                        absorbPoi.searchId, absorbPoi.base_info);
                L.info("departuretask", "handleDistanceLlegal sensing move to " + absorbPoi);
                controller.moveToPoiWithZoom(absorbPoi);
                return;
            }
        }

        // 不符合任何条件的，走这儿
        updatePrickModel(0, stationsInfo.getDeparturePoi());
        saveDepartureAndMovePin(stationsInfo, hitregion, srcTag);
        FenceInfo fenceInfo = DepartureLocationStore.getInstance().getFenceInfo();
        RpcPoi currentPoi = stationsInfo.getDeparturePoi();
        DepartureTrack.trackDepartureMove(true, false, srcTag + "_no_absorb",
                fenceInfo == null ? "no_fence" : fenceInfo.fenceId,
                currentPoi != null ? currentPoi.searchId : "no_search_id",
                currentPoi != null ? currentPoi.base_info : null);
        L.info("departuretask", "handleDistanceLlegal no_absorb move to " + currentPoi);
        controller.moveToPoi(absorbPoi);
    }

    /**
     * Tells the controller which point is loading, then delegates the lookup to the store with the
     * task's params, location and source details. With a null controller the callback is never
     * invoked.
     */
    public void fetchReverseStations(FetchCallback<ReverseStationsInfo> callback) {
        if (controller == null) {
            return;
        }

        this.controller.notifyLoadingLocation(latLngInfo.latLng, latLngInfo.name);
        DepartureLocationStore.getInstance().fetchPoiInfo(paramModel, latLngInfo,
                location, controller.getSourceTag(), controller.getSourceDetail(), callback);
    }
}
