/*
 * Receives a route result as a status code and JSON text.
 */
package com.didi.map.hawaii;

public interface DidiRoutePersonalCallback {

    public static final int ROUTE_TYPE_PERSONAL = 1;
    public static final int ROUTE_TYPE_DIDI = 2;

    void onRouteResult(final int status, String strJson);
}
