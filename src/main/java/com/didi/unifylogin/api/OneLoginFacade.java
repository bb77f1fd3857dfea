package com.didi.unifylogin.api;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Entry to the login SDK: store (login state), function (listeners, ticket requests), config
 * (the @ServiceProvider implementations) and action (init, open the login page, sign out).
 */
public class OneLoginFacade {
    private static final OneLoginFacade INSTANCE = new OneLoginFacade();
    private static final ILoginStoreApi storeApi = ServiceLoader.load(ILoginStoreApi.class).get();
    private static final ILoginFunctionApi functionApi = ServiceLoader.load(ILoginFunctionApi.class).get();
    private static final ILoginConfigApi configApi = ServiceLoader.load(ILoginConfigApi.class).get();
    private static final LoginActionApi actionApi = new LoginActionApi();

    private boolean silent;

    public static OneLoginFacade getInstance() {
        return INSTANCE;
    }

    public static ILoginStoreApi getStore() {
        return storeApi;
    }

    public static ILoginFunctionApi getFunction() {
        return functionApi;
    }

    public static ILoginConfigApi getConfigApi() {
        return configApi;
    }

    public static LoginActionApi getAction() {
        return actionApi;
    }

    /**
     * True while a flow runs without its own pages (set by the host).
     */
    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }
}
