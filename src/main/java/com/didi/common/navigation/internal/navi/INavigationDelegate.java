package com.didi.common.navigation.internal.navi;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.IDayNightModeChangeCallback;
import com.didi.common.navigation.callback.navi.IDynamicRouteListener;
import com.didi.common.navigation.callback.navi.ILocationChangedListener;
import com.didi.common.navigation.callback.navi.INavigationCallback;
import com.didi.common.navigation.callback.navi.IOverSpeedListener;
import com.didi.common.navigation.callback.navi.ISearchOffRouteCallback;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.callback.navi.ITrafficForPushListener;
import com.didi.common.navigation.callback.navi.ITtsListener;
import com.didi.common.navigation.data.DidiConfig;
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.GpsLocation;
import com.didi.common.navigation.data.NaviDayNightTypeEnum;
import com.didi.common.navigation.data.NaviMapTypeEnum;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.common.navigation.data.NaviTypeEnum;
import com.didi.common.navigation.data.Order;
import com.didi.common.navigation.data.SameRouteProxy;
import com.didi.common.navigation.data.StatisticalInfo;

import java.util.List;

/**
 * What a vendor's navigation adapter does for {@link DidiNavigation}.
 */
public abstract class INavigationDelegate {
    protected Context mContext;

    public abstract void setUserAttachPoints(List<GpsLocation> points);

    public abstract void setBusUserPoints(List<LatLng> points);

    public abstract void setIsPassNavi(boolean isPassNavi);

    public abstract void setCurrentPasspointIndex(int pointIndex);

    public abstract void setKeDaXunFei(boolean iskedaxunfei);

    public abstract void setNaviRouteType(int type);

    public abstract void setNavLogger(NavLogger logger);

    public abstract LatLng getReportCarPosition();

    public abstract LatLng getCarPosition();

    public abstract void setGuidelineDest(LatLng latLng);

    public abstract void set3D(boolean flag);

    public abstract void setMarkerOvelayVisible(boolean visible);

    public abstract void showCarMarkerInfoWindow(Map.MultiPositionInfoWindowAdapter infoAdapter);

    public abstract void hideCarMarkerInfoWindow();

    public abstract void removeNavigationOverlay();

    public abstract void setCarMarkerBitmap(BitmapDescriptor bitmap);

    public abstract void onStatusUpdate(String provider, int status, String msg);

    public abstract int getRemainTime();

    public abstract int getRemainTime(int start);

    public abstract int getRemainDistance(int start);

    public abstract int getNaviBarHight();

    public abstract void setNaviBarHighAndBom(int top, int bottom);

    public abstract void setStartPosition(LatLng point);

    public abstract int addRoute(DidiNavigation.RouteSearchOptions options);

    public abstract void removeRoute(int id);

    public abstract boolean calculateRoute(DidiNavigation.RouteSearchOptions options, ISearchRouteCallback callback);

    public abstract boolean startNavi(NaviRoute route);

    public abstract void stopNavi();

    public abstract void stopCalcuteRouteTask();

    public abstract long getNaviDestinationId();

    public abstract void setElectriEyesPictureEnable(boolean enabled);

    public abstract void setCrossingEnlargePictureEnable(boolean enable);

    public abstract void setUseDefaultRes(boolean isDidi);

    public abstract int getNaviTime();

    public abstract void setNavigationLineMargin(int left, int top, int right, int bottom);

    public abstract void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom);

    public abstract void setNavigationOverlayEnable(boolean isShow);

    public abstract void setIsShowNaviLane(boolean isShow);

    public abstract void setVehicle(String carLic);

    public abstract void setOffRouteEnable(boolean enable);

    public abstract void setIsShowCamera(boolean isShow);

    public abstract void setNavigationLineWidth(int width);

    public abstract void onLocationChanged(GpsLocation gpsPoint, int state, String provider);

    public abstract void setNaviCallback(INavigationCallback callback);

    public abstract void setNaviType(NaviTypeEnum naviType);

    public abstract void setOverSpeedListener(IOverSpeedListener listener);

    public abstract void onDestroy();

    public abstract void setConfig(DidiConfig config);

    public abstract void switchToRoadType(boolean mainRoad);

    public abstract void setWayPoints(List<LatLng> points);

    public abstract void setDidiOrder(Order order);

    public abstract void setDidiDriverPhoneNumber(String phoneNumber);

    public abstract void setDayNightMode(NaviDayNightTypeEnum type);

    public abstract boolean playMannalVoice();

    public abstract void setNavOverlayVisible(boolean visible);

    public abstract void setNaviRoute(NaviRoute route);

    public abstract void setAutoChooseNaviRoute(boolean autoChoose);

    public abstract void setDestinationPosition(LatLng destination);

    public abstract void setNaviMapType(NaviMapTypeEnum naviMapType);

    public abstract boolean isNowNightMode();

    public abstract void setDayNightModeChangeCallback(IDayNightModeChangeCallback callback);

    public abstract void choseDaynamicRoute();

    public abstract boolean simulateNavi();

    public abstract void stopSimulateNavi();

    public abstract void showNaviOverlay(boolean visible);

    public abstract void setZoomToRouteAnimEnable(boolean enable);

    public abstract void chooseNewRoute();

    public abstract void chooseOldRoute();

    public abstract void setDynamicRouteState(boolean on);

    public abstract void setDynamicRouteListener(IDynamicRouteListener listener);

    public abstract boolean startExtraRouteSearch(DidiNavigation.ExtraRouteSearchOptions options, ISearchRouteCallback callback);

    public abstract void setExtraStatisticalInfo(StatisticalInfo statisticalInfo);

    public abstract void setNaviFixingProportion(float x, float y);

    public abstract void setNaviFixingProportion2D(float x, float y);

    public abstract void setTraverId(boolean enable, DriverProperty property, SameRouteProxy proxy);

    public abstract void setTrafficIconPosition(int trafficIconType, String param, LatLng latLng);

    /** Traffic pushed to the navigation (DiDi maps only). */
    public void setTrafficDataForPush(byte[] data) {
    }

    /** Traffic pushed to the navigation (DiDi maps only). */
    public void setTrafficForPushListener(ITrafficForPushListener listener) {
    }

    public abstract void forcePassNext();

    public abstract void setSearchOffRouteCallback(ISearchOffRouteCallback callback);

    public abstract void setGetLatestLocationListener(ILocationChangedListener listener);

    public abstract void setGuideLineOpen(boolean open);

    public abstract boolean setPassPointNavMode(int mode);

    public abstract void setTtsListener(ITtsListener listener);

    public abstract void animateToCarPosition();

    public abstract NaviRoute getCurrentRoute();
}
