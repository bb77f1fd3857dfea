package com.didi.sdk.push;

/**
 * Supplied by the host: the app type reported with the push ids.
 */
public interface OutPushDataGenerator {
    String getAppType();
}
