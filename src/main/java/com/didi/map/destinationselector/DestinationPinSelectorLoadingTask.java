/*
 * Resolves where the destination pin should land after the map stops moving. Each task copies the
 * pin coordinate, zoom level, location and config from a DestinationPinSelector, then either
 * matches an already-known point locally (startWithAbsorb) or asks the DestinationPinLocationStore
 * singleton to fetch endpoint info asynchronously (start). A fetched result goes through
 * handleDistanceIllegal, which tries, in order, an exact recommended-point match, a flagged absorb
 * point, and the nearest point for sensing tasks, and otherwise keeps the raw pin coordinate. Each
 * stage compares the task id with the selector's current request id, so results from a superseded
 * task are dropped.
 */
package com.didi.map.destinationselector;

import static com.didi.map.destinationselector.DestinationRecommendAbsorb.TYPE_BACKEND;
import static com.didi.map.destinationselector.DestinationRecommendAbsorb.TYPE_FRONTEND;
import static com.didi.map.destinationselector.DestinationRecommendAbsorb.TYPE_NONE;

import android.text.TextUtils;

import com.didi.common.map.model.LatLng;
import com.didi.map.destinationselector.model.DestinationLatLngInfo;
import com.didi.map.destinationselector.model.DestinationPinAddress;
import com.didi.map.destinationselector.model.DestinationPrickModel;
import com.didi.map.destinationselector.model.Location;
import com.didi.map.destinationselector.util.DestinationPinApollo;
import com.didi.map.destinationselector.util.DestinationPoiSelectUtil;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.log.Logger;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.store.FetchCallback;
import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.PoiBaseLog;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.endpoint.EndPointInfo;
import com.sdk.poibase.model.poi.FenceInfo;

import java.util.List;

public class DestinationPinSelectorLoadingTask {

    private final String TAG = DestinationPinSelectorLoadingTask.class.getSimpleName();
    /**
     * Static and shared by all tasks: true only until the first start or startWithAbsorb call
     * constructs a task, so prickModel.level is 1 for that first task alone.
     */
    private static boolean firstTask = true;
    /**
     * Filled from selector.getDepartureType() and forwarded to the store as the zoom argument of
     * every endpoint update.
     */
    private int zoomLevel;
    private Location location;
    private DestinationPrickModel prickModel;
    private DestinationLatLngInfo latLngInfo;
    private DestinationPinSelector selector;

    /**
     * Compared with selector.getRequestIdValue(); if the selector has issued a newer id, this task
     * is stale.
     */
    private int taskId;
    private boolean keepCenter = true;

    /**
     * Allows fence-branch absorption even when no fence id is present; forced to false for sensing
     * tasks.
     */
    private boolean needReverse = true;
    
		/**
		 * Enables the nearest-point step in handleDistanceIllegal; set only when the constructor
		 * receives fromSensing.
		 */
		private boolean fromSensing = false;

    /**
     * 返回是不是最近的task
     */
    public static boolean isTaskLatest(DestinationPinSelectorLoadingTask destinationPinSelectorLoadingTask) {
        return destinationPinSelectorLoadingTask.isLatestTask();
    }

    public static DestinationPinSelector getSelector(DestinationPinSelectorLoadingTask destinationPinSelectorLoadingTask) {
        return destinationPinSelectorLoadingTask.selector;
    }

    /**
     * The recommend_poi argument is the start poi that requestEndPoint captured before fetching,
     * not a recommended end point.
     */
    public static void handleLatestResult(DestinationPinSelectorLoadingTask dplTask, String request, RpcPoi recommend_poi, EndPointInfo pointInfo) {
        dplTask.handleIfLatest(request, recommend_poi, pointInfo);
    }

    public static DestinationLatLngInfo getLatLngInfo(DestinationPinSelectorLoadingTask task) {
        return task.latLngInfo;
    }

    /**
     * Drops the result of a stale task before handleDistanceIllegal runs, and
     * handleDistanceIllegal repeats the same check.
     */
    private void handleIfLatest(String request, RpcPoi recommend_poi, EndPointInfo pointInfo) {
        if (!isLatestTask()) {
            return;
        }
        handleDistanceIllegal(request, recommend_poi, pointInfo);
    }
		
