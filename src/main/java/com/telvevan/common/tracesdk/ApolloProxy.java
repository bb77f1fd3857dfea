package com.telvevan.common.tracesdk;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The trace SDK's toggles, read through Apollo.
 */
public class ApolloProxy {
    private static final ApolloProxy INSTANCE = new ApolloProxy();

    public static ApolloProxy getInstance() {
        return INSTANCE;
    }

    public boolean isWifiCollectEnabled() {
        IToggle t = Apollo.getToggle("tracesdk_wifi_collect");
        return t != null && t.allow();
    }
}
