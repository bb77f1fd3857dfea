package com.didi.common.navigation.adapter.didiadapter.converter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.ILocationChangedListener;
import com.didi.common.navigation.callback.navi.INavigationCallback;
import com.didi.common.navigation.callback.navi.ISearchOffRouteCallback;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.data.DidiConfig;
import com.didi.common.navigation.data.DriverNavType;
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.GpsLocation;
import com.didi.common.navigation.data.INaviRouteDelegate;
import com.didi.common.navigation.data.LaneInfo;
import com.didi.common.navigation.data.MissionInfo;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.common.navigation.data.Order;
import com.didi.common.navigation.data.TtsText;
import com.didi.common.navigation.data.WayPoint;
import com.didi.map.hawaii.DidiSCTXRouteDriver;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.Marker;
import com.didi.map.travel.callback.NavigationCallback;
import com.didi.map.travel.callback.SearchOffRouteCallback;
import com.didi.map.travel.callback.SearchRouteCallback;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.NavigationExtendInfo;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationLogger;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationServiceDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnLastLocationGetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Static converters between the common navigation types and the DiDi navigation (navi, map.outer,
 * map.travel) types. Each returns null for null input.
 */
public class DiDiAdapter {

    public static NaviRoute toNaviRoute(NavigationPlanDescriptor plan) {
        return plan == null ? null : new NaviRoute(new RouteDelegate(plan));
    }

    public static ArrayList<NaviRoute> convertFromDidiNaviRoutes(List<NavigationPlanDescriptor> plans) {
        if (plans == null) {
            return null;
        }
        ArrayList<NaviRoute> routes = new ArrayList<>();
        for (NavigationPlanDescriptor plan : plans) {
            if (plan != null) {
                routes.add(toNaviRoute(plan));
            }
        }
        return routes;
    }

    public static NavigationPlanDescriptor toPlanDescriptor(NaviRoute route) {
        if (route == null || !(route.getDelegate() instanceof RouteDelegate)) {
            return null;
        }
        return ((RouteDelegate) route.getDelegate()).plan;
    }

    public static NavigationGpsDescriptor toGpsDescriptor(GpsLocation location) {
        if (location == null) {
            return null;
        }
        NavigationGpsDescriptor descriptor = new NavigationGpsDescriptor();
        descriptor.latitude = location.latitude;
        descriptor.longitude = location.longitude;
        descriptor.altitude = location.altitude;
        descriptor.accuracy = location.accuracy;
        descriptor.bearing = location.bearing;
        descriptor.speed = location.speed;
        descriptor.time = location.time;
        descriptor.provider = location.provider;
        return descriptor;
    }

    public static NavigationGpsDescriptor convertToDidiGpsLocation(GpsLocation location) {
        return toGpsDescriptor(location);
    }

    public static PassengerRouteReq toPassengerRouteParam(DidiNavigation.RouteSearchOptions options) {
        if (options == null) {
            return null;
        }
        return new PassengerRouteReq.Builder()
                .setOrigin(toDoublePoint(options.startPoint, options.startName, options.startPoiId))
                .setDestination(toDoublePoint(options.endPoint, options.endName, options.endPoiId))
                .setPhoneNum(options.phoneNum)
                .setTicket(options.token)
                .setTimestamp(System.currentTimeMillis())
                .build();
    }

    private static PassengerRouteReq.DoublePoint toDoublePoint(LatLng latLng, String name, String uid) {
        if (latLng == null) {
            return null;
        }
        PassengerRouteReq.DoublePoint point = new PassengerRouteReq.DoublePoint();
        point.latitude = (float) latLng.latitude;
        point.longitude = (float) latLng.longitude;
        point.name = name;
        point.uid = uid;
        return point;
    }

    public static LaneInfo toLaneInfo(NavigationLaneDescriptor lane) {
        if (lane == null) {
            return null;
        }
        LaneInfo info = new LaneInfo();
        info.laneBitmap = lane.icon;
        info.laneDescription = lane.laneText;
        return info;
    }

