/*
 * Forwards position, route-point and GPS updates to a same-route delegate that SctxDelegateFactory
 * builds for the given map. The delegate is rebuilt whenever the map reports a vendor change. Any
 * exception while building leaves the delegate null, and each update is then dropped.
 */
package com.didi.common.navigation.data;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.SctxDelegateFactory;
import com.didi.common.navigation.internal.navi.ISameRouteProxyDelegate;

import java.util.List;

public class SameRouteProxy {

    private ISameRouteProxyDelegate delegate;

    public SameRouteProxy(final Map m) {
        createDelegate(m);
        // With a null map the delegate is still requested once, but no listener is registered, so
        // the delegate is never rebuilt.
        if (null != m) {
            m.addOnMapVendorChangeListener(new Map.OnMapVendorChangeListener() {
                @Override
                public void onMapVendorChanged(MapVendor mapVendor) {
                    refreshDelegate(SameRouteProxy.this,m);
                }
            });
        }
    }

    public static void refreshDelegate(SameRouteProxy proxy,Map m) {
        proxy.createDelegate(m);
    }

    private void createDelegate(Map m) {
        try {
            delegate = SctxDelegateFactory.createSameRouteProxyDelegate(m);

        } catch (Exception e) {
            delegate = null;
        }
    }

    /**
     * May return null, either after a build that threw or when the factory itself returned null.
     */
    public ISameRouteProxyDelegate getDelegate() {
        return delegate;
    }



    public void updatePosition(LatLng position) {
        if (null != delegate) {
            delegate.updatePosition(position);
        }
    }


    public void updateRoutePoints(List<LatLng> points) {
        if (null != delegate) {
            delegate.updateRoutePoints(points);
        }
    }

    public void updateGpsLocation(GpsLocation location) {
        if(null != delegate) {
            delegate.updateGpsLocation(location);
        }
    }
}
