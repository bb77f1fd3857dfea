/*
 * Runs one reverse-geocode pass for the pin location and decides where the pin should settle.
 * start() creates a task, clears the static first-launch flag and runs the task. The task first
 * tries to reuse a POI already held by the shared PoiConfirmLocationStore at the same spot, and it
 * asks the store to fetch reverse info only when nothing matches. The fetched result reaches
 * handleReverseResult, which tries same-point, backend and nearest-POI absorption in that order
 * before falling back to the plain pin address. Each stage compares requestId with the selector's
 * task sequence and stops once a newer task has been issued.
 */
package com.didi.map.poiconfirm;

import com.didi.common.map.model.LatLng;
import com.didi.map.poiconfirm.model.Location;
import com.didi.map.poiconfirm.model.PoiConfirmAddress;
import com.didi.map.poiconfirm.model.PoiConfirmLatLngInfo;
import com.didi.map.poiconfirm.model.PoiConfirmPrickModel;
import com.didi.map.poiconfirm.model.PoiConfirmReverseInfo;
import com.didi.map.poiconfirm.util.PoiConfirmCommonUtil;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.store.FetchCallback;
import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.PoiBaseLog;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

/**
 * 落点选择加载任务
 */
public class PoiConfirmSelectorLoadingTask {
    private final String tag = PoiConfirmSelectorLoadingTask.class.getSimpleName();

    /**
     * Static, so it is shared by every task. Only the first task started after class loading gets
     * firstLaunch = 1; start() sets the flag to false right after creating that task.
     */
    private static boolean isFirstLaunch = true;
    private PoiConfirmSelector selector;
    private PoiConfirmPrickModel prickModel;
    private PoiConfirmSelectorConfig config;
    /**
     * Set per task from the start() argument. A pick request forces it to false.
     */
    private boolean backendAbsorb = true;
    /**
     * Enabled only for pick requests; it lets handleReverseResult try the POI nearest to the
     * camera target.
     */
    private boolean nearestEnabled = false;
    private boolean moveAnimated = true;
    /**
     * Compared with selector.getTaskSequence(); a mismatch means a newer task has replaced this
     * one, so its remaining work is dropped.
     */
    private int requestId;
    /**
     * Read once from the selector when the task is created and passed unchanged to every store
     * selection.
     */
    private int zoomLevel;

    private Location location;
    private PoiConfirmLatLngInfo latLngInfo;

    private PoiConfirmSelectorLoadingTask(PoiConfirmLatLngInfo latLngInfo,
                                          PoiConfirmSelector selector,
                                          int requestId,
                                          boolean isPick,
                                          boolean isFirstLaunch,
                                          boolean backendAbsorb,
                                          boolean moveAnimated) {
        this.selector = selector;
        this.zoomLevel = this.selector.getConfigValue();
        this.requestId = requestId;
        // A null argument means the task works on the selector's current lat/lng info.
        this.latLngInfo = latLngInfo == null ? selector.getLatLngInfo() : latLngInfo;
        if (this.selector.getLocation() != null) {
            this.location = this.selector.getLocation();
        }
        this.prickModel = new PoiConfirmPrickModel();
        this.prickModel.pick = isPick ? 1 : 0;
        this.prickModel.firstLaunch = isFirstLaunch ? 1 : 0;
        if (selector != null) {
            this.config = selector.getConfig();
        }
        this.backendAbsorb = backendAbsorb;
        this.moveAnimated = moveAnimated;
        // A pick request overrides both caller flags. Backend absorption is turned off,
        // nearest-POI absorption is turned on, and movement is always animated. For example,
        // start(..., isPick=true, ..., backendAbsorb=true, moveAnimated=false) ends with
        // backendAbsorb=false, nearestEnabled=true and moveAnimated=true.
        if (isPick) {
            this.nearestEnabled = true;
            this.backendAbsorb = false;
            this.moveAnimated = true;
        }
    }

