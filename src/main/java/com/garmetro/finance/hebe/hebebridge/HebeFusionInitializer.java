/*
 * Prepares the hybrid bridge: initialize stores what WsgSecInfo.p returns for the application in
 * HebeConstants.securityInfo, which HebeHttpManager later sends as "appVersion", then passes
 * HebeBridgeModule to FusionEngine.b under the name "HebeBridgeModule".
 */
package com.garmetro.finance.hebe.hebebridge;

import android.app.Application;

import com.didi.onehybrid.FusionEngine;
import com.didichuxing.security.safecollector.WsgSecInfo;
import com.garmetro.finance.hebe.HebeConstants;

public class HebeFusionInitializer {
    public static void initialize(Application application,String businessId) {
        HebeConstants.securityInfo= WsgSecInfo.p(application);
        registerBridge();
    }

    /**
     * 注册hybird bridge
     */
    private static void registerBridge() {
        FusionEngine.b("HebeBridgeModule", HebeBridgeModule.class);
    }
}
