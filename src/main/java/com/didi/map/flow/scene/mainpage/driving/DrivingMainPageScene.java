/*
 * Drives a main-page map scene that shows one sliding car and a destination marker. A known
 * location, from onLocationUpdated or the last known fix, lets initLocationIfNeeded post a
 * destination query; a loaded destination is drawn and a CarSliding component is rebuilt around an
 * InternalCapacitiesGetter. When requestCapacities is called, that getter keeps the callback and
 * posts a location query, and each location answer becomes one-driver RenderParams handed back to
 * the callback, followed by marker listeners and a camera fit. Nearly every step first checks
 * isSceneActive, so callbacks that arrive after leaving the scene do nothing. The capacities
 * getter's last driving position is what fitBestView frames.
 */
package com.didi.map.flow.scene.mainpage.driving;

import android.os.Handler;
import android.os.Looper;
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
import com.didi.map.flow.component.sliding.CarSliding;
import com.didi.map.flow.component.sliding.CarSlidingParam;
import com.didi.map.flow.component.sliding.IRequestCapacityCallback;
import com.didi.map.flow.component.walkroute.WalkRoute;
import com.didi.map.flow.component.walkroute.WalkRouteParam;
import com.didi.map.flow.scene.global.IBizIdGetter;
import com.didi.map.flow.scene.mainpage.MainPageScene;
import com.didi.map.flow.scene.mainpage.car.ICapacitiesGetter;
import com.didi.map.flow.scene.mainpage.car.ICarBitmapDescriptor;
import com.didi.map.flow.scene.mainpage.driving.constract.IDrivingClickedListener;
import com.didi.map.flow.scene.mainpage.driving.constract.IDrivingDataCallback;
import com.didi.map.flow.scene.mainpage.driving.constract.IDrivingLocaionCallback;
import com.didi.map.flow.scene.mainpage.driving.constract.IRequestIntervalGetter;
import com.didi.map.flow.scene.mainpage.driving.model.DrivingDestInfo;
import com.didi.map.flow.scene.mainpage.driving.model.DrivingLocationInfo;
import com.didi.map.flow.utils.BestViewUtil;
import com.didi.map.flow.utils.MapFlowOmegaUtils;
import com.didi.map.flow.utils.MapUtil;
import com.didi.map.model.DepartureAddress;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.carsliding.filter.DistanceFilter;
import com.didichuxing.carsliding.filter.TimestampFilter;
import com.didichuxing.carsliding.model.Driver;
import com.didichuxing.carsliding.model.DriverCollection;
import com.didichuxing.carsliding.model.RenderParams;
import com.didichuxing.carsliding.model.RenderStrategy;
import com.didichuxing.carsliding.model.VectorCoordinate;
import com.didichuxing.carsliding.model.VectorCoordinateList;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页行驶场景：展示车辆平滑移动与终点标记
 */
