/*
 * Works with the end-point fence held in DestinationPinLocationStore and with the map from the
 * selector config. The static methods read the stored fence to decide whether one exists, whether
 * it absorbs, and what zoom fits it together with a chosen point. The instance methods draw or
 * remove the fence polygon under a single group key. They also keep one connecting line, whose
 * width depends on its length, and answer point-in-fence and nearest-POI queries.
 */
package com.didi.map.destinationselector.fence;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.MapUtils;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.util.CollectionUtil;
import com.didi.common.map.util.PolygonUtil;
import com.didi.map.destinationselector.DestinationPinLocationStore;
import com.didi.map.destinationselector.DestinationPinSelectorConfig;
import com.didi.map.destinationselector.util.DestinationPinApollo;
import com.didi.map.destinationselector.util.DestinationPoiSelectUtil;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:     DestinationFenceController
 * <p/>
 * Description:FenceController封装,提供围栏判定等等基础功能
 */
public class DestinationFenceController {

    private Context context;
    private Map map;

    /**
     * The single connecting line: drawLine creates it once and afterward only updates it;
     * clearLine resets it to null.
     */
    private Line fenceLine;

    private static final String FENCE_POLYGON_KEY = "fencePolygon";

    /**
     * Upper bound on the zoom returned by calculateFitZoom.
     */
    private static final float MAX_ZOOM = 18;

