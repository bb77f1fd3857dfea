package com.didi.universal.pay.sdk.web;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

/**
 * Opens a plain page (the agreement) in the cashier's web activity.
 */
@ServiceProvider({AbsPlatformWebPageProxy.class})
public class WebActivityIntent extends AbsPlatformWebPageProxy {
}