    public static MissionInfo toMissionItem(com.didi.navi.outer.model.MissionInfo mission) {
        if (mission == null) {
            return null;
        }
        MissionInfo info = new MissionInfo();
        info.type = (int) mission.getMissionType();
        info.content = mission.getMissionTitle();
        return info;
    }

    public static NavigationWrapper.NavigationPlanConfig toNavigationConfig(DidiConfig config) {
        return config == null ? null : new NavigationWrapper.NavigationPlanConfig();
    }

    public static NavigationWrapper.NavigationPlanConfig toNaviConfig(DidiConfig config) {
        return toNavigationConfig(config);
    }

    public static NavigationExtendInfo toDidiOrder(Order order) {
        return order == null ? null : new NavigationExtendInfo(order.orderId, order.bizType, order.orderStage);
    }

    public static com.didi.map.travel.DriverProperty toDriverProperty(DriverProperty property) {
        if (property == null) {
            return null;
        }
        com.didi.map.travel.DriverProperty result = new com.didi.map.travel.DriverProperty();
        result.driverId = property.driverId;
        result.traverId = property.traverId;
        result.timestamp = System.currentTimeMillis();
        return result;
    }

    public static com.didi.map.travel.DriverProperty convertToDidiDriverProperty(DriverProperty property) {
        return toDriverProperty(property);
    }

    /**
     * Matched by name; the Google types have no DiDi counterpart and give null.
     */
    public static DidiSCTXRouteDriver.DriverNavType convertToDidiDriverNavType(DriverNavType type) {
        if (type == null) {
            return null;
        }
        for (DidiSCTXRouteDriver.DriverNavType didiType : DidiSCTXRouteDriver.DriverNavType.values()) {
            if (didiType.name().equals(type.name())) {
                return didiType;
            }
        }
        return null;
    }

    public static List<com.didi.map.outer.model.LatLng> convertToDidiLatLngs(List<LatLng> latLngs) {
        return Converter.convertToDidiLatLngList(latLngs);
    }

    public static OnLastLocationGetter convertToDidiLocationListener(final ILocationChangedListener listener) {
        if (listener == null) {
            return null;
        }
        return new OnLastLocationGetter() {
            @Override
            public NavigationGpsDescriptor getLastLocation() {
                return toGpsDescriptor(listener.getLatestLocation());
            }
        };
    }

    public static NavigationLogger convertToDidiNavLogger(final NavLogger logger) {
        if (logger == null) {
            return null;
        }
        return new NavigationLogger() {
            @Override
            public void onLog(int level, String message) {
                logger.onLog(level, message);
            }
        };
    }

    public static DidiMap.MultiPositionInfoWindowAdapter toMultiPosInfoWindowAdapter(final Map.MultiPositionInfoWindowAdapter adapter) {
        if (adapter == null) {
            return null;
        }
        return new DidiMap.MultiPositionInfoWindowAdapter() {
            @Override
            public View[] getInfoWindows(Marker marker) {
                return adapter.getInfoWindows();
            }

            @Override
            public View[] getBottomInfoWindows(Marker marker) {
                return adapter.getInfoContents();
            }

            @Override
            public View getInfoWindow(Marker marker) {
                return adapter.getInfoWindow();
            }
        };
    }

    public static SearchRouteCallback convertToDidiSearchRouteCallback(final ISearchRouteCallback callback) {
        if (callback == null) {
            return null;
        }
        return new SearchRouteCallback() {
            @Override
            public void onSearchStart() {
                callback.onSearchStart();
            }

            @Override
            public void onRoutesFound(ArrayList<NavigationPlanDescriptor> routeList, String orderId) {
                callback.onSearchSuccess(convertFromDidiNaviRoutes(routeList), orderId);
            }
        };
    }

