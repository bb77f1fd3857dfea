package com.didi.didipay.web.hybird;

import android.app.Activity;

import com.didi.didipay.web.hybird.config.DidipayJSBridgeAdapter;

/**
 * The wallet's web container as its JS bridge modules see it.
 */
public interface DidipayHybirdContainer {
    Activity getActivity();

    DidipayJSBridgeAdapter getJSAdapter();

    DidipayWebView getWebView();

    Object getExportModuleInstance(Class clazz);
}
