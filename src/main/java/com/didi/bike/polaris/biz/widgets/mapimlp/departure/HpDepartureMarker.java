/*
 * Places a DepartureMarkerWrapperView on the map through the DepartureParam's map, and passes
 * reset and animation calls to it. Instances come only from addMarker, which leaves the wrapper
 * set. The other methods still check it for null before using it.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.departure;

import com.didi.common.map.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

public class HpDepartureMarker {

    private static final String TAG = "HpDepartureMarker";

    private DepartureMarkerWrapperView wrapperView = null;
    private boolean visible = false;

    private HpDepartureMarker() {
    }

    /**
     * Returns null when the parameter or its context is missing. Otherwise the param's map must be
     * present, because showMapElementView is called on it.
     */
    public static HpDepartureMarker addMarker(DepartureParam departureParam, LatLng currentLatLng) {
        LogHelper.logError(TAG, "addDepartureMarker()");

        if ((departureParam == null) || (departureParam.context == null)) {
            return null;
        }

        HpDepartureMarker marker = new HpDepartureMarker();
        marker.wrapperView = new DepartureMarkerWrapperView(departureParam.getContext());

        // The anchor at 0.5 horizontally and 1.0 vertically puts the bottom centre of the view on
        // the map point.
        departureParam.getMap().showMapElementView(marker.wrapperView, 0.5f, 1.0f);

        LogHelper.logError(TAG, "addDepartureMarker()  执行");
        return marker;
    }


    /**
     * Static and acting on the map, so it removes every element view on that map, not just one
     * marker's view.
     */
    public static void removeMarker2(DepartureParam departureParam) {
        LogHelper.logError(TAG, "removeMarker()");
        if (departureParam != null) {
            departureParam.getMap().removeElementViews();
        }
    }

    /**
     * Gives the view's current laid-out height, which is 0 before layout has run.
     */
    public int getMarkerHeight(DepartureParam departureParam) {
        int height = 0;

        if (wrapperView != null) {
            height = wrapperView.getHeight();
        }

        return height;
    }


    public DepartureMarkerWrapperView getWrapperView() {
        return wrapperView;
    }

    public void reset() {
        if (wrapperView != null) {
           wrapperView.resetView();
        }
    }

    public void startAnimation(DepartureMarkerView.AnimationFinishListener listener) {
        if (wrapperView != null) {
            wrapperView.startAnimation(listener);
        }
    }

    public void stopAnimation() {
        if (wrapperView != null) {
            wrapperView.stopAnimation();
        }
    }
}
