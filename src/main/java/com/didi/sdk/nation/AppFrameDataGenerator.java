package com.didi.sdk.nation;

/**
 * Supplied by the host: the app frame's constants (read by the dependency holder).
 */
public interface AppFrameDataGenerator {
    String[] getConstants();
}
