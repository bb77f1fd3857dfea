/*
 * Handles a tap on a recommended drop-off marker. It flags the map as dragged and, in autoConfirm
 * mode, moves the highlight from the marker under the camera to the tapped one. It then records
 * the tapped poi as the selected address in the shared location store, reports the confirmation,
 * moves the camera to the poi at a computed zoom and runs the pin's post-animation step. Its
 * collaborators are passed in once and reused on every click.
 */
package com.didi.map.poiconfirm.recommend;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.map.poiconfirm.PoiConfirmLocationStore;
import com.didi.map.poiconfirm.PoiConfirmSelector;
import com.didi.map.poiconfirm.PoiConfirmSelectorConfig;
import com.didi.map.poiconfirm.pinmarker.PinMarker;
import com.didi.map.poiconfirm.recommend.entity.RecommendMarker;
import com.didi.map.poiconfirm.track.PoiConfirmTrack;
import com.didi.map.poiconfirm.util.PoiConfirmCommonUtil;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.util.collection.CollectionUtil;

import java.util.List;

/**
 * 默认的推荐点点击
 */
public class DefaultRDMarkClickListener implements RecommendMarker.OnRDMarkClickListener {

    /**
     * The config is read on each click, so its current map, autoConfirm and sourceType values are
     * the ones used.
     */
    private final PoiConfirmSelectorConfig config;

    private PinMarker pinMarker;
    private RecommendMarkerController markerController;

    private PoiConfirmTargetMarkerController targetMarkerController;

    public DefaultRDMarkClickListener(PoiConfirmSelectorConfig config, PinMarker pinMarker, RecommendMarkerController markerController, PoiConfirmTargetMarkerController targetMarkerController) {
        this.config = config;
        this.pinMarker = pinMarker;
        this.markerController = markerController;
        this.targetMarkerController = targetMarkerController;
    }


    @Override
    public void onRecommendMarkerClick(RecommendMarker marker) {
        final Map map = config.map;
        // The map is flagged as dragged on every click, whether or not autoConfirm is set.
        PoiConfirmSelector.setMapDragged(true);

        if (config.autoConfirm) {
            // The do/while(false) block lets a missing map, camera position or marker list break
            // straight out, which skips only the un-highlight step.
            do {
                if (map == null) {
                    break;
                }
                CameraPosition cameraPosition = map.getCameraPosition();
                if (cameraPosition == null) {
                    break;
                }
                List<RecommendMarker> markers = markerController.getMarkers();
                if (CollectionUtil.isEmpty(markers)) {
                    break;
                }
                // Only the first marker matching cameraPosition.target is un-highlighted, and
                // matching uses isSameLocation rather than exact equality.
                for (RecommendMarker recommendMarker : markers) {
                    if (PoiConfirmCommonUtil.isSameLocation(recommendMarker.getMarker().getPosition(), cameraPosition.target)) {
                        recommendMarker.refreshIcon(false);
                        break;
                    }
                }
            } while (false);

            // Runs even when the block above broke out early, so in autoConfirm mode the tapped
            // marker is always highlighted.
            marker.refreshIcon(true);
        }

        // The tag is set on every click, before the address is selected below.
        PoiConfirmLocationStore.getInstance().setConfirmTag("recclick");

        // 把地址设置进去
        final LatLng recommendLatLng = new LatLng(marker.getPoi().base_info.lat, marker.getPoi().base_info.lng);
        PoiConfirmLocationStore.getInstance().selectAddressFromPoi(
                marker.getPoi(),
                true,
                recommendLatLng,
                config.sourceType,
                true,
                LocaleCodeHolder.getInstance().getLocaleCode()
        );

        // 上报事件
        PoiConfirmTrack.trackDropOffConfirm(config, marker.getPoi(), targetMarkerController.getPoi());

        // 计算缩放比例并移动地图
        float fitZoom = PoiConfirmCommonUtil.calcFitZoom(recommendLatLng, markerController, targetMarkerController, config.map, null);
        PoiConfirmCommonUtil.moveCamera(config.map, recommendLatLng, true, fitZoom);

        // The pin step receives the map, the pin, the tapped marker and 500L.
        PoiConfirmCommonUtil.runAfterMarkerAnimation(config.map, pinMarker, marker, 500L);
    }
}
