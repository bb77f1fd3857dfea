/*
 * Adapts the shared driver-side SCTX delegate contract onto a DidiSCTXRouteDriver bound to the
 * GoogleMap that the map view carries as its tag. Most calls convert common map or navigation
 * types through GoogleAdapter and forward them to the route driver, while many members are empty
 * or return fixed values. Route search results come back through the wrapper installed by
 * setSearchRouteCallbck, which records the remaining time and reports a distance to the callback
 * registered with setNaviCallback, so that callback should be set before a search finishes. The
 * icon passed to setLocationMarkerBitmap is also reused when getCarMarker wraps the driver's
 * marker.
 */
package com.didi.common.navigation.adapter.googleadapter;

import android.content.Context;

import androidx.annotation.Keep;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.googlemapadapter.CustomView.GoogleMapViewWrapper;
import com.didi.common.map.adapter.googlemapadapter.MarkerDelegate;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.adapter.googleadapter.converter.GoogleAdapter;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.ILocationChangedListener;
import com.didi.common.navigation.callback.navi.INavigationCallback;
import com.didi.common.navigation.callback.navi.ISearchOffRouteCallback;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.data.DriverNavType;
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.GpsLocation;
import com.didi.common.navigation.internal.sctx.ISctxDriverDelegate;
import com.didi.map.google.DidiSCTXRouteDriver;
import com.didi.map.google.model.NaviRoute;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

@Keep
public class GoogleSctxDriver extends ISctxDriverDelegate {
    /**
     * Taken from the map view's tag in the constructor and handed both to the route driver and to
     * each MarkerDelegate built in getCarMarker.
     */
    private GoogleMap mGoogleMap;
    private DidiSCTXRouteDriver sctxRouteDriver;

    /**
     * Last non-null icon from setLocationMarkerBitmap; it stays null until that is called and is
     * passed as the icon when getCarMarker converts the marker options.
     */
    private BitmapDescriptor mBitmapDescriptor;
    /**
     * Seconds, set in the search-result handler as the route's time times 60, e.g. a time of 12
     * becomes 720; it stays 0 until a result arrives and is what getRemainTime returns.
     */
    private int remainTime = 0;
    /**
     * Set by setNaviCallback and read only in the search-result handler, where a null value just
     * skips the distance report.
     */
    private INavigationCallback mNavigationCallback;
    private Map mMap;
    public GoogleSctxDriver(Context context, Map map){
        mMap = map;
        // The view must be a GoogleMapViewWrapper whose tag is a GoogleMap; otherwise these casts
        // throw ClassCastException and no route driver is built, unlike the passenger adapter,
        // which checks the type and catches failures.
        GoogleMapViewWrapper googleMapViewWrapper = (GoogleMapViewWrapper)map.getView();
        mGoogleMap = (GoogleMap)googleMapViewWrapper.getTag();
        sctxRouteDriver = new DidiSCTXRouteDriver(context, mGoogleMap);
    }

    @Override
    public LatLng getCarPosition() {
        return null;
    }

    @Override
    public LatLng getReportCarPosition() {
        return null;
    }

    @Override
    public Marker getCarMarker() {
        // Both the live Google marker and its pending options are needed, since the options drive
        // the conversion below; if either is missing no common Marker is built.
        com.google.android.gms.maps.model.Marker gmsMarker = sctxRouteDriver.getMarker();
        MarkerOptions markerOptions = sctxRouteDriver.getPendingMarkerOptions();
        if(gmsMarker == null || markerOptions == null) {
            return null;
        }
        // A new delegate and a new Marker registered with mMap are created on every call; nothing
        // is cached here.
        MarkerDelegate markerDelegate = new MarkerDelegate(gmsMarker, markerOptions, mGoogleMap);
        Marker marker = mMap.addMarker(markerDelegate, GoogleAdapter.toGmsMarkerOptions(markerOptions, mBitmapDescriptor));
        return marker;
    }

    @Override
    public void start(String token, int bizType, int scene) {
        if(sctxRouteDriver != null) {
            // The order token, business type and scene pass through unchanged; whether the route
            // is then active is what isSctxStarted reports.
            sctxRouteDriver.startRouteOrder(token, bizType, scene);
        }
    }

    @Override
    public boolean isSctxStarted() {
        if(sctxRouteDriver == null){
            return false;
        }
        return sctxRouteDriver.isRouteActive();
    }

