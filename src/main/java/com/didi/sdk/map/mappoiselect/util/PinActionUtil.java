package com.didi.sdk.map.mappoiselect.util;

import android.graphics.PointF;
import android.view.animation.TranslateAnimation;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.hpdeparturemarker.HpDepartureMarker;
import com.didi.sdk.map.mappoiselect.recommend.entity.RecommendDepartureMarker;
import com.didi.sdk.map.mappoiselect.widget.DepartureMarkerWrapperView;

/**
 * Moves the departure pin: the pin stays at the map's centre, so moving it moves the camera.
 */
public final class PinActionUtil {

    private PinActionUtil() {
    }

    public static void moveMapTo(Map map, LatLng latLng) {
        if (map != null && latLng != null) {
            map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    public static void movePin(Map map, LatLng latLng) {
        if (map != null && latLng != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    /**
     * The pin slides from the clicked recommended point to the centre, where the map is going.
     */
    public static void animatePin(Map map, HpDepartureMarker pin, RecommendDepartureMarker from, long duration) {
        if (map == null || pin == null || from == null || from.position == null || map.getProjection() == null) {
            return;
        }
        DepartureMarkerWrapperView view = pin.getMarkerView();
        PointF start = map.getProjection().toScreenLocation(from.position);
        if (view == null || start == null) {
            return;
        }
        float dx = start.x - map.getMapWidth() / 2f;
        float dy = start.y - map.getMapHeight() / 2f;
        TranslateAnimation slide = new TranslateAnimation(dx, 0, dy, 0);
        slide.setDuration(duration);
        pin.show();
        view.startAnimation(slide);
    }
}