    /**
     * Does nothing unless both the selector and its config are present. The caller must pass a
     * requestId that matches the selector's current task sequence, or the task stops at its first
     * check.
     */
    public static void start(final PoiConfirmLatLngInfo latLngInfo,
                             final PoiConfirmSelector selector,
                             final boolean isPick,
                             final int requestId,
                             final boolean backendAbsorb,
                             final boolean moveAnimated) {
        if (selector != null && selector.getConfig() != null) {
            PoiConfirmSelectorLoadingTask loadingTask = new PoiConfirmSelectorLoadingTask(latLngInfo,
                    selector,
                    requestId,
                    isPick,
                    isFirstLaunch,
                    backendAbsorb,
                    moveAnimated);
            // Cleared after the constructor has read it, so only this first task reports a first
            // launch.
            isFirstLaunch = false;
            loadingTask.runTask();
        }
    }

    private void runTask() {
        if (!isLatestTask()) return;
        // A network fetch happens only when no stored POI could be reused at this spot.
        if (tryStartAbsorb()) {
            requestReversePoi();
        }
    }

    private boolean isLatestTask() {
        return requestId == selector.getTaskSequence();
    }

    /**
     * Returns true when a reverse fetch is still needed. If recommendations are hidden, or the
     * store's data came from the recommend source, it returns true at once. Otherwise it looks for
     * a stored POI at the pin location, then checks whether the store's current address sits at
     * that location. Each match selects that POI with the "frontend" tag. Both checks can match
     * and select in turn. A match in either one means no fetch is needed.
     */
    private boolean tryStartAbsorb() {
        if (!selector.getRecommendMarkerController().isShowRecommend() || PoiConfirmLocationStore.getInstance()
                .isRecommendSource()) {
            return true;
        }
        boolean needWebFetch = true;
        RpcPoi recPoi = findPoiAtLocation(PoiConfirmLocationStore.getInstance().getPoiList(), latLngInfo.latLng);
        if (null != recPoi) {
            PoiConfirmLocationStore.getInstance().setConfirmTag("frontend");
            PoiConfirmLocationStore.getInstance()
                    .selectAddressFromPoi(recPoi,
                            true,
                            latLngInfo.latLng,
                            zoomLevel,
                            true,
                            LocaleCodeHolder.getInstance().getLocaleCode());
            needWebFetch = false;
            PoiBaseLog.info(tag, "task_start_asborb_recommend same point move to " + recPoi.toString());
        }

        PoiConfirmAddress storeAddress = PoiConfirmLocationStore.getInstance().getAddress();
        if (null != storeAddress) {
            RpcPoi maybeSame = storeAddress.getPoi();
            if (null != maybeSame.base_info &&
                    PoiConfirmCommonUtil.isSameLocation(latLngInfo.latLng,
                            new LatLng(maybeSame.base_info.lat, maybeSame.base_info.lng))) {
                PoiConfirmLocationStore.getInstance().setConfirmTag("frontend");
                // Passes the stored address's own from-search flag instead of the fixed true used
                // for list matches above.
                PoiConfirmLocationStore.getInstance()
                        .selectAddressFromPoi(maybeSame,
                                storeAddress.isFromSearch(),
                                latLngInfo.latLng,
                                zoomLevel,
                                true,
                                LocaleCodeHolder.getInstance().getLocaleCode());
                PoiBaseLog.info(tag, "task_start_departure same point move to " + maybeSame.toString());
                needWebFetch = false;
            }
        }
        return needWebFetch;
    }

