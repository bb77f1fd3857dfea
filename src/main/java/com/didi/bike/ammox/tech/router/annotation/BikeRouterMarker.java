package com.didi.bike.ammox.tech.router.annotation;

/**
 * The service a router module provides; the provider's alias is the module name.
 */
public interface BikeRouterMarker {
}
