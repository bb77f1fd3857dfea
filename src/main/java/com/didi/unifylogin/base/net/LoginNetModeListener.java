package com.didi.unifylogin.base.net;

/**
 * Tells the SDK which passport server (environment) the host uses.
 */
public interface LoginNetModeListener {
    String getNetUrl();
}