    private void requestReversePoi() {
        if (!isLatestTask()) {
            PoiBaseLog.info(tag, "isLatestTask == false return.");
            return;
        }
        // The pin is hidden while the fetch runs; both callbacks show it again, but only if this
        // task is still the latest.
        if (selector.getCurrentPinMarker() != null) {
            selector.getCurrentPinMarker().hide();
        }
        // Source and pending POI are read before the asynchronous fetch, so the callback receives
        // the store values from request time rather than values changed later.
        final String poiSource = PoiConfirmLocationStore.getInstance().getPoiSource();
        final RpcPoi pendingPoi = PoiConfirmLocationStore.getInstance().getPendingPoi();
        fetchReversePoi(new FetchCallback<PoiConfirmReverseInfo>() {
            @Override
            public void onSuccess(PoiConfirmReverseInfo poiConfirmReverseInfo) {
                PoiBaseLog.info(PoiConfirmSelectorLoadingTask.getTag(PoiConfirmSelectorLoadingTask.this),
                        "reversePoiConfirmLocation() success-!isLatestTask()=." + !checkLatestTask(
                                PoiConfirmSelectorLoadingTask.this));
                if (!checkLatestTask(PoiConfirmSelectorLoadingTask.this)) {
                    return;
                }

                if (getSelector(PoiConfirmSelectorLoadingTask.this).getCurrentPinMarker() != null) {
                    getSelector(PoiConfirmSelectorLoadingTask.this).getCurrentPinMarker().show();
                }
                forwardReverseResult(PoiConfirmSelectorLoadingTask.this,
                        poiSource,
                        pendingPoi,
                        poiConfirmReverseInfo);
            }

            @Override
            public void onFail(int i) {
                PoiBaseLog.info(PoiConfirmSelectorLoadingTask.getTag(PoiConfirmSelectorLoadingTask.this),
                        "reversePoiConfirmLocation() fail-!isLatestTask()=." + !checkLatestTask(
                                PoiConfirmSelectorLoadingTask.this));
                if (!checkLatestTask(PoiConfirmSelectorLoadingTask.this)) {
                    return;
                }
                if (getSelector(PoiConfirmSelectorLoadingTask.this).getCurrentPinMarker() != null) {
                    getSelector(PoiConfirmSelectorLoadingTask.this).getCurrentPinMarker().show();
                }
                // On failure, the store is reset and an address-change event with code 2 and the
                // pin location is dispatched. Recommend markers and fences are then cleared, so
                // none from an earlier result stay on the map.
                PoiConfirmLocationStore.getInstance().reset();
                PoiConfirmLocationStore.getInstance()
                        .dispatchEvent(new DefaultEvent("com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS", 2,
                                getLatLngInfo(PoiConfirmSelectorLoadingTask.this).latLng));
                getSelector(PoiConfirmSelectorLoadingTask.this).getRecommendMarkerController().removeAllMarkers();
                getSelector(PoiConfirmSelectorLoadingTask.this).getFenceController().clear();
            }
        });
    }

