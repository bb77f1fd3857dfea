/*
 * Entry points for sending an order-route request. DidiSCTXRoutePassenger implements both, and its
 * Brazil variant fixes the category.
 */
package com.didi.map.google;

public interface IOrderRouteBiz {
    void sendOrderRoute(IOrderRouteReqModel reqModel, IOrderRouteCallback callback, BizCategory bizCategory, boolean isEnvDebug);
    void sendBrazilOrderRoute(IOrderRouteReqModel reqModel, IOrderRouteCallback callback);
}
