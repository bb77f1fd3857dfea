/*
 * Reports the start of an order-route request, then its result or an error text.
 */
package com.didi.map.google;

import com.didi.map.google.model.OrderRouteRes;

public interface IOrderRouteCallback {
    void onStart();
    void onResult(OrderRouteRes res, String error);
}