		/**
		 * Returns the first point whose base_info.is_recommend_absorb is 1; for flags [0, 1, 1] it
		 * returns the second point, and it returns null for a null list, an empty list or no
		 * match.
		 */
		public static RpcPoi findRecommendAbsorbPoi(List<RpcPoi> rec_points) {
        if (rec_points == null || rec_points.isEmpty()) {
            return null;
        }
        for (RpcPoi poi : rec_points) {
            if (1 == poi.base_info.is_recommend_absorb) {
                return poi;
            }
        }
        return null;
    }

    /**
     * Returns the first point whose coordinates isSameLatLng judges equal to request, or null when
     * request or the list is null or empty.
     */
    public static RpcPoi findSamePoi(List<RpcPoi> rec_points, LatLng request) {

        if (request == null) {
            return null;
        }

        if (rec_points == null || rec_points.isEmpty()) {
            return null;
        }

        for (RpcPoi poi : rec_points) {
            if (DestinationPoiSelectUtil.isSameLatLng(new LatLng(poi.base_info.lat, poi.base_info.lng), request)) {
                return poi;
            }
        }
        return null;
    }
    
    /**
     * Needs a non-null selector; every entry point and callback calls this first.
     */
    private boolean isLatestTask() {
        return taskId == selector.getRequestIdValue();
    }

    /**
     * Uses the raw pin coordinate as the end point: it overwrites the fetched end poi's lat and
     * lng, tags the language TYPE_NONE, and moves the camera only when its target differs from the
     * pin.
     */
    private void moveToCurrentLocation(EndPointInfo pointInfo, String request) {
        DestinationPinLocationStore.getInstance().setLanguage(TYPE_NONE);
        pointInfo.getEndPoi().base_info.lat = latLngInfo.latLng.latitude;
        pointInfo.getEndPoi().base_info.lng = latLngInfo.latLng.longitude;
        DestinationPinLocationStore.getInstance().updateEndPointSimple(pointInfo, latLngInfo.latLng,
                request, zoomLevel, keepCenter);
        if (!DestinationPoiSelectUtil.isSameLatLng(latLngInfo.latLng, pinConfig.map.getCameraPosition().target)) {
            DestinationPoiSelectUtil.moveCamera(pinConfig.map, latLngInfo.latLng);
        }
    }

    /**
     * Taken from the selector at construction; supplies the map for camera reads and moves, and
     * the config for fetching.
     */
    private DestinationPinSelectorConfig pinConfig;

		/**
		 * Falls back to the selector's departure info when no coordinate is given. Location is
		 * copied only when the selector has one, so it can stay null. sizeY records sensing and
		 * level records the first request.
		 */
		private DestinationPinSelectorLoadingTask(DestinationLatLngInfo latLngInfo,
            DestinationPinSelector selector, int i, boolean fromSensing, boolean firstTimeRequest, boolean needReverse, boolean keepCenter) {

        this.selector = selector;
        zoomLevel = selector.getDepartureType();
        taskId = i;
        if (latLngInfo != null) {
            this.latLngInfo = latLngInfo;
        } else {
            this.latLngInfo = selector.getDepartureInfo();
        }

        if (selector.getLocation() != null) {
            location = selector.getLocation();
        }

        prickModel = new DestinationPrickModel();
        prickModel.sizeY = fromSensing ? 1 : 0;
        prickModel.level = firstTimeRequest ? 1 : 0;
        if (selector != null) {
            pinConfig = selector.getConfig();
        }

        this.needReverse = needReverse;
        this.keepCenter = keepCenter;

        // sensing ignore absorb always
        if (fromSensing) {
            this.fromSensing = true;
            this.needReverse = false;
            this.keepCenter = true;
        }

    }