public class DrivingMainPageScene extends MainPageScene<DrivingMainPageSceneParam>
        implements IDrivingMainPageSceneController {

    /**
     * Used for the only Driver in every RenderParams, so successive updates always name the same
     * car.
     */
    private static final String DEFAULT_DRIVER_ID = "DRIVING_DRIVER_ID_DEFAULT";

    /**
     * Current destination marker with the info it was drawn from; null while none is shown.
     */
    private DrivingMarker drivingMarker;
    private CarSliding carSliding;
    /**
     * Once true, initLocationIfNeeded does nothing more, and later destination loads come only
     * through refreshDestination.
     */
    private boolean locationReady;
    private WalkRoute walkRoute;
    private boolean shouldRefresh = false;
    /**
     * Lets attachMarkerListeners install its listeners a single time; it is set only once both the
     * car marker and a click listener exist.
     */
    private boolean markerListenersAttached = false;
    /**
     * The first info window waits 500 ms; later ones are posted with no delay.
     */
    private boolean firstShow = true;
    /**
     * Latest fix; destination queries, car sliding creation and camera fitting all stop while it
     * is null.
     */
    private DIDILocation location;

    /**
     * Rebuilt by each initCarSliding and cleared by destroyCarSliding; fitBestView reads its last
     * driving position.
     */
    private InternalCapacitiesGetter capacitiesGetter;

    /**
     * A handler of its own, so removeCallbacksAndMessages(null) cancels only pending info-window
     * posts.
     */
    private Handler delayHandler = new Handler(Looper.getMainLooper());

    public DrivingMainPageScene(DrivingMainPageSceneParam param, MapView mapView, ComponentManager componentManager) {
        super(param, mapView, componentManager);
    }

    private void attachMarkerListeners(){
        if (markerListenersAttached){
            return;
        }
        Marker marker = findCarSlidingMarker();
        if (null != marker){
            if (null != param.clickListener){
                // The listener is read from param at click time, and the click reports false, so
                // the event is never marked consumed here.
                marker.setOnMarkerClickListener(new Map.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        IDrivingClickedListener clickedListener = param.clickListener;
                        if (clickedListener != null){
                            clickedListener.onDrivingMarkerClick(marker, DrivingMainPageScene.this.drivingMarker != null ? DrivingMainPageScene.this.drivingMarker.destInfo : null);
                        }

                        return false;
                    }
                });
                marker.setOnInfoWindowClickListener(new Map.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        IDrivingClickedListener clickedListener = param.clickListener;
                        if (clickedListener != null){
                            clickedListener.onDrivingInfoWindowClick(marker, DrivingMainPageScene.this.drivingMarker != null ? DrivingMainPageScene.this.drivingMarker.destInfo : null);
                        }
                    }

                    @Override
                    public void onInfoWindowAreaClick(int i, int i1, int i2, int i3) {

                    }
                });
                markerListenersAttached = true;
            }
        }
    }

    /**
     * Reuses the existing marker when the new info equals the current one, and update then changes
     * only what differs; otherwise the old marker is removed and a fresh one added. A null
     * destInfo leaves any current marker untouched.
     */
    private void showDestMarker(DrivingDestInfo destInfo) {
        if (destInfo == null) {
            return;
        }

        if (drivingMarker != null && drivingMarker.destInfo.equals(destInfo)) {
            drivingMarker.update(destInfo);
        } else {
            removeDestMarker();
            MarkerOptions options = (new MarkerOptions()).setRotation(destInfo.rotation)
                    .setPosition(destInfo.position).setIcon(destInfo.icon);
            // A rotated icon is anchored at its centre so it turns about that point; an unrotated
            // one, e.g. rotation 0, gets anchor (0.5, 1), putting its bottom-centre on the
            // position.
            if (destInfo.rotation != 0){
                options = options.setAnchor(0.5f, 0.5f);
            }else{
                options = options.setAnchor(0.5f, 1f);
            }
            Marker destMarker = mapView.getMap().addMarkerWithOptions(destInfo.tag, options);
            drivingMarker = new DrivingMarker(destMarker, destInfo);
        }
    }

    /**
     * Returns a copy, so later edits to the provider's object cannot reach the stored marker info;
     * null or invalid input gives null.
     */
    private DrivingDestInfo copyDestInfoIfValid(DrivingDestInfo destInfo){
        if (destInfo != null){
            if (destInfo.isValid()){
                return new DrivingDestInfo(destInfo);
            }
        }
        return null;
    }

    /**
     * Falls back to the last known location; if that is missing or invalid, the map view is
     * restored with the current padding. The first time a location is available, it posts a single
     * destination query.
     */
    private void initLocationIfNeeded() {
        if (!locationReady) {
            if (location == null) {
                DIDILocation didiLocation = LocationHelper.getInstance(mapView.getContext()).getLastKnownLocation();
                if (didiLocation != null && didiLocation.isValid()) {
                    location = didiLocation;
                } else {
                    MapUtil.restoreMapView(mapView.getContext(), mapView.getMap(), param.paddingGetter != null ? param.paddingGetter.getPadding() : null);
                }
            }
            if (location != null) {
                locationReady = true;
                postDestinationRequest();
            }
        }
    }

    private void applyDefaultPadding(){
        Padding newPadding = null;
        if (null != param.paddingGetter){
            newPadding = param.paddingGetter.getPadding();
        }
        fitBestView(newPadding);
    }

    private Marker findCarSlidingMarker(){
        // The car marker is found by tag, and only the first element is taken, and only when it is
        // a Marker.
        ArrayList<IMapElement> elements = mapView.getMap().getElementsByTag("CAR_SLIDING_MARKER_TAG");
        if (null != elements && elements.size() > 0 && elements.get(0) instanceof Marker){
            return (Marker)elements.get(0);
        }
        return null;
    }

    private void setSlidingVisible(final boolean isVisible){
        // 当前不做处理
    }

    /**
     * 地图上是否有可见的定位元素
     */
    private boolean hasVisibleLocationElements() {
        boolean ret = false;
        if (mapView != null && mapView.getMap() != null){
            ArrayList<IMapElement> list = mapView.getMap().getElementsByTag("map_location_tag");
            if (list != null && !list.isEmpty()) {
                for (IMapElement elem : list) {
                    if (elem.isVisible()) {
                        ret = true;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Does nothing while the scene is inactive or before a CarSliding exists.
     */
    private void hideCarSliding() {
        if (!isSceneActive){
            return;
        }
        if (carSliding != null) {
            carSliding.hide();
        }
    }

    /**
     * Defers the query through mainHandler instead of running it inside the caller.
     */
    private void postDestinationRequest() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                requestDestination();
            }
        });
    }

    private void postLocationRequest() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                requestLocationInfo();
            }
        });
    }

    /**
     * Dropping any pending post first means only the latest view is shown: two calls 100 ms apart,
     * the first with a 500 ms delay, leave only the second.
     */
    private void postInfoWindow(final View view, long millies) {
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setInfoWindowView(view);
            }
        }, millies);
    }

    /**
     * Needs an active scene, a provider and a location. The callbacks check isSceneActive again,
     * because the scene may be left before the answer arrives.
     */
    private void requestDestination() {
        if (!isSceneActive){
            return;
        }
        if (param == null || param.drivingDataProvider == null){
            return;
        }

        if (location == null){
            return;
        }

        param.drivingDataProvider.queryDestination(new IDrivingDataCallback() {
            @Override
            public void onDestinationLoaded(DrivingDestInfo destInfo) {
                if (!isSceneActive){
                    return;
                }
                // An invalid result keeps the current marker, but the car sliding is rebuilt
                // anyway.
                showDestMarker(copyDestInfoIfValid(destInfo));
                initCarSliding();
            }

            @Override
            public void onFailure() {
                if (!isSceneActive){
                    return;
                }
                removeDestMarker();
            }
        });
    }

    /**
     * A location answer goes to the capacities getter only when one exists and the info is
     * non-null; failures are ignored.
     */
    private void requestLocationInfo() {
        if (!isSceneActive){
            return;
        }
        if (param == null || param.drivingDataProvider == null){
            return;
        }

        param.drivingDataProvider.queryLocation(new IDrivingLocaionCallback() {
            @Override
            public void onLocationInfo(DrivingLocationInfo locationInfo) {
                if (!isSceneActive){
                    return;
                }
                if (capacitiesGetter != null && locationInfo != null){
                    capacitiesGetter.onLocationUpdate(locationInfo);
                }
            }

            @Override
            public void onFailure() {
                if (!isSceneActive){
                    return;
                }
            }
        });
    }

    private void removeDestMarker() {
        if (drivingMarker != null){
            mapView.getMap().removeElement2(drivingMarker.marker);
            drivingMarker = null;
        }
    }

    /**
     * On resume, shows the existing car and moves it to the last stored location, if there is one.
     */
    private void showCarSlidingAndLocate(){
        if (!isSceneActive){
            return;
        }
        if (null != carSliding){
            carSliding.show();
            if (location != null){
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                carSliding.setPosition(latLng);
            }
        }
    }

    private void refreshCarSliding(){
        setSlidingVisible(shouldRefresh);
    }

    /**
     * The adapter hands over the view through getInfoWindows as a one-element array; getInfoWindow
     * returns null.
     */
    private void setInfoWindowView(View infoWindowView) {
        if (!isSceneActive){
            return;
        }
        Marker m = findCarSlidingMarker();
        if (m != null && infoWindowView != null) {
            m.setInfoWindowAdapter(new Map.InfoWindowAdapter() {

                @Override
                public android.view.View getInfoWindow(Marker marker, Map.InfoWindowAdapter.Position position) {
                    return null;
                }

                @Override
                public android.view.View[] getInfoWindows(Marker marker, Map.InfoWindowAdapter.Position position) {
                    return new View[]{infoWindowView};
                }
            });
            m.showInfoWindow();
        }
    }

    /**
     * Requires a car bitmap descriptor, a biz-id getter and a location. Any earlier component is
     * destroyed, so each destination load leaves one CarSliding. With no interval getter set, the
     * default is 10 000 ms, and the capacities getter slides over half of it, 5000 ms.
     */
    private void initCarSliding() {
        if (!isSceneActive){
            return;
        }

        if (param.carBitmapDescriptor == null || param.bizIdGetter == null){
            return;
        }

        if (location == null) {
            return;
        }
        destroyCarSliding();
        ICarBitmapDescriptor bitmapDescriptor = param.carBitmapDescriptor;
        IBizIdGetter bizIdGetter = param.bizIdGetter;
        IRequestIntervalGetter intervalGetter;
        if (null != param.requestIntervalGetter){
            intervalGetter = param.requestIntervalGetter;
        }else{
            intervalGetter = new DefaultRequestIntervalGetter();
        }
        capacitiesGetter = new InternalCapacitiesGetter(bizIdGetter, intervalGetter);
        int interval = intervalGetter.getIntervalMs();
        // The same interval goes to the component and to the capacities getter, so polling and
        // slide duration stay tied.
        CarSlidingParam slidingParam = new CarSlidingParam(mapView.getMap(),
                bitmapDescriptor, bizIdGetter, capacitiesGetter, interval);
        carSliding = componentManager.createComponent(slidingParam);
        carSliding.show();
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        carSliding.setPosition(latLng);

        Marker m = findCarSlidingMarker();
        if (m != null) {
            m.setOnMarkerClickListener(new Map.OnMarkerClickListener() {

                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (param.clickListener != null && drivingMarker != null){
                        // Hands the listener a copy of the destination info, so it cannot change
                        // the stored one, and returns the listener's own result.
                        return param.clickListener.onDrivingMarkerClick(marker, new DrivingDestInfo(drivingMarker.destInfo));
                    }
                    return false;
                }

            });
            m.setOnInfoWindowClickListener(new Map.OnInfoWindowClickListener() {

                @Override
                public void onInfoWindowClick(Marker marker) {
                    if (param.clickListener != null && drivingMarker != null){
                        param.clickListener.onDrivingInfoWindowClick(marker, new DrivingDestInfo(drivingMarker.destInfo));
                    }
                }

                public void onInfoWindowAreaClick(int width, int height, int x, int y) {
                }
            });

        }
    }

    /**
     * Also cancels pending info-window posts, since they target the car marker of the destroyed
     * component.
     */
    private void destroyCarSliding(){
        if (!isSceneActive){
            return;
        }
        if (carSliding != null){
            carSliding.destroy();
            carSliding = null;

            delayHandler.removeCallbacksAndMessages(null);
        }

        if (capacitiesGetter != null){
            capacitiesGetter = null;
        }
    }

    @Override
    public void onPaddingChangedWithLog(Padding padding, boolean withlog) {
        fitBestView(padding);
        if (withlog) {
            MapFlowOmegaUtils.trackBestView(param);
        }
    }

    @Override
    public void onPaddingChanged(Padding padding) {
        fitBestView(padding);
        MapFlowOmegaUtils.trackBestView(param);
    }

    /**
     * Needs an active scene, a location, a capacities getter and a last driving position. If any
     * location element is visible, it frames those elements, the walk route's elements when its
     * getStatus() returns 2, and the car marker. Otherwise it centres the camera on the last
     * driving position at getZoomLevel.
     */
    @Override
    public void fitBestView(Padding padding) {
        if (!isSceneActive){
            return;
        }
        if (location == null) {
            return;
        }

        if (capacitiesGetter == null){
            return;
        }

        LatLng lastBestViewLatlng = capacitiesGetter.getLastLatLng();
        Padding mapPadding = MapUtil.getMapPadding(mapView.getContext(), padding);
        if (lastBestViewLatlng != null) {
            if (hasVisibleLocationElements()) {
                List<IMapElement> elements = new ArrayList<IMapElement>();
                if (mapView != null && mapView.getMap() != null){
                    ArrayList<IMapElement> list = mapView.getMap().getElementsByTag("map_location_tag");
                    if (list != null && !list.isEmpty()) {
                        for (IMapElement elem : list) {
                            if (elem.isVisible()) {
                                elements.add(elem);
                            }
                        }
                    }
                }
                if (walkRoute != null && walkRoute.getStatus() == 2){
                    List<IMapElement> list = walkRoute.getMapElements();
                    if (list != null){
                        elements.addAll(list);
                    }
                }
                Marker marker = findCarSlidingMarker();
                if (marker != null) {
                    elements.add(marker);
                }
                BestViewUtil.bestView(mapView.getMap(), elements, mapPadding, padding);
            } else {
                float zoomLevel = getZoomLevel();
                BestViewUtil.fitCamera(mapView.getMap(), true, zoomLevel, lastBestViewLatlng, mapPadding, padding);
            }
        }
    }

    /**
     * Only the first call since the scene was built waits 500 ms; firstShow is never set back.
     */
    @Override
    public void showInfoWindowDelayed(View infoWindowView) {
        if (firstShow) {
            firstShow = false;
            postInfoWindow(infoWindowView, 500);
        } else {
            postInfoWindow(infoWindowView, 0);
        }
    }

    @Override
    public void onPinAddressFetched(DepartureAddress address) {}

    @Override
    public void onDepartureAddressChanged(RpcPoiBaseInfo rpcPoiBaseInfo) {}

    @Override
    public List<String> getPinIds() {
        return null;
    }

    @Override
    public void pauseSliding() {
        setSlidingVisible(false);
    }

    /**
     * Tries to resolve a location at once, so the destination can load on entry if a fix is
     * already known.
     */
    @Override
    public void enterScene() {
        super.enterScene();
        setSlidingVisible(false);
        initLocationIfNeeded();
    }

    @Override
    public void resumeSliding() {
        setSlidingVisible(true);
    }

    /**
     * Needs a non-null end and replaces any running route. A missing start is filled in on the
     * caller's param from the last known location, and stays null if there is none.
     */
    @Override
    public void startWalkRoute(WalkRouteParam param) {
        if (!isSceneActive){
            return;
        }
        if (param == null || param.end == null) {
            return;
        }
        if (walkRoute != null) {
            walkRoute.destroy();
        }
        walkRoute = new WalkRoute(mapView);
        if (param.start == null) {
            DIDILocation loc = LocationHelper.getInstance(mapView.getContext()).getLastKnownLocation();
            if (loc != null){
                param.start = new LatLng(loc.getLatitude(), loc.getLongitude());
            }
        }
        walkRoute.start(param);
    }

    @Override
    public void stopWalkRoute() {
        if (!isSceneActive){
            return;
        }
        if (walkRoute != null) {
            walkRoute.destroy();
            walkRoute = null;
        }
    }

    @Override
    public void refreshDestination() {
        postDestinationRequest();
    }

    /**
     * The teardown runs before super.leaveScene, because destroyCarSliding and stopWalkRoute
     * return early once isSceneActive is false.
     */
    @Override
    public void leaveScene() {
        destroyCarSliding();
        removeDestMarker();
        stopWalkRoute();
        super.leaveScene();
    }

    /**
     * Forwards the city through mainHandler, only when a city listener is set.
     */
    @Override
    public void onCityChanged(final RpcCity city) {
        if (param.cityChangeListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    param.cityChangeListener.onCitySelected(city);
                }
            });
        }
    }

    /**
     * Stores the value even when it is null; initLocationIfNeeded then falls back to the last
     * known fix.
     */
    @Override
    public void onLocationUpdated(DIDILocation location) {
        this.location = location;
        initLocationIfNeeded();
    }

    /**
     * Hides the car before the superclass pauses, while the isSceneActive check in hideCarSliding
     * can still pass.
     */
    @Override
    public void onPause() {
        hideCarSliding();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        showCarSlidingAndLocate();
        refreshCarSliding();
    }

    /**
     * Falls back to zoom 16 when param gives none.
     */
    @Override
    public Float getZoomLevel() {
        if (param.zoomLevel != null) {
            return param.zoomLevel;
        }
        return 16.0f;
    }

    @Override
    public void hideInfoWindow() {
        if (!isSceneActive){
            return;
        }

        Marker marker = findCarSlidingMarker();
        if (null != marker){
            marker.hideInfoWindow();
        }
    }

    /**
     * Links the sliding component to the driving data provider. bizId and halfInterval are read
     * once, at construction.
     */
    public class InternalCapacitiesGetter implements ICapacitiesGetter{

        private IRequestCapacityCallback callback;

        private DrivingLocationInfo lastLocation;

        private LatLng requestPosition;
        private int bizId;
        private int halfInterval;

        public InternalCapacitiesGetter(IBizIdGetter idGetter, IRequestIntervalGetter intervalGetter) {
            bizId = idGetter.getBizId();
            halfInterval = intervalGetter.getIntervalMs()/2;
        }

        /**
         * Keeps only the latest position and callback; a null callback is ignored and posts no
         * query.
         */
        @Override
        public void requestCapacities(LatLng requestPosition, IRequestCapacityCallback callback) {
            if (callback != null){
                this.requestPosition = requestPosition;
                this.callback = callback;
                postLocationRequest();
            }
        }

        public LatLng getLastLatLng(){
            if (lastLocation != null){
                return new LatLng(lastLocation.latitude, lastLocation.longitude);
            }
            return null;
        }

        /**
         * Acts only after requestCapacities has been called, and reuses that stored request
         * position for every update. lastLocation is saved before the callback, so the posted
         * padding fit frames the new point.
         */
        public void onLocationUpdate(DrivingLocationInfo locationInfo){
            if (requestPosition != null && callback != null){
                RenderParams renderParams = buildRenderParams(toVectorList(locationInfo));
                lastLocation = locationInfo;
                callback.onRequest(bizId, requestPosition, renderParams);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        attachMarkerListeners();
                        applyDefaultPadding();
                    }
                });
            }
        }

        /**
         * Wraps the single location into a one-point list that carries its bearing and timestamp.
         */
        private VectorCoordinateList toVectorList(DrivingLocationInfo locationInfo) {
            VectorCoordinateList list = new VectorCoordinateList();
            list.add(new VectorCoordinate(locationInfo.latitude, locationInfo.longitude, locationInfo.bearing, locationInfo.timestamp));
            return list;
        }

        /**
         * Builds sliding render settings with rotation and animation on, adding a timestamp filter
         * and a distance filter.
         */
        private RenderParams buildRenderParams(VectorCoordinateList vectorCoordinateList) {
            RenderParams.Builder builder = new RenderParams.Builder();
            DriverCollection driverCollection = new DriverCollection();
            Driver driver = new Driver(DEFAULT_DRIVER_ID);
            driver.setVectorCoordinateList(vectorCoordinateList);
            driverCollection.add(driver);
            builder.setDriverCollection(driverCollection);
            builder.setSlidingDuration(halfInterval);
            builder.setRenderStrategy(RenderStrategy.SLIDE);
            builder.setAnimateOptions(true, true);
            builder.setRotateEnabled(true);
            builder.addFilter(new TimestampFilter());
            DistanceFilter distanceFilter = new DistanceFilter(10.0D);
            builder.addFilter(distanceFilter);
            return builder.build();
        }
    }

    /**
     * The private constructor means only the enclosing scene creates it; it gives the 10-second
     * interval used when param supplies none.
     */
    public class DefaultRequestIntervalGetter implements IRequestIntervalGetter{

        private DefaultRequestIntervalGetter() {}

        @Override
        public int getIntervalMs() {
            return 10 * 1000;
        }
    };

    public class DrivingMarker {

        public DrivingDestInfo destInfo;
        public Marker marker;

        public DrivingMarker(Marker marker, DrivingDestInfo destInfo) {
            this.marker = marker;
            this.destInfo = destInfo;
        }

        /**
         * Moves the marker only when the position changed, and restyles it only when the style
         * differs, using the same anchor rule as showDestMarker. The new info is stored last, so
         * the next comparison is against it.
         */
        public void update(DrivingDestInfo destInfo) {
            if (!this.destInfo.position.equals(destInfo.position)) {
                marker.setPosition(destInfo.position);
            }
            if (!this.destInfo.hasSameStyle(destInfo)) {
                marker.setIcon(mapView.getContext(), destInfo.icon);
                marker.setRotation(destInfo.rotation);
                if (destInfo.rotation != 0){
                    marker.setAnchor(0.5f, 0.5f);
                }else{
                    marker.setAnchor(.5f, 1.0f);
                }
            }
            this.destInfo = destInfo;
        }
    }
}
