/*
 * Handles a tap on a recommended-point marker. When dragging is allowed, it moves the selection
 * highlight from the marker at the camera target to the tapped one. It then records the tapped POI
 * in the shared location store, moves the camera to the POI and animates the pin onto the marker.
 * The config, pin marker and controller come from the constructor, and the controller's marker
 * list is read live on each tap.
 */
package com.didi.map.destinationselector.recommend;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.map.destinationselector.DestinationPinLocationStore;
import com.didi.map.destinationselector.DestinationPinSelector;
import com.didi.map.destinationselector.DestinationPinSelectorConfig;
import com.didi.map.destinationselector.marker.DestinationPinMarker;
import com.didi.map.destinationselector.recommend.entity.DestinationRecommendMarker;
import com.didi.map.destinationselector.util.DestinationPoiSelectUtil;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.util.collection.CollectionUtil;

import java.util.List;

public class DefaultRDMarkClickListener implements DestinationRecommendMarker.OnRDMarkClickListener {
    private final DestinationPinSelectorConfig config;
    private DestinationPinMarker pinMarker;
    private DestinationRecommendMarkerController markerController;

    public DefaultRDMarkClickListener(DestinationPinSelectorConfig config,
                                      DestinationPinMarker pinMarker,
                                      DestinationRecommendMarkerController markerController) {
        this.config = config;
        this.pinMarker = pinMarker;
        this.markerController = markerController;
    }

    @Override
    public void onMarkClick(DestinationRecommendMarker marker) {
        Map map = config.map;

        // The selector-wide dragging flag is set first, whether or not dragging is allowed.
        DestinationPinSelector.setDragging(true);
        // Highlighting only changes when allowDrag is on; without it the tap still selects the POI
        // and moves the camera.
        if (config.allowDrag) {
            if (map != null) {
                CameraPosition cameraPosition = map.getCameraPosition();
                if (cameraPosition != null) {
                    List<DestinationRecommendMarker> markers = markerController.getMarkers();
                    // At most one marker is deselected: the first whose position isSameLatLng with
                    // the camera target, after which the loop breaks.
                    if (!CollectionUtil.isEmpty(markers)) {
                        // Deselect the marker currently at the map center
                        for (DestinationRecommendMarker recommendMarker : markers) {
                            if (DestinationPoiSelectUtil.isSameLatLng(recommendMarker.getMarker().getPosition(), cameraPosition
                                    .target)) {
                                recommendMarker.setSelected(false);
                                break;
                            }
                        }
                    }

                }
            }
            // The tapped marker is selected even when no camera position was available and no old
            // marker was cleared.
            marker.setSelected(true);
        }

        DestinationPinLocationStore.getInstance().setLanguage("recclick");
        // base_info is read without a check, so every recommended marker's POI must carry it.
        LatLng latLng = new LatLng(marker.getPoi().base_info.lat,
                marker.getPoi().base_info.lng);
        DestinationPinLocationStore.getInstance().selectPoi(
                marker.getPoi(),
                true,
                latLng,
                config.productId,
                true,
                LocaleCodeHolder.getInstance().getLocaleCode());

        // The camera is moved before the pin animation starts, and the animation is given a
        // duration argument of 500.
        DestinationPoiSelectUtil.moveCameraTo(config.map, latLng);
        DestinationPoiSelectUtil.animatePinToMarker(config.map, pinMarker, marker, 500L);
    }
}
