/*
 * Runs one reverse-geocode lookup for the camera centre captured when the task is built, then
 * stores the result in DepartureLocationStore. Each task carries the id DepartureController handed
 * out. isLatestTask is checked before the request, when the response arrives and after the marker
 * animation, so a task overtaken by a drag, movement or stop() never writes its result. The marker
 * shows a loading animation during the request and another animation before the result is stored.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.departure;

import com.didi.bike.polaris.biz.widgets.mapimlp.poisearch.ReverseResult;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.log.Logger;
import com.didi.sdk.store.FetchCallback;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

public class DepartureLoadingTask {
    private final String logTag = DepartureLoadingTask.class.getSimpleName();

    private int bizId;
    private int taskId;
    private LatLng centerLatLng;
    private DeparturePrickModel prickModel;
    private DepartureController controller;
    private DepartureParam param;

    /**
     * 第一个任务
     */
    private static boolean firstTask = true;

    /**
     * The centre is captured now, so a result is stored for the point that was looked up even if
     * the map has moved since; the id check then discards it.
     */
    private DepartureLoadingTask(DepartureController controller, int taskId,
                                 boolean requestReverseLocation, boolean firstTask) {
        this.controller = controller;
        this.bizId = controller.getBizId();
        this.taskId = taskId;
        this.centerLatLng = controller.getCameraCenter();
        prickModel = new DeparturePrickModel();
        prickModel.requestReverse = requestReverseLocation ? 1 : 0;
        //是否为第一次调用
        prickModel.firstCall = firstTask ? 1 : 0;

        if (controller != null) {
            this.param = controller.getParam();
        }
    }

    /**
     * The static flag is cleared right after the first task is built, so only the first task from
     * any controller is sent with firstCall set.
     */
    public static void start(DepartureController controller, boolean requestReverseLocation, int taskId) {
        if (controller == null) {
            return;
        }
        if (controller.getParam() == null) {
            return;
        }
        DepartureLoadingTask task = new DepartureLoadingTask(controller, taskId, requestReverseLocation, firstTask);
        firstTask = false;
        task.execute();
    }

    private void handleReverseResult(ReverseResult result) {
        if (!isLatestTask()) {
            return;
        }
        updateLocation(result);
    }

    /**
     * Public, so it rechecks the id itself. It clears any departure lock, then stores the result
     * (null after a failure) and the captured centre.
     */
    public void updateLocation(ReverseResult result) {
        if (!isLatestTask()) {
            return;
        }
        LogHelper.logDebug(logTag, "DepartureController handleDistanceLlegal.");
        if (DepartureLocationStore.getInstance().isDepartureLocked()) {
            DepartureLocationStore.getInstance().setDepartureLocked(false);
        }
        //更新出发点地址信息
        DepartureLocationStore.getInstance().setReverseResult(result);
        DepartureLocationStore.getInstance().updateDepartureLatLng(centerLatLng, true);
    }

    private boolean isLatestTask() {
        // The controller's counter only increases, so once a drag, movement over a recorded stop,
        // a newer task or stop() bumps it, this stays false.
        return taskId == controller.getTaskCount();
    }

    private void requestReverseLocation() {
        if (!isLatestTask()) {
            LogHelper.logDebug(logTag, "DepartureController isLatestTask == false return.");
            return;
        }
        // No lookup runs without the user's location, which the store's reverseLocation takes as
        // an argument.
        if (controller.getDepartureLocation() == null) {
            return;
        }
        if (controller.getMarker() != null) {
            //出发点开始加载
            controller.getMarker().startLoadingAnimation();
            LogHelper.logDebug(logTag, "DepartureController startLoadingAnimation");
        }
        requestLocation(new FetchCallback<ReverseResult>() {
            @Override
            public void onSuccess(final ReverseResult reverseResult) {
                LogHelper.logError(logTag, "request reverse location success, result: " + reverseResult);

                // The loading animation stops even for a stale task, because the marker belongs to
                // the controller, not to this task.
                if (controller.getMarker() != null) {
                    LogHelper.logDebug(logTag, "DepartureController stop Departure animation");
                    controller.getMarker().stopLoadingAnimation();
                }
                //不是最新的任务，直接返回
                if (!isLatestTask()) {
                    LogHelper.logDebug(logTag, "DepartureController isLatestTask2 == false return.");
                    return;
                }

                // The result reaches the store only from the animation's finish callback, so with
                // no marker it is not stored.
                if (controller.getMarker() != null) {
                    controller.getMarker().startAnimation(new DepartureMarkerView.AnimationFinishListener() {
                        @Override
                        public void onFinish() {
                            if (reverseResult == null) {
                                Logger.printerForTag("DepartureController").warn("reverseResult is null.");
                                return;
                            }
                            handleReverseResult(reverseResult);
                        }
                    });
                }
            }

            @Override
            public void onFail(final int errNo) {
                LogHelper.logError(logTag, "request reverse location fail, errNo: " + errNo);
                LogHelper.logDebug(logTag, "DepartureController reverseDepartureLocation failed.");

                if (controller.getMarker() != null) {
                    controller.getMarker().stopLoadingAnimation();
                }

                if (!isLatestTask()) {
                    return;
                }

                // A failure still stores a null result and the captured centre after the
                // animation, while the cache is cleared at once.
                if (controller.getMarker() != null) {
                    controller.getMarker().startAnimation(new DepartureMarkerView.AnimationFinishListener() {
                        @Override
                        public void onFinish() {
                            handleReverseResult(null);
                        }
                    });
                }
                DepartureLocationStore.getInstance().clearCache();
            }
        });
    }

    private void execute() {
        if (!isLatestTask()) {
            return;
        }
        requestReverseLocation();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Listeners hear that loading started, then the store gets the captured centre and user
     * location, and it answers through callback.
     */
    public void requestLocation(FetchCallback<ReverseResult> callback) {
        if (controller == null || controller.getDepartureLocation() == null) {
            return;
        }
        controller.notifyLoadingStart();
        DepartureLocationStore.getInstance().reverseLocation(param, centerLatLng, controller.getDepartureLocation(), callback);
    }
}
