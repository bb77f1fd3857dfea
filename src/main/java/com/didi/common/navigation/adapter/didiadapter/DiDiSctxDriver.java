/*
 * Adapts the common navigation layer's driver-side sctx interface onto the DiDi SDK route driver.
 * The constructor takes a common Map whose view must be a DiDi MapView, and builds one
 * DidiSCTXRouteDriver that every later call goes through. Most methods convert common-layer
 * models, callbacks and listeners into SDK types with Converter and DiDiAdapter, forward them, and
 * convert any result back. When no driver is held they return false, 0 or null instead. The car
 * marker is wrapped once per SDK marker and cached, so repeated calls hand back the same
 * common-layer object.
 */
package com.didi.common.navigation.adapter.didiadapter;

import android.content.Context;

import androidx.annotation.Keep;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.didiadapter.MarkerDelegate;
import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.adapter.didiadapter.converter.DiDiAdapter;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.ILocationChangedListener;
import com.didi.common.navigation.callback.navi.INavigationCallback;
import com.didi.common.navigation.callback.navi.ISearchOffRouteCallback;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.data.DriverNavType;
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.GpsLocation;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.common.navigation.internal.sctx.ISctxDriverDelegate;
import com.didi.map.common.TrafficEventManager;
import com.didi.map.hawaii.DidiSCTXRouteDriver;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.Marker;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The androidx Keep annotation stops code shrinkers from removing or renaming this class.
 */
@Keep
public class DiDiSctxDriver extends ISctxDriverDelegate {

    /**
     * Set once in the constructor and never reassigned here; every delegating method still checks
     * it for null before use.
     */
    private DidiSCTXRouteDriver mSctxDriver;
    /**
     * The SDK view behind mMap; needed both to build the driver and to supply the SDK map and
     * Context when wrapping the car marker.
     */
    private MapView mMapView;
    /**
     * Common-layer map that receives the wrapped car marker in getCarMarker.
     */
    private Map mMap;
    // Maps the SDK car marker to its wrapper in the common map layer
    private HashMap<Marker, com.didi.common.map.model.Marker> mMarkerMap;

    /**
     * mMapView must be assigned before the driver is built, because the driver is created on that
     * view; a view that is not a MapView fails here with ClassCastException.
     */
    public DiDiSctxDriver(Context context, Map map) {
        mMap = map;
        mMapView = (MapView) mMap.getView();
        mSctxDriver = new DidiSCTXRouteDriver(context, mMapView);
    }

    /**
     * Despite its name, this reports the driver's isNavigationReady state.
     */
    @Override
    public boolean IsMandatoryLocalNav() {
        if(mSctxDriver != null) {
            return mSctxDriver.isNavigationReady();
        }
        return false;
    }

    /**
     * Returns the driver's isSctxNavigating flag rather than checking any options.
     */
    @Override
    public boolean checkNaviRequriedOptions() {
        if(mSctxDriver != null) {
            return mSctxDriver.isSctxNavigating();
        }
        return false;
    }

    /**
     * Does the same as stop(): both call stopSctx on the driver.
     */
    @Override
    public void destroy() {
        if(mSctxDriver != null) {
            mSctxDriver.stopSctx();
        }
    }

    @Override
    public com.didi.common.map.model.Marker getCarMarker() {
        com.didi.common.map.model.Marker marker = null;
        if(mSctxDriver != null && mMapView != null) {
            if (mSctxDriver.getMarker() != null) {
               Marker mapMarker = mSctxDriver.getMarker();
               if (mapMarker != null) {
                   // The cache is created lazily, on the first call that finds a driver marker.
                   if(mMarkerMap == null) {
                       mMarkerMap = new HashMap<>();
                   }
                   marker = mMarkerMap.get(mapMarker);
                   // On a cache miss the SDK marker is wrapped in a MarkerDelegate and added to
                   // the common map under the "CAR_SLIDING_MARKER_TAG" group, with options
                   // converted from the SDK marker's own options. The result is stored, so a
                   // second call with the same SDK marker skips this branch and returns the stored
                   // wrapper.
                   if(marker == null) {
                       MarkerDelegate delegate = new MarkerDelegate(mapMarker, mapMarker.getOptions(), mMapView.getMap());
                       marker = mMap.addMarkerToGroup("CAR_SLIDING_MARKER_TAG", delegate, Converter.convertFromDidiMarkerOptions(mapMarker.getOptions(), mMapView.getContext()));
                       mMarkerMap.put(mapMarker, marker);
                   }
               }
            }
        }
        return marker;
    }

