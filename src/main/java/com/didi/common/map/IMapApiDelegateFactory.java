/*
 * Supplies the vendor-specific API helper: only GOOGLE yields one, loaded by reflection through a
 * static getInstance method, and every other vendor or any reflection failure gives null.
 */
package com.didi.common.map;

import com.didi.common.map.internal.IMapApiDelegate;

public class IMapApiDelegateFactory {

    public static IMapApiDelegate getApiDelegate(MapVendor mapVendor) {
        switch (mapVendor) {
            case GOOGLE:
                // Google 适配层通过反射加载
                try {
                    Object object = Class
                            .forName("com.didi.common.map.adapter.googlemapadapter.util.GoogleApiAvailability")
                            .getDeclaredMethod("getInstance").invoke(null);
                    if (object instanceof IMapApiDelegate) {
                        return (IMapApiDelegate) object;
                    }
                } catch (Exception e) {
                    e.toString();
                }
            // GOOGLE falls through to here when its lookup throws or returns a non-delegate.
            default:
                return null;

        }
    }

}
