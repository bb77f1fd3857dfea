package com.didi.common.navigation;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.data.DriverOrderRouteReqParam;
import com.didi.common.navigation.data.PassengerOrderRouteReqParam;
import com.didi.common.navigation.internal.navi.INavigationDelegate;

import java.util.List;

/**
 * Route search and navigation on a {@link Map}, done by the navigation adapter of the map's
 * vendor. The adapter is loaded by name, so it only has to be there at run time; without one,
 * every call does nothing.
 */
public class DidiNavigation {

    private static final String DIDI_ADAPTER =
            "com.didi.common.navigation.adapter.didiadapter.DiDiNavigation";
    private static final String GOOGLE_ADAPTER =
            "com.didi.common.navigation.adapter.googleadapter.GoogleNavigation";

    private final INavigationDelegate delegate;

    public DidiNavigation(Context context, Map map) {
        MapVendor vendor = null;
        try {
            vendor = map == null ? null : map.getMapVendor();
        } catch (Exception e) {
            vendor = null;
        }
        delegate = createDelegate(vendor == MapVendor.GOOGLE ? GOOGLE_ADAPTER : DIDI_ADAPTER,
                context, map);
    }

    private static INavigationDelegate createDelegate(String className, Context context, Map map) {
        try {
            Object object = Class.forName(className).getConstructor(Context.class, Map.class)
                    .newInstance(context, map);
            if (object instanceof INavigationDelegate) {
                return (INavigationDelegate) object;
            }
        } catch (Exception e) {
            // the adapter is not in this build: navigation stays off
        }
        return null;
    }

    public INavigationDelegate getNavigationDelegate() {
        return delegate;
    }

    /**
     * Sets the route type (for example walking) of the next search.
     */
    public void setNaviRouteType(int type) {
        if (delegate != null) {
            delegate.setNaviRouteType(type);
        }
    }

    public void setAutoChooseNaviRoute(boolean autoChoose) {
        if (delegate != null) {
            delegate.setAutoChooseNaviRoute(autoChoose);
        }
    }

    public void setNavigationOverlayEnable(boolean show) {
        if (delegate != null) {
            delegate.setNavigationOverlayEnable(show);
        }
    }

    public void setNavOverlayVisible(boolean visible) {
        if (delegate != null) {
            delegate.setNavOverlayVisible(visible);
        }
    }

    /**
     * Searches a route; the callback gets the routes found.
     */
    public boolean calculateRoute(RouteSearchOptions options, ISearchRouteCallback callback) {
        if (delegate == null || options == null) {
            return false;
        }
        return delegate.calculateRoute(options, callback);
    }

    public void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    /**
     * Start and end of a route search.
     */
    public static class RouteSearchOptions {
        public final LatLng startPoint;
        public final LatLng endPoint;
        public float startAccuracy;
        public float lineWidth;
        public boolean showMultiColorLine;
        public String token;
        public String phoneNum;
        public PassengerOrderRouteReqParam passengerParam;
        /** a driver's order route (driverParam) rather than a passenger's (passengerParam) */
        public boolean isDriverOrder;
        public DriverOrderRouteReqParam driverParam;
        /** the route comes from the order route service */
        public boolean useOrderRoute;
        public float startDirection;
        public float startBearing;
        public boolean multiColorEnabled;
        public int lineColor;
        public int planStrategy;
        public int naviType;
        /** told of the routes found, besides the search's own callback */
        public ISearchRouteCallback callback;
        /** start poi id, name, source tag; end poi id, name, source tag; passenger id */
        public String startPoiId, startName, startSrcTag, endPoiId, endName, endSrcTag, passengerId;
        public boolean j;
        /** route id */
        public long routeId;
        /** route search type */
        public int routeSearchType;

        public RouteSearchOptions(LatLng startPoint, LatLng endPoint) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }
    }

    /**
     * A search for routes besides the current one.
     */
    public static class ExtraRouteSearchOptions {
        public LatLng startPoint;
        public LatLng endPoint;
        public List<LatLng> wayPoints;
        public String token;
        public String phoneNum;
        public boolean isDriverOrder;
        public DriverOrderRouteReqParam driverParam;
        public PassengerOrderRouteReqParam passengerParam;
        public boolean useOrderRoute;
        /** the heading at the start; then the four route switches the search passes on in this order */
        public float startDirection;
        public boolean startAccuracy, startProvider, startTag, startSpeed;
    }
}
