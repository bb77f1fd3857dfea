package com.didi.hawiinav.route.data;

public class RouteDestinations {
}
