package com.valrelin.hummer.inter;

/**
 * The tracking app id of a page, by its traffic source.
 */
public interface IMFEAppId {
    void setAppId(String trafficSourceId, String appId);

    void removeAppId(String trafficSourceId);
}
