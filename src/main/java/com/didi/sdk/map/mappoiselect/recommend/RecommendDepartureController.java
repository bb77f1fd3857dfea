/*
 * Keeps recommended-departure markers on the map in step with a list of pois, and finds the
 * recommendation nearest a point. update removes markers whose poi has left the list and creates
 * markers for new pois. It then restyles every marker (anchor, ripple, flagged state), lays them
 * out with SquareHelper and passes their screen bounds to the map. The enabled flag gates
 * findNearestPoi; disable clears the markers, and enable rebuilds them from the store's
 * recommended points. markers and markerRects persist across calls, and updateRects rebuilds
 * markerRects at the end of each update that finds markers.
 */
package com.didi.sdk.map.mappoiselect.recommend;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.common.map.Projection;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.fence.FenceController;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.map.mappoiselect.recommend.entity.RecommendDepartureMarker;
import com.didi.sdk.map.mappoiselect.recommend.entity.Square;
import com.didi.sdk.map.mappoiselect.recommend.util.SquareHelper;
import com.didi.sdk.map.mappoiselect.util.DepartureApollo;
import com.didi.sdk.map.mappoiselect.util.DepartureUtil;
import com.didi.sdk.map.mappoiselect.util.LatLngUtil;
import com.didi.sdk.util.WindowUtil;
import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecommendDepartureController {
    /**
     * Below zoom 15, update hides recommendations unless the camera is inside a configured fence,
     * and findNearestPoi returns null in every case.
     */
    public static final int ZOOM_THRESHOLD = 15;
    private final String simpleName = RecommendDepartureController.class.getSimpleName();
    private List<RecommendDepartureMarker> markers;
    private Map map;
    private Context context;
    private boolean enabled = true;
    /**
     * Public list refilled by updateRects with the bounds of markers that currently have a map
     * marker.
     */
    public List<Rect> markerRects = new ArrayList<>();

    public RecommendDepartureController(IDepartureParamModel model) {
        this.context = model.getContext().getApplicationContext();
        this.map = model.getMap();
        this.markers = new ArrayList<>();
    }

    private boolean isNear(double distance) {
        // distanceInPixels returns -1 when there is no projection, and that counts as not near.
        if (distance < 0) {
            return false;
        }
        DepartureUtil.log(simpleName, "isNear--times=" + DepartureLocationStore.getInstance().getMapDragTimes() + "--rate=" + DepartureUtil.getNearRate());
        // Pixel distance as a fraction of screen width, compared with the configured rate.
        // Example: width 1080 and rate 0.1 mean points within 108 px are near.
        return distance / WindowUtil.getScreenWidth(context) <= DepartureUtil.getNearRate();
    }

    private boolean isSamePoi(RpcPoi poi1, RpcPoi poi2) {
        // Exact double equality on both coordinates; two nulls count as the same, and one null
        // does not.
        if (poi1 != null && poi2 != null) {
            return Double.compare(poi1.base_info.lat, poi2.base_info.lat) == 0
                    && Double.compare(poi1.base_info.lng, poi2.base_info.lng) == 0;
        }
        return poi1 == poi2;
    }

    private double distanceInPixels(LatLng latLng1, LatLng latLng2) {
        Projection projection = map.getProjection();
        if (projection == null) {
            return -1;
        }
        PointF pt1 = projection.toScreenLocation(latLng1);
        PointF pt2 = projection.toScreenLocation(latLng2);

        // Straight-line screen distance; for example, points at (0,0) and (30,40) are 50 px apart.
        return Math.sqrt(Math.pow(Math.abs(pt1.x - pt2.x), 2) + Math.pow(Math.abs(pt1.y - pt2.y), 2));
    }

    /**
     * An empty list or disabled recommendations clear every marker. A null camera position returns
     * with the markers unchanged.
     */
    public void update(List<RpcPoi> rpcPois, RecommendDepartureMarker.OnRDMarkClickListener listener, RpcPoi selectedPoi) {
        if (CollectionUtil.isEmpty(rpcPois) || !DepartureUtil.isRecommendEnabled()) {
            clearMarkers();
            return;
        }
        if (map.getCameraPosition() == null) {
            return;
        }

        //地图放的比较小，并且非配置的围栏里则不显示推荐点
        if (map.getCameraPosition().zoom < ZOOM_THRESHOLD && !FenceController.isInFence()) {
            // Clears the caller's list in place, keeping at most the departure poi when it came
            // from search.
            rpcPois.clear();
            //是搜索结果的时候，应该把推荐点加上
            DepartureAddress address = DepartureLocationStore.getInstance().getDepartureAddress();
            if (address != null && address.isFromSearch() && address.getPoi() != null) {
                rpcPois.add(address.getPoi());
            }
        }

        //更新推荐点中存在新的没有，旧的有的点，将旧的点从地图中清楚
        for (Iterator<RecommendDepartureMarker> iterator = markers.iterator(); iterator.hasNext(); ) {
            RecommendDepartureMarker marker = iterator.next();
            if (marker != null && !DepartureUtil.containsPoi(rpcPois, marker.getPoi())) {
                iterator.remove();
                marker.removeMarker();
            }
        }
        LatLng centerLatLng = map != null ? map.getCameraPosition().target : null;
        // Ripple only if the store asks for it and no marker already sits at the camera center.
        boolean useSensing = DepartureLocationStore.getInstance().hasRecomRipple();

        //中心点已经存在Marker则不需要对语音点启动扩散动画
        if (findMarkerAt(map.getCameraPosition().target) != null) {
            useSensing = false;
        }
        for (RpcPoi rpcPoi : rpcPois) {
            // Markers are created only for pois not already present, so existing markers and their
            // state are kept.
            if (!DepartureUtil.containsMarker(markers, rpcPoi)) {
                RecommendDepartureMarker departureMarker = new RecommendDepartureMarker(context, map);
                departureMarker.setPoi(rpcPoi);
                departureMarker.setName(rpcPoi.base_info.displayname);
                departureMarker.setClickListener(listener);
                departureMarker.setSensingEnabled(useSensing);
                departureMarker.setPosition(rpcPoi.base_info.lat, rpcPoi.base_info.lng);
                markers.add(departureMarker);
            }
        }

        //判断哪些Marker选中，哪些marker需要动画扩散
        if (!CollectionUtil.isEmpty(markers)) {
            List<Square> squares = new ArrayList<>();
            for (RecommendDepartureMarker marker : markers) {
                // A marker without a map marker yet is placed now, using the current ripple
                // choice.
                if (!marker.hasMarker()) {
                    marker.setSensingEnabled(useSensing);
                    marker.setPosition(marker.getLatitude(), marker.getLongitude());
                }
                marker.updateAnchor();
                if (useSensing) {
                    marker.startSensing(new LatLng(marker.getLatitude(), marker.getLongitude()));
                } else {
                    marker.clearSensing();
                }
                // Selected when selectedPoi and its base_info exist and its position matches the
                // marker; a marker is flagged when it sits at the camera center or is selected.
                boolean selected = selectedPoi != null && selectedPoi.base_info != null
                        ? LatLngUtil.isSameLatLng(new LatLng(selectedPoi.base_info.lat, selectedPoi.base_info.lng), new LatLng(marker.getLatitude(), marker.getLongitude())) : false;

                marker.setFlagged(LatLngUtil.isSameLatLng(centerLatLng, new LatLng(marker.getLatitude(), marker.getLongitude())) || selected);
                squares.add(marker);
            }
            // Laid out against the display width in pixels.
            SquareHelper.arrangeSquares(squares, context.getResources().getDisplayMetrics().widthPixels);

            if (DepartureApollo.isHighlightAllEnabled()) {
                //高亮所有点，取消灰色点
                highlightMarkers();
            }
            //更新矩形数组
            updateRects();
        }
    }


    /**
     * Collects bounds only from markers that have a map marker; when none qualify, the map is not
     * called at all.
     */
    private void updateRects() {
        markerRects.clear();
        if (!CollectionUtil.isEmpty(markers)) {
            for (RecommendDepartureMarker marker : markers) {
                if (marker != null && marker.hasMarker()) {
                    markerRects.add(marker.getBounds());
                }
            }
        }
        //将收集到的rect数组告诉地图引擎
        if (markerRects.size() > 0) {
            if (map != null) {
                Rect[] rects = new Rect[markerRects.size()];
                map.setMapElementsRect(markerRects.toArray(rects));
            }
        }
    }

    /**
     * Uses the same position match as findMarkerAt, but only reports whether a match exists.
     */
    public boolean hasMarkerAt(LatLng latLng) {
        if (latLng == null || CollectionUtil.isEmpty(markers)) {
            return false;
        }
        for (RecommendDepartureMarker marker : markers) {
            if (LatLngUtil.isSameLatLng(latLng, new LatLng(marker.getLatitude(), marker.getLongitude()))) {
                return true;
            }
        }
        return false;
    }

    public RecommendDepartureMarker findMarkerAt(LatLng latLng) {
        if (latLng == null || CollectionUtil.isEmpty(markers)) {
            return null;
        }
        for (RecommendDepartureMarker marker : markers) {
            if (LatLngUtil.isSameLatLng(latLng, new LatLng(marker.getLatitude(), marker.getLongitude()))) {
                return marker;
            }
        }
        return null;
    }

    public List<RecommendDepartureMarker> getMarkers() {
        return markers;
    }

    /**
     * Only findNearestPoi reads the flag; update does not check it.
     */
    public void disable() {
        enabled = false;
        clearMarkers();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Stops the ripple on every marker that has a map marker.
     */
    public void showSelectedMarkers() {
        if (CollectionUtil.isEmpty(markers)) {
            return;
        }
        for (RecommendDepartureMarker marker : markers) {
            if (marker.hasMarker()) {
                marker.clearSensing();
            }
        }
    }

    /**
     * Removes each map marker and empties the list; markerRects is left as it is.
     */
    public void clearMarkers() {
        if (CollectionUtil.isEmpty(markers)) {
            return;
        }
        for (RecommendDepartureMarker marker : markers) {
            if (marker != null) {
                marker.removeMarker();
            }
        }
        markers.clear();
    }

    /**
     * Returns the near poi with the smallest pixel distance, or null when disabled, the list is
     * empty, the camera is missing, zoom is below 15, or nothing is near. Example: distances 40
     * and 90 with a 108 px limit pick the 40 one; ties keep the earlier poi because the check is
     * strict.
     */
    public RpcPoi findNearestPoi(LatLng latLng, List<RpcPoi> pois) {
        if (!enabled || CollectionUtil.isEmpty(pois)) {
            return null;
        }
        if (map.getCameraPosition() == null) {
            return null;
        }
        //地图放的比较小，推荐点不显示
        if (map.getCameraPosition().zoom < ZOOM_THRESHOLD) {
            return null;
        }
        RpcPoi nearestPoi = null;
        double minPixelDist = Double.MAX_VALUE;
        for (RpcPoi rpcPoi : pois) {
            LatLng rpcPoiLatLng = new LatLng(rpcPoi.base_info.lat, rpcPoi.base_info.lng);
            double distance = distanceInPixels(rpcPoiLatLng, latLng);
            if (isNear(distance) && distance < minPixelDist) {
                minPixelDist = distance;
                nearestPoi = rpcPoi;
            }
        }

        return nearestPoi;
    }

    /**
     * Makes every marker that has a map marker visible.
     */
    public void highlightMarkers() {
        if (CollectionUtil.isEmpty(markers)) {
            return;
        }
        for (RecommendDepartureMarker marker : markers) {
            if (marker != null && marker.hasMarker()) {
                marker.setMarkerVisible(true);
            }
        }
    }


    /**
     * Sets the flag first, so findNearestPoi can return a hot poi near the camera target, which
     * update then marks as selected.
     */
    public void enable(DefaultRDMarkClickListener listener) {
        enabled = true;
        if (DepartureUtil.isRecommendEnabled()) {
            List<RpcPoi> pois = DepartureLocationStore.getInstance().getRecPoints();
            RpcPoi hotPoi = map != null && map.getCameraPosition() != null && map.getCameraPosition().target != null
                    ? findNearestPoi(map.getCameraPosition().target, pois)
                    : null;
            update(pois, listener, hotPoi);
        }
    }

    /**
     * No-op when no marker matches; otherwise shows its ripple circles, but only if it has a map
     * marker.
     */
    public void selectMarkerAt(LatLng latLng) {
        RecommendDepartureMarker mark = findMarkerAt(latLng);
        if (mark == null) {
            return;
        }
        if (mark.hasMarker()) {
            mark.showSensingCircles();
        }
    }

}