    @Override
    public LatLng getCarPosition() {
        if(mSctxDriver != null) {
            return Converter.convertFromDidiLatLng(mSctxDriver.getCurrentPosition());
        }
        return null;
    }

    @Override
    public int getRemainTime() {
        if(mSctxDriver != null) {
           return mSctxDriver.getRemainingTime();
        }
        return 0;
    }

    @Override
    public LatLng getReportCarPosition() {
        return Converter.convertFromDidiLatLng(NavigationGlobal.getReportCarPosition());
    }

    @Override
    public boolean isArriveDest() {
        if(mSctxDriver != null) {
            return mSctxDriver.isArrived();
        }
        return false;
    }

    @Override
    public boolean isSctxStarted() {
        if(mSctxDriver != null) {
            return mSctxDriver.isSctxOpened();
        }
        return false;
    }

    @Override
    public void modifyDestination(GpsLocation gpsLocation, LatLng latLng) {
        if(mSctxDriver != null) {
            mSctxDriver.modifyDestination(DiDiAdapter.convertToDidiGpsLocation(gpsLocation), Converter.convertToDidiLatLng(latLng));
        }
    }

    @Override
    public void onLocationChanged(GpsLocation gpsLocation, int vos, String msg) {
        if(mSctxDriver != null) {
            mSctxDriver.onLocationChanged(DiDiAdapter.convertToDidiGpsLocation(gpsLocation), vos, msg);
        }
    }

    @Override
    public void onStatusUpdate(String orderId, int status, String data) {
        if(mSctxDriver != null) {
            mSctxDriver.onStatusUpdate(orderId, status, data);
        }
    }

    @Override
    public void pause4Navigation(DidiNavigation didiNavigation) {
        if(mSctxDriver != null) {
            NavigationWrapper navigationWrapper = ((DiDiNavigation)didiNavigation.getNavigationDelegate()).getManager();
            mSctxDriver.pause4Navigation(navigationWrapper);
        }
    }

    @Override
    public void resumeAfterNavigation(DidiNavigation didiNavigation) {
        if(mSctxDriver != null) {
            NavigationWrapper navigationWrapper = ((DiDiNavigation)didiNavigation.getNavigationDelegate()).getManager();
            mSctxDriver.resumeAfterNavigation(navigationWrapper);
        }
    }