    public DestinationFenceController(DestinationPinSelectorConfig pinSelectorConfig) {
        this.context = pinSelectorConfig.context;
        this.map = pinSelectorConfig.map;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 0.5 dp at density
     * 2.75 gives 1.375 + 0.5 = 1.875, which becomes 1 px.
     */
    private int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns -1 when there is no fence. Otherwise the zoom fits a bounding box that covers the
     * fence polygon and the selected point within the padding. A null padding is replaced by a
     * default one. The loop expects the stored fence's polygon list to be non-null.
     */
    public static float calculateFitZoom(Map map, LatLng selectLatlng, Padding padding) {
        if (!hasFence()) {
            return -1f;
        }
        if (padding == null) {
            //没有padding就new一个
            padding = new Padding();
        }

        FenceInfo fenceInfo = DestinationPinLocationStore.getInstance().getEndFenceInfo();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (FenceLatLng point : fenceInfo.polygon) {
            LatLng polylinePoint = new LatLng(point.lat, point.lng);
            builder.include(polylinePoint);
        }

        //扩展围栏包围盒，使其包含选中点
        LatLngBounds box = MapUtils.extendBounds(builder.build(), selectLatlng);

        //用包围盒的左上角与右下角计算缩放等级
        LatLng leftTopLatlng = new LatLng(box.northeast.latitude, box.southwest.longitude);
        LatLng rightBottomLatlng = new LatLng(box.southwest.latitude, box.northeast.longitude);
        // The zoom is computed from the box's top-left (north-west) and bottom-right (south-east)
        // corners.
        float zoom = map.calculateZoomForSpan(padding.left, padding.right, padding.top, padding.bottom, leftTopLatlng, rightBottomLatlng);

        float basicMapMinZoom = DestinationPinApollo.getBasicMapMinZoom();
        // Only a positive zoom below the base minimum is raised; zero or negative results pass
        // through unchanged.
        if (zoom > 0 && zoom < basicMapMinZoom) {
            //计算出的地图缩放等级需要大于基础地图最小缩放等级
            zoom = basicMapMinZoom;
        } else if (zoom > MAX_ZOOM) {
            //计算出的地图缩放等级需要小于最大缩放等级
            zoom = MAX_ZOOM;
        }
        return zoom;
    }

    public static boolean isAbsorbFence() {
        FenceInfo fenceInfo = DestinationPinLocationStore.getInstance().getEndFenceInfo();
        // Requires both the absorb flag value 2 and a non-empty fence id.
        if (fenceInfo != null && fenceInfo.infenceAbsorb == 2 && !TextUtils.isEmpty(fenceInfo.fenceId)) {
            return true;
        }
        return false;
    }

    public static boolean hasFence() {
        FenceInfo fenceInfo = DestinationPinLocationStore.getInstance().getEndFenceInfo();
        if (fenceInfo == null || TextUtils.isEmpty(fenceInfo.fenceId)) {
            return false;
        }
        return true;
    }

    /**
     * On the first call, creates the line at 2 dp. Later calls move it and adjust its width by the
     * distance between the end points. Below 80 the width is 2 dp, above 120 it is 0.5 dp, and in
     * between it falls linearly: at 100 the width is 2 − 20·1.5/40 = 1.25 dp.
     */
    public void drawLine(LatLng start, LatLng end) {
        if (map == null) {
            return;
        }
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        points.add(start);
        points.add(end);
        if (fenceLine == null) {
            LineOptions lineOptions = new LineOptions();
            lineOptions.setLineType(4);
            lineOptions.setColor(Color.parseColor("#3CBCA3"));
            lineOptions.setPoints(points);
            lineOptions.setWidth(dpToPx(context, 2));
            fenceLine = map.addLine(lineOptions);
        } else {
            // getDistance takes longitude before latitude.
            double distance = DestinationPoiSelectUtil.getDistance(start.longitude, start.latitude, end.longitude, end.latitude);
            if (distance > 120) {
                // 大于120 变细
                fenceLine.setWidth(dpToPx(context, 0.5f));
            } else if (distance < 80) {
                // 小于80 变粗
                fenceLine.setWidth(dpToPx(context, 2));
            } else {
                // 80~120 从粗到细
                fenceLine.setWidth(dpToPx(context, 2.0f - (float) ((distance - 80) * 1.5 / 40.0)));
            }
            fenceLine.setPoints(points);
        }
    }

    /**
     * 绘制围栏
     */
    public void drawFence(FenceInfo fenceInfo) {
        if (map == null) {
            return;
        }

        // When there is no fence, drawing is off, or the id is empty, any polygon already drawn is
        // removed.
        if (fenceInfo == null || fenceInfo.drawFence == 0 || TextUtils.isEmpty(fenceInfo.fenceId)) {
            map.removeGroup2(FENCE_POLYGON_KEY);
            return;
        }

        PolygonOptions polygonOptions = new PolygonOptions();
        for (FenceLatLng point : fenceInfo.polygon) {
            polygonOptions.addPoint(new LatLng(point.lat, point.lng));
        }
        // Fill and stroke share one RGB value; the alpha byte makes the fill fainter than the
        // stroke.
        polygonOptions.setFillColor(0x1E28A990).setStrokeColor(0x8028A990).setStrokeWidth(3.0f);
        // Removing the group before adding keeps at most one fence polygon under the key.
        map.removeGroup2(FENCE_POLYGON_KEY);
        map.addPolygonToGroup(FENCE_POLYGON_KEY, polygonOptions);
    }

    /**
     * 在地点列表中找到离给定中心点最近的一个poi点
     */
    public RpcPoi findNearestPoi(LatLng centerLatlng, List<RpcPoi> nearbyPoiList) {
        // Returns null for an empty list or when no entry has base_info.
        RpcPoi nearestPoi = null;
        double minDistance = Double.MAX_VALUE;
        if (!CollectionUtil.isEmpty(nearbyPoiList)) {
            for (RpcPoi rpcPoi : nearbyPoiList) {
                RpcPoiBaseInfo poiBaseInfo = rpcPoi.base_info;
                if (poiBaseInfo != null) {
                    double distance = DestinationPoiSelectUtil.getDistance(
                            poiBaseInfo.lng, poiBaseInfo.lat,
                            centerLatlng.longitude, centerLatlng.latitude
                    );
                    // Using >= means an equally distant later entry replaces an earlier one.
                    if (minDistance >= distance) {
                        nearestPoi = rpcPoi;
                        minDistance = distance;
                    }
                }
            }
        }
        return nearestPoi;
    }

    /**
     * 给定点是否在围栏内部
     */
    public boolean isInsideFence(FenceInfo fenceInfo, LatLng mainLatlng) {
        if (CollectionUtil.isEmpty(fenceInfo.polygon)) {
            return false;
        }
        if (map == null) {
            return false;
        }
        List<LatLng> pointList = new ArrayList<LatLng>(fenceInfo.polygon.size());
        for (FenceLatLng fenceLatLng : fenceInfo.polygon) {
            pointList.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
        }
        // The map is passed along with the points for the containment test.
        if (PolygonUtil.containsPoint(map, pointList, mainLatlng)) {
            return true;
        }
        return false;
    }

    public void clearFence() {
        if (map != null) {
            map.removeGroup2(FENCE_POLYGON_KEY);
        }
    }

    /**
     * Resetting the field makes the next drawLine create a new line.
     */
    public void clearLine() {
        if (fenceLine != null) {
            if (map != null) {
                map.removeElement2(fenceLine);
            }
            fenceLine = null;
        }
    }

    /**
     * Redraws the stored fence polygon. Unlike drawFence, it does not check the fence id, and it
     * leaves any existing polygon in place when there is no fence or drawing is off.
     */
    public void redrawFence() {
        if (map == null) {
            return;
        }

        FenceInfo fenceInfo = DestinationPinLocationStore.getInstance().getEndFenceInfo();
        if (fenceInfo == null || fenceInfo.drawFence == 0) {
            return;
        }

        PolygonOptions polygonOptions = new PolygonOptions();
        for (FenceLatLng point : fenceInfo.polygon) {
            polygonOptions.addPoint(new LatLng(point.lat, point.lng));
        }
        polygonOptions.setFillColor(0x1E28A990).setStrokeColor(0x8028A990).setStrokeWidth(3.0f);
        map.removeGroup2(FENCE_POLYGON_KEY);
        map.addPolygonToGroup(FENCE_POLYGON_KEY, polygonOptions);
    }
}
