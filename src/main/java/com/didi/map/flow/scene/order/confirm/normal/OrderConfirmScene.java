/*
 * Drives the normal order-confirm map scene. enterScene shows the start and end markers, adds a
 * nearby-car sliding layer centred on the start POI and, when the param asks for it, a planned car
 * route. The active flag is set at the end of enterScene and cleared by leaveScene; methods
 * guarded by it do nothing or return false outside that span. The route, pause and resume calls
 * and updateParam are not guarded. onPause and onResume hide and show the sliding layer and the
 * route without destroying them.
 */
package com.didi.map.flow.scene.order.confirm.normal;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.common.tools.MapApolloTools;
import com.didi.map.flow.component.ComponentManager;
import com.didi.map.flow.component.address.StartEndMarker;
import com.didi.map.flow.component.carroute.CarRoute;
import com.didi.map.flow.component.sliding.CarSliding;
import com.didi.map.flow.component.sliding.CarSlidingParam;
import com.didi.map.flow.scene.IScene;
import com.didi.map.flow.utils.BestViewUtil;
import com.didi.map.flow.utils.LatlngUtil;
import com.didi.map.flow.utils.MapFlowApolloUtils;
import com.didi.map.flow.utils.MapUtil;
import com.didi.sdk.log.Logger;
import com.sdk.address.DidiAddressApiFactory;
import com.sdk.address.IDidiAddressApi;
import com.sdk.address.address.AddressException;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiBaseLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 订单确认页面
 */
public class OrderConfirmScene implements IScene, IOrderConfirmControler {
    /**
     * Gate for the marker, fit, radius and address calls; false before enterScene finishes and
     * after leaveScene.
     */
    private boolean active;
    /**
     * 起终点icon
     */
    private StartEndMarker startEndMarker;
    /**
     * Replaced by each setRadius or updateParam call that builds a new layer; destroyed by
     * leaveScene but the reference is kept.
     */
    private CarSliding carSliding;
    private OrderConfirmSceneParam sceneParam;
    private MapView mapView;
    /**
     * Created lazily by refreshCarRoute; set back to null by leaveScene and by
     * setCarRouteEnabled(false).
     */
    private CarRoute carRoute;
    private ComponentManager componentManager;
    /**
     * Built once from the map view's context and used by both selectAddress overloads.
     */
    private IDidiAddressApi addressApi;

    public OrderConfirmScene(OrderConfirmSceneParam sceneParam, MapView mapView, ComponentManager componentManager) {
        this.sceneParam = sceneParam;
        this.mapView = mapView;
        this.componentManager = componentManager;
        this.addressApi = DidiAddressApiFactory.createApi(mapView.getContext());
    }

    /**
     * Creates the route component on first use and then pushes the whole param to it; a null param
     * leaves the route untouched.
     */
    private void refreshCarRoute() {

        if (null == sceneParam) {
            return;
        }
        if (null == carRoute) {
            carRoute = new CarRoute(mapView, true);
        }
        carRoute.update(sceneParam);
    }

    @Override
    public void resetEndMarker() {
        if (!active) {
            return;
        }
        if (null != startEndMarker) {
            startEndMarker.resetEndMarkerIcon();
        }
    }

    /**
     * Collects the start, end and waypoint elements. The location bubble is added only when the
     * device is closer to the start POI than getLocationBestViewDistance. For example, if that
     * distance were 500 m, a user 300 m away would be included and one 800 m away would not.
     */
    @Override
    public void fitView(Padding padding) {
        if (!active) {
            return;
        }

        Logger.debug("mx mapflowview padding = " + padding);
        List<IMapElement> rets = new ArrayList<>();
        rets.addAll(startEndMarker.getStartElements());
        rets.addAll(startEndMarker.getEndElements());
        rets.addAll(startEndMarker.getWayPointMarkers());
        //本地定位点距离足够近时加入
        if (mapView != null && mapView.getMap() != null) {
            LatLng userLocation = LatlngUtil.getCurrentLatLng(mapView.getContext().getApplicationContext());
            LatLng startLatLng = new LatLng(sceneParam.markerModel.startPoi.lat, sceneParam.markerModel.startPoi.lng);
            if (userLocation != null && MapUtil.distanceMeters(userLocation, startLatLng) < MapFlowApolloUtils.getLocationBestViewDistance()) {
                ArrayList<IMapElement> el = mapView.getMap().getElementsByTag("map_location_tag");
                if (el != null && !el.isEmpty()) {
                    rets.addAll(el);
                }
            }
        }

        // With the GOOGLE vendor and its best-view switch off, the view is fitted around the
        // marker bounds as an anchor. Every other case uses the common bestView with a map padding
        // derived from the given padding.
        if (mapView.getMapVendor() == MapVendor.GOOGLE && !MapApolloTools.isGoogleBestViewEnabled(mapView.getContext())) {
            BestViewUtil.bestViewWithAnchor(mapView.getMap(), false, rets, padding,
                    startEndMarker.computeBounds());
        } else {
            BestViewUtil.bestView(mapView.getMap(), false, rets, padding,
                    MapUtil.getMapPadding(mapView.getContext(), padding));
        }

    }

