/*
 * Runs the walking main-page map scene: once a location is known it queries for one destination,
 * keeps a single marker for it and owns at most one walk route. enterScene and onLocationUpdated
 * feed tryLocate, which takes the first usable location, marks it ready and posts
 * queryDestinations to the main handler. The query result creates, updates or removes the
 * destination marker. The query, its callbacks, startWalkRoute, destroyWalkRoute,
 * setInfoWindowView and showDestInfoWindow return early when isSceneActive is false. fitBestView
 * frames the visible location elements, the route and the marker.
 */
package com.didi.map.flow.scene.mainpage.walking;

import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Padding;
import com.didi.loc.business.LocationHelper;
import com.didi.map.flow.component.ComponentManager;
import com.didi.map.flow.component.walkroute.WalkRoute;
import com.didi.map.flow.component.walkroute.WalkRouteParam;
import com.didi.map.flow.scene.mainpage.MainPageScene;
import com.didi.map.flow.scene.mainpage.walking.constract.IWalkingDataCallback;
import com.didi.map.flow.scene.mainpage.walking.model.WalkingDestInfo;
import com.didi.map.flow.utils.BestViewUtil;
import com.didi.map.flow.utils.MapFlowOmegaUtils;
import com.didi.map.flow.utils.MapUtil;
import com.didi.map.model.DepartureAddress;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;
import java.util.List;

public class WalkingMainPageScene extends MainPageScene<WalkingMainPageSceneParam> implements IWalkingMainPageSceneController {

    //region Private Members

    private WalkingMarker destMarker;
    /**
     * Latest location from onLocationUpdated, or the last known one picked up by tryLocate; may be
     * null.
     */
    private DIDILocation location;
    private WalkRoute walkRoute;
    /**
     * Set once the first location is usable and never reset here, so tryLocate posts its query at
     * most once per instance; later queries come from refreshDestinations.
     */
    private boolean locationReady;

    //endregion

    //region Private Methods

    public WalkingMainPageScene(WalkingMainPageSceneParam param, MapView mapView, ComponentManager componentManager) {
        super(param, mapView, componentManager);
    }

    /**
     * Null info, including a result filtered out as invalid, leaves the current marker untouched.
     */
    private void showDestMarker(WalkingDestInfo info) {
        if (info == null) {
            return;
        }

        // A new marker is added only when none exists or the new info is not equal (per
        // WalkingDestInfo.equals) to the shown one; otherwise the existing marker is updated in
        // place.
        if (destMarker == null || !destMarker.info.equals(info)) {
            removeDestMarker();

            MarkerOptions options = new MarkerOptions().setRotation(info.rotation).setPosition(info.position).setIcon(info.icon);
            // Rotated icons pivot on their centre; unrotated ones stand on the point with a
            // bottom-centre anchor.
            options = info.rotation != 0 ? options.setAnchor(0.5F, 0.5F) : options.setAnchor(0.5F, 1.0F);
            Marker marker = mapView.getMap().addMarkerWithOptions(info.tag, options);

            marker.setOnMarkerClickListener(new Map.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Reads destMarker at click time and passes a copy of its current info;
                    // returns false when there is no listener or no marker.
                    return param.clickedListener != null && destMarker != null ? param.clickedListener.onMarkerClicked(marker, new WalkingDestInfo(destMarker.info)) : false;
                }
            });
            marker.setOnInfoWindowClickListener(new Map.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    if (param.clickedListener != null) {
                        if (destMarker != null) {
                            param.clickedListener.onInfoWindowClicked(marker, new WalkingDestInfo(destMarker.info));
                        }
                    }
                }