    public static SearchOffRouteCallback convertToDidiSearchOffRouteCallback(final ISearchOffRouteCallback callback) {
        if (callback == null) {
            return null;
        }
        return new SearchOffRouteCallback() {
            @Override
            public void onSearchStart() {
                callback.onSearchStart();
            }

            @Override
            public void onRoutesFound(ArrayList<NavigationPlanDescriptor> routes, String routeId) {
                callback.onSearchSuccess(convertFromDidiNaviRoutes(routes), routeId);
            }

            @Override
            public void onSearchEnd() {
                callback.onSearchFinish();
            }

            @Override
            public void onSearchFailed() {
                callback.onSearchFailure();
            }

            @Override
            public void onRoutesFoundWithFlag(ArrayList<NavigationPlanDescriptor> routes, String routeId, boolean isPaused) {
                callback.onSearchUpdate(convertFromDidiNaviRoutes(routes), routeId);
            }

            @Override
            public void onBeginToSearch(int type) {
            }
        };
    }

    /**
     * Events the common callback has no call for are dropped.
     */
    public static NavigationCallback convertToDidiNavigationCallback(final INavigationCallback callback) {
        if (callback == null) {
            return null;
        }
        return new NavigationCallback() {
            @Override
            public void onVoiceText(String text) {
                TtsText tts = new TtsText();
                tts.text = text;
                callback.onTtsTextChanged(tts);
            }

            @Override
            public void onEventAttached(String userId, NavigationAttachResult result, NavigationEventDescriptor event) {
            }

            @Override
            public void onMuteChanged(boolean isMute) {
                callback.onMuteChanged(isMute);
            }

            @Override
            public void onRouteRecalculating() {
                callback.onRerouteStart();
            }

            @Override
            public void onLaneInfo(String laneInfo, NavigationLaneDescriptor laneDescriptor) {
                callback.onLaneInfoChanged(laneInfo, toLaneInfo(laneDescriptor));
            }

            @Override
            public void onTrafficLinks(int trafficData, long[] linkIds) {
                callback.onTrafficSegmentsChanged(trafficData, linkIds);
            }

            @Override
            public void onNaviFinished() {
                callback.onFinished();
            }

            @Override
            public void onNaviPaused() {
                callback.onNaviPause();
            }

            @Override
            public void onPositionUpdated(com.didi.map.outer.model.LatLng position) {
            }

            @Override
            public void onServiceUpdated(NavigationServiceDescriptor serviceDescriptor) {
            }

            @Override
            public void onArrivedEvent(NavArrivedEventBackInfo info) {
                callback.onArrived();
            }

            @Override
            public void onSpeedChanged(int speedLimit) {
                callback.onSpeedLimitChanged(speedLimit);
            }

            @Override
            public void onTrafficResult(NavigationTrafficResult trafficResult) {
            }

            @Override
            public void onLightCountdown(int countdown) {
            }

            @Override
            public void onGuideIndexChanged(int guideIndex) {
            }

            @Override
            public void onRouteSegments(ArrayList<Integer> segmentIndices, ArrayList<com.didi.map.outer.model.LatLng> segmentPoints) {
            }

            @Override
            public void onLinkIdsChanged(List<Long> linkIds) {
            }

            @Override
            public void onNaviReset() {
                callback.onRouteRefreshed();
            }

            @Override
            public void onProgressChanged(int current, int total, float speed) {
                callback.onProgressChanged(current);
            }

            @Override
            public void onShapePoints(String userId, List<com.didi.map.outer.model.LatLng> points) {
            }

            @Override
            public void onGpsStateChanged(boolean isEnabled) {
                callback.onGpsStateChanged(isEnabled);
            }

            @Override
            public void onTtsBroadcast(String text) {
                onVoiceText(text);
            }

            @Override
            public void onIconLoaded(String userId, Drawable icon) {
                callback.onIconChanged(userId, icon);
            }

            @Override
            public void onTurnTipShown(String tip) {
                callback.onStatusTextChanged(tip);
            }

            @Override
            public void onCameraVisibleChanged(boolean isVisible) {
            }

            @Override
            public void onNaviCompleted() {
                callback.onDestinationReached();
            }

            @Override
            public void onWarningShown(int warningType, String warningText) {
                callback.onErrorMessage(warningText);
            }

            @Override
            public void onArrivedWithInfo(String userId, NavArrivedEventBackInfo info) {
            }

            @Override
            public void onNotificationShown(String notification) {
                callback.onNotice(notification);
            }

            @Override
            public void onNightModeChanged(boolean isNightMode) {
                callback.onNightModeChanged(isNightMode);
            }

            @Override
            public void onTrafficLightChanged(boolean isTrafficLightOn) {
            }

            @Override
            public void onSessionStart() {
                callback.onNaviStart();
            }

            @Override
            public void onRouteCleared() {
                callback.onNaviStop();
            }

            @Override
            public void onDataError() {
                callback.onRerouteFailed();
            }

            @Override
            public void onMessageShown(String message) {
                callback.onNotice(message);
            }

            @Override
            public void onRerouteChanged(boolean isReroute) {
                callback.onReRouteCar(isReroute);
            }

            @Override
            public void onCalcStart() {
                callback.onLoadingStart();
            }

            @Override
            public void onIndexChanged(int remainingDistance) {
                callback.onRemainDistanceChanged(remainingDistance);
            }

            @Override
            public void onEnlargeChanged() {
            }

            @Override
            public void onCameraList(String cameraInfo, ArrayList<NavigationCameraDescriptor> cameras) {
            }

            @Override
            public void onResume() {
                callback.onNaviResume();
            }

            @Override
            public void onPause() {
                callback.onNaviPause();
            }

            @Override
            public void onImageLoaded(String userId, Drawable image) {
                callback.onSignBoardChanged(userId, image);
            }
        };
    }