    @Override
    public void hideInfoWindow() {
        if (!active) {
            return;
        }
        if (null != startEndMarker) {
            //隐藏气泡
            startEndMarker.hideStartInfoWindow();
        }
    }

    /**
     * Only the drawn line is cleared and the CarRoute object is kept, so setRouteId can still draw
     * a route afterwards.
     */
    @Override
    public void removeRoute() {
        PoiBaseLog
                .info("MapFlowView",
                        "OrderConfirmScene--removeRoute()--null != mCarRout" + (null != carRoute));
        if (null != carRoute) {
            carRoute.removeCurrentLine();
        }
    }

    @Override
    public void enterScene() {
        PoiBaseLog
                .info("MapFlowView",
                        "OrderConfirmScene--enter()");
        componentManager.showComponents(Arrays.asList("START_END_MARKER_ID"), null);
        startEndMarker = componentManager.createStartEndMarker(sceneParam.markerModel, mapView);
        startEndMarker.show();
        // Radii of 1000 or less fall back to 10000; for example 800 becomes 10000 while 1500 stays
        // 1500. lastRadius is not recorded here, so the first setRadius call always builds a new
        // layer.
        int radius = sceneParam.radius > 1000 ? sceneParam.radius : 10000;
        //周边车辆数
        carSliding = componentManager.createComponent(
                CarSlidingParam.withRadius(mapView.getMap(), sceneParam.carBitmapDescriptor,
                        sceneParam.bizIdGetter, sceneParam.capacitiesGetter, radius));
        carSliding.show();
        LatLng startLatlng = new LatLng(sceneParam.markerModel.startPoi.lat, sceneParam.markerModel.startPoi.lng);
        // The sliding layer is centred on the start POI, the same point onResume and setRadius
        // use.
        carSliding.setPosition(startLatlng);
        // 显示规划路线
        if (sceneParam.showRoute) {
            refreshCarRoute();
        }
        // Set last, so guarded calls are still ignored while the components are being built.
        active = true;
    }

    @Override
    public String getTitle() {
        return "ORDER_CONFIRM_SCENE";
    }

    @Override
    public boolean setEndInfoViewWithListener(@NonNull View infoView,
                                              Map.OnMarkerClickListener listener) {
        if (!active) {
            return false;
        }
        if (null != startEndMarker) {
            return startEndMarker.setEndInfoWindowViewWithListener(infoView, listener);
        }
        return false;
    }

    /**
     * lastRadius goes back to -1, so after re-entry the next setRadius builds a new layer even for
     * an unchanged value. carRoute is nulled so setCarRouteEnabled(true) or refreshCarRoute can
     * create a fresh one. The markers are left as they are.
     */
    @Override
    public void leaveScene() {
        PoiBaseLog
                .info("MapFlowView",
                        "OrderConfirmScene--leave()--null != mCarRout" + (null != carRoute));
        active = false;
        lastRadius = -1;
        if (null != carSliding) {
            carSliding.destroy();
        }
        if (null != carRoute) {
            carRoute.destroy();
            carRoute = null;
        }
    }
    /**
     * Last normalized radius applied by setRadius; -1 means none has been applied since the scene
     * was built or last left.
     */
    private int lastRadius = -1;
    @Override
    public void setRadius(int radius) {
        if (!active) {
            return;
        }

        radius = radius > 1000 ? radius : 10000;
        if (lastRadius == radius) {
            return;
        }
        lastRadius = radius;
        carSliding = componentManager.createComponent(
                CarSlidingParam.withRadius(mapView.getMap(), sceneParam.carBitmapDescriptor,
                        sceneParam.bizIdGetter, sceneParam.capacitiesGetter, radius));
        carSliding.show();
        LatLng startLatlng = new LatLng(sceneParam.markerModel.startPoi.lat, sceneParam.markerModel.startPoi.lng);
        carSliding.setPosition(startLatlng);
    }

    @Override
    public void fitPadding(Padding padding) {
        fitView(padding);
    }

