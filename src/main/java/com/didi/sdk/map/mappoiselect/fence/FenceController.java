package com.didi.sdk.map.mappoiselect.fence;

import android.graphics.Color;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.util.PolygonUtil;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.util.LatLngUtil;
import com.didi.sdk.map.mappoiselect.util.ZIndexUtil;
import com.didichuxing.apollo.sdk.Apollo;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The boarding fence (a station, an airport): drawn on the map while the pin is in it, and the
 * recommended points inside it that the pin snaps to. The fence shown is shared, so the static
 * checks see the last one drawn.
 */
public class FenceController {
    private static final int FENCE_COLOR = Color.parseColor("#1A3C78FF");
    private static final int FENCE_STROKE_COLOR = Color.parseColor("#FF3C78FF");
    private static final int GUIDE_LINE_COLOR = Color.parseColor("#FF3C78FF");

    private static FenceInfo shownFence;
    private static boolean switchOpen = true;

    private final IDepartureParamModel paramModel;
    private boolean enabled = true;
    private FenceInfo fenceInfo;
    private Polygon polygon;
    private Line guideLine;

    public FenceController(IDepartureParamModel paramModel) {
        this.paramModel = paramModel;
    }

    public static boolean isFenceSwitchOpen() {
        return switchOpen;
    }

    public void setFenceSwitch(boolean open) {
        switchOpen = open;
        if (!open) {
            removeFence();
        }
    }

    public static boolean isFenceZoomEnabled() {
        return !Apollo.getToggle("map_departure_fence_zoom_disabled").allow();
    }

    /**
     * Whether a fence is drawn now.
     */
    public static boolean isInFence() {
        return shownFence != null;
    }

    /**
     * The zoom that shows the whole drawn fence with the pin at latLng, or -1 without a fence.
     */
    public static float getFenceZoom(Map map, LatLng latLng, Padding padding) {
        FenceInfo fence = shownFence;
        if (map == null || latLng == null || fence == null || fence.polygon == null || fence.polygon.isEmpty()) {
            return -1;
        }
        double halfLat = 0;
        double halfLng = 0;
        for (FenceLatLng p : fence.polygon) {
            halfLat = Math.max(halfLat, Math.abs(p.lat - latLng.latitude));
            halfLng = Math.max(halfLng, Math.abs(p.lng - latLng.longitude));
        }
        LatLng sw = new LatLng(latLng.latitude - halfLat, latLng.longitude - halfLng);
        LatLng ne = new LatLng(latLng.latitude + halfLat, latLng.longitude + halfLng);
        Padding p = padding != null ? padding : new Padding();
        return map.calculateZoomForSpan(p.left, p.top, p.right, p.bottom, sw, ne);
    }

    public boolean isFenceEnabled() {
        return enabled;
    }

    public void enableFence() {
        enabled = true;
    }

    public void disableFence() {
        enabled = false;
        removeFence();
    }

    private static List<LatLng> points(FenceInfo fence) {
        List<LatLng> list = new ArrayList<>();
        if (fence != null && fence.polygon != null) {
            for (FenceLatLng p : fence.polygon) {
                list.add(new LatLng(p.lat, p.lng));
            }
        }
        return list;
    }

    public boolean isInFence(FenceInfo fence, LatLng latLng) {
        List<LatLng> points = points(fence);
        return latLng != null && points.size() >= 3 && PolygonUtil.isPointInPolygon(paramModel.getMap(), points, latLng);
    }

    /**
     * Remembers the fence of the current departure; it is drawn when the pin is in it.
     */
    public void updateFence(FenceInfo fence) {
        removeFence();
        fenceInfo = fence;
        if (fence != null && enabled && switchOpen && fence.drawFence == 1) {
            showFence(fence);
        }
    }

    public void showFence(FenceInfo fence) {
        removeFence();
        List<LatLng> points = points(fence);
        Map map = paramModel.getMap();
        if (!enabled || !switchOpen || map == null || points.size() < 3) {
            return;
        }
        fenceInfo = fence;
        PolygonOptions options = new PolygonOptions();
        options.addPoints(points);
        options.setFillColor(FENCE_COLOR);
        options.setStrokeColor(FENCE_STROKE_COLOR);
        options.setStrokeWidth(2f);
        polygon = map.addPolygon(options);
        shownFence = fence;
    }

    private void removeFence() {
        if (polygon != null && paramModel.getMap() != null) {
            paramModel.getMap().removeElement2(polygon);
        }
        polygon = null;
        if (shownFence == fenceInfo) {
            shownFence = null;
        }
    }

    /**
     * The recommended point nearest latLng inside the current fence, or null.
     */
    public RpcPoi findAbsorbPoi(LatLng latLng, List<RpcPoi> pois) {
        if (latLng == null || pois == null) {
            return null;
        }
        RpcPoi nearest = null;
        double best = Double.MAX_VALUE;
        for (RpcPoi poi : pois) {
            if (poi == null || poi.base_info == null) {
                continue;
            }
            LatLng at = new LatLng(poi.base_info.lat, poi.base_info.lng);
            if (fenceInfo != null && !isInFence(fenceInfo, at)) {
                continue;
            }
            double d = LatLngUtil.getDistance(latLng.latitude, latLng.longitude, at.latitude, at.longitude);
            if (d < best) {
                best = d;
                nearest = poi;
            }
        }
        return nearest;
    }

    public void showGuideLine(LatLng from, LatLng to) {
        removeGuideLine();
        Map map = paramModel.getMap();
        if (map == null || from == null || to == null) {
            return;
        }
        LineOptions options = new LineOptions();
        options.add(from);
        options.add(to);
        options.color(GUIDE_LINE_COLOR);
        options.width(4);
        options.zIndex(ZIndexUtil.getZIndex(5));
        guideLine = map.addLine(options);
    }

    public void removeGuideLine() {
        if (guideLine != null && paramModel.getMap() != null) {
            paramModel.getMap().removeElement2(guideLine);
        }
        guideLine = null;
    }

    public void clear() {
        removeGuideLine();
        removeFence();
        fenceInfo = null;
    }
}
