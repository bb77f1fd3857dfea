/*
 * Static factory for the address API. Each create call rejects a null context and initializes the
 * Omega, SystemUtil, Preferences and LoginStore singletons with that context. It then returns a
 * new implementation, with or without a theme.
 */
package com.didi.sdk.address;

import android.content.Context;

import com.didi.one.login.store.LoginStore;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.config.Preferences;
import com.didichuxing.omega.sdk.Omega;

public class DidiAddressApiFactory {

    private DidiAddressApiFactory() {
        // Throws even when reached by reflection, so the class is never instantiated.
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }

    public static IDidiAddressApi create(Context context) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        initSdks(context);
        return new DidiAddressApiImpl();
    }

    public static IDidiAddressApi createWithTheme(Context context, DidiAddressTheme theme) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        initSdks(context);
        return new DidiAddressApiImpl(theme);
    }

    /**
     * Runs on every create call, not only the first. The context goes to each SDK as given, not
     * converted to the application context.
     */
    private static void initSdks(Context context) {
        // init omega
        Omega.init(context);

        // init system util
        SystemUtil.init(context);

        // init preferences
        Preferences.getInstance().init(context);

        // init login store
        LoginStore.setAppContext(context);
    }
}
