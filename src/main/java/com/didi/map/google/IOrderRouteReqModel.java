package com.didi.map.google;

/**
 * An order-route request (DriverOrderRouteReq or PassengerOrderRouteReq) as IOrderRouteBiz takes it.
 */
public interface IOrderRouteReqModel {
}
