package com.didi.bike.ammox;

/**
 * Marker of the services that {@link AmmoxServiceManager} holds.
 */
public interface AmmoxService {
}
