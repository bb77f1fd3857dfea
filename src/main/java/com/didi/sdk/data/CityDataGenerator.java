package com.didi.sdk.data;

/**
 * Supplied by the host: the current city.
 */
public interface CityDataGenerator {
    String getCityId();
}
