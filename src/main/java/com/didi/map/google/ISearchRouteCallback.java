/*
 * Reports the start of a route search, then a NaviRoute or an error text.
 */
package com.didi.map.google;

import com.didi.map.google.model.NaviRoute;

public interface ISearchRouteCallback {
    void onStart();
    void onResult(NaviRoute res, String error);
}
