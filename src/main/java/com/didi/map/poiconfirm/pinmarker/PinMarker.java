/*
 * Wraps the pin view that sits over the map during location confirmation. create builds the view
 * from the config's context, places it on the map and notifies it that it was added. The other
 * methods forward show, hide, animation and refresh to that view and do nothing when it is absent.
 * Because the constructor is private, instances come only from create.
 */
package com.didi.map.poiconfirm.pinmarker;

import com.didi.common.map.model.LatLng;
import com.didi.map.poiconfirm.PoiConfirmSelectorConfig;
import com.didi.map.poiconfirm.util.PoiConfirmCommonUtil;
import com.didi.map.poiconfirm.widget.PoiConfirmMarkerView;
import com.didi.map.poiconfirm.widget.PoiConfirmMarkerWrapperView;
import com.sdk.poibase.PoiBaseLog;

public class PinMarker {

    private static final String TAG = "PinMarker";

    private PoiConfirmMarkerWrapperView markerView = null;

    private PinMarker() {
    }

    /**
     * 添加marker到地图上
     *
     * @param config
     * @param latLng
     */
    public static PinMarker create(PoiConfirmSelectorConfig config, LatLng latLng) {
        // Returns null instead of a marker when config or its context is missing, so callers must
        // check the result.
        if (config == null || config.context == null) {
            return null;
        }
        PoiBaseLog.info("pinmarker", "addMarker()");
        PinMarker pickMarker = new PinMarker();
        pickMarker.markerView = new PoiConfirmMarkerWrapperView(config.context);

        // The view is placed with anchor (0.5, 1), horizontal center and bottom edge, and 6 dp is
        // converted to pixels for this display before being passed.
        config.map.addViewAt(pickMarker.markerView, 0.5f, 1f, PoiConfirmCommonUtil.dpToPx(config.context, 6.0f));
        pickMarker.markerView.onAddedToMap();
        return pickMarker;
    }

    /**
     * Returns 0 when there is no view.
     */
    public int getHeight(PoiConfirmSelectorConfig config) {
        if (markerView != null) {
            return markerView.getHeight();
        }
        return 0;
    }

    public PoiConfirmMarkerWrapperView getMarkerView() {
        return markerView;
    }

    /**
     * 从地图中移除marker
     *
     * @param config
     */
    public void removeMarker4(PoiConfirmSelectorConfig config) {
        if (config == null) {
            return;
        }
        PoiBaseLog.info("pinmarker", "removeMarker()");

        // Removal goes through the map's removeElementViews rather than through markerView.
        // markerView stays set afterward, so show and hide still reach it.
        config.map.removeElementViews();
    }

    /***
     * 显示marker
     */
    public void show() {
        if (null != markerView) {
            markerView.show();
        }
    }

    /**
     * 隐藏marker
     */
    public void hide() {
        if (null != markerView) {
            markerView.hide();
        }
    }

    /**
     * 播放动画，结束时回调listener
     *
     * @param listener
     */
    public void animateWithListener(PoiConfirmMarkerView.AnimationFinishListener listener) {
        if (markerView != null) {
            markerView.animateWithListener(listener);
        }
    }

    public void refresh() {
        if (markerView != null) {
            markerView.refresh();
        }
    }

}
