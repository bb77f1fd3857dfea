/*
 * Wraps one DepartureMarkerWrapperView that is placed on the map as an element view, and forwards
 * show, dismiss and loading calls to it. Instances come only from create, which returns null when
 * the model or its context is missing. A local loading flag, combined with whether the view is
 * shown, gives getStatus its answer.
 */
package com.didi.sdk.map.mappoiselect.hpdeparturemarker;

import android.widget.LinearLayout;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.widget.DepartureMarkerView;
import com.didi.sdk.map.mappoiselect.widget.DepartureMarkerWrapperView;

public class HpDepartureMarker {
    private static final String TAG = "HpDepartureMarker";

    private IDepartureParamModel model;
    private DepartureMarkerWrapperView markerView = null;
    private boolean attached = false;
    private boolean loading = false;

    /**
     * Values returned by getStatus.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_SHOWN = 1;
    public static final int STATUS_LOADING = 2;

    /**
     * Private, so instances are built only through create, which sets model and view.
     */
    private HpDepartureMarker() {

    }

    public static HpDepartureMarker create(IDepartureParamModel model, LatLng center) {
        if (model == null || model.getContext() == null) {
            return null;
        }
        HpDepartureMarker hpmarker = new HpDepartureMarker();
        hpmarker.model = model;
        hpmarker.markerView = new DepartureMarkerWrapperView(model.getContext());
        // The view is placed on the map with anchor fractions 0.5 and 1 and then reset, so it
        // starts from its reset state.
        model.getMap().showMapElementView(hpmarker.markerView, 0.5f, 1f);
        hpmarker.markerView.reset();
        return hpmarker;
    }

    public static void clearMarkers(IDepartureParamModel model) {
        if(model == null){
            return;
        }
        // Removes every element view from the map, not just the views of one HpDepartureMarker.
        model.getMap().removeElementViews();
    }

    public int getHeight(IDepartureParamModel model) {
        LinearLayout view = this.markerView;
        if (view != null) {
            // View.getHeight is the laid-out height, so this is 0 until the view has been
            // measured.
            return view.getHeight();
        }

        return 0;
    }

    public DepartureMarkerWrapperView getMarkerView() {
        return markerView;
    }


    public void dismiss() {
        if (markerView != null) {
            markerView.dismiss();
        }
    }

    public void dismissAnimated(final DepartureMarkerView.AnimationFinishListener listener) {
        if (markerView != null) {
            markerView.dismissAnimated(listener);
        }
    }

    /**
     * The pin breathes while its address is being fetched.
     */
    public void startLoadingAnimation() {
        // The flag is set even when there is no view, so getStatus reports the requested state.
        loading = true;
        if (markerView != null) {
            markerView.startLoading();
        }
    }

    public void stopLoadingAnimation() {
        loading = false;
        if (markerView != null) {
            markerView.stopLoading();
        }
    }

    public int getStatus(IDepartureParamModel model) {
        // isShown also requires all ancestors to be visible. Example: a shown view with loading
        // true gives STATUS_LOADING (2); after stopLoadingAnimation it gives STATUS_SHOWN (1); a
        // hidden view gives STATUS_NONE (0) whatever the flag.
        if (markerView == null || !markerView.isShown()) {
            return STATUS_NONE;
        }
        return loading ? STATUS_LOADING : STATUS_SHOWN;
    }

    public void show() {
        if (markerView != null) {
            markerView.show();
        }
    }
}
