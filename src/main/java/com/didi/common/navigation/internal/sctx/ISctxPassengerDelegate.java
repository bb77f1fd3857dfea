package com.didi.common.navigation.internal.sctx;

import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.sctx.IAttachRouteCallback;
import com.didi.common.navigation.callback.sctx.IRoutePersonalCallback;
import com.didi.common.navigation.callback.sctx.ISctxRouteChangeCallback;
import com.didi.common.navigation.callback.sctx.ISctxRoutePassPointInfoCallback;

import java.util.List;

/**
 * What a vendor's same-route adapter does for the passenger.
 */
public abstract class ISctxPassengerDelegate {

    public abstract void setDebugUrls(boolean isDebug);

    public abstract void setOrderProperty(String token, int bizType, int scene, LatLng departure, LatLng dest, LatLng currentLocation, String key, long cityId, String countryId, String phoneNum);

    public abstract void setGlobalOmegaHashMapParams(java.util.Map<String, Object> params);

    public abstract void zoomToNaviRoute();

    public abstract void setCountryId(String countryId);

    public abstract void setAutoZoomToNaviRoute(boolean autoZoom);

    public abstract void setEraseHistoryTrack(boolean patch);

    public abstract boolean isAutoZoomToNaviRoute();

    public abstract void setGlobal(boolean global);

    public abstract void setProductId(String productId);

    public abstract void setOrderProperty(String token, int bizType, int scene, LatLng departure, LatLng dest, LatLng currentLocation, String key, long cityId);

    public abstract LatLng getCurrentDriverPosition();

    public abstract com.didi.common.map.model.Marker getCarMarker();

    public abstract void setCarMarkerBitmap(BitmapDescriptor bitmapDescriptor);

    public abstract void setCarAnimateDuration(int duration);

    public abstract void setClientVersion(String version);

    public abstract void setAttachRouteCallback(IAttachRouteCallback callback);

    public abstract boolean isShown();

    public abstract long getCurrentRouteId();

    public abstract void setRoutePersonalCallback(IRoutePersonalCallback callback);

    public abstract int getOrderStage();

    public abstract void setPsgBizType(int bizType);

    public abstract void setZoomPoints(List<LatLng> points);

    public abstract void setNavigationLineMargin(int offsetTop, int offsetRight, int offsetBottom, int offsetLeft);

    public abstract byte[] getOrderRouteRequest();

    public abstract void setOrderRouteResponse(byte[] response);

    public abstract int getOrderRouteParseRet();

    public abstract void setOrderRouteResponse(byte[] response, boolean isSupportMinimumRefresh);

    public abstract void hide();

    public abstract void show();

    public abstract void destroy();

    public abstract int getLeftDistance();

    public abstract int getLeftEta();

    public abstract void setRoutePassPointInfoCallback(ISctxRoutePassPointInfoCallback callback);

    public abstract void setNavLogger(NavLogger logger);

    public abstract void setTrafficDownloaderEnabled(boolean flag);

    public abstract void setZoomPointsElements(List<LatLng> points, List<IMapElement> markers);

    public abstract void zoomToNaviRoute(List<LatLng> list, List<IMapElement> markers);

    public abstract void zoomToNaviRoute(List<LatLng> list);

    public abstract void setRouteChangeCallback(ISctxRouteChangeCallback callback);
}