    /**
     * Does nothing without a selector and config; always passes needReverse true and fetches right
     * away without trying a local match.
     */
    public static void start(DestinationLatLngInfo startPoint, DestinationPinSelector selector,
                             boolean isSensing, int taskId, boolean needCenter) {

        if (selector == null || selector.getConfig() == null) {
            return;
        }
        DestinationPinSelectorLoadingTask task = new DestinationPinSelectorLoadingTask(startPoint, selector, taskId, isSensing, firstTask, true,
                needCenter);
        firstTask = false;
        task.requestEndPoint();
    }

    /**
     * Same guard as start, but passes needReverse through and first tries to reuse a point already
     * on screen.
     */
    public static void startWithAbsorb(DestinationLatLngInfo startPoint, DestinationPinSelector selector,
                                       boolean isSensing, int taskId, boolean needReverse, boolean needCenter) {

        if (selector == null || selector.getConfig() == null) {
            return;
        }
        DestinationPinSelectorLoadingTask task = new DestinationPinSelectorLoadingTask(startPoint, selector, taskId, isSensing, firstTask, needReverse,
                needCenter);
        firstTask = false;
        task.tryAbsorbOrRequest();
    }

    /**
     * Shows the loading animation, then fetches. The request source and start poi are read before
     * the fetch, so the callback uses the values from request time even if the store changes while
     * waiting.
     */
    private void requestEndPoint() {

        if (!isLatestTask()) {
            Logger.printerForTag("PinSelector").info("isLatestTask == false return.");
            return;
        }

        if (selector.getDestinationMarkerField() != null) {
            selector.getDestinationMarkerField().startLoadingAnimation();
            Logger.printerForTag("DestinationPinSelector").info("startLoadingAnimation");
        }
        final String request = DestinationPinLocationStore.getInstance().getRequestSource();
        final RpcPoi startPoi = DestinationPinLocationStore.getInstance().getStartPoi();
        fetchEndPoint(new FetchCallback<EndPointInfo>() {
            @Override
            public void onFail(int code) {
                Logger.printerForTag("DestinationPinSelector").info("reverseDestinationLocation failed.");

                if (!isTaskLatest(DestinationPinSelectorLoadingTask.this)) {
                    return;
                }

                if (getSelector(DestinationPinSelectorLoadingTask.this).getDestinationMarkerField() != null) {
                    getSelector(DestinationPinSelectorLoadingTask.this).getDestinationMarkerField().stopLoadingAnimation();
                }
                DestinationPinLocationStore.getInstance().reset();

                Logger.printerForTag("DestinationPinLocationStore").debug("地址获取失败");
                DestinationPinLocationStore.getInstance().sendEvent(new DefaultEvent("com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS",
                        2,
                        getLatLngInfo(DestinationPinSelectorLoadingTask.this).latLng));

                getSelector(DestinationPinSelectorLoadingTask.this).getRecommendControllerField().clearMarkers();
                getSelector(DestinationPinSelectorLoadingTask.this).getFenceController().clearFence();
            }

            @Override
            public void onSuccess(EndPointInfo endPointInfo) {
                if (!isTaskLatest(DestinationPinSelectorLoadingTask.this)) {
                    Logger.printerForTag("DestinationPinSelector").info("isLatestTask2 == false return.");
                    return;
                }
                if (getSelector(DestinationPinSelectorLoadingTask.this).getDestinationMarkerField() != null) {
                    Logger.printerForTag("DestinationPinSelector").info("stop Destination animation");
                    getSelector(DestinationPinSelectorLoadingTask.this).getDestinationMarkerField().stopLoadingAnimation();
                }

                handleLatestResult(DestinationPinSelectorLoadingTask.this, request, startPoi, endPointInfo);
            }
        });
    }

