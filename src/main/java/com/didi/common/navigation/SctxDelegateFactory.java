package com.didi.common.navigation;

import com.didi.common.map.Map;
import com.didi.common.navigation.internal.navi.ISameRouteProxyDelegate;

/**
 * Builds the same-route delegate for the map's vendor. No vendor adapter offers same-route
 * syncing, so there is none to build and callers go on without one.
 */
public final class SctxDelegateFactory {

    private SctxDelegateFactory() {
    }

    public static ISameRouteProxyDelegate createSameRouteProxyDelegate(Map map) {
        return null;
    }
}
