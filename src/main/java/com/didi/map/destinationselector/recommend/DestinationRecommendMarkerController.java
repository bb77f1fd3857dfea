/*
 * Keeps the on-map markers for recommended destination points in step with a list of POIs.
 * updateMarkers removes markers whose POI has left the list and creates markers for new POIs. It
 * then refreshes each marker's icon, stacking order and chosen state, and can arrange the markers
 * as squares. findNearestPoi picks the POI closest on screen to a point, within 5% of the screen
 * width and only at zoom 15 or higher. showRecommendMarkers joins the two, using the store's
 * recommended end points and the camera target. disable clears every marker and makes
 * findNearestPoi return null until showRecommendMarkers turns it back on.
 */
package com.didi.map.destinationselector.recommend;

import android.content.Context;
import android.graphics.PointF;

import androidx.annotation.DrawableRes;

import com.didi.common.map.Map;
import com.didi.common.map.Projection;
import com.didi.common.map.model.LatLng;
import com.didi.map.destinationselector.DestinationPinLocationStore;
import com.didi.map.destinationselector.DestinationPinSelectorConfig;
import com.didi.map.destinationselector.fence.DestinationFenceController;
import com.didi.map.destinationselector.model.DestinationPinAddress;
import com.didi.map.destinationselector.recommend.entity.DestinationRecommendMarker;
import com.didi.map.destinationselector.recommend.entity.Square;
import com.didi.map.destinationselector.recommend.util.SquareHelper;
import com.didi.map.destinationselector.util.DestinationPoiSelectUtil;
import com.didi.sdk.util.WindowUtil;
import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DestinationRecommendMarkerController {
    private final String tag = DestinationRecommendMarkerController.class.getSimpleName();

    /**
     * Below this zoom findNearestPoi returns null, and in square mode updateMarkers hides
     * recommendations unless the fence is in absorb mode.
     */
    public static final int MIN_ZOOM_LEVEL = 15;

    @DrawableRes
    private int markerIconRes;

    /**
     * The furthest a POI may be from the point and still count as nearest, as a fraction of screen
     * width. On a 1080 px wide screen, 0.05 allows up to 54 px.
     */
    private final float threshold = 0.05f;
    private Map map;
    private List<DestinationRecommendMarker> markers;
    private Context context;
    private boolean enabled = true;
    /**
     * highlightEnabled copies config.allowDrag and decides whether new markers can be selected.
     * useSquares turns on both the square layout and the low-zoom hiding.
     */
    private boolean useSquares, highlightEnabled;

    public DestinationRecommendMarkerController(DestinationPinSelectorConfig config) {
        // Keeps the application context rather than the one in config.
        context = config.context.getApplicationContext();
        map = config.map;
        markerIconRes = config.markerIconRes;
        useSquares = config.useSquares;
        highlightEnabled = config.allowDrag;

        this.markers = new ArrayList<>();
    }

    /**
     * Gives the straight-line distance in screen pixels between two coordinates, or -1 when the
     * map has no projection. For example, points 30 px apart across and 40 px apart down give 50.
     */
    private double pixelDistance(LatLng l1, LatLng l2) {
        Projection projection = map.getProjection();
        if (projection == null) {
            return -1.0;
        }

        PointF p1 = projection.toScreenLocation(l1);
        PointF p2 = projection.toScreenLocation(l2);

        return Math.sqrt(Math.pow(Math.abs(p1.x - p2.x), 2) +
                Math.pow(Math.abs(p1.y - p2.y), 2));
    }

    /**
     * A negative distance never counts. Otherwise distance divided by screen width must be at most
     * 0.05: on a 1080 px screen, 50 px gives about 0.046 and passes, while 60 px gives about 0.056
     * and fails.
     */
    private boolean isWithinThreshold(double d) {
        if (d < 0) {
            return false;
        }

        double r = d / WindowUtil.getScreenWidth(context);
        return r <= threshold;
    }

    private boolean isSamePoi(RpcPoi poi1, RpcPoi poi2) {
        // Two nulls count as the same POI, and a null never matches a non-null one.
        if (poi1 == null || poi2 == null) {
            return poi1 == poi2;
        }

        return Double.compare(poi1.base_info.lat, poi2.base_info.lng)
                == 0 && Double.compare(poi1.base_info.lat, poi2.base_info.lng) == 0;
    }

    /**
     * A null or empty list removes every marker. The list may be emptied in place at low zoom. poi
     * is the nearest POI, and the marker at its position is also flagged as chosen.
     */
    public void updateMarkers(List<RpcPoi> list, DestinationRecommendMarker.OnRDMarkClickListener listener, RpcPoi poi /* poi = nearestPoi */) {
        // 1.find marker in range to remove in list
        // 2.updateIsChoice or try add new recommended poi
        if (CollectionUtil.isEmpty(list)) {
            clearMarkers();
            return;
        }
        // Without a camera position nothing changes, and stale markers stay on the map.
        if (map.getCameraPosition() == null) {
            return;
        }

        /**
         * 等级小于15，不是吸附模式，且开启推荐点样式时，不显示推荐点。
         * 被选点为“用户输入”时，则需保留“被选点”标.
         */
        if (map.getCameraPosition().zoom < MIN_ZOOM_LEVEL
                && !DestinationFenceController.isAbsorbFence() && useSquares) {
            // 1、清空推荐点，2、保留“被选点”标
            list.clear();
            // The caller's list was just cleared in place; only the stored pin address's POI is
            // put back, and only when that address isFromUser and has a POI.
            DestinationPinAddress addressBase = DestinationPinLocationStore.getInstance().getPinAddress();
            if (addressBase != null && addressBase.isFromUser() && addressBase.getPoi() != null) {
                // 保留被选点
                list.add(addressBase.getPoi());
            }
        }
        // Removing through the iterator lets markers be dropped during the loop; null entries are
        // skipped and stay in the list.
        Iterator<DestinationRecommendMarker> iterator = markers.iterator();
        while (iterator.hasNext()) {
            DestinationRecommendMarker marker = iterator.next();
            // Markers whose POI is still in the list are kept, so they are not created again
            // below.
            if (marker == null || DestinationPoiSelectUtil.containsPoi(list, marker.getPoi())) {
                continue;
            }
            // remove overlay of mark from map && remove marker from List
            iterator.remove();
            // A dropped marker leaves both the list and the map.
            marker.remove();
        }

        // Compute selected point
        LatLng chosenPoint = map != null ? map.getCameraPosition().target : null;
        findMarkerAt(map.getCameraPosition().target);

        for (RpcPoi poiLatLng : list) {
            // Only POIs without a marker get a new one, so a POI listed twice produces one marker,
            // provided hasMarkerForPoi matches the marker just added.
            if (!DestinationPoiSelectUtil.hasMarkerForPoi(markers, poiLatLng)) {
                DestinationRecommendMarker marker = new DestinationRecommendMarker(context, map);
                marker.setPoi(poiLatLng);
                marker.setTitle(poiLatLng.base_info.displayname);
                marker.setOnRDMarkClickListener(listener);
                // New markers start with their titles hidden and can be selected only when
                // dragging is allowed.
                marker.setTitleVisible(false);
                marker.setSelectable(this.highlightEnabled);
                marker.setIconRes(markerIconRes);
                marker.setPosition(poiLatLng.base_info.lat, poiLatLng.base_info.lng);

                this.markers.add(marker);
            }
        }

        // At low zoom both lists can be empty at this point, and then there is nothing to refresh
        // or arrange.
        if (CollectionUtil.isEmpty(markers)) {
            return;
        }

        List<Square> squares = new ArrayList<>();
        for (DestinationRecommendMarker marker : markers) {
            // Only unselected markers have their title hidden and their position set again;
            // selected markers keep their current state.
            if (!marker.isSelected()) {
                marker.setTitleVisible(false);
                marker.setPosition(marker.getLatitude(), marker.getLongitude());
            }
            marker.updateIcon();

            marker.bringToFront();

            // A marker is chosen if it sits at the camera target or at the nearest POI. With the
            // camera on A and poi at B, the markers at A and B are both chosen.
            boolean isSameWithSug = poi != null && poi.base_info != null
                    && DestinationPoiSelectUtil.isSameLatLng(new LatLng(poi.base_info.lat, poi.base_info.lng),
                    new LatLng(marker.getLatitude(), marker.getLongitude()));
            marker.setChosen(DestinationPoiSelectUtil.isSameLatLng(chosenPoint,
                    new LatLng(marker.getLatitude(), marker.getLongitude()))
                || isSameWithSug);

            if (useSquares) {
                squares.add(marker);
            }
        }
        if (useSquares) {
            // Squares are laid out against the display width in pixels.
            SquareHelper.arrangeSquares(squares, context.getResources().getDisplayMetrics().widthPixels);
        }
    }

    /**
     * Gives the same answer as checking findMarkerAt(latLng) for null.
     */
    public boolean hasMarkerAt(LatLng latLng) {
        if (latLng == null || CollectionUtil.isEmpty(markers)) {
            return false;
        }

        for (DestinationRecommendMarker marker : markers) {
            if (DestinationPoiSelectUtil.isSameLatLng(latLng, new LatLng(marker.getLatitude(), marker.getLongitude()))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first marker whose position isSameLatLng with latLng, or null for a null point
     * or an empty list.
     */
    public DestinationRecommendMarker findMarkerAt(LatLng latLng) {
        if (latLng == null || CollectionUtil.isEmpty(markers)) {
            return null;
        }

        for (DestinationRecommendMarker marker : markers) {
            if (DestinationPoiSelectUtil.isSameLatLng(latLng, new LatLng(marker.getLatitude(), marker.getLongitude()))) {
                return marker;
            }
        }

        return null;
    }

    /**
     * Returns the live list, so callers such as the click listener see later updates.
     */
    public List<DestinationRecommendMarker> getMarkers() {
        return markers;
    }

    public void disable() {
        enabled = false;
        clearMarkers();
    }

    public boolean hasRecommendMarkers() {
        return !CollectionUtil.isEmpty(markers);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only selected markers are brought forward; the rest keep their stacking order.
     */
    public void refreshSelected() {
        if (CollectionUtil.isEmpty(markers)) return;

        for (DestinationRecommendMarker marker : markers) {
            if (marker.isSelected()) {
                marker.bringToFront();
            }
        }
    }

    /**
     * Each non-null marker is removed from the map, then the list is emptied; the list object
     * itself stays the same.
     */
    public void clearMarkers() {
        if (CollectionUtil.isEmpty(markers)) {
            return;
        }

        for (DestinationRecommendMarker marker : markers) {
            if (marker != null) {
                marker.remove();
            }
        }

        markers.clear();
    }

    /**
     * Returns null when the controller is disabled, the list is empty, there is no camera or the
     * zoom is below 15. Otherwise it keeps the POI with the smallest pixel distance that is within
     * the threshold. Because of the strict less-than, a tie keeps the earlier POI: at 20 px and 20
     * px the first wins.
     */
    public RpcPoi findNearestPoi(LatLng chosenPoint, List<RpcPoi> poiList) {
        if (!enabled || CollectionUtil.isEmpty(poiList)) {
            return null;
        }

        if (map.getCameraPosition() == null) return null;
        if (map.getCameraPosition().zoom < MIN_ZOOM_LEVEL) return null;

        RpcPoi rpcPoi = null;
        double minDistance = Double.MAX_VALUE;
        for (RpcPoi poi : poiList) {
            LatLng latLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
            double distance = pixelDistance(latLng, chosenPoint);
            if (isWithinThreshold(distance) && distance < minDistance) {
                minDistance = distance;
                rpcPoi = poi;
            }
        }

        return rpcPoi;
    }

    /**
     * With an empty store list, existing markers are left untouched, whereas updateMarkers would
     * clear them. The nearest POI is searched only when a camera target exists.
     */
    public void showRecommendMarkers(DefaultRDMarkClickListener listener) {
        enabled = true;

        List<RpcPoi> list = DestinationPinLocationStore.getInstance().getRecEndPoints();
        if (!CollectionUtil.isEmpty(list)) {
            RpcPoi nearestPoi = null;
            if (map != null && map.getCameraPosition() != null
                    && map.getCameraPosition().target != null) {
                nearestPoi = findNearestPoi(map.getCameraPosition().target, list);
            }
            updateMarkers(list, listener, nearestPoi);
        }
    }

    /**
     * The bubble appears only for a marker at latLng that is already selected; other markers are
     * left as they are.
     */
    public void selectMarkerAt(LatLng latLng) {
        DestinationRecommendMarker marker = findMarkerAt(latLng);
        if (marker != null && marker.isSelected()) {
            marker.showBubble();
        }
    }
}