    /**
     * Local matching runs only while recommend markers are shown and the store is not navigating;
     * if neither check finds a point, it falls back to a network fetch.
     */
    private void tryAbsorbOrRequest() {
        if (!isLatestTask()) {
            return;
        }

        boolean existdestination = false;

        if (selector.getRecommendControllerField().hasRecommendMarkers() && !DestinationPinLocationStore.getInstance().isNavigating()) {

            // 点在推荐点上
            RpcPoi recommendPoi = findSamePoi(DestinationPinLocationStore.getInstance().getRecEndPoints(), latLngInfo.latLng);
            if (recommendPoi != null) {
                if (!TextUtils.isEmpty("")) {
                    recommendPoi.specialPoiList = "";
                }
                DestinationPinLocationStore.getInstance().setLanguage(TYPE_FRONTEND);
                DestinationPinLocationStore.getInstance().selectPoi(recommendPoi, true, latLngInfo.latLng, zoomLevel, true,
                        LocaleCodeHolder.getInstance().getLocaleCode());
                PoiBaseLog.info("Destinationpintask", "task_start_asborb_recommend same point move to " + recommendPoi.toString());
                Logger.printerForTag("DestinationPinSelector").info("推荐点不需要反查");
                existdestination = true;
            }

            // 点在上车点上
            DestinationPinAddress pinAddress = DestinationPinLocationStore.getInstance().getPinAddress();
            if (pinAddress != null) {
                RpcPoi poi = pinAddress.getPoi();
                if (poi.base_info != null && DestinationPoiSelectUtil.isSameLatLng(latLngInfo.latLng, new LatLng(poi.base_info.lat, poi.base_info.lng))) {
                    if (!TextUtils.isEmpty("")) {
                        poi.specialPoiList = "";
                    }
                    DestinationPinLocationStore.getInstance().setLanguage(TYPE_FRONTEND);
                    // Unlike the recommended-point case, the recommend flag comes from
                    // pinAddress.isRecommend().
                    DestinationPinLocationStore.getInstance().selectPoi(poi, pinAddress.isRecommend(), latLngInfo.latLng, zoomLevel, true,
                            LocaleCodeHolder.getInstance().getLocaleCode());
                    PoiBaseLog.info("Destinationpintask", "task_start_departure same point move to " + poi.toString());
                    Logger.printerForTag("DestinationPinSelector").info("非推荐点不需要反查");
                    existdestination = true;
                }
            }
        }

        if (!existdestination) {
            requestEndPoint();
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Applies the fetched info to the store first. The absorb steps later read recommended end
     * points and fence info back from the store, while step 1 reads them from info directly. Each
     * step that finds a point updates the end point, moves the map to it and returns.
     */
    public void handleDistanceIllegal(final String request, RpcPoi recommend_poi, EndPointInfo info) {

        if (!isLatestTask()) {
            return;
        }
        Logger.printerForTag("PinSelector").info("handleDistanceLlegal.");
        DestinationPinLocationStore.getInstance().applyEndPointInfo(info);
        RpcPoi departure = info.getEndPoi();
        List<RpcPoi> rec_start_poi = info.getRecPoiList();
        String recStart = "no_rec_start";
        StringBuilder builder = null;
        // Builds a log line of all non-null recommended points, one per line.
        if (!CollectionUtil.isEmpty(rec_start_poi)) {
            builder = new StringBuilder();
            for(RpcPoi p : rec_start_poi) {
                if (p != null) {
                    builder.append(p.toString()).append("\n");
                }
            }
            recStart = builder.toString();
        }
        PoiBaseLog.info("Destinationpintask", "handleDistanceLlegal departure: " + departure + ", recstart: " + recStart);

        DestinationPinSelectorConfig config = selector.getConfig();

        // When the config hides the pin marker, the fence and all absorb steps are skipped and the
        // raw pin coordinate is used.
        if (config != null && !config.showPinMarker) {
            moveToCurrentLocation(info, "");
            PoiBaseLog.info("Destinationpintask", "handleDistanceLlegal no_show_rec move to " + info.getEndPoi());
            return;
        }

        selector.getFenceController().drawFence(info.endFenceInfo);

        // 1、判断是不是点在最新推荐点上
        RpcPoi existPoi = findSamePoi(info.getRecPoiList(), latLngInfo.latLng);
        if (existPoi != null) {
            DestinationPinLocationStore.getInstance().setLanguage(TYPE_FRONTEND);
            DestinationPinLocationStore.getInstance().updateEndPoint(info, latLngInfo.latLng, existPoi,
                    "", zoomLevel, keepCenter);
            selector.moveToPoiWithZoom(existPoi);
            PoiBaseLog.info("Destinationpintask", "handleDistanceLlegal just_same_absorb move to " + existPoi);
            return;
        }

        // 2、服务端吸附点
        RpcPoi rec = null;
        // When server absorbing is on, an unflagged result skips the fence step and goes straight
        // to the sensing step.
        if (DestinationPinApollo.isAbsorbByServer()) {
            PoiBaseLog.info("Destinationpintask", "handleDistanceLlegal absorb_by_server is true");
            rec = findRecommendAbsorbPoi(DestinationPinLocationStore.getInstance().getRecEndPoints());
            if (rec != null) {
                DestinationPinLocationStore.getInstance().setLanguage(TYPE_BACKEND);
                // Unlike step 1, the end point takes the absorb point's own coordinates, so the
                // pin snaps to it.
                LatLng latLng = new LatLng(rec.base_info.lat, rec.base_info.lng);
                DestinationPinLocationStore.getInstance().updateEndPoint(info, latLng, rec,
                        "", zoomLevel, keepCenter);
                selector.moveToPoiWithZoom(rec);
                PoiBaseLog.info("Destinationpintask", "handleDistanceLlegal absorb_by_server move to " + rec);
                return;
            }
        } else {
            PoiBaseLog.info("Destinationpintask", "handleDistanceLlegal absorb_by_server is false");
            // 3、点在围栏上。
            FenceInfo fenceInfo = DestinationPinLocationStore.getInstance().getEndFenceInfo();
            // Absorbs when the store has a non-empty fence id or the task asked for reverse; since
            // sensing forces needReverse off, sensing tasks absorb here only inside a fence.
            if ((fenceInfo != null && !TextUtils.isEmpty(fenceInfo.fenceId))
                    || needReverse) {
                rec = findRecommendAbsorbPoi(DestinationPinLocationStore.getInstance().getRecEndPoints());
                if (rec != null) {
                    DestinationPinLocationStore.getInstance().setLanguage(TYPE_BACKEND);
                    LatLng latLng = new LatLng(rec.base_info.lat, rec.base_info.lng);
                    DestinationPinLocationStore.getInstance().updateEndPoint(info, latLng, rec,
                            "", zoomLevel, keepCenter);
                    selector.moveToPoiWithZoom(rec);
                    PoiBaseLog.info("Destinationpintask", "handleDistanceLlegal absorb_in_fence_or_by_flow move to " + rec);
                    return;
                }
            }
        }

        // 4、sensing
        if (fromSensing) {
            // Picks the recommended end point nearest to the current camera target, not to the pin
            // coordinate copied at construction.
            rec = selector.getRecommendControllerField().findNearestPoi(pinConfig.map.getCameraPosition().target,
                    DestinationPinLocationStore.getInstance().getRecEndPoints());
            if (rec != null) {
                DestinationPinLocationStore.getInstance().setLanguage(TYPE_FRONTEND);
                LatLng latLng = new LatLng(rec.base_info.lat, rec.base_info.lng);
                DestinationPinLocationStore.getInstance().updateEndPoint(info, latLng, rec,
                        "", zoomLevel, keepCenter);
                selector.moveToPoiWithZoom(rec);
                PoiBaseLog.info("Destinationpintask", "handleDistanceLlegal sensing move to " + rec);
                return;
            }
        }

        // 5、其他情况
        moveToCurrentLocation(info, "");
        selector.moveToPoi(rec);
        PoiBaseLog.info("Destinationpintask", "handleDistanceLlegal no_absorb move to " + info.getEndPoi());
    }
		
		/**
		 * Notifies the selector with the pin coordinate and title, then hands the config, pin info
		 * and possibly-null location to the store, which reports back through the callback.
		 */
		public void fetchEndPoint(FetchCallback<EndPointInfo> callback) {

        if (selector == null) {
            return;
        }

        selector.notifyLoading(latLngInfo.latLng, latLngInfo.title);
        DestinationPinLocationStore.getInstance().fetchEndPointInfo(pinConfig,
                latLngInfo, location, callback);
    }

}
