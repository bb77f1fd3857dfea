package com.didi.common.navigation.internal.sctx;

import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.ILocationChangedListener;
import com.didi.common.navigation.callback.navi.INavigationCallback;
import com.didi.common.navigation.callback.navi.ISearchOffRouteCallback;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.data.DriverNavType;
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.GpsLocation;
import com.didi.common.navigation.data.NaviRoute;

import java.util.ArrayList;
import java.util.List;

/**
 * What a vendor's same-route adapter does for the driver.
 */
public abstract class ISctxDriverDelegate {

    public abstract boolean IsMandatoryLocalNav();

    public abstract boolean checkNaviRequriedOptions();

    public abstract void destroy();

    public abstract com.didi.common.map.model.Marker getCarMarker();

    public abstract LatLng getCarPosition();

    public abstract int getRemainTime();

    public abstract LatLng getReportCarPosition();

    public abstract boolean isArriveDest();

    public abstract boolean isSctxStarted();

    public abstract void modifyDestination(GpsLocation gpsLocation, LatLng latLng);

    public abstract void onLocationChanged(GpsLocation gpsLocation, int vos, String msg);

    public abstract void onStatusUpdate(String orderId, int status, String data);

    public abstract void pause4Navigation(DidiNavigation didiNavigation);

    public abstract void resumeAfterNavigation(DidiNavigation didiNavigation);

    public abstract void setCarMarkerBitmap(BitmapDescriptor bitmapDescriptor);

    public abstract void setClientVersion(String status);

    public abstract void setDriverConfig(boolean offlineNavi, DriverNavType driverNavType);

    public abstract void setDriverProperty(DriverProperty driverProperty);

    public abstract void setGetLatestLocationListener(ILocationChangedListener iLocationChangedListener);

    public abstract void setLocationMarkerBitmap(BitmapDescriptor bitmapDescriptor);

    public abstract void setMarkerOvelayVisible(boolean visible);

    public abstract void setNavLogger(NavLogger navLogger);

    public abstract void setNaviCallback(INavigationCallback iNavigationCallback);

    public abstract void setNavigationLineMargin(int left, int top, int right, int bottom);

    public abstract void setSearchOffRouteCallback(ISearchOffRouteCallback iSearchOffRouteCallback);

    public abstract void setSearchRouteCallbck(ISearchRouteCallback iSearchRouteCallback);

    public abstract void setStartDestinationPosition(GpsLocation gpsLocation, LatLng latLng);

    public abstract void setTrafficIconPosition(int type, String id, LatLng latLng);

    public abstract void setZoomPoints(List<LatLng> latLngs);

    public abstract void setZoomPointsElements(List<LatLng> list, List<IMapElement> list1);

    public abstract void start(String orderStage, int mapMode, int drawCarMode);

    public abstract ArrayList<NaviRoute> startSctxNavi(DidiNavigation didiNavigation);

    public abstract void stop();

    public abstract void zoomToNaviRoute(List<LatLng> latLngs);

    public abstract void zoomToNaviRoute(List<LatLng> list, List<IMapElement> list1);

    public abstract void setRetryCount(int retryMax);
}