                @Override
                public void onInfoWindowAreaClick(int left, int top, int right, int bottom) { }
            });

            destMarker = new WalkingMarker(marker, info);
            return;
        }

        destMarker.update(info);
    }

    /**
     * Returns a new WalkingDestInfo built from valid info, or null for missing or invalid info.
     */
    private WalkingDestInfo filterDestInfoCopy(WalkingDestInfo info) {
        return info != null && info.isValid() ? new WalkingDestInfo(info) : null;
    }

    /**
     * Uses the stored location, else the last known one. If neither is valid, it restores the map
     * view with the getter's padding and waits for onLocationUpdated to call again.
     */
    private void tryLocate() {
        if (!locationReady) {
            if (location == null) {
                DIDILocation newLocation = LocationHelper.getInstance(mapView.getContext()).getLastLocation();
                if (newLocation == null || !newLocation.isValid()) {
                    MapUtil.restoreMapView(mapView.getContext(), mapView.getMap(), param.paddingGetter != null ? param.paddingGetter.getPadding() : null);
                }
                else {
                    location = newLocation;
                }
            }
            if (location != null) {
                locationReady = true;
                postQuery();
            }
        }
    }

    /**
     * Defers the query to the main handler, so the checks in queryDestinations run when the post
     * executes, not when it is requested.
     */
    private void postQuery() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                queryDestinations();
            }
        });
    }

    private void queryDestinations() {
        if (!isSceneActive) {
            return;
        }
        if (param == null || param.query == null) {
            return;
        }
        if (location == null) {
            return;
        }

        param.query.query(new IWalkingDataCallback() {
            @Override
            public void onSuccess(WalkingDestInfo destInfo) {
                // The query may answer after the scene has left, in which case the result is
                // dropped.
                if (!isSceneActive) {
                    return;
                }
                showDestMarker(filterDestInfoCopy(destInfo));
            }

            @Override
            public void onFailure() {
                if (!isSceneActive) {
                    return;
                }
                // Failure clears any marker shown from an earlier result.
                removeDestMarker();
            }
        });
    }

    /**
     * Nulling the field lets showDestMarker add a fresh marker next time.
     */
    private void removeDestMarker() {
        if (destMarker != null) {
            mapView.getMap().removeElement2(destMarker.marker);
            destMarker = null;
        }
    }

    @Override
    public void fitBestView(final Padding padding) {
        // Uses LocationHelper's last known location, not the field, and does nothing when it is
        // null.
        final Padding mapPadding = MapUtil.getMapPadding(mapView.getContext(), padding);
        DIDILocation location = LocationHelper.getInstance(mapView.getContext()).getLastLocation();
        if (location != null) {
            LatLng relocationLatlng = new LatLng(location.getLatitude(), location.getLongitude());

            List<IMapElement> boundingElements = new ArrayList<>();
            // 收集定位覆盖物
            if (mapView != null && mapView.getMap() != null) {
                // Only visible elements tagged as location overlays take part in the bounds.
                List<IMapElement> mapElementList = mapView.getMap().getElementsByTag("map_location_tag");

                if (mapElementList != null && !mapElementList.isEmpty()) {
                    for (IMapElement mapElement : mapElementList) {
                        if (mapElement.isVisible()) {
                            boundingElements.add(mapElement);
                        }
                    }
                }
            }

            // 收集步行路线
            if (walkRoute != null && walkRoute.getStatus() == 2) {
                List<IMapElement> walkRouteElements = walkRoute.getMapElements();
                if (walkRouteElements != null) {
                    boundingElements.addAll(walkRouteElements);
                }
            }

            // 收集目的点
            Marker destMarkerObj = destMarker != null ? destMarker.marker : null;
            if (destMarkerObj != null) {
                boundingElements.add(destMarkerObj);
            }

            // Receives both the padding converted by MapUtil.getMapPadding and the caller's raw
            // padding.
            BestViewUtil.bestView(mapView.getMap(), boundingElements, mapPadding, padding);
        }
    }

    //endregion

    //region Public Methods

    @Override
    public void setInfoWindowView(final View view) {
        if (!isSceneActive) {
            return;
        }

        Marker marker = destMarker != null ? destMarker.marker : null;
        if (marker != null && view != null) {
            // The adapter hands back the given view as the only window for this marker, which is
            // then shown straight away.
            marker.setInfoWindowAdapter(new Map.InfoWindowAdapter() {
                @Override
                public View[] getInfoWindows(Marker marker, Position position) {
                    return new View[] { view };
                }

                @Override
                public View getInfoWindow(Marker marker, Position position) {
                    return null;
                }
            });
            marker.showInfoWindow();
        }
    }

    @Override
    public void onPaddingChanged(Padding padding) {
        fitBestView(padding);

        // Always tracked here; onPaddingChangedWithLog tracks only when enableLog is true.
        MapFlowOmegaUtils.trackBestView(param);
    }

    @Override
    public void onPaddingChangedWithLog(Padding padding, boolean enableLog) {
        fitBestView(padding);

        if (enableLog) {
            MapFlowOmegaUtils.trackBestView(param);
        }
    }

    @Override
    public void enterScene() {
        super.enterScene();
        // Starts the location check that posts the first destination query.
        tryLocate();
    }

    @Override
    public void startWalkRoute(WalkRouteParam param) {
        if (!isSceneActive) {
            return;
        }
        if (param == null || param.end == null) {
            return;
        }

        // Only one route exists at a time; the previous one is destroyed before the new one
        // replaces it.
        if (walkRoute != null) {
            walkRoute.destroy();
        }
        walkRoute = new WalkRoute(mapView);

        // A missing start is filled in on the caller's param from the last known location; without
        // one, start stays null.
        if (param.start == null) {
            DIDILocation location = LocationHelper.getInstance(mapView.getContext()).getLastLocation();
            if (location != null) {
                param.start = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }

        walkRoute.start(param);
    }

    @Override
    public void destroyWalkRoute() {
        if (!isSceneActive) {
            return;
        }
        if (walkRoute != null) {
            walkRoute.destroy();
            walkRoute = null;
        }
    }

    @Override
    public void refreshDestinations() {
        // Has an effect only while the scene is active and a location is known, since
        // queryDestinations checks both.
        postQuery();
    }

    @Override
    public void showDestInfoWindow() {
        if (!isSceneActive) {
            return;
        }

        Marker marker = destMarker != null ? destMarker.marker : null;
        if (marker != null) {
            marker.showInfoWindow();
        }
    }

    @Override
    public void leaveScene() {
        // Cleanup runs before super.leaveScene; destroyWalkRoute would do nothing if isSceneActive
        // were already false.
        removeDestMarker();
        destroyWalkRoute();
        super.leaveScene();
    }

    //endregion

    //region ISceneController

    @Override
    public void onCityChanged(final RpcCity city) {
        if (param.citySelectedListener == null) {
            return;
        }

        // The listener is called later on the main handler with the given city.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                param.citySelectedListener.onCitySelected(city);
            }
        });
    }

    @Override
    public void onPinAddressFetched(DepartureAddress departureAddress) { }

    @Override
    public void onLocationUpdated(DIDILocation didiLocation) {
        // Stored even when null. Before the first query, tryLocate then falls back to the last
        // known location; after it, the value only serves later queries.
        location = didiLocation;
        tryLocate();
    }

    @Override
    public List<String> getPinIds() {
        return null;
    }

    @Override
    public Float getZoomLevel() {
        // Falls back to zoom 19.2 when the param leaves zoomLevel null.
        return param.zoomLevel != null ? param.zoomLevel : 19.2F;
    }

    @Override
    public void onDepartureAddressChanged(RpcPoiBaseInfo start) { }

    //endregion

    //region Classes

    public class WalkingMarker {

        /**
         * marker is the shown map marker and info the last info applied to it, used for equality
         * checks and click reports.
         */
        public Marker marker;
        public WalkingDestInfo info;

        public WalkingMarker(Marker marker, WalkingDestInfo info) {
            this.marker = marker;
            this.info = info;
        }

        /**
         * Moves the marker only when the position changed and resets icon, rotation and anchor
         * only when isSameContent reports a difference. It then keeps target for the next
         * comparison.
         */
        public void update(WalkingDestInfo target) {
            if (!info.position.equals(target.position)) {
                marker.setPosition(target.position);
            }

            if (!info.isSameContent(target)) {
                marker.setIcon(mapView.getContext(), target.icon);
                marker.setRotation(target.rotation);
                if (target.rotation != 0) {
                    marker.setAnchor(0.5F, 0.5F);
                } else {
                    marker.setAnchor(0.5F, 1.0F);
                }
            }

            info = target;
        }
    }

    //endregion
}
