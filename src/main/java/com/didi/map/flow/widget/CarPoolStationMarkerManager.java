/*
 * Adds one fixed-icon marker per carpool station model, tags it with the station's poiId, and
 * passes clicks to a listener along with the shared marker list. When animation is requested, a
 * breathing-circle pair is started under each station first, and one delayed runnable on the UI
 * thread stops all of them after 12 seconds. A new batch of circles stops the old batch and
 * cancels its pending stop. clear removes every marker and stops every circle.
 */
package com.didi.map.flow.widget;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.map.flow.R;
import com.didi.map.flow.model.FlierPoolStationModel;
import com.didi.sdk.log.util.UiThreadHandler;
import com.sdk.poibase.L;

import java.util.ArrayList;
import java.util.List;

public class CarPoolStationMarkerManager {

    public static final String markerTag = "tag_car_pool_station_marker";
    private Context context;
    private MapView mapView;
    /**
     * Holds every marker added since the last clear; the same list object goes to click listeners,
     * so they see later additions and are affected when clear empties it.
     */
    private List<Marker> markers = new ArrayList<>();

    private List<CarSensingBreathCircles> breathCircles = new ArrayList<>();

    /**
     * Latest scheduled stop task, kept so that a new batch can cancel the earlier timer before
     * posting its own.
     */
    private Runnable pendingStop;

    public CarPoolStationMarkerManager(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
    }

    /**
     * E.g. poiId 123 gives "tag_car_pool_station_marker_123".
     */
    private static String buildMarkerTag(FlierPoolStationModel model) {
        return markerTag + "_" + model.poiId;
    }

    public void clear() {
        removeMarkers();
        stopBreathCircles();
    }

    private void removeMarkers() {
        if (markers == null || markers.isEmpty()) return;
        for (Marker marker : markers) {
            mapView.getMap().removeElement2(marker);
        }
        markers.clear();
    }

    private void stopBreathCircles() {
        if (breathCircles.size() <= 0) return;
        for (CarSensingBreathCircles breathCircle : breathCircles) {
            breathCircle.stop();
        }
        breathCircles.clear();
    }

    /**
     * Linear scan using LatLng.equals; returns the first marker at exactly that position, or null;
     * latLng must not be null.
     */
    public IMapElement findMarker(LatLng latLng) {
        for (Marker marker : markers) {
            if (latLng.equals(marker.getPosition())) {
                return marker;
            }
        }

        return null;
    }

    public List<IMapElement> getMapElements() {
        List<IMapElement> mapElements = new ArrayList<>();
        if (markers != null && !markers.isEmpty()) {
            mapElements.addAll(markers);
        }
        return mapElements;
    }

    /**
     * models must not be null; markers are added on each call without removing earlier ones, so
     * the previous set stays on the map unless clear runs first.
     */
    public void showStationMarkers(List<FlierPoolStationModel> models, final boolean isNeedAnimation, final CarpoolStationMarkerClickListener listener) {
        if (isNeedAnimation) showBreathCircles(models, R.color.mfv_sensing_circle);
        for (int i = 0; i < models.size(); i++) {
            addStationMarker(models.get(i), listener);
        }
    }

    private void showBreathCircles(List<FlierPoolStationModel> models, int theme) {
        startBreathCircles(models, 12000L, theme);
    }

    private void startBreathCircles(List<FlierPoolStationModel> models, long delay, int theme) {
        // Stopping first keeps circles from a previous call from animating alongside the new ones.
        stopBreathCircles();

        for (int i = 0; i < models.size(); i++) {
            FlierPoolStationModel model = models.get(i);
            // The list index goes into each circle pair's map tags, so pairs for different
            // stations get distinct tags.
            addBreathCircle(model, theme,i);
        }
        // Cancelling the previous timer stops an earlier batch's 12-second stop from cutting the
        // new batch short.
        UiThreadHandler.removeCallbacks(pendingStop);
        UiThreadHandler.postDelayed(pendingStop = new Runnable() {
            @Override
            public void run() {
                stopBreathCircles();
            }
        }, delay);
    }

    private void addBreathCircle(FlierPoolStationModel model, int theme,int index) {
        CarSensingBreathCircles breath = new CarSensingBreathCircles(context, mapView,index);
        // The constructor already built circles in the default colour; this rebuilds them in the
        // requested theme before start reads their paint.
        breath.initCircles(theme);
        LatLng center = new LatLng(model.lat, model.lng);
        breath.start(center);
        breathCircles.add(breath);
    }

    private Marker addStationMarker(final FlierPoolStationModel model, final CarpoolStationMarkerClickListener listener) {
        if (model == null) return null;

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(context, R.drawable.mfv_car_pool_station_marker);

        MarkerOptions markerOptions = (MarkerOptions) new MarkerOptions()
                .setPosition(new LatLng(model.lat, model.lng))
                .setIcon(bitmapDescriptor)
                .setAnchor(0.5f, 0.5f)
                .setAnimated(false)
                .zIndex(84);

        final String tag = buildMarkerTag(model);
        Marker marker = mapView.getMap().addMarkerWithOptions(tag, markerOptions);
        markers.add(marker);
        // listener must not be null when a marker is clicked; returning true reports the click as
        // handled, and isClickFly is always false from this path.
        marker.setOnClickListener(new Map.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                listener.onStationClick(marker, tag, model, markers, false);
                return true;
            }
        });

        L.debug("CarPoolStationMarkerManager", "showOnePoolStationMarker %s", tag);
        return marker;
    }


    public interface CarpoolStationMarkerClickListener {
        void onStationClick(Marker marker, String tag, FlierPoolStationModel model, List<Marker> markers, boolean isClickFly);
    }
}
