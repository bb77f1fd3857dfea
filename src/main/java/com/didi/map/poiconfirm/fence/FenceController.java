package com.didi.map.poiconfirm.fence;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.util.CollectionUtil;
import com.didi.common.map.util.PolygonUtil;
import com.didi.map.poiconfirm.PoiConfirmLocationStore;
import com.didi.map.poiconfirm.PoiConfirmSelectorConfig;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-off fence of the confirm page: draws the fence of the current drop-off area and a
 * line from the pin to the POI it snaps to, and tells whether a point lies inside the fence.
 */
public class FenceController {

    private static final String FENCE_POLYGON_KEY = "poiConfirmFencePolygon";

    /**
     * Whether the pin stood inside the fence at the last check; cleared when the map zooms out
     * below the level where recommendations show.
     */
    private static boolean inFence;

    private final Context context;
    private final Map map;
    private Line fenceLine;
    private FenceInfo shownFence;
    private boolean enabled = true;
    private boolean visible = true;
    private boolean fenceShown;

    public FenceController(PoiConfirmSelectorConfig config) {
        this.context = config.context;
        this.map = config.map;
    }

    /**
     * A fence can be used once the drop-off reply carried one.
     */
    public static boolean isFenceSupported() {
        FenceInfo fenceInfo = PoiConfirmLocationStore.getInstance().getFenceInfo();
        return fenceInfo != null && !TextUtils.isEmpty(fenceInfo.fenceId);
    }

    public static boolean isInFence() {
        return inFence;
    }

    public static void onZoomBelowThreshold() {
        inFence = false;
    }

    public void setFenceEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            clearFence();
        }
    }

    public void setFenceVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            clearFence();
        } else if (shownFence != null) {
            show(shownFence);
        }
    }

    public boolean isFenceShown() {
        return fenceShown;
    }

    /**
     * Draws a fence's outline, replacing the one drawn before.
     */
    public void show(FenceInfo fenceInfo) {
        shownFence = fenceInfo;
        if (map == null || !enabled || !visible) {
            return;
        }
        map.removeGroup2(FENCE_POLYGON_KEY);
        if (fenceInfo == null || fenceInfo.drawFence == 0 || CollectionUtil.isEmpty(fenceInfo.polygon)) {
            fenceShown = false;
            return;
        }
        PolygonOptions polygonOptions = new PolygonOptions();
        for (FenceLatLng point : fenceInfo.polygon) {
            polygonOptions.addPoint(new LatLng(point.lat, point.lng));
        }
        polygonOptions.setFillColor(0x1E28A990).setStrokeColor(0x8028A990).setStrokeWidth(3.0f);
        map.addPolygonToGroup(FENCE_POLYGON_KEY, polygonOptions);
        fenceShown = true;
    }

    /**
     * Shows the current drop-off fence and a line from the pin to the POI it will snap to.
     */
    public void showFence(LatLng poiLatLng, LatLng pinLatLng) {
        if (map == null || !enabled || !visible || poiLatLng == null || pinLatLng == null) {
            return;
        }
        show(PoiConfirmLocationStore.getInstance().getFenceInfo());
        ArrayList<LatLng> points = new ArrayList<>();
        points.add(pinLatLng);
        points.add(poiLatLng);
        if (fenceLine == null) {
            LineOptions lineOptions = new LineOptions();
            lineOptions.setLineType(4);
            lineOptions.setColor(Color.parseColor("#3CBCA3"));
            lineOptions.setPoints(points);
            lineOptions.setWidth(dpToPx(2));
            fenceLine = map.addLine(lineOptions);
        } else {
            fenceLine.setPoints(points);
        }
        fenceShown = true;
    }

    /**
     * The POI nearest to the point when the point lies inside the current fence, else null.
     */
    public RpcPoi findPoiInFence(LatLng center, List<RpcPoi> pois) {
        FenceInfo fenceInfo = PoiConfirmLocationStore.getInstance().getFenceInfo();
        inFence = fenceInfo != null && center != null && isInsideFence(fenceInfo, center);
        if (!inFence || CollectionUtil.isEmpty(pois)) {
            return null;
        }
        RpcPoi nearest = null;
        double min = Double.MAX_VALUE;
        for (RpcPoi poi : pois) {
            RpcPoiBaseInfo info = poi == null ? null : poi.base_info;
            if (info == null) {
                continue;
            }
            double dLat = info.lat - center.latitude;
            double dLng = info.lng - center.longitude;
            double d = dLat * dLat + dLng * dLng;
            if (d <= min) {
                min = d;
                nearest = poi;
            }
        }
        return nearest;
    }

    public boolean isInsideFence(FenceInfo fenceInfo, LatLng point) {
        if (fenceInfo == null || CollectionUtil.isEmpty(fenceInfo.polygon) || map == null) {
            return false;
        }
        List<LatLng> polygon = new ArrayList<>(fenceInfo.polygon.size());
        for (FenceLatLng p : fenceInfo.polygon) {
            polygon.add(new LatLng(p.lat, p.lng));
        }
        return PolygonUtil.containsPoint(map, polygon, point);
    }

    public void clearFence() {
        if (map != null) {
            map.removeGroup2(FENCE_POLYGON_KEY);
            if (fenceLine != null) {
                map.removeElement2(fenceLine);
            }
        }
        fenceLine = null;
        fenceShown = false;
    }

    public void clear() {
        clearFence();
        shownFence = null;
    }

    public void resetFence() {
        clear();
        inFence = false;
    }

    private int dpToPx(float dp) {
        return context == null ? (int) dp
                : (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
