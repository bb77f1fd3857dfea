/*
 * Application start-up hook, published as an ApplicationDelegate service provider. In onCreate it
 * initializes HebeFusionInitializer, stores WsgSecInfo.p(app) in HebeConstants.securityInfo, and
 * registers the DavikActivityManager singleton for activity lifecycle callbacks.
 */
package com.garmetro.finance.hebe;

import android.app.Application;

import com.didi.sdk.app.delegate.ApplicationDelegate;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.security.safecollector.WsgSecInfo;
import com.garmetro.finance.hebe.hebebridge.HebeFusionInitializer;
import com.garmetro.finance.hebe.util.DavikActivityManager;

@ServiceProvider({ApplicationDelegate.class})
public class HebeApplicationDelegate extends ApplicationDelegate {

    @Override
    public void onCreate(Application app) {
        HebeFusionInitializer.initialize(app, "");
        HebeConstants.securityInfo = WsgSecInfo.p(app);
        app.registerActivityLifecycleCallbacks(DavikActivityManager.getInstance());
    }
}
