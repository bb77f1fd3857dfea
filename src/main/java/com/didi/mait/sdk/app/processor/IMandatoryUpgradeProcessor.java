package com.didi.mait.sdk.app.processor;

/**
 * Handles a bundle that must be upgraded before use.
 */
public interface IMandatoryUpgradeProcessor {
    void process(String appId, int env);
}
