package com.didi.one.login.net;

/**
 * Tells the login API which passport environment the host runs against.
 */
public interface DevModeListener {

    enum LoginEnvironment {
        Release,
        Debug,
        PreRelease,
        Undefine
    }

    LoginEnvironment getLoginEnvironment();
}
