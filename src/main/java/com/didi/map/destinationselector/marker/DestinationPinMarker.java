/*
 * Keeps the destination pin view that sits on the map and passes show, hide, bounce and animation
 * calls on to it. addMarker2 is the only way to get an instance: it builds the wrapper view, adds
 * it to the map and initialises it. Every other method does nothing while no view is set. The
 * loading flag links startLoadingAnimation and stopLoadingAnimation: each finished animation
 * starts the next one until the flag is cleared.
 */
package com.didi.map.destinationselector.marker;

import com.didi.common.map.model.LatLng;
import com.didi.map.destinationselector.DestinationPinSelectorConfig;
import com.didi.map.destinationselector.util.DestinationPoiSelectUtil;
import com.didi.map.destinationselector.widget.DestinationPinMarkerView;
import com.didi.map.destinationselector.widget.DestinationPinMarkerWrapperView;
import com.sdk.poibase.PoiBaseLog;

import android.view.ViewGroup;
import android.view.ViewParent;

public class DestinationPinMarker {
    private static final String TAG = "DestinationPinMarker";

    private DestinationPinMarkerWrapperView markerView = null;
    private boolean loading;

    /**
     * Private, so an instance can only come from addMarker2, which sets the view before returning
     * it.
     */
    private DestinationPinMarker() {
    }

    // 将Marker作为View添加到地图上
     public static DestinationPinMarker addMarker2(DestinationPinSelectorConfig config, LatLng latLng) {
        // With no config or no context, nothing is added to the map and null is returned, so
        // callers must check the result.
        if (config == null || config.context == null) {
            return null;
        }

        PoiBaseLog.log("Destinationpinmarker", "addMarker()");

        DestinationPinMarker pinMarker = new DestinationPinMarker();
        pinMarker.markerView = new DestinationPinMarkerWrapperView(config.context);
        // The view is added with anchor fractions 0.5 and 1.0 and a 6 dp value that dp2px converts
        // to pixels for the current screen density.
        config.map.addViewAt(pinMarker.markerView, 0.5f, 1.0f,
                DestinationPoiSelectUtil.dp2px(config.context, 6.0f));
        // init is called only after the view has been handed to the map.
        pinMarker.markerView.init();

        return pinMarker;
    }

    /**
     * Gives the view's laid-out height in pixels, or 0 when no view exists; a view that has not
     * been laid out yet also reports 0.
     */
    public int getMarkerHeight(DestinationPinSelectorConfig config) {
        if (markerView != null) {
            return markerView.getHeight();
        }

        return 0;
    }

    public DestinationPinMarkerWrapperView getMarkerView() {
        return markerView;
    }

    public void removeMarker3(DestinationPinSelectorConfig config) {
        if (config == null) {
            return;
        }

        PoiBaseLog.log("Destinationpinmarker", "removeMarker()");
        // Detaches the pin view from the map and asks the map to redraw. markerView stays set.
        if (markerView != null) {
            // The view is removed through its parent ViewGroup; with any other parent, or none,
            // nothing is detached.
            ViewParent parent = markerView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(markerView);
            }
        }
        config.map.invalidateMapView();
    }

    public void hideMarker() {
        if (markerView != null) {
            markerView.hide();
        }
    }

    public void showMarker() {
        if (markerView != null) {
            markerView.show();
        }
    }

    public void playAnimation(DestinationPinMarkerView.AnimationFinishListener finishListener) {
        if (markerView != null) {
            markerView.playAnimation(finishListener);
        }
    }

    /**
     * The pin keeps bouncing while the destination is being looked up.
     */
    public void startLoadingAnimation() {
        // The flag is set before the first play so that the finish callback sees it.
        // stopLoadingAnimation only clears the flag, so the bounce in progress still completes,
        // but no new one starts.
        loading = true;
        if (markerView != null) {
            markerView.playAnimation(new DestinationPinMarkerView.AnimationFinishListener() {
                @Override
                public void onFinish() {
                    // Each finished animation starts the next one through this callback for as
                    // long as loading stays true.
                    if (loading) {
                        startLoadingAnimation();
                    }
                }
            });
        }
    }

    public void stopLoadingAnimation() {
        loading = false;
    }

    public void bounce() {
        if (markerView != null) {
            markerView.bounce();
        }
    }
}
