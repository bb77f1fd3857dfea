package com.didi.universal.pay.sdk.web;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;

/**
 * Opens a plain page (the agreement) in the cashier's web activity.
 */
public class WebActivityIntent extends AbsPlatformWebPageProxy {
}