    /**
     * Sets the driver's marker icon; setLocationMarkerBitmap sets its car icon instead.
     */
    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitmapDescriptor) {
        if(mSctxDriver != null) {
            mSctxDriver.setMarkerIcon(Converter.convertToDidiBitmapDescriptor(bitmapDescriptor));
        }
    }

    @Override
    public void setClientVersion(String status) {
        if(mSctxDriver != null) {
            mSctxDriver.setOrderId(status);
        }
    }

    @Override
    public void setDriverConfig(boolean offlineNavi, DriverNavType driverNavType) {
        if(mSctxDriver != null) {
            mSctxDriver.setDriverConfig(offlineNavi, DiDiAdapter.convertToDidiDriverNavType(driverNavType));
        }
    }

    @Override
    public void setDriverProperty(DriverProperty driverProperty) {
        if(mSctxDriver != null) {
            mSctxDriver.setDriverProperty(DiDiAdapter.convertToDidiDriverProperty(driverProperty));
        }
    }

    @Override
    public void setGetLatestLocationListener(ILocationChangedListener iLocationChangedListener) {
        if(mSctxDriver != null) {
            mSctxDriver.setLastLocationGetter(DiDiAdapter.convertToDidiLocationListener(iLocationChangedListener));
        }
    }

    @Override
    public void setLocationMarkerBitmap(BitmapDescriptor bitmapDescriptor) {
        if(mSctxDriver != null) {
            mSctxDriver.setCarIcon(Converter.convertToDidiBitmapDescriptor(bitmapDescriptor));
        }
    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {
        if(mSctxDriver != null) {
            mSctxDriver.setMarkerVisible(visible);
        }
    }

    @Override
    public void setNavLogger(NavLogger navLogger) {
        if(mSctxDriver != null) {
            mSctxDriver.setNavigationLogger(DiDiAdapter.convertToDidiNavLogger(navLogger));
        }
    }

    @Override
    public void setNaviCallback(INavigationCallback iNavigationCallback) {
        if(mSctxDriver != null) {
            mSctxDriver.setNavigationCallback(DiDiAdapter.convertToDidiNavigationCallback(iNavigationCallback));
        }
    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        if(mSctxDriver != null) {
            mSctxDriver.setNavigationLineMargin(left, top, right, bottom);
        }
    }

    @Override
    public void setSearchOffRouteCallback(ISearchOffRouteCallback iSearchOffRouteCallback) {
        if(mSctxDriver != null) {
            mSctxDriver.setSearchOffRouteCallback(DiDiAdapter.convertToDidiSearchOffRouteCallback(iSearchOffRouteCallback));
        }
    }

    @Override
    public void setSearchRouteCallbck(ISearchRouteCallback iSearchRouteCallback) {
        if(mSctxDriver != null) {
            mSctxDriver.setSearchRouteCallback(DiDiAdapter.convertToDidiSearchRouteCallback(iSearchRouteCallback));
        }
    }

    @Override
    public void setStartDestinationPosition(GpsLocation gpsLocation, LatLng latLng) {
        if(mSctxDriver != null) {
            mSctxDriver.setStartDestinationPosition(DiDiAdapter.convertToDidiGpsLocation(gpsLocation), Converter.convertToDidiLatLng(latLng));
        }
    }

    @Override
    public void setTrafficIconPosition(int type, String id, LatLng latLng) {
        TrafficEventManager.getInstance().reportTrafficEvent(type, Long.valueOf(id), Converter.convertToDidiLatLng(latLng));
    }

    @Override
    public void setZoomPoints(List<LatLng> latLngs) {
        if(mSctxDriver != null) {
            mSctxDriver.setZoomPoints(DiDiAdapter.convertToDidiLatLngs(latLngs));
        }
    }

    @Override
    public void setZoomPointsElements(List<LatLng> list, List<IMapElement> list1) {
        if(mSctxDriver != null) {
            mSctxDriver.setZoomPointsElements(DiDiAdapter.convertToDidiLatLngs(list), Converter.convertToDidiMapElements(list1));
        }
    }

    @Override
    public void start(String orderStage, int mapMode, int drawCarMode) {
        if(mSctxDriver != null) {
            mSctxDriver.startSctx(orderStage, mapMode, drawCarMode);
        }
    }

    @Override
    public ArrayList<NaviRoute> startSctxNavi(DidiNavigation didiNavigation) {
        if(mSctxDriver != null) {
            NavigationWrapper navigationWrapper = ((DiDiNavigation)didiNavigation.getNavigationDelegate()).getManager();
            return DiDiAdapter.convertFromDidiNaviRoutes(mSctxDriver.startSctxNavi(navigationWrapper));
        }
        return null;
    }

    @Override
    public void stop() {
        if(mSctxDriver != null) {
            mSctxDriver.stopSctx();
        }
    }

    @Override
    public void zoomToNaviRoute(List<LatLng> latLngs) {
        if(mSctxDriver != null) {
            mSctxDriver.zoomToNaviRoute(DiDiAdapter.convertToDidiLatLngs(latLngs));
        }
    }

    @Override
    public void zoomToNaviRoute(List<LatLng> list, List<IMapElement> list1) {
        if(mSctxDriver != null) {
            mSctxDriver.zoomToNaviRouteWithElements(DiDiAdapter.convertToDidiLatLngs(list), Converter.convertToDidiMapElements(list1));
        }
    }

    @Override
    public void setRetryCount(int retryMax) {
        // no use
    }
}