    /**
     * Ignored while inactive; otherwise opens the address fragment on the given fragment with the
     * request code.
     */
    @Override
    public void selectAddress(Fragment fragment, final AddressParam addressParam, int requestCode)
            throws AddressException {
        if (!active) {
            return;
        }

        addressApi.openAddressFragment(fragment, addressParam, requestCode);
    }

    /**
     * Repeats the enterScene build with the new param, but leaves active and lastRadius unchanged
     * and runs even when the scene is inactive.
     */
    public void updateParam(OrderConfirmSceneParam sceneParam) {
        this.sceneParam = sceneParam;
        PoiBaseLog.info("MapFlowView", "OrderConfirmScene--upDate()");
        componentManager.showComponents(Arrays.asList("START_END_MARKER_ID"), null);
        startEndMarker = componentManager.createStartEndMarker(sceneParam.markerModel, mapView);
        startEndMarker.show();
        int radius = sceneParam.radius > 1000 ? sceneParam.radius : 10000;
        //周边车辆数
        carSliding = componentManager.createComponent(
                CarSlidingParam.withRadius(mapView.getMap(), sceneParam.carBitmapDescriptor,
                        sceneParam.bizIdGetter, sceneParam.capacitiesGetter, radius));
        carSliding.show();
        LatLng startLatlng = new LatLng(sceneParam.markerModel.startPoi.lat, sceneParam.markerModel.startPoi.lng);
        carSliding.setPosition(startLatlng);
        // 显示规划路线
        if (sceneParam.showRoute) {
            refreshCarRoute();
        }
    }

    /**
     * Ignored while inactive; otherwise starts the address picker from the given activity.
     */
    @Override
    public void selectAddress(Activity act, AddressParam addressParam, int requestCode)
            throws AddressException {

        if (!active) {
            return;
        }

        addressApi.startAddressPicker(act, addressParam, requestCode);
    }

    @Override
    public boolean showInfoWindow(@NonNull View infoView, Map.OnInfoWindowClickListener listener) {
        if (!active) {
            return false;
        }

        if (null != startEndMarker) {
            return startEndMarker.showInfoWindow(infoView, listener);
        }
        return false;
    }

    /**
     * The components are only hidden and not destroyed, so onResume can show the same objects
     * again.
     */
    @Override
    public void onPause() {
        if (carSliding != null) {
            carSliding.hide();
        }
        if (carRoute != null) {
            carRoute.hide();
        }
    }

    /**
     * The sliding layer is placed again at the current param's start POI, which picks up a start
     * point changed by updateParam.
     */
    @Override
    public void onResume() {
        if (carSliding != null) {
            carSliding.show();
            LatLng startLatlng = new LatLng(sceneParam.markerModel.startPoi.lat,
                    sceneParam.markerModel.startPoi.lng);
            carSliding.setPosition(startLatlng);
        }
        if (carRoute != null) {
            carRoute.show();
        }
    }

    /**
     * Shows the view with a null click listener; returns false while inactive or without markers.
     */
    @Override
    public boolean showInfoWindowView(@NonNull View infoView) {
        if (!active) {
            return false;
        }

        if (null != startEndMarker) {
            return startEndMarker.showInfoWindow(infoView, null);
        }
        return false;
    }

    @Override
    public boolean setEndInfoView(@NonNull View infoView) {
        if (!active) {
            return false;
        }

        if (null != startEndMarker) {
            return startEndMarker.setEndInfoWindowView(infoView);
        }
        return false;
    }

    /**
     * Redraws the route with the given id between the param's start and end POIs. Nothing happens
     * when no CarRoute exists, for example when showRoute was false or the route was disabled.
     */
    @Override
    public void setRouteId(long routeId) {
        PoiBaseLog.info("MapFlowView",
                "OrderConfirmScene--setRouteId--null != mCarRout"
                        + (null != carRoute)
                        + "--routeId=" + routeId);
        if (null != carRoute) {
            carRoute.updateRoute(sceneParam.userInfoGetter,
                    sceneParam.markerModel.startPoi,
                    sceneParam.markerModel.endPoi,
                    routeId);
        }
    }

    /**
     * Enabling builds a route only when none exists, so repeated true calls do not duplicate it.
     * Disabling destroys the route and nulls it.
     */
    @Override
    public void setCarRouteEnabled(boolean enabled) {
        if (enabled) {
            if (carRoute == null) {
                refreshCarRoute();
            }
        } else {
            if (carRoute != null) {
                carRoute.destroy();
                carRoute = null;
            }
        }
    }

    @Override
    public boolean isBubbleShown() {
        return false;
    }
}
