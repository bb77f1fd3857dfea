package com.didi.sdk.app.swarm;

import com.didi.sdk.apollo.swamimpl.LanguageServiceImpl;
import com.didi.sdk.apollo.swamimpl.LocationServiceImpl;
import com.didi.sdk.apollo.swamimpl.UserServiceImpl;
import com.didichuxing.swarm.toolkit.DeviceService;
import com.didichuxing.swarm.toolkit.DistributionService;
import com.didichuxing.swarm.toolkit.LanguageService;
import com.didichuxing.swarm.toolkit.LocationService;
import com.didichuxing.swarm.toolkit.LogService;
import com.didichuxing.swarm.toolkit.SecurityService;
import com.didichuxing.swarm.toolkit.UserService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import java.util.Collections;
import java.util.Map;

/**
 * Registers the app's toolkit services (log, device, distribution, security, language, location,
 * user) with the Swarm framework.
 */
public class Activator implements BundleActivator {
    public static final Map<String, String> LAUNCH_CONFIG =
            Collections.singletonMap("org.osgi.framework.storage.clean", "onFirstInit");

    @Override
    public void start(BundleContext context) {
        context.registerService(LogService.class, new LogServiceImpl(), null);
        context.registerService(DeviceService.class, new DeviceServiceImpl(), null);
        context.registerService(DistributionService.class, new DistributionServiceImpl(), null);
        context.registerService(SecurityService.class, new SecurityServiceImpl(), null);
        context.registerService(LanguageService.class, new LanguageServiceImpl(), null);
        context.registerService(LocationService.class, new LocationServiceImpl(), null);
        context.registerService(UserService.class, new UserServiceImpl(), null);
    }

    @Override
    public void stop(BundleContext context) {
    }
}
