/*
 * Keeps a list of recommended-point map markers in step with a list of POIs and picks which POI
 * the map centre should snap to. updateMarkers does the work in order: it may swap the data for
 * the selected address, drops markers whose POI is gone, creates markers for new POIs, refreshes
 * each marker's screen point and near-centre flag, arranges them when absorbing is on, then shows
 * them. The nearest-point searches measure screen-pixel distance through the map projection, one
 * of them only within 5% of screen width. The enabled flag gates those searches; disable clears
 * all markers and enable rebuilds them from PoiConfirmLocationStore.
 */
package com.didi.map.poiconfirm.recommend;

import android.content.Context;
import android.graphics.PointF;

import androidx.annotation.DrawableRes;

import com.didi.common.map.Map;
import com.didi.common.map.Projection;
import com.didi.common.map.model.LatLng;
import com.didi.map.poiconfirm.PoiConfirmLocationStore;
import com.didi.map.poiconfirm.PoiConfirmSelectorConfig;
import com.didi.map.poiconfirm.fence.FenceController;
import com.didi.map.poiconfirm.model.PoiConfirmAddress;
import com.didi.map.poiconfirm.recommend.entity.RecommendMarker;
import com.didi.map.poiconfirm.recommend.entity.Square;
import com.didi.map.poiconfirm.recommend.util.SquareHelper;
import com.didi.map.poiconfirm.util.PoiConfirmCommonUtil;
import com.didi.sdk.util.WindowUtil;
import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecommendMarkerController {

    /**
     * Read by the three nearest-point searches and isShowRecommend; cleared by disable and set
     * again by enable.
     */
    private boolean enabled = true;
    private Context context;
    private Map map;
    /**
     * Copied from config.type and passed to SquareHelper.arrangeMarkers as the layout direction.
     */
    public int direction = 0;
    /**
     * When true, updateMarkers arranges markers on screen; for config type 1 it is also needed for
     * the selected-address mode.
     */
    private boolean absorbEnabled;
    /**
     * Taken from config.autoConfirm and handed to each new marker, which then builds from the
     * right-side layout only.
     */
    private boolean rightLayoutOnly;
    @DrawableRes
    private int markerIconRes;
    /**
     * One entry per POI currently drawn; entries are added and removed only by updateMarkers and
     * removeAllMarkers, and getMarkers exposes this live list.
     */
    private List<RecommendMarker> markers;
    private PoiConfirmSelectorConfig config;

    private final String tag = RecommendMarkerController.class.getSimpleName();
    /**
     * Below this zoom, findNearestPoiWithinThreshold returns null and shouldUseSelectedAddress can
     * switch to the selected address.
     */
    public static final int ZOOM_THRESHOLD = 15;

    /**
     * Fraction of the screen width used by isWithinThreshold.
     */
    private final float screenRatioThreshold = 0.05f;

    /**
     * Copies settings from config once; later changes are seen only for config.type (read by
     * shouldUseSelectedAddress) and config.showRecommend.
     */
    public RecommendMarkerController(PoiConfirmSelectorConfig config) {
        this.context = config.context.getApplicationContext();
        this.config = config;
        this.direction = config.type;
        this.map = config.map;
        this.markerIconRes = config.pinIconRes;
        this.absorbEnabled = config.absorbEnabled;
        this.rightLayoutOnly = config.autoConfirm;
        markers = new ArrayList<>();
    }

    /**
     * Projects both points and returns their Euclidean pixel distance, e.g. screen points
     * (100,200) and (130,240) give sqrt(900 + 1600) = 50; returns -1 when the map has no
     * projection.
     */
    private double pixelDistance(LatLng latLng1, LatLng latLng2) {
        Projection projection = map.getProjection();
        if (projection == null) {
            return -1;
        }
        PointF point1 = projection.toScreenLocation(latLng1);
        PointF point2 = projection.toScreenLocation(latLng2);
        double distance = Math.sqrt(Math.pow(Math.abs(point1.x - point2.x), 2) + Math.pow(Math.abs(point1.y - point2.y), 2));
        return distance;
    }

    /**
     * 缩放级别低于阈值时只展示已选地址的吸附点
     */
    private boolean shouldUseSelectedAddress() {
        boolean can = false;
        // Type 1 also needs absorbEnabled, while every other type depends on zoom alone: at zoom
        // 14 with absorbEnabled false, type 1 gives false and type 2 gives true. The caller must
        // have checked that the camera position is not null.
        if (config.type == 1) {
            can = map.getCameraPosition().zoom < ZOOM_THRESHOLD && absorbEnabled ? true : false;
        } else {
            // Side effect: for type 2 with absorbing on, FenceController is notified each time
            // this runs below the threshold, i.e. on every updateMarkers call.
            if (config.type == 2 && map.getCameraPosition().zoom < ZOOM_THRESHOLD && absorbEnabled) {
                FenceController.onZoomBelowThreshold();
            }
            can = map.getCameraPosition().zoom < ZOOM_THRESHOLD ? true : false;
        }
        return can;
    }

    /**
     * The pixel distance is compared as a fraction of WindowUtil.getScreenWidth(context). If that returns 1080,
     * distances up to 54 px pass (54 / 1080 = 0.05). A negative distance never passes.
     */
    private boolean isWithinThreshold(double distance) {
        if (distance < 0) {
            return false;
        }
        boolean result = (distance / WindowUtil.getScreenWidth(context)) <= screenRatioThreshold;
        return result;
    }

    /**
     * 为中心点marker找到附近吸附的点
     */
    public RpcPoi findNearestPoiWithinThreshold(LatLng center, List<RpcPoi> data) {
        // Returns null when disabled, with no data, without a camera position, or when zoomed out
        // below 15, so no snapping happens at low zoom.
        if (!enabled || CollectionUtil.isEmpty(data) || map.getCameraPosition() == null || map.getCameraPosition().zoom < ZOOM_THRESHOLD) {
            return null;
        }

        RpcPoi targetPoi = null;
        double minDistance = Double.MAX_VALUE;
        for (RpcPoi poi : data) {
            // Each POI in data must have a non-null base_info.
            LatLng poiLatLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
            double distance = pixelDistance(poiLatLng, center);
            // Only POIs within 5% of screen width count; the strict comparison keeps the earlier
            // POI on a tie.
            if (isWithinThreshold(distance)) {
                if (distance < minDistance) {
                    minDistance = distance;
                    targetPoi = poi;
                }
            }
        }

        return targetPoi;
    }

    /**
     * Same search as findNearestPoiWithinThreshold but without the zoom check or distance limit.
     */
    public RpcPoi findNearestPoi(LatLng center, List<RpcPoi> data) {
        if (!enabled || CollectionUtil.isEmpty(data) || map.getCameraPosition() == null) {
            return null;
        }

        RpcPoi targetPoi = null;
        double minDistance = Double.MAX_VALUE;
        for (RpcPoi poi : data) {
            LatLng poiLatLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
            double distance = pixelDistance(poiLatLng, center);
            if (distance < minDistance) {
                minDistance = distance;
                targetPoi = poi;
            }
        }

        return targetPoi;
    }

    /**
     * Equal when both POIs have exactly the same lat and lng; two nulls are equal, one null is
     * not.
     */
    private boolean isSamePoi(RpcPoi p1, RpcPoi p2) {
        return (p1 != null && p2 != null)
                ? Double.compare(p1.base_info.lat, p2.base_info.lat) == 0 ? Double.compare(p1.base_info.lng, p2.base_info.lng) == 0 : false :
                p1 == p2;
    }

    /**
     * Only markers that have a map marker are shown; a marker whose icon capture failed has none.
     */
    public void showAllMarkers() {
        if (CollectionUtil.isEmpty(markers)) {
            return;
        }
        for (RecommendMarker marker : markers) {
            if (marker != null && marker.hasMarker()) {
                marker.setMarkerVisible(true);
            }
        }
    }

    /**
     * The caller's data list is modified in place when the selected-address mode applies.
     * centerPoi, if given, marks the marker at its location as near the centre.
     */
    public void updateMarkers(List<RpcPoi> data, RecommendMarker.OnRDMarkClickListener listener, RpcPoi centerPoi) {
        // Empty data removes every marker; the enabled flag is not checked here.
        if (CollectionUtil.isEmpty(data)) {
            removeAllMarkers();
            return;
        }
        if (map.getCameraPosition() == null) {
            return;
        }
        //选择了地址的吸附点
        if (shouldUseSelectedAddress()) {
            data.clear();
            PoiConfirmAddress poiConfirmAddress = PoiConfirmLocationStore.getInstance().getAddress();
            // Only an address that came from search and has a POI replaces the list; otherwise
            // data stays empty and the loop below removes every marker.
            if (poiConfirmAddress != null && poiConfirmAddress.isFromSearch() && poiConfirmAddress.getPoi() != null) {
                data.add(poiConfirmAddress.getPoi());
            }
        }
        //移除不在data中的点
        for (Iterator<RecommendMarker> iterator = markers.iterator(); iterator.hasNext(); ) {
            RecommendMarker marker = iterator.next();
            if (marker != null && !PoiConfirmCommonUtil.containsSamePoi(data, marker.getPoi())) {
                iterator.remove();
                marker.removeMarker();
            }
        }
        //CameraPosition:target是放大缩小的中心点
        LatLng centerLatLng = null;
        if (this.map != null) {
            centerLatLng = this.map.getCameraPosition().target;
        }
        findMarkerAt(this.map.getCameraPosition().target);
        //为data中还没有marker的点创建marker
        for (RpcPoi poi : data) {
            if (!PoiConfirmCommonUtil.containsMarkerPoi(this.markers, poi)) {
                RecommendMarker marker = new RecommendMarker(this.context, this.map);
                marker.setPoi(poi);
                marker.setDisplayName(poi.base_info.displayname);
                marker.setClickListener(listener);
                marker.setSensingEnabled(false);
                marker.setRightLayoutOnly(rightLayoutOnly);
                marker.setIconRes(this.markerIconRes);
                marker.setPosition(poi.base_info.lat, poi.base_info.lng);
                markers.add(marker);
            }
        }

        // 同屏排重
        if (!CollectionUtil.isEmpty(markers)) {
            List<Square> squares = new ArrayList<>();
            for (RecommendMarker marker : markers) {
                if (!marker.hasMarker()) {
                    marker.setSensingEnabled(false);
                    marker.setPosition(marker.getLatitude(), marker.getLongitude());
                }
                marker.updateScreenPoint();
                marker.clearSensingCircles();
                boolean isNearCenter = centerPoi != null && centerPoi.base_info != null && PoiConfirmCommonUtil.isSameLocation(new LatLng(centerPoi.base_info.lat, centerPoi.base_info.lng),
                        new LatLng(marker.getLatitude(), marker.getLongitude()));
                marker.setNearCenter(PoiConfirmCommonUtil.isSameLocation(centerLatLng, new LatLng(marker.getLatitude(), marker.getLongitude())) || isNearCenter);
                squares.add(marker);
            }
            if (this.absorbEnabled) {
                // Arrangement is given the screen width in pixels from the display metrics.
                SquareHelper.arrangeMarkers(squares, this.context.getResources().getDisplayMetrics().widthPixels, direction);
            }
            showAllMarkers();
        }
    }

    public Context getContext() {
        return context;
    }

    public PoiConfirmSelectorConfig getConfig() {
        return config;
    }

    public List<RecommendMarker> getMarkers() {
        return markers;
    }

    /**
     * Besides removing markers, the cleared flag makes the nearest-point searches return null
     * until enable is called.
     */
    public void disable() {
        this.enabled = false;
        removeAllMarkers();
    }

    /**
     * Whether recommended points are shown: the page asks for them and they are not disabled.
     */
    public boolean isShowRecommend() {
        return enabled && config != null && config.showRecommend;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only markers that have a map marker are touched.
     */
    public void clearSensingCircles() {
        if (!CollectionUtil.isEmpty(markers)) {
            for (RecommendMarker marker : markers) {
                if (marker.hasMarker()) {
                    marker.clearSensingCircles();
                }
            }
        }
    }

    /**
     * Each marker is taken off the map before the list is emptied; null entries are skipped.
     */
    public void removeAllMarkers() {
        if (CollectionUtil.isEmpty(markers)) {
            return;
        }
        for (RecommendMarker marker : markers) {
            if (marker != null) {
                marker.removeMarker();
            }
        }
        markers.clear();
    }

    /**
     * 最近可见点
     */
    public RpcPoi findNearestVisiblePoi(LatLng center) {
        // Only markers whose POI has valid base info and whose map marker is visible are
        // candidates, with no distance limit.
        if (!enabled || CollectionUtil.isEmpty(markers) || map.getCameraPosition() == null) {
            return null;
        }

        RpcPoi targetPoi = null;
        double minDistance = Double.MAX_VALUE;
        for (RecommendMarker marker : markers) {
            RpcPoi poi = marker.getPoi();
            if (poi != null && poi.isBaseInfoValid() && marker.isMarkerVisible()) {
                LatLng poiLatLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
                double distance = pixelDistance(poiLatLng, center);
                if (distance < minDistance) {
                    minDistance = distance;
                    targetPoi = poi;
                }
            }
        }

        return targetPoi;
    }

    /**
     * 获取该位置的marker对象
     */
    public RecommendMarker findMarkerAt(LatLng center) {
        // Returns the first marker at the same location by isSameLocation; a marker with no
        // position is treated as being at (0,0).
        if (center == null || CollectionUtil.isEmpty(markers)) {
            return null;
        }

        for (RecommendMarker marker : markers) {
            LatLng positon = new LatLng(marker.getLatitude(), marker.getLongitude());
            if (PoiConfirmCommonUtil.isSameLocation(center, positon)) {
                return marker;
            }
        }

        return null;
    }

    public boolean hasMarkerAt(LatLng center) {
        // Same location test as findMarkerAt, reported as a boolean.
        if (center == null || CollectionUtil.isEmpty(this.markers)) {
            return false;
        }

        for (RecommendMarker marker : markers) {
            LatLng positon = new LatLng(marker.getLatitude(), marker.getLongitude());
            if (PoiConfirmCommonUtil.isSameLocation(center, positon)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 重新启用并用已保存的推荐点刷新marker
     */
    public void enable(DefaultRDMarkClickListener listener) {
        this.enabled = true;
        List<RpcPoi> data = PoiConfirmLocationStore.getInstance().getPoiList();
        if (CollectionUtil.isEmpty(data)) {
            return;
        }
        // The snap target is looked up only when the camera has a target; below zoom 15 it is
        // null, so no marker is flagged by it.
        RpcPoi centerPoi = null;
        if (this.map != null && this.map.getCameraPosition() != null && this.map.getCameraPosition().target != null) {
            centerPoi = findNearestPoiWithinThreshold(this.map.getCameraPosition().target, data);
        }
        updateMarkers(data, listener, centerPoi);
    }

    public void showDropOffAnimation(LatLng latLng) {
        // Plays only when a marker exists at exactly this location and has a map marker.
        RecommendMarker marker = findMarkerAt(latLng);
        if (marker == null || !marker.hasMarker()) {
            return;
        }
        marker.playDropOffAnimation();
    }
}