    /**
     * Public and not guarded by the task sequence itself; the callbacks do that check.
     */
    public void fetchReversePoi(FetchCallback<PoiConfirmReverseInfo> callback) {
        if (selector == null) {
            return;
        }
        // notifyLoadingStart runs before the store fetch, so the selector is told before any callback can
        // arrive.
        selector.notifyLoadingStart(latLngInfo.latLng, latLngInfo.name);

        // The store performs the fetch with this task's config, pin info and selector location. It
        // then calls the callback with the result.
        PoiConfirmLocationStore.getInstance().fetchLocation(config, latLngInfo, location, callback);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * 处理逆地理结果
     */
    public void handleReverseResult(String recStart, RpcPoi bestPoi, final PoiConfirmReverseInfo info) {
        if (!isLatestTask()) {
            return;
        }
        PoiConfirmLocationStore.getInstance().setReverseInfo(info);
        if (!CollectionUtil.isEmpty(info.getRecEndPois())) {
            selector.getTargetMarkerController().showPreSelected(info.recEndPois.get(0));
        }
        logReverseInfo(info);
        PoiConfirmSelectorConfig config = selector.getConfig();
        if (null != config && !config.showRecommend) {
            handleNoAbsorb(info, "");
            PoiBaseLog.info("pintask", "handleDistanceLlegal no_show_rec move to " + info.getBestPoi());
            return;
        }
        selector.getFenceController().show(info.dropOffFenceInfo);
        if (handleSamePointAbsorb(info)) {
            return;
        }
        if (backendAbsorb && handleBackendAbsorb(info)) {
            return;
        }
        if (nearestEnabled && handleFrontendNearest(info)) {
            return;
        }
        //使用默认的反向地址吸附
        handleNoAbsorb(info, "");
        PoiBaseLog.info("pintask", "handleDistanceLlegal no_absorb move to " + info.getBestPoi());
    }

    /**
     * Selects a recommended end POI whose coordinates match the pin location according to
     * PoiConfirmCommonUtil.isSameLocation. It returns false when the list is null or empty or when
     * no POI matches.
     */
    private boolean handleSamePointAbsorb(final PoiConfirmReverseInfo info) {
        //移动到与当前位置相同的推荐点
        boolean law_absorb = false;
        if (null != info.getRecEndPois() && !info.getRecEndPois().isEmpty()) {
            RpcPoi sameAbsorbPoi = findPoiAtLocation(info.getRecEndPois(), latLngInfo.latLng);
            if (sameAbsorbPoi != null) {
                PoiConfirmLocationStore.getInstance().setConfirmTag("frontend");
                PoiConfirmLocationStore.getInstance()
                        .selectAddress(info, latLngInfo.latLng, sameAbsorbPoi, "", zoomLevel, moveAnimated);
                law_absorb = true;
                selector.runAdsorptionOnMainThread(sameAbsorbPoi, null, true, null, true);
                PoiBaseLog.info("pintask", "handleDistanceLlegal just_same_absorb move to " + sameAbsorbPoi);
            }
        }
        return law_absorb;
    }

    /**
     * Takes the first stored POI marked for recommend absorption, selects it with the "backend"
     * tag, and moves the selection to that POI's own coordinates instead of the pin's.
     */
    private boolean handleBackendAbsorb(final PoiConfirmReverseInfo info) {
        PoiBaseLog.info("pintask", "handleDistanceLlegal absorb_by_server is true");
        RpcPoi backEndAbsorbPoi = findRecommendPoi(PoiConfirmLocationStore.getInstance().getPoiList());
        if (backEndAbsorbPoi != null) {
            PoiConfirmLocationStore.getInstance().setConfirmTag("backend");
            LatLng ll = new LatLng(backEndAbsorbPoi.base_info.lat, backEndAbsorbPoi.base_info.lng);
            PoiConfirmLocationStore.getInstance()
                    .selectAddress(info, ll, backEndAbsorbPoi, "", zoomLevel, moveAnimated);
            selector.runAdsorptionOnMainThread(backEndAbsorbPoi, null,true, null, true);
            PoiBaseLog.info("pintask", "handlBackEndeAdsorbPoi absorb_by_server move to " + backEndAbsorbPoi);
        }
        return backEndAbsorbPoi != null;
    }

    /**
     * Uses the map camera target, not the task's pin info, as the reference point, so config.map
     * must be set when this runs.
     */
    private boolean handleFrontendNearest(final PoiConfirmReverseInfo info) {
        RpcPoi nearestPoi = selector.getRecommendMarkerController()
                .findNearestPoi(config.map.getCameraPosition().target, PoiConfirmLocationStore.getInstance().getPoiList());
        if (nearestPoi != null) {
            PoiConfirmLocationStore.getInstance().setConfirmTag("frontend");
            LatLng endPoi = new LatLng(nearestPoi.base_info.lat, nearestPoi.base_info.lng);
            PoiConfirmLocationStore.getInstance()
                    .selectAddress(info, endPoi, nearestPoi, "", zoomLevel, moveAnimated);
            selector.runAdsorptionOnMainThread(nearestPoi, null,true, null, true);
            PoiBaseLog.info("pintask", "handleMovingNearestPoint sensing move to " + nearestPoi);
        }
        return nearestPoi != null;
    }

    /**
     * Fallback with the "none" tag. The best POI's coordinates are overwritten with the pin's, so
     * the selected address reports the pin position. The camera moves only if its target differs
     * from the pin, which avoids a redundant move.
     */
    private void handleNoAbsorb(final PoiConfirmReverseInfo info, final String recStart) {
        PoiConfirmLocationStore.getInstance().setConfirmTag("none");
        info.getBestPoi().base_info.lat = latLngInfo.latLng.latitude;
        info.getBestPoi().base_info.lng = latLngInfo.latLng.longitude;
        PoiConfirmLocationStore.getInstance()
                .selectAddress(info, latLngInfo.latLng, null, recStart, zoomLevel, moveAnimated);
        if (!PoiConfirmCommonUtil.isSameLocation(latLngInfo.latLng, config.map.getCameraPosition().target)) {
            PoiConfirmCommonUtil.moveCamera(config.map, latLngInfo.latLng, true, -1.0f);
        }
    }

    /**
     * Joins the non-null recommended start POIs, one per line. If there are none, it logs
     * "no_rec_start" instead.
     */
    private void logReverseInfo(PoiConfirmReverseInfo info) {
        RpcPoi departure = info.getBestPoi();
        String endPoi;
        if (!CollectionUtil.isEmpty(info.recStartPois)) {
            StringBuilder builder = new StringBuilder();
            for (RpcPoi poiInfo : info.recStartPois) {
                if (poiInfo != null) {
                    builder.append(poiInfo.toString());
                    builder.append("\n");
                }
            }
            endPoi = builder.toString();
        } else {
            endPoi = "no_rec_start";
        }
        PoiBaseLog.info("pintask", "handleDistanceLlegal departure: " + departure + ", recstart: " + endPoi);
    }

    /**
     * These static accessors let the anonymous fetch callback reach the task's private state.
     */
    public static String getTag(PoiConfirmSelectorLoadingTask instance) {
        return instance.tag;
    }

    public static boolean checkLatestTask(PoiConfirmSelectorLoadingTask instance) {
        return instance.isLatestTask();
    }

    public static PoiConfirmSelector getSelector(PoiConfirmSelectorLoadingTask instance) {
        return instance.selector;
    }

    public static void forwardReverseResult(PoiConfirmSelectorLoadingTask instance,
                                            String poiSource,
                                            RpcPoi pendingPoi,
                                            PoiConfirmReverseInfo info) {
        instance.onReverseResult(poiSource, pendingPoi, info);
    }

    public static PoiConfirmLatLngInfo getLatLngInfo(PoiConfirmSelectorLoadingTask instance) {
        return instance.latLngInfo;
    }

    /**
     * Checks the sequence a second time, so a task replaced between the callback and this call
     * still stops here.
     */
    private void onReverseResult(String poiSource, RpcPoi pendingPoi, PoiConfirmReverseInfo info) {
        if (!isLatestTask()) {
            return;
        }
        handleReverseResult(poiSource, pendingPoi, info);
    }

    /**
     * 找到一个推荐点
     */
    public static RpcPoi findRecommendPoi(final List<RpcPoi> lstPoi) {
        RpcPoi ret = null;
        if (null == lstPoi || lstPoi.isEmpty()) {
            return null;
        } else {
            for (RpcPoi item : lstPoi) {
                if (1 == item.base_info.is_recommend_absorb) {
                    ret = item;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * 获取指定位置的经纬点
     */
    public static RpcPoi findPoiAtLocation(final List<RpcPoi> lstPoi, final LatLng latLng) {
        RpcPoi ret = null;
        if (null == latLng || null == lstPoi || lstPoi.isEmpty()) {
            return null;
        } else {
            for (RpcPoi item : lstPoi) {
                if (PoiConfirmCommonUtil.isSameLocation(new LatLng(item.base_info.lat, item.base_info.lng),
                        latLng)) {
                    return item;
                }
            }
        }
        return ret;
    }

}