    @Override
    public void stop() {
        if(sctxRouteDriver != null) {
            sctxRouteDriver.clearRoute();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause4Navigation(DidiNavigation carNavigation) {

    }

    @Override
    public void resumeAfterNavigation(DidiNavigation carNavigation) {

    }

    @Override
    public void setDriverConfig(boolean autoZoom, DriverNavType type) {
        if(sctxRouteDriver != null) {
            // The common nav type is mapped to the route driver's own type before forwarding,
            // while autoZoom passes through as is.
            sctxRouteDriver.setNaviConfig(autoZoom, GoogleAdapter.toMapDriverNavType(type));
        }
    }

    @Override
    public void setDriverProperty(DriverProperty property){
        if(sctxRouteDriver != null) {
            sctxRouteDriver.setDriverProperty(GoogleAdapter.toMapDriverProperty(property));
        }
    }

    @Override
    public boolean IsMandatoryLocalNav() {
        return false;
    }

    @Override
    public void setSearchRouteCallbck(final ISearchRouteCallback callback) {
        if(sctxRouteDriver != null) {
            // The caller's callback is wrapped in the route driver's interface; the wrapper is
            // installed even when callback is null, in which case each event is dropped.
            sctxRouteDriver.setSearchCallback(new com.didi.map.google.ISearchRouteCallback() {
                @Override
                public void onStart() {
                    if(callback != null) {
                        callback.onSearchStart();
                    }
                }

                @Override
                public void onResult(NaviRoute naviRoute, String errorInfo) {
                    if(callback != null) {
                        ArrayList<com.didi.common.navigation.data.NaviRoute> naviRouteList = new ArrayList<>();
                        // The single route from the driver is wrapped in a NaviRouteDelegate and
                        // put in a one-element list, because the common callback takes a list.
                        com.didi.common.navigation.data.NaviRoute naviRoute1 = new com.didi.common.navigation.data.NaviRoute(new NaviRouteDelegate(naviRoute));
                        naviRouteList.add(naviRoute1);
                        callback.onSearchSuccess(naviRouteList, errorInfo);
                        // Updated only after the caller has been told of success, and only when a
                        // callback exists.
                        remainTime = naviRoute1.getTime() * 60;
                        if(mNavigationCallback !=  null) {
                            mNavigationCallback.onRemainDistanceChanged(naviRoute1.getLength());
                        }
                    }
                }
            });
        }
    }

    @Override
    public ArrayList<com.didi.common.navigation.data.NaviRoute> startSctxNavi(DidiNavigation carNavigation) {
        return null;
    }

    @Override
    public void setSearchOffRouteCallback(ISearchOffRouteCallback callback) {

    }

    @Override
    public void setGetLatestLocationListener(ILocationChangedListener iLatestLocationListener) {

    }

    @Override
    public void setNavLogger(NavLogger logger) {

    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitmapDescriptor) {

    }

    @Override
    public void setLocationMarkerBitmap(BitmapDescriptor bitmapDescriptor) {
        // A null icon is ignored, so the previous icon stays both in this field and on the driver
        // marker.
        if(bitmapDescriptor == null){
            return;
        }
        mBitmapDescriptor = bitmapDescriptor;
        if(sctxRouteDriver != null) {
            sctxRouteDriver.setDriverIcon(GoogleAdapter.toGmsBitmapDescriptor(bitmapDescriptor));
        }
    }

    @Override
    public void setTrafficIconPosition(int type, String typeName, LatLng location) {

    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {
        if(sctxRouteDriver != null) {
            sctxRouteDriver.setDriverMarkerVisible(visible);
        }
    }

    @Override
    public void setNavigationLineMargin(int offsetTop, int offsetRight, int offsetBottom, int offsetLeft) {
        if(sctxRouteDriver != null) {
            sctxRouteDriver.setPadding(offsetTop, offsetRight, offsetBottom, offsetLeft);
        }
    }

    @Override
    public void zoomToNaviRoute(List<LatLng> list) {
        if(sctxRouteDriver != null) {
            // The common LatLng list is converted to Google LatLngs before the route driver moves
            // the camera to the route.
            sctxRouteDriver.moveCameraToRoute(GoogleAdapter.toGmsLatLngList(list));
        }
    }

    @Override
    public void zoomToNaviRoute(List<LatLng> list, List<IMapElement> iMapElements) {

    }

    @Override
    public void setNaviCallback(INavigationCallback callback) {
        mNavigationCallback = callback;
    }

    @Override
    public void modifyDestination(GpsLocation location, LatLng dest) {

    }

    @Override
    public void setClientVersion(String version) {
        if(sctxRouteDriver != null) {
            sctxRouteDriver.setDidiVersion(version);
        }
    }

    @Override
    public void setStartDestinationPosition(GpsLocation startPoint, LatLng dest) {
        if(sctxRouteDriver != null) {
            // The start is converted as a GPS fix and the destination as a plain coordinate before
            // both are passed as the route's endpoints.
            sctxRouteDriver.updateRouteEndpoints(GoogleAdapter.toMapGpsLocation(startPoint), GoogleAdapter.toGmsLatLng(dest));
        }
    }

    @Override
    public int getRemainTime() {
        return remainTime;
    }

    @Override
    public boolean isArriveDest() {
        return false;
    }

    @Override
    public void setRetryCount(int retry) {

    }

    @Override
    public boolean checkNaviRequriedOptions() {
        return true;
    }

    @Override
    public void onStatusUpdate(String driverId,int status,String time) {

    }

    @Override
    public void setZoomPoints(List<LatLng> list) {

    }

    @Override
    public void setZoomPointsElements(List<LatLng> list, List<IMapElement> iMapElements) {

    }

    @Override
    public void onLocationChanged(GpsLocation gpsLocation, int i, String s) {
        if(sctxRouteDriver != null) {
            // Each GPS fix is converted, and its int and string arguments are forwarded unchanged.
            sctxRouteDriver.onLocationUpdate(GoogleAdapter.toMapGpsLocation(gpsLocation), i, s);
        }
    }
}
