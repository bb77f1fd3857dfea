package com.didi.commoninterfacelib.web;

import com.didi.commoninterfacelib.ServiceProviderManager;

/**
 * Names the activity class that hosts platform web pages.
 */
public interface IPlatformWebPageActionRegister {
    String getPageClassName();

    class Holder {
        static String pageClassName() {
            IPlatformWebPageActionRegister register = ServiceProviderManager.getInstance().getProvider(IPlatformWebPageActionRegister.class);
            return register == null ? null : register.getPageClassName();
        }
    }
}
