package com.didi.sdk.data;

/**
 * Supplied by the host: the app's version, version code, channel and language.
 */
public interface AppDataGenerator {
    String getVersion();

    String getVcode();

    String getChannel();

    String getLang();
}
