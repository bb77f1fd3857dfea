package com.didi.sdk.data;

/**
 * Supplied by the host: the device ids.
 */
public interface DeviceDataGenerator {
    String getIMEI();

    String getSuuid();

    String getCpu();

    String getUuid();
}
