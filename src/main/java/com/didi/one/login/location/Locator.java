package com.didi.one.login.location;

/**
 * Where the user is, as the host knows it; requests that carry a position ask it.
 */
public interface Locator {
    GeoInfo getGeoInfo();
}