    /**
     * A navi route plan seen as a common route. Lengths are metres, times minutes as the plan
     * gives them.
     */
    private static class RouteDelegate implements INaviRouteDelegate {
        private final NavigationPlanDescriptor plan;

        RouteDelegate(NavigationPlanDescriptor plan) {
            this.plan = plan;
        }

        @Override
        public String getRouteName() {
            return plan.getRouteName();
        }

        @Override
        public String getDistance() {
            return String.valueOf(plan.getDistance());
        }

        @Override
        public String getRouteId() {
            return plan.getRouteId();
        }

        @Override
        public int getLength() {
            return plan.getTotalLength();
        }

        @Override
        public int getTime() {
            return plan.getTime();
        }

        @Override
        public int getSegmentLength(int segmentIndex) {
            return plan.getDistanceAt(segmentIndex);
        }

        @Override
        public boolean isTollFree() {
            return !plan.isTollRoute();
        }

        @Override
        public boolean isHighway() {
            return plan.isHighwayRoute();
        }

        @Override
        public LatLng getStartPoint() {
            return Converter.convertFromDidiLatLng(plan.getStartPoint());
        }

        @Override
        public LatLng getDestination() {
            return Converter.convertFromDidiLatLng(plan.getDestination());
        }

        @Override
        public List<String> getRoadNames() {
            return plan.getRoadNames();
        }

        @Override
        public List<WayPoint> getWayPoints() {
            return null;
        }

        @Override
        public List<Integer> getCongestionLevels() {
            return plan.getIndexes();
        }

        @Override
        public LineOptions.MultiColorLineInfo[] getMultiColorLineInfos() {
            return new LineOptions.MultiColorLineInfo[0];
        }

        @Override
        public List<LatLng> getDetailPoints() {
            return Converter.convertFromDidiLatLngList(plan.getShapePoints());
        }

        @Override
        public List<LatLng> getRoutePoints() {
            return Converter.convertFromDidiLatLngList(plan.getRoutePoints());
        }
    }
}
