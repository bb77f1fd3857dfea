/*
 * Requires implementers to supply an app key and an upload host string.
 */
package com.didi.sdk.omega;

public interface OmegaDataGenerator {
    String getAppKey();

    String getUploadHost();
}
