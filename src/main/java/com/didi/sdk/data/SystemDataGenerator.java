package com.didi.sdk.data;

/**
 * Supplied by the host: the network type.
 */
public interface SystemDataGenerator {
    String getNetworkType();
}
