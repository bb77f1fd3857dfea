package com.didi.sdk.data;

/**
 * Supplied by the host: the user location source (loaded, no values read yet).
 */
public interface UserLocationDataGenerator {
}
