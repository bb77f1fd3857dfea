package com.didi.map.google.proto;

public class DriverOrderRouteReq {
}
