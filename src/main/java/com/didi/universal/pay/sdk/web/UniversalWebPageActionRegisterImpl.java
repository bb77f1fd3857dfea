/*
 * Registers, through a service provider annotation, the fully qualified name of WebProxyActivity
 * as the platform web page class; that string must follow any rename of the activity.
 */
package com.didi.universal.pay.sdk.web;

import com.didi.commoninterfacelib.web.IPlatformWebPageActionRegister;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider({IPlatformWebPageActionRegister.class})
public class UniversalWebPageActionRegisterImpl implements IPlatformWebPageActionRegister {
    @Override
    public String getPageClassName() {
        return "com.didi.universal.pay.sdk.web.WebProxyActivity";
    }
}
