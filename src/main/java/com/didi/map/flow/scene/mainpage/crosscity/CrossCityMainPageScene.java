/*
 * Extends the car main page scene to draw colored polygons on the map and fit the camera around
 * them together with the departure pin. Polygon parameters come either from the param's getter
 * when the scene is entered or from setPolygonParams at any time. Both paths go through
 * drawPolygons, which removes the polygons already drawn, adds the new ones and then calls
 * fitBestView. The polygons list holds the map elements currently shown, and fitBestView reads the
 * stored polygonParams for the points to frame. Leaving the scene removes the polygons.
 */
package com.didi.map.flow.scene.mainpage.crosscity;

import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.PolygonOptions;
import com.didi.map.flow.component.ComponentManager;
import com.didi.map.flow.model.LatlngCotype;
import com.didi.map.flow.scene.mainpage.car.CarMainPageScene;
import com.didi.map.flow.utils.BestViewUtil;
import com.didi.map.flow.utils.MapUtil;
import com.didi.map.flow.utils.ZIndexUtil;
import com.sdk.poibase.model.poi.StationFencePoi;

import java.util.ArrayList;
import java.util.List;

public class CrossCityMainPageScene extends CarMainPageScene implements ICrossCityPageController {
    /**
     * Map elements added by drawPolygons; clearPolygons removes every entry from the map and then
     * empties the list.
     */
    private List<Polygon> polygons = new ArrayList<>();
    private List<PolygonParam> polygonParams;
    /**
     * Captured once at construction and read only when the scene is entered.
     */
    private final IPolygonLatLngListGetter polygonGetter;

    public CrossCityMainPageScene(CrossCityMainPageSceneParam param, MapView mapView, ComponentManager componentManager) {
        super(param, mapView, componentManager);
        this.polygonGetter = param.polygonGetter;
    }

    private void clearPolygons() {
        if (polygons != null && polygons.size() > 0) {
            for (Polygon polygon : polygons) {
                mapView.getMap().removeElement2(polygon);
            }
        }
        polygons.clear();
    }

    private void drawPolygons(List<PolygonParam> polygonParams) {
        // Clearing comes first, so a redraw or a null or empty list never leaves earlier polygons
        // on the map.
        clearPolygons();
        if (polygonParams == null || polygonParams.size() == 0) {
            return;
        }
        this.polygonParams = polygonParams;
        for (PolygonParam polygonParam : polygonParams) {
            PolygonOptions options = new PolygonOptions()
                    .addPointsIterable(polygonParam.points)
                    .setFillColor(polygonParam.fillColor)
                    .setStrokeColor(polygonParam.strokeColor)
                    .setStrokeWidth(polygonParam.strokeWidth);
            options.zIndex(ZIndexUtil.getZIndex(10));
            polygons.add(mapView.getMap().addPolygon(options));
        }
        // A fixed 50 on each side plus the caller's padding, if any; for example, a base left of
        // 20 gives a left padding of 70.
        Padding padding = new Padding(50, 50, 50, 50);
        if (param.paddingGetter != null && param.paddingGetter.getPadding() != null) {
            Padding basePadding = param.paddingGetter.getPadding();
            padding.left += basePadding.left;
            padding.right += basePadding.right;
            padding.bottom += basePadding.bottom;
            padding.top += basePadding.top;
        }
        fitBestView(padding);
    }

    @Override
    public void setPolygonParams(List<PolygonParam> polygonParams) {
        drawPolygons(polygonParams);
    }

    public void fitBestView(Padding padding) {
        if (!isSceneActive) {
            return;
        }
        // Without a known pin coordinate there is nothing to center on, so the camera is left as
        // it is.
        LatlngCotype pinLatlngCotype = departurePin.getPinLatlngCotype(false);
        if (pinLatlngCotype == null) {
            return;
        }
        List<LatLng> latLngList = new ArrayList<>();
        if (polygonParams != null) {
            for (PolygonParam polygonParam : polygonParams) {
                if (polygonParam.points != null && polygonParam.points.size() > 0) {
                    latLngList.addAll(polygonParam.points);
                }
            }
        }
        // With polygon points, the view frames the pin and every point together; with none, it
        // just centers on the pin above the bottom sheet padding.
        if (latLngList.size() > 0) {
            BestViewUtil.bestViewWithPoints(mapView.getMap(), pinLatlngCotype.latLng, getZoomLevel(), latLngList, MapUtil.getBottomSheetPadding(mapView.getContext()), padding);
        } else {
            BestViewUtil.bestViewToPoint(mapView.getMap(), pinLatlngCotype.latLng, MapUtil.getBottomSheetPadding(mapView.getContext()));
        }
    }

    @Override
    public void enterScene() {
        super.enterScene();
        if (polygonGetter != null) {
            // Redraws from the getter on every entry, replacing whatever polygons were shown.
            drawPolygons(polygonGetter.getPolygonParams());
        }
    }

    @Override
    public void leaveScene() {
        super.leaveScene();
        // Removes the polygons so they do not stay on the map after the scene is left.
        clearPolygons();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showStationFence(StationFencePoi poi, Padding padding) {
    }
}
