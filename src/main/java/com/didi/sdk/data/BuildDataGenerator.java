package com.didi.sdk.data;

/**
 * Supplied by the host: the device's brand, model and OS version.
 */
public interface BuildDataGenerator {
    String getBrand();

    String getModel();

    String getOs();
}
